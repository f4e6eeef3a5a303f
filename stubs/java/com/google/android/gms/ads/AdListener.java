/*
 * Stand-in for Google Mobile Ads (legacy API), which no registry serves: no ad ever loads,
 * no listener fires and isLoaded() is always false. Only the members the app calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}

/*
 * Stand-in for Google Mobile Ads (legacy API), which no registry serves: no ad ever loads,
 * no listener fires and isLoaded() is always false. Only the members the app calls.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {
    private View icon, price, starRating, store;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View v) {
        icon = v;
    }

    public View getIconView() {
        return icon;
    }

    public void setPriceView(View v) {
        price = v;
    }

    public View getPriceView() {
        return price;
    }

    public void setStarRatingView(View v) {
        starRating = v;
    }

    public View getStarRatingView() {
        return starRating;
    }

    public void setStoreView(View v) {
        store = v;
    }

    public View getStoreView() {
        return store;
    }

    /**
     * Discards v in this stub, unlike the SDK, which registers it as the media view.
     */
    public void setMediaView(MediaView v) {
    }
}

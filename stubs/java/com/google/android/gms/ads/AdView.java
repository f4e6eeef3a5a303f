/*
 * Stand-in for Google Mobile Ads (legacy API), which no registry serves: no ad ever loads,
 * no listener fires and isLoaded() is always false. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String id) {
    }

    /**
     * There is no check for an unset size; the SDK throws in that case.
     */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}

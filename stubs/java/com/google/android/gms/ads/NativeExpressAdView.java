/*
 * Stand-in for Google Mobile Ads (legacy API), which no registry serves: no ad ever loads,
 * no listener fires and isLoaded() is always false. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}

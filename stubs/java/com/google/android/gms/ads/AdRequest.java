/*
 * Stand-in for Google Mobile Ads (legacy API), which no registry serves: no ad ever loads,
 * no listener fires and isLoaded() is always false. Only the members the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * The device id is ignored.
         */
        public Builder addTestDevice(String id) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

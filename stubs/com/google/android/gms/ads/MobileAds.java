/*
 * Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads). There is no ad network to set up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        // Nothing to set up: the stand-in never talks to an ad network.
    }
}

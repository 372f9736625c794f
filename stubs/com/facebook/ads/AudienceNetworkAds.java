/*
 * Stand-in for Facebook Audience Network's AudienceNetworkAds (com.facebook.ads). There is no ad
 * network to set up and no separate ads process.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        // Nothing to set up: the stand-in never talks to an ad network.
    }

    /**
     * @return false: the stand-in never runs a process of its own.
     */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}

/*
 * Stand-in for Facebook Audience Network's AdSettings (com.facebook.ads). No ad is ever served, so
 * test devices change nothing.
 */
package com.facebook.ads;

public class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        // Nothing to do: the stand-in serves neither test nor real ads.
    }
}

/*
 * Stand-in for Facebook Audience Network's NativeAd (com.facebook.ads). The stand-in manager never
 * hands one out (nextNativeAd gives null), so no instance is ever made; the members exist for the
 * app's binding code.
 */
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    /**
     * This constructor is private, unlike the SDK's public constructor that takes a context and a
     * placement id.
     */
    private NativeAd() {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public boolean isAdInvalidated() {
        return true;
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
    }
}

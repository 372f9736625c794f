/*
 * Stand-in for Facebook Audience Network's InterstitialAd (com.facebook.ads). Nothing ever fills:
 * loadAd ends in the listener's onError on the main thread, isAdLoaded stays false and show shows nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private AbstractAdListener adListener;

    /**
     * The context and placement are ignored, unlike the SDK, which loads an interstitial for that
     * placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(AbstractAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The error is posted, so the listener in place when it runs is the one told.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * @return true: there is never a valid ad to show.
     */
    public boolean isAdInvalidated() {
        return true;
    }

    /**
     * @return false: nothing is loaded, so nothing is shown.
     */
    public boolean show() {
        return false;
    }
}

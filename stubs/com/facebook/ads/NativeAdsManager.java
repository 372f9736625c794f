/*
 * Stand-in for Facebook Audience Network's NativeAdsManager (com.facebook.ads). Nothing ever
 * fills: loadAds ends in Listener.onAdError on the main thread and nextNativeAd gives null.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {
    private Listener listener;

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    /**
     * All arguments are ignored, unlike the SDK, which requests up to numAdsRequested ads for the
     * placement.
     */
    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdError(AdError.NO_FILL);
                }
            }
        });
    }

    /**
     * @return null: no native ad is ever loaded.
     */
    public NativeAd nextNativeAd() {
        return null;
    }
}

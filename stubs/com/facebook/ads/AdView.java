/*
 * Stand-in for Facebook Audience Network's banner AdView (com.facebook.ads). An empty FrameLayout,
 * so it takes no room; loadAd never fills and ends in AdListener.onError, posted on the main thread.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        // The placement and size are ignored, unlike the SDK's view, which loads an ad for that
        // placement at that size.
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The error is posted, so a listener set right after this call still gets it.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }

    /**
     * @return true: the view never holds a valid ad.
     */
    public boolean isAdInvalidated() {
        return true;
    }

    /** After this no callback reaches the listener. */
    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}

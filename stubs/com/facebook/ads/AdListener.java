/*
 * Stand-in for Facebook Audience Network's AdListener (com.facebook.ads). With the stand-in only
 * onError is ever called, because no ad is ever filled.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

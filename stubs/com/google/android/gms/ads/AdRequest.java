/*
 * Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads). The stand-in network
 * never fills a request; ERROR_CODE_NO_FILL is the code its loads fail with.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * Package-private here; public in Google Mobile Ads.
     */
    static final int ERROR_CODE_NO_FILL = 1;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

/*
 * Stand-in for Facebook Audience Network's AdError (com.facebook.ads). The stand-in network never
 * fills, so every load ends with NO_FILL.
 */
package com.facebook.ads;

public class AdError {
    /** The only error the stand-in gives: no ad was there to fill the request. */
    static final AdError NO_FILL = new AdError(1);

    private final int errorCode;

    AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

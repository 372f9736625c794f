/*
 * Stand-in for Google Mobile Ads' AdSize (com.google.android.gms.ads): the banner sizes the app asks for.
 */
package com.google.android.gms.ads;

public enum AdSize {
    SMART_BANNER,
    MEDIUM_RECTANGLE
}

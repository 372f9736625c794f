/*
 * Stand-in for ExoPlayer 2's DefaultBandwidthMeter (com.google.android.exoplayer2.upstream). The
 * stand-in player fetches nothing, so there is nothing to measure.
 */
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}

/*
 * Stand-in for ExoPlayer 2's TrackGroupArray (com.google.android.exoplayer2.source). The stand-in
 * player reports no tracks, so none is made.
 */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    private TrackGroupArray() {
    }
}

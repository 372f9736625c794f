/*
 * Stand-in for ExoPlayer 2's TrackSelectionArray (com.google.android.exoplayer2.trackselection).
 * The stand-in player reports no tracks, so none is made.
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
    private TrackSelectionArray() {
    }
}

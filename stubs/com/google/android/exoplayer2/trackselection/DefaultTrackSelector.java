/*
 * Stand-in for ExoPlayer 2's DefaultTrackSelector (com.google.android.exoplayer2.trackselection).
 * The stand-in player renders nothing, so there are no tracks to choose.
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}

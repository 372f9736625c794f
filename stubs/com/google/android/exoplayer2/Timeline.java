/*
 * Stand-in for ExoPlayer 2's Timeline (com.google.android.exoplayer2). The stand-in player reports
 * no timeline, so none is made.
 */
package com.google.android.exoplayer2;

public final class Timeline {
    private Timeline() {
    }
}

/*
 * Stand-in for ExoPlayer 2's PlaybackParameters (com.google.android.exoplayer2). The stand-in player
 * never changes them, so none is made.
 */
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    private PlaybackParameters() {
    }
}

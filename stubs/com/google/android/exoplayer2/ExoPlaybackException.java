/*
 * Stand-in for ExoPlayer 2's ExoPlaybackException (com.google.android.exoplayer2). The stand-in
 * player plays nothing, so it never fails this way.
 */
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
}

/*
 * Stand-in for ExoPlayer 2's DataSource (com.google.android.exoplayer2.upstream). The stand-in
 * player reads no media, so a data source factory is only passed along.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}

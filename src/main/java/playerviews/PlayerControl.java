/*
 * Lets a host hand in a SimpleExoPlayer, attach an optional event listener, and release the
 * player.
 */
package playerviews;

import android.support.annotation.Nullable;

import com.google.android.exoplayer2.SimpleExoPlayer;

interface PlayerControl {
    void setYouTubeEventListener(@Nullable YouTubeEventListener eventListener);

    void release();

    public void setPlayer(SimpleExoPlayer player);
}

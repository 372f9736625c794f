/*
 * Playback callbacks, each marked @MainThread so implementations may touch views directly.
 * YouTubeFragment maps ExoPlayer states onto onBuffering, onPause, onReady and onStop, and player
 * errors onto onInitializationFailure.
 */
package playerviews;

import android.support.annotation.MainThread;

public interface YouTubeEventListener {

    @MainThread
    void onSeekTo(int newSeekTimeMillis,int currentSeekTimeMillis);

    @MainThread
    void onBuffering(int videoMilliSecond, boolean buffering);
    @MainThread
    void onPause(int videoMilliSecond);

    @MainThread
    void onPlay(int videoMilliSecond);

    @MainThread
    void onStop(int videoMilliSecond, int time);

    @MainThread
    void onReady();

    @MainThread
    void onInitializationFailure(String errorMessage);

    @MainThread
    void onNativeNotSupported();

    @MainThread
    void onCued();
}

/*
 * Stand-in for ExoPlayer 2's SimpleExoPlayer (com.google.android.exoplayer2): a player that renders
 * nothing. prepare moves it to STATE_BUFFERING, then STATE_READY; stop moves it to STATE_IDLE; a
 * change of state or of playWhenReady is told to the listeners, posted on the main thread. After
 * release it does nothing more.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private boolean released;
    /** Bumped by prepare, stop and release, so a step posted by an older prepare is dropped. */
    private int preparation;

    SimpleExoPlayer() {
    }

    /**
     * The media source is ignored, and STATE_ENDED is never reached because nothing plays to its
     * end, unlike ExoPlayer.
     */
    public void prepare(MediaSource mediaSource) {
        if (released) {
            return;
        }
        final int thisPreparation = ++preparation;
        moveTo(STATE_BUFFERING);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (thisPreparation == preparation) {
                    moveTo(STATE_READY);
                }
            }
        });
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        tellState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        // The repeat mode is only stored: with no end ever reached, it changes nothing here.
        this.repeatMode = repeatMode;
    }

    @Override
    public void stop() {
        if (released) {
            return;
        }
        preparation++;
        moveTo(STATE_IDLE);
    }

    /** Nothing is drawn, so there is no surface to clear. */
    public void clearVideoSurface() {
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        preparation++;
        playbackState = STATE_IDLE;
        released = true;
        listeners.clear();
    }

    private void moveTo(int state) {
        if (playbackState != state) {
            playbackState = state;
            tellState();
        }
    }

    /** Posts what the state is now to the listeners there are when it runs. */
    private void tellState() {
        final boolean playWhenReady = this.playWhenReady;
        final int state = playbackState;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        });
    }
}

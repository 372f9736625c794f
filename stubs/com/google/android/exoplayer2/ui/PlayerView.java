/*
 * Stand-in for ExoPlayer 2's PlayerView (com.google.android.exoplayer2.ui): a FrameLayout that holds
 * its player and, as the stand-in player renders nothing, shows the player's state as text in a
 * TextView child ("IDLE", "BUFFERING", "READY", "ENDED"; blank with no player). It has no controller.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private static final int SHOW_BUFFERING_NEVER = 0;
    private static final int SHOW_BUFFERING_WHEN_PLAYING = 1;
    private static final int SHOW_BUFFERING_ALWAYS = 2;

    private final TextView stateText;
    private final Player.EventListener stateListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            showState();
        }
    };
    private Player player;
    private int showBuffering = SHOW_BUFFERING_NEVER;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        // PlayerView's XML attributes, such as show_buffering and use_controller, are not read.
        // Buffering therefore stays hidden until setShowBuffering is called from code.
        super(context, attrs);
        stateText = new TextView(context);
        stateText.setTextColor(Color.WHITE);
        stateText.setBackgroundColor(Color.BLACK);
        stateText.setGravity(Gravity.CENTER);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(stateListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(stateListener);
        }
        showState();
    }

    public Player getPlayer() {
        return player;
    }

    /** There is no controller to hide. */
    public void hideController() {
    }

    public void setShowBuffering(boolean showBuffering) {
        setShowBuffering(showBuffering ? SHOW_BUFFERING_ALWAYS : SHOW_BUFFERING_NEVER);
    }

    /**
     * @param showBuffering 0: the buffering state is never shown, 1: only while the player is to
     *                      play when ready, 2: always.
     */
    public void setShowBuffering(int showBuffering) {
        this.showBuffering = showBuffering;
        showState();
    }

    private void showState() {
        if (player == null) {
            stateText.setText("");
            return;
        }
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                boolean shown = showBuffering == SHOW_BUFFERING_ALWAYS
                        || (showBuffering == SHOW_BUFFERING_WHEN_PLAYING && player.getPlayWhenReady());
                stateText.setText(shown ? "BUFFERING" : "");
                break;
            case Player.STATE_READY:
                stateText.setText("READY");
                break;
            case Player.STATE_ENDED:
                stateText.setText("ENDED");
                break;
            default:
                stateText.setText("IDLE");
                break;
        }
    }
}

/*
 * Swaps a thumbnail for a playing fragment inside each row, and back again. The click listener set
 * up in the constructor calls play, which stops whichever view is playing, drops this view's own
 * old fragment and puts a new YouTubeFragment into its frame. The static weak playingView is the
 * only state the rows share: play sets it, removePlayerFragment clears it and stopPlaying reads
 * it. A tap does nothing until initPlayer has supplied a player and a host.
 */
package playerviews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SimpleExoPlayer;

import example.smscollectionm.Kannad.R;

import java.lang.ref.WeakReference;

/**
 * Inline player of the video rows. initPlayer only keeps what to play; a tap on the child
 * video_thumbnail_image puts a YouTubeFragment into this view's own frame, and that fragment plays
 * the url with the given player and reports through the YouTubeEventListener. apiKey and
 * webViewUrl belong to a web player this view does not have, so every player type plays natively.
 */
public class YouTubePlayerView extends FrameLayout implements PlayerViewMarker {

    /**
     * The rows share one player, so only one view plays at a time. Held weakly so that a closed
     * screen is not kept alive by it.
     */
    private static WeakReference<YouTubePlayerView> playingView = new WeakReference<>(null);

    private final ImageView thumbnailImage;
    private final FrameLayout fragmentFrame;
    private String videoUrl = "";
    @Nullable private YouTubeEventListener eventListener;
    @Nullable private AppCompatActivity hostActivity;
    @Nullable private Fragment parentFragment;
    @Nullable private SimpleExoPlayer player;
    @Nullable private YouTubeFragment playerFragment;

    public YouTubePlayerView(@NonNull Context context) {
        this(context, null);
    }

    public YouTubePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.youtube_player_view_inline_denish, this);
        thumbnailImage = findViewById(R.id.video_thumbnail_image);
        fragmentFrame = findViewById(R.id.frameYouTubeFragment);
        // Every row inflates the same layout, so each frame gets an id of its own for the fragment
        // manager to find it by.
        fragmentFrame.setId(View.generateViewId());
        thumbnailImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
    }

    /**
     * parentFragment, when given, hosts the player in its child fragment manager instead of the
     * activity's. thumbnailUrl, when given, is shown in the thumbnail until playback starts.
     */
    public void initPlayer(String apiKey, @NonNull String videoUrl, String webViewUrl, @YouTubePlayerType int playerType,
                            @Nullable YouTubeEventListener eventListener, @NonNull AppCompatActivity activity,
                            @Nullable Fragment parentFragment, @Nullable String thumbnailUrl, @NonNull SimpleExoPlayer player) {
        this.videoUrl = videoUrl;
        this.eventListener = eventListener;
        this.hostActivity = activity;
        this.parentFragment = parentFragment;
        this.player = player;
        // With no thumbnailUrl nothing is loaded, and the image keeps whatever it already showed.
        if (thumbnailUrl != null) {
            // Glide is tied to the activity, so the load is dropped when that activity is
            // destroyed.
            Glide.with(activity).load(thumbnailUrl).into(thumbnailImage);
        }
    }

    /**
     * Stops the view that is playing, if any, and puts its row back to the thumbnail through
     * onPause. Hosts call it when they leave the screen, because a stopping YouTubeFragment drops
     * its listener before it stops the player.
     */
    public static void stopPlaying() {
        YouTubePlayerView view = playingView.get();
        if (view != null) {
            view.removePlayerFragment();
            // Told after the fragment is gone, so the row already has its thumbnail back; 0 is the
            // only value this class passes to onPause.
            if (view.eventListener != null) {
                view.eventListener.onPause(0);
            }
        }
    }

    private void play() {
        // A tap before initPlayer has nothing to play.
        if (player == null || hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        // Skipped when this view is already the playing one, so restarting the same video sends no
        // onPause.
        if (playingView.get() != this) {
            stopPlaying();
        }
        // A second tap on the same view starts its url again in a new fragment.
        removePlayerFragment();
        // A fresh fragment is made each time, and the shared player and the listener are handed to
        // it before it is attached.
        playerFragment = YouTubeFragment.newInstance(videoUrl);
        playerFragment.setPlayer(player);
        playerFragment.setYouTubeEventListener(eventListener);
        thumbnailImage.setVisibility(GONE);
        // replace is only scheduled, which works because the old fragment was already removed
        // synchronously. State loss is allowed so that a tap near onSaveInstanceState does not
        // throw.
        fragmentManager().beginTransaction().replace(fragmentFrame.getId(), playerFragment).commitAllowingStateLoss();
        playingView = new WeakReference<>(this);
    }

    /**
     * Removed at once, so the old fragment has stopped the shared player before a new one prepares
     * it.
     */
    private void removePlayerFragment() {
        if (playerFragment != null) {
            FragmentManager manager = fragmentManager();
            // A destroyed manager refuses transactions, so in that case the fragment is only
            // forgotten, and the thumbnail still comes back.
            if (!manager.isDestroyed()) {
                manager.beginTransaction().remove(playerFragment).commitNowAllowingStateLoss();
            }
            playerFragment = null;
        }
        thumbnailImage.setVisibility(VISIBLE);
        if (playingView.get() == this) {
            // Cleared only when it points here, so removing an idle view's fragment never forgets
            // a different view that is playing.
            playingView.clear();
        }
    }

    private FragmentManager fragmentManager() {
        // Only reached after play has run with hostActivity set, since playerFragment is null
        // before that.
        return parentFragment != null ? parentFragment.getChildFragmentManager() : hostActivity.getSupportFragmentManager();
    }
}

/*
 * Plays a video from a URL passed in the fragment arguments, using an ExoPlayer that the host
 * supplies through setPlayer. Once the view exists, it builds a DefaultDataSourceFactory, prepares
 * the player with an extractor source for the URL, starts playback, and turns ExoPlayer state
 * changes and errors into YouTubeEventListener calls. Stopping the fragment, saving its state and
 * destroying its view each release the player, and onStop also drops the listener, so both must be
 * supplied again when the fragment comes back.
 */
package playerviews;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import example.smscollectionm.Kannad.R;

public final class YouTubeFragment extends Fragment implements PlayerControl {
    private String videoUrl;
    private PlayerView playerView;
    /**
     * Set only through setPlayer and nulled by release; the fragment never creates a player
     * itself.
     */
    @Nullable private SimpleExoPlayer player;
    private DataSource.Factory dataSourceFactory;
    private YouTubeEventListener eventListener;
    private @PlayerStateList.PlayerState String playerState = PlayerStateList.NONE;

    @Override public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assert getArguments() != null;
        // The "videoId" key holds the full URL written by newInstance; a missing key yields an
        // empty string.
        videoUrl = getArguments().getString("videoId", "");
    }

    @Nullable
    @Override public final View onCreateView(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.youtube_fragmrnt_pager_data_savan, container, false);
    }

    @Override public final void onViewCreated(@NonNull final View view,
                                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        playerView= view.findViewById(R.id.player_view);

        playerView.hideController();
        // The user agent is built from the app_name string of the com.downloader resources, and
        // the bandwidth meter lets the data source report transfer rates.
        dataSourceFactory = new DefaultDataSourceFactory(getContext(),Util.getUserAgent(getContext(), getContext().getString(com.downloader.R.string.app_name)), new DefaultBandwidthMeter());

        // This is the MediaSource representing the media to be played.
        String uri= videoUrl.replaceAll(" ","%20");
        ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(uri));
        // A player set after this point is never attached to the view or prepared, so setPlayer
        // must be called before the view is created.
        playerView.setPlayer(player);
        // Prepare the player with the source.
        if (player != null) {
            player.prepare(videoSource);
        }

        playerView.hideController();
        playerView.setShowBuffering(true);
        // Combined with prepare above, playback begins as soon as enough media is buffered,
        // without user action.
        player.setPlayWhenReady(true);


        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (eventListener != null) {
                    if (playbackState == Player.STATE_BUFFERING)
                    {
                        eventListener.onBuffering(0, true);
                    } else if (playbackState == Player.STATE_IDLE)
                    {
                        eventListener.onPause(0);
                    } else if (playbackState == Player.STATE_READY)
                    {
                        eventListener.onReady();
                    } else if (playbackState == Player.STATE_ENDED)
                    {
                        eventListener.onStop(0, 1);

                    }
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException e) {
                if (eventListener != null) {
                    eventListener.onInitializationFailure(e.getMessage());
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });
    }


    /**
     * Stores the URL under the "videoId" key that onCreate reads back.
     */
    @SuppressWarnings("unused") public static YouTubeFragment newInstance(@NonNull String videoUrl) {
        YouTubeFragment youTubeFragment = new YouTubeFragment();
        Bundle args = new Bundle();
        args.putString("videoId", videoUrl);
        youTubeFragment.setArguments(args);
        return youTubeFragment;
    }

    /**
     * Nothing is written to outState, so after recreation the host has to supply a player again.
     */
    @Override public final void onSaveInstanceState(@NonNull Bundle outState) {
        release();
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if(eventListener != null) {
            // Clearing the listener here means events after a restart reach nobody until
            // setYouTubeEventListener is called again.
            eventListener = null;
        }
        release();

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Repeated release calls from onStop, onSaveInstanceState and here are harmless, since
        // release does nothing once player is null.
        release();

    }

    @Override public final void setYouTubeEventListener(@Nullable YouTubeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Stops playback and detaches the video surface before dropping the reference;
     * dataSourceFactory is cleared only when a player was present.
     */
    @MainThread @Override public final void release() {
        if (player != null) {
            player.stop();
            player.clearVideoSurface();
            player = null;
            dataSourceFactory = null;
        }
    }

    @Override
    public final void setPlayer(SimpleExoPlayer player) {
        // Only stores the reference; attaching it to the view and preparing it happen in
        // onViewCreated.
        this.player=player;
    }
}

/*
 * Binds a vertical feed of video posts to a RecyclerView, showing each post's image, title, author
 * and counts, and plays a post's video inline in its row when the top overlay is tapped. All rows
 * share one SimpleExoPlayer, which is built in the constructor and released when the host activity
 * is destroyed. Row actions are not handled here: each is forwarded to an OnItemClickListener as
 * an adapter position plus a numeric event code. Every adScrollCount-th play goes through a
 * full-screen ad first, and the tapped holder and URL are kept in currentHolder and videoUrl so
 * AdEventListener can start playback once the ad reports back. Binding the second-to-last row asks
 * the host activity to fetch more items.
 */
package adapter.mainApp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.allother.ZoneVidAppSecurityVivek;
import example.smscollectionm.Kannad.appMain.ActivityFullItemVideoPlayerDenish;

import java.util.ArrayList;
import java.util.List;

import listener.AdCustomListenerData;

import model.appDashboard.DadaDashboardCategoryMixFlyImage;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import playerviews.YouTubeEventListener;
import playerviews.YouTubePlayerType;
import playerviews.YouTubePlayerView;

import util.DetectHtmlNewData;
import util.MyBounceInterpolatorJko;
import util.UtilsData;

/**
 * Serves two row types from one list: a non-null entry becomes a video row and a null entry
 * becomes a loader row. The adapter is also its own AdCustomListenerData, so ad results come back
 * to AdEventListener.
 */
public class AdapterFullItemVideoPlayerModuleDashBoard extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdCustomListenerData {
    final SimpleExoPlayer exoPlayer;
    List<DadaDashboardCategoryMixFlyImage.DashboardList> dashboardList = new ArrayList<>();
    /**
     * Number of play taps that make up one ad cycle. The constructor overwrites it from
     * preferences, again with 5 as the default.
     */
    int adScrollCount = 5;
    /**
     * Counts play taps. A play is gated by an ad whenever adCounter is a multiple of
     * adScrollCount. Starting at 1 with a count of 5, taps at counter values 1 to 4 play directly
     * and the tap at 5 shows the ad.
     */
    int adCounter = 1;
    OnItemClickListener itemClickListener;
    /**
     * Set by the overlay tap just before an ad may be requested, then read by AdEventListener and
     * its player callbacks. Those callbacks read the field when they run, so a later tap on
     * another row points them at that row.
     */
    VideoViewHolder currentHolder;
    /**
     * Raw URL of the post whose play was deferred by an ad. It is converted with
     * UtilsData.originalURL only when playback starts.
     */
    String videoUrl;
    /**
     * Holds this adapter so the anonymous overlay click listener can pass it to showFullAd. Inside
     * that listener, this would name the listener instead.
     */
    AdCustomListenerData adListener;
    /**
     * The context cast to the host activity. It is used to register the player release observer
     * and to request more data as the feed end nears.
     */
    private final ActivityFullItemVideoPlayerDenish activity;
    private String feedKey = "";
    private SharedPreferences preferences;
    final Context context;

    /**
     * The context must be an ActivityFullItemVideoPlayerDenish, and so an AppCompatActivity, or
     * the cast throws ClassCastException. The list is stored as given, not copied, so the like
     * toggle below edits the caller's items.
     */
    public AdapterFullItemVideoPlayerModuleDashBoard(Context context, List<DadaDashboardCategoryMixFlyImage.DashboardList> dashboardList_, String _feedKey) {
        activity = (ActivityFullItemVideoPlayerDenish) context;
        this.context = context;
        dashboardList = dashboardList_;


        feedKey = _feedKey;

        adListener = this;

        // One player instance is created per adapter and handed to every row's initPlayer call,
        // so all rows share it. It is released when the screen that holds this adapter is
        // destroyed.
        exoPlayer = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector());
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        // Because release is tied to ON_DESTROY of the host activity, the player outlives rows
        // being recycled, and no row releases it itself.
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void releasePlayer() {
                exoPlayer.release();
            }
        });

        preferences = context.getSharedPreferences("k", Context.MODE_PRIVATE);
        adScrollCount = preferences.getInt("ad_scroll_count", 5);

    }

    /**
     * Runs when the ad requested with code 88 reports back; eventCode is not checked, so any
     * result leads to playback. It repeats the overlay tap's play path for currentHolder and
     * videoUrl. The increment moves adCounter past the multiple, so the following taps play
     * without an ad.
     */
    @Override
    public void AdEventListener(int requestCode, int eventCode) {
        // request code 88 is the one passed to showFullAd before a video starts

        if (requestCode == 88) {
            adCounter++;
            if (itemClickListener != null) {
                // Event 9999 tells the listener that a video in this row is about to play.
                itemClickListener.onItemClick(currentHolder.getAdapterPosition(), 9999, "");
            }

            currentHolder.topOverlay.setVisibility(View.GONE);
            currentHolder.progressBar.setVisibility(View.VISIBLE);
            currentHolder.videoImage.setVisibility(View.GONE);

            String url = UtilsData.originalURL(videoUrl);
            // Hands the same exoPlayer that every row uses to this row's player view, along with a
            // callback set that toggles the row's views.
            currentHolder.playerView.initPlayer("",
                    url,
                    "https://cdn.rawgit.com/flipkart-incubator/inline-youtube-view/60bae1a1/youtube-android/youtube_iframe_player.html",
                    YouTubePlayerType.STRICT_NATIVE,
                    new YouTubeEventListener() {

                        @Override
                        public void onBuffering(int currSec, boolean isBuffering) {

                        }

                        @Override
                        public void onPlay(int currSec) {


                        }

                        @Override
                        public void onPause(int currSec) {

                            // On pause the row returns to its idle look: thumbnail, overlay and
                            // main image are visible, player and spinner hidden, so another
                            // overlay tap can start it again.
                            currentHolder.videoImage.setVisibility(View.VISIBLE);
                            currentHolder.topOverlay.setVisibility(View.VISIBLE);
                            currentHolder.mainImage.setVisibility(View.VISIBLE);
                            currentHolder.playerView.setVisibility(View.GONE);
                            currentHolder.progressBar.setVisibility(View.GONE);

                        }

                        @Override
                        public void onStop(int currSec, int position) {

                        }

                        @Override
                        public void onInitializationFailure(String error) {

                        }

                        @Override
                        public void onReady() {
                            // Once ready, the player view takes the place of the main image and
                            // the spinner.
                            currentHolder.playerView.setVisibility(View.VISIBLE);
                            currentHolder.mainImage.setVisibility(View.GONE);
                            currentHolder.progressBar.setVisibility(View.GONE);


                        }

                        @Override
                        public void onSeekTo(int currSec, int duration) {


                        }

                        @Override
                        public void onNativeNotSupported() {

                        }

                        @Override
                        public void onCued() {

                        }
                    },
                    (AppCompatActivity) context,
                    null, null, exoPlayer);

            // Triggers the click handler of the player's thumbnail view, the same action a user
            // tap on it would run.
            currentHolder.playerView.findViewById(R.id.video_thumbnail_image).callOnClick();

            // Asks for the next full ad to be loaded after the current one has been used.
            ZoneVidAppSecurityVivek.getAppInstance().loadFullAd((AppCompatActivity) context);


        }
    }


    public void setOnItemClickListener(final OnItemClickListener itemClickListener_) {
        this.itemClickListener = itemClickListener_;
    }

    /**
     * View type 1 gets the video row layout and 999 the loader layout. getItemViewType returns
     * only these two, so the final null is not reached.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case 1:
                View commonStripMain =
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.row_main_dashboard_feed_video_full_player_like_savan,
                                        parent, false);
                return new VideoViewHolder(commonStripMain);

            case 999:

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dashboard_feed_progress_loader_gif_kevin, parent, false);
                return new LoaderViewHolder(view);

        }
        return null;
    }


    /**
     * Ids equal positions, so a row's id changes whenever rows above it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearPreviewUrls() {
    }

    /**
     * Loader rows need no binding; item is null for them and is only read in the video branch.
     * Every listener is installed anew on each bind, replacing those from the item the holder
     * showed before, and reads the position from the holder at click time rather than the
     * bind-time position.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        final DadaDashboardCategoryMixFlyImage.DashboardList item = dashboardList.get(position);

        if (holder instanceof VideoViewHolder) {
            // Binding the second-to-last row asks the activity for more items. With 10 items this
            // fires when position 8 is bound, and again each time that position is rebound.
            if (position == dashboardList.size() - 2 && activity != null) {
                activity.CallApiForFillDataVideo();

            }

            final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

            //setImage
            if (!item.getImage().trim().equalsIgnoreCase("")) {
                videoViewHolder.mainImage.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(item.getImage().trim())
                        .placeholder(R.drawable.default_gray_image_behaviour_image_rahul)
                        .error(R.drawable.default_gray_image_behaviour_image_rahul)
                        .fallback(R.drawable.default_gray_image_behaviour_image_rahul)
                        .into(videoViewHolder.mainImage);

            } else {
                videoViewHolder.mainImage.setVisibility(View.GONE);
            }


            // title text
            if (!item.getTitle().trim().equalsIgnoreCase("")) {


                videoViewHolder.titleText.setVisibility(View.VISIBLE);

                // Titles that look like HTML are rendered as HTML; all others are set as plain
                // text.
                if (DetectHtmlNewData.isHtml(item.getTitle().trim())) {
                    videoViewHolder.titleText.setHtml(item.getTitle());

                } else {
                    videoViewHolder.titleText.setText(item.getTitle());
                }

            } else {
                videoViewHolder.titleText.setVisibility(View.GONE);
            }

            //author
            videoViewHolder.userName.setText(item.getUserName().trim());

            //setImage

            {
                // The same drawable serves as placeholder, error and fallback image. A null
                // profile URL is passed to Glide as null, which shows the fallback.
                int drawable = UtilsData.getRandomUserProfile();

                Glide.with(context)
                        .load(item.getUserProfileImg() == null ? null : item.getUserProfileImg().trim())
                        .placeholder(drawable)
                        .error(drawable)
                        .fallback(drawable)
                        .into(videoViewHolder.userImage);

            }
            // Each count is turned into a string, parsed back as a long and shown through
            // UtilsData.format.
            videoViewHolder.viewCount.setText(UtilsData.format(Long.parseLong("" + item.getVisitCount())));

            videoViewHolder.whatsAppCount.setText(UtilsData.format(Long.parseLong("" + item.getDownloadCount())));
            videoViewHolder.likeCount.setText(UtilsData.format(Long.parseLong("" + item.getLikeCount())));
            videoViewHolder.commentCount.setText(UtilsData.format(Long.parseLong("" + item.getCommentCount())));


            // toggle like
            {
                videoViewHolder.likeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row being removed, or one of a data set just changed, has no position.
                        if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {

                            // Without a network the tap does nothing at all: no animation, no
                            // local change and no listener call.
                            if (UtilsData.isNetworkAvailable(context)) {

                                final Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);


                                // Use bounce interpolator with decay 0.2 and frequency 20
                                MyBounceInterpolatorJko interpolator = new MyBounceInterpolatorJko(0.2, 20);
                                myAnim.setInterpolator(interpolator);


                                videoViewHolder.likeIcon.startAnimation(myAnim);


                                // Toggles the item's like flag in the list and moves its count by
                                // one. Liked with 12 becomes unliked with 11; unliked with 12
                                // becomes liked with 13. The count text is updated directly
                                // instead of rebinding the row.
                                if (dashboardList.get(holder.getAdapterPosition()).getIsYouLiked() == 1) {


                                    dashboardList.get(holder.getAdapterPosition()).setIsYouLiked(0);
                                    dashboardList.get(holder.getAdapterPosition()).setLikeCount(dashboardList.get(holder.getAdapterPosition()).getLikeCount() - 1);

                                    videoViewHolder.likeCount.setText(UtilsData.format(Long.parseLong(String.valueOf(dashboardList.get(holder.getAdapterPosition()).getLikeCount()))));


                                } else {
                                    dashboardList.get(holder.getAdapterPosition()).setIsYouLiked(1);
                                    dashboardList.get(holder.getAdapterPosition()).setLikeCount(dashboardList.get(holder.getAdapterPosition()).getLikeCount() + 1);

                                    videoViewHolder.likeCount.setText(UtilsData.format(Long.parseLong(String.valueOf(dashboardList.get(holder.getAdapterPosition()).getLikeCount()))));


                                }

                                // The listener gets event 1 after the local change, so it sees the
                                // new flag and count.
                                itemClickListener.onItemClick(holder.getAdapterPosition(), 1, "");


                            }
                        }
                    }
                });
            }


            // Tapping the like count itself sends event 11, which is separate from the toggle on
            // the icon.
            videoViewHolder.likeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {

                        itemClickListener.onItemClick(holder.getAdapterPosition(), 11, "");


                    }
                }
            });

            // comment item
            {

                // Event codes sent to the listener from the row: 2 comment, 3 share, 36258 back, 4
                // download, 9982 more, 9981 user name or picture. The url argument is always
                // passed empty.
                videoViewHolder.commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {

                            itemClickListener.onItemClick(holder.getAdapterPosition(), 2, "");
                        }
                    }
                });

            }
            //share item
            {

                videoViewHolder.whatsAppButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {

                            itemClickListener.onItemClick(holder.getAdapterPosition(), 3, "");
                        }
                    }
                });

            }
            // back item
            {

                // Back is forwarded like the other actions; the adapter does not close anything
                // itself.
                videoViewHolder.backIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {

                            itemClickListener.onItemClick(holder.getAdapterPosition(), 36258, "");
                        }
                    }
                });

            }
            // download item
            {

                videoViewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {


                            itemClickListener.onItemClick(holder.getAdapterPosition(), 4, "");
                        }
                    }
                });

            }
            // more item
            {


                videoViewHolder.moreImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {

                            itemClickListener.onItemClick(holder.getAdapterPosition(), 9982, "");
                        }
                    }
                });

            }
            // click on user item
            {


                // Name and picture send the same event 9981, so the listener cannot tell which one
                // was tapped.
                videoViewHolder.userName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {

                            itemClickListener.onItemClick(holder.getAdapterPosition(), 9981, "");
                        }
                    }
                });

            }
            // click on user item
            {


                videoViewHolder.userImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {

                            itemClickListener.onItemClick(holder.getAdapterPosition(), 9981, "");
                        }
                    }
                });

            }

            //main click full page
            {

                // Tapping the row body does not play the video. It only makes this same listener
                // the click handler of the player view.
                videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        videoViewHolder.playerView.setOnClickListener(this);
                    }

                });
            }


            // start the video, or show a full ad first every adScrollCount clicks
            {

                videoViewHolder.topOverlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The holder and URL are stored before the ad check, since AdEventListener
                        // needs them if the play is deferred.
                        currentHolder = videoViewHolder;
                        videoUrl = item.getUrl();
                        //if ad come
                        if (adCounter % adScrollCount == 0) {
                            ZoneVidAppSecurityVivek.getAppInstance().showFullAd(88, adListener);

                            return;
                        }
                        // On a direct play the counter advances here, toward the next multiple.
                        adCounter++;

                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(videoViewHolder.getAdapterPosition(), 9999, "");
                        }


                        videoViewHolder.topOverlay.setVisibility(View.GONE);
                        videoViewHolder.progressBar.setVisibility(View.VISIBLE);
                        videoViewHolder.videoImage.setVisibility(View.GONE);


                        // Uses the same play sequence as AdEventListener, but these callbacks
                        // close over videoViewHolder, so they update this row even if
                        // currentHolder changes later.
                        String url = UtilsData.originalURL(item.getUrl());
                        videoViewHolder.playerView.initPlayer("",
                                url,
                                "https://cdn.rawgit.com/flipkart-incubator/inline-youtube-view/60bae1a1/youtube-android/youtube_iframe_player.html",
                                YouTubePlayerType.STRICT_NATIVE,
                                new YouTubeEventListener() {

                                    @Override
                                    public void onBuffering(int currSec, boolean isBuffering) {

                                    }

                                    @Override
                                    public void onPlay(int currSec) {


                                    }

                                    @Override
                                    public void onPause(int currSec) {

                                        videoViewHolder.videoImage.setVisibility(View.VISIBLE);
                                        videoViewHolder.topOverlay.setVisibility(View.VISIBLE);
                                        videoViewHolder.mainImage.setVisibility(View.VISIBLE);
                                        videoViewHolder.playerView.setVisibility(View.GONE);
                                        videoViewHolder.progressBar.setVisibility(View.GONE);

                                    }

                                    @Override
                                    public void onStop(int currSec, int position) {

                                    }

                                    @Override
                                    public void onInitializationFailure(String error) {

                                    }

                                    @Override
                                    public void onReady() {
                                        videoViewHolder.playerView.setVisibility(View.VISIBLE);
                                        videoViewHolder.mainImage.setVisibility(View.GONE);
                                        videoViewHolder.progressBar.setVisibility(View.GONE);


                                    }

                                    @Override
                                    public void onSeekTo(int currSec, int duration) {


                                    }

                                    @Override
                                    public void onNativeNotSupported() {

                                    }

                                    @Override
                                    public void onCued() {

                                    }
                                },
                                (AppCompatActivity) context,
                                null, null, exoPlayer);

                        videoViewHolder.playerView.findViewById(R.id.video_thumbnail_image).callOnClick();


                    }
                });
            }


        }

    }

    /**
     * A null entry in the list marks the loader row and is reported as type 999; any other entry
     * is a video row.
     */
    @Override
    public int getItemViewType(int position) {

        if (dashboardList.get(position) != null)
            return 1;
        else
            return 999;
    }

    @Override
    public int getItemCount() {
        // Loader entries are counted too, since they are null items in the same list.
        return dashboardList.size();
    }

    /**
     * Receives every row action as the adapter position, an event code and a url string that this
     * adapter always passes empty.
     */
    public interface OnItemClickListener {

        void onItemClick(int position, int eventTriggered, String url);
    }

    /**
     * Inner rather than static because its constructor reads the adapter's context to tint the
     * spinner.
     */
    final class VideoViewHolder extends RecyclerView.ViewHolder {

        final HtmlTextView titleText;
        final ImageView mainImage;
        final TextView userName, viewCount, whatsAppCount, likeCount, commentCount;
        final ImageView videoImage, userImage, moreImage;
        final YouTubePlayerView playerView;
        final ProgressBar progressBar;
        final LinearLayout whatsAppButton;
        final LinearLayout likeButton;
        final LinearLayout commentButton;
        final LinearLayout downloadButton;
        final ImageView whatsAppIcon, likeIcon, commentIcon, downloadIcon, backIcon;
        /**
         * Overlay above the player whose tap starts playback. It is hidden while a video loads or
         * plays and shown again on pause.
         */
        final View topOverlay;

        VideoViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.videoloadProgress);
            playerView = itemView.findViewById(R.id.youtube_player_view);
            // Tints the indeterminate spinner drawable with colorPrimaryLight. SRC_IN keeps the
            // drawable's shape and replaces only its color.
            progressBar.getIndeterminateDrawable().setColorFilter(
                    context.getResources().getColor(R.color.colorPrimaryLight), PorterDuff.Mode.SRC_IN);

            videoImage = itemView.findViewById(R.id.imgVideo);
            userImage = itemView.findViewById(R.id.imgUser);
            moreImage = itemView.findViewById(R.id.imgMore);
            userName = itemView.findViewById(R.id.txtUserFullName);
            topOverlay = itemView.findViewById(R.id.viewVideoTopOverLay);

            viewCount = itemView.findViewById(R.id.txtViewd);
            whatsAppButton = itemView.findViewById(R.id.linearWhatsApp);
            likeButton = itemView.findViewById(R.id.linearLike);
            commentButton = itemView.findViewById(R.id.linearComment);
            downloadButton = itemView.findViewById(R.id.linearDownload);


            whatsAppCount = itemView.findViewById(R.id.txtWhatsApp);
            likeCount = itemView.findViewById(R.id.txtLike);
            commentCount = itemView.findViewById(R.id.txtComment);


            whatsAppIcon = itemView.findViewById(R.id.imgWhatsApp);
            likeIcon = itemView.findViewById(R.id.imgLike);
            commentIcon = itemView.findViewById(R.id.imgComment);
            downloadIcon = itemView.findViewById(R.id.imgViewDownload);
            backIcon = itemView.findViewById(R.id.imgBack);


            titleText = itemView.findViewById(R.id.txtText);
            mainImage = itemView.findViewById(R.id.imgMainImage);

        }
    }

    /**
     * Holds the loader row, which has no views to bind.
     */
    final static class LoaderViewHolder extends RecyclerView.ViewHolder {
        LoaderViewHolder(View itemView) {
            super(itemView);
        }
    }


}

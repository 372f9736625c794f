/*
 * Shows one feed post full-screen and lets the user like it, open its comments, follow its author,
 * share it, download its media and see a banner ad. onCreate reads a feed model and a like/comment
 * model from the launching intent, fills the layout according to the post type (3 plays a video
 * with ExoPlayer, 4 and 5 load an image with Glide, 6 shows coloured text) and routes the
 * clickable views to onClick. Likes and follows change the feed model and the screen at once and
 * send their request through UtilsData, while comment counts come back from ActivityCommentBhavesh
 * through onActivityResult. The comment count, commented flag and feed position are kept in fields
 * so that onBackPressed can hand them back to the caller as the activity result.
 */
package example.smscollectionm.Kannad.appMain;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;

import database.SqliteDB;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.allother.ActivityImgViewerForDataManish;
import example.smscollectionm.Kannad.allother.ZoneVidAppSecurityVivek;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import listener.AdCustomListenerData;
import listener.PostEventListner;

import model.localModelData.DataLocalForImageShareFly;
import model.localModelData.DataLocalForLikeCommentViewSms;
import model.localModelData.DataLocalForStoreModuleAndFeedDetailsFlyData;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import util.AppconstantFtg;
import util.DetectHtmlNewData;
import util.MyBounceInterpolatorJko;
import util.UtilsData;

/**
 * use for show the details view of one Module Data post....
 */

public class ActivityPostDetailsViewHardik extends AppCompatActivity implements View.OnClickListener, AdCustomListenerData, PostEventListner {

    private ImageView viewClose, imageDownload, imageShare, imageViewWhatsApp, imageViewLike, imageViewComment;
    private LinearLayout linearWhatsApp, linearComment, linearLike, linearDownload, linearCommentView;
    private ProgressBar loaderFollowPost;
    ProgressBar gifProgressGif, videoProgressLoad;
    private RelativeLayout relativeContent, relativePlayerView, relFollowView;
    RelativeLayout adLayout;
    private ImageView imageUser, imageContentShowFull, imageCommentSend;
    private HtmlTextView txtPostTextFullView;
    private TextView txtUserFullName, txtTextViewed, txtTextWhatsApp, txtTextLike, txtTextComment;
    TextView txtTextGif;
    private TextView txtTextFollowing;
    private TextView followText;
    private PlayerView playerView;
    /**
     * Created in onCreate for every post type once the like model is present, but only given a
     * media source for type 3 posts; onPause, onResume and onDestroy each guard against it being
     * null.
     */
    private SimpleExoPlayer player;
    private EditText editComment;
    private SharedPreferences pref;
    /**
     * Read from the "k" preferences in onCreate; they stay empty when the intent carries no like
     * model, and userId is what the login check in onClick looks at.
     */
    private String userId = "", globalAccessToken = "", globalLngCode = "";
    private SqliteDB sqliteDB;
    /**
     * The post being shown, taken from the "feed_model" extra; like, comment and follow changes
     * are written back into it so later reads use the new state.
     */
    private DataLocalForStoreModuleAndFeedDetailsFlyData moduleDataDetailsModel = null;
    /**
     * Taken from the "like_model" extra and rebuilt from the feed model by toLikeModel before the
     * comment screen opens; the like toggle reads and changes this object.
     */
    private DataLocalForLikeCommentViewSms likeCommentViewModel = null;
    com.facebook.ads.AdView fanAdView;

    ImageView videoImage;
    private DataSource.Factory dataSourceFactory;
    private AdCustomListenerData adCustomListenerData;

    private PostEventListner postEventListener;

    /**
     * Request code for the comment screen; onActivityResult only reads the result when this code
     * comes back.
     */
    private final static int COMMENT_RESULT = 58956;
    /**
     * Seeded from the like model, replaced by the comment screen's result and returned to the
     * caller by onBackPressed.
     */
    private int commentCount = 0;
    private int isYouCommented = 0;
    /**
     * Position of this post in the caller's list, read from "feed_pos" (0 when absent) and passed
     * through to the comment screen, the WhatsApp view report and the result.
     */
    private int feed_post_pos = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the layout so the opening transition uses these animations instead of the
        // default.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.activity_feed_details_view_big_view_subham);

        sqliteDB = SqliteDB.getInstance(ActivityPostDetailsViewHardik.this);

        // The localized string list is shared and loaded from SQLite only while it is empty, so
        // later screens reuse the entries put here; column 0 is the key and column 1 the text.
        if (AppconstantFtg.localLanguageList.size() <= 0) {
            AppconstantFtg.localLanguageList.clear();
            // try-with-resources closes the cursor even when reading a row throws; a failure only
            // prints the stack trace and leaves the list as far as it got.
            try (Cursor cursor = sqliteDB.ShowTableLngStrList()) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        AppconstantFtg.localLanguageList.put(cursor.getInt(0), cursor.getString(1));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both extras are Serializable objects; only the like model is checked for null below,
            // and without it the screen closes at once.
            moduleDataDetailsModel = (DataLocalForStoreModuleAndFeedDetailsFlyData) bundle.getSerializable("feed_model");
            likeCommentViewModel = (DataLocalForLikeCommentViewSms) bundle.getSerializable("like_model");
            feed_post_pos = bundle.getInt("feed_pos", 0);

            if (likeCommentViewModel != null) {

                this.commentCount = likeCommentViewModel.getCommentCount();
                this.isYouCommented = likeCommentViewModel.getIsYouCommented();

                // Missing preference keys fall back to the defaults given here, so a fresh install
                // still gets a user id, token and language code to pass on.
                pref = getApplicationContext().getSharedPreferences("k", Context.MODE_PRIVATE);

                userId = pref.getString("extra_user_id", "x");
                globalAccessToken = pref.getString("extra_access_token", "x");
                globalLngCode = pref.getString("extra_lng_code", "en");

                // Both listener fields point at this activity so the UtilsData and ad helper calls
                // below can report back to it.
                postEventListener = this;
                adCustomListenerData = this;

                // The default track selector picks tracks on its own; repeat is off, so a finished
                // video reaches STATE_ENDED and does not loop.
                player = ExoPlayerFactory.newSimpleInstance(ActivityPostDetailsViewHardik.this, new DefaultTrackSelector());
                player.setRepeatMode(Player.REPEAT_MODE_OFF);

                loaderFollowPost = (ProgressBar) findViewById(R.id.progressBarLoading);
                relFollowView = (RelativeLayout) findViewById(R.id.realtiveFollowView);
                followText = (TextView) findViewById(R.id.txtFollow);
                txtTextFollowing = (TextView) findViewById(R.id.txtFollowing);
                viewClose = (ImageView) findViewById(R.id.imgClose);
                linearCommentView = (LinearLayout) findViewById(R.id.linearBottomCommnetView);
                gifProgressGif = (ProgressBar) findViewById(R.id.progressGif);
                txtTextGif = (TextView) findViewById(R.id.txtGif);
                adLayout = (RelativeLayout) findViewById(R.id.dummyadrel);
                imageUser = (ImageView) findViewById(R.id.imgUser);
                imageShare = (ImageView) findViewById(R.id.imgShare);
                txtUserFullName = (TextView) findViewById(R.id.txtUserFullName);
                txtTextViewed = (TextView) findViewById(R.id.txtViewd);
                linearWhatsApp = (LinearLayout) findViewById(R.id.linearWhatsApp);
                linearLike = (LinearLayout) findViewById(R.id.linearLike);
                linearComment = (LinearLayout) findViewById(R.id.linearComment);
                linearDownload = (LinearLayout) findViewById(R.id.linearDownload);
                txtTextWhatsApp = (TextView) findViewById(R.id.txtWhatsApp);
                txtTextLike = (TextView) findViewById(R.id.txtLike);
                txtTextComment = (TextView) findViewById(R.id.txtComment);
                imageViewWhatsApp = (ImageView) findViewById(R.id.imgWhatsApp);
                imageViewLike = (ImageView) findViewById(R.id.imgLike);
                imageViewComment = (ImageView) findViewById(R.id.imgComment);
                imageDownload = (ImageView) findViewById(R.id.imgViewDownload);
                relativeContent = (RelativeLayout) findViewById(R.id.relativeContent);
                txtPostTextFullView = (HtmlTextView) findViewById(R.id.txtText);
                imageContentShowFull = (ImageView) findViewById(R.id.imgMainImage);
                editComment = (EditText) findViewById(R.id.edtComment);
                imageCommentSend = (ImageView) findViewById(R.id.imgCommentSend);
                relativePlayerView = (RelativeLayout) findViewById(R.id.relativePlayerView);
                videoImage = (ImageView) findViewById(R.id.imgvideo);
                videoProgressLoad = (ProgressBar) findViewById(R.id.videoloadProgress);
                playerView = findViewById(R.id.player_view);
                // The hint comes from the localized list, and is empty when that key is absent.
                editComment.setHint(AppconstantFtg.localLanguageList.get(66, ""));

                // The post type decides which parts of the layout are filled: 3 is video, 4 and 5
                // are images, 6 is text on a coloured background; any other type gets only the
                // shared parts below.
                if (likeCommentViewModel.getPostTypeId() == 3) {
                    bindTitle();
                    // With an empty URL the player area stays as the layout defines it and no
                    // media source is prepared.
                    if (!moduleDataDetailsModel.getUrl().equalsIgnoreCase("")) {
                        relativePlayerView.setVisibility(View.VISIBLE);
                        relativeContent.setVisibility(View.GONE);
                        videoImage.setVisibility(View.VISIBLE);
                        videoProgressLoad.setVisibility(View.VISIBLE);
                        // The post image is shown as a thumbnail over the player until playback is
                        // ready, with the grey drawable used while loading and on error.
                        Glide.with(ActivityPostDetailsViewHardik.this)
                                .load(moduleDataDetailsModel.getImage())
                                .apply(new RequestOptions().placeholder(R.drawable.default_gray_image_behaviour_image_rahul)
                                        .error(R.drawable.default_gray_image_behaviour_image_rahul)
                                        .dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                                .into(videoImage);

                        playerView.hideController();
                        // Produces DataSource instances through which media data is loaded. //
                        dataSourceFactory = new DefaultDataSourceFactory(ActivityPostDetailsViewHardik.this, Util.getUserAgent(ActivityPostDetailsViewHardik.this, getString(R.string.app_name)), new DefaultBandwidthMeter());
                        // The stored URL goes through UtilsData.originalURL before it is parsed
                        // into the Uri the extractor source loads.
                        String videoUrl = UtilsData.originalURL(moduleDataDetailsModel.getUrl());

                        // This is the MediaSource representing the media to be played. //
                        MediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl));

                        // The view gets the player before prepare so the first frames have a
                        // surface; setPlayWhenReady(true) then starts playback as soon as enough
                        // is buffered.
                        playerView.setPlayer(player);
                        player.prepare(videoSource);
                        playerView.hideController();
                        playerView.setShowBuffering(1);
                        player.setPlayWhenReady(true);

                        player.addListener(new Player.EventListener() {
                            @Override
                            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                            }

                            @Override
                            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                            }

                            @Override
                            public void onLoadingChanged(boolean isLoading) {

                            }

                            @Override
                            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                                // READY hides the thumbnail and spinner so the video shows; ENDED
                                // brings the thumbnail back over the last frame, and other states
                                // leave the views as they are.
                                if (playbackState == Player.STATE_READY) {
                                    videoImage.setVisibility(View.GONE);
                                    videoProgressLoad.setVisibility(View.GONE);
                                } else if (playbackState == Player.STATE_ENDED) {
                                    videoImage.setVisibility(View.VISIBLE);
                                    videoProgressLoad.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onRepeatModeChanged(int repeatMode) {

                            }

                            @Override
                            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                            }

                            @Override
                            public void onPlayerError(ExoPlaybackException error) {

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

                } else if (likeCommentViewModel.getPostTypeId() == 4) {

                    // The image URL is trimmed both for the empty check and the load; an empty one
                    // hides the image view so only the title shows.
                    if (!moduleDataDetailsModel.getImage().trim().equalsIgnoreCase("")) {
                        imageContentShowFull.setVisibility(View.VISIBLE);
                        Glide.with(ActivityPostDetailsViewHardik.this)
                                .load(moduleDataDetailsModel.getImage().trim())
                                .placeholder(R.drawable.default_gray_image_behaviour_image_rahul)
                                .error(R.drawable.default_gray_image_behaviour_image_rahul)
                                .fallback(R.drawable.default_gray_image_behaviour_image_rahul)
                                .into(imageContentShowFull);
                    } else {
                        imageContentShowFull.setVisibility(View.GONE);
                    }
                    bindTitle();

                } else if (likeCommentViewModel.getPostTypeId() == 5) {
                    bindTitle();
                    if (!moduleDataDetailsModel.getImage().trim().equalsIgnoreCase("")) {
                        imageContentShowFull.setVisibility(View.VISIBLE);
                        // The spinner and label stay visible until Glide reports either outcome;
                        // both callbacks return false so Glide still puts the loaded image or the
                        // error drawable into the view.
                        gifProgressGif.setVisibility(View.VISIBLE);
                        txtTextGif.setVisibility(View.VISIBLE);
                        Glide.with(ActivityPostDetailsViewHardik.this)
                                .load(moduleDataDetailsModel.getImage().trim())
                                .placeholder(R.drawable.default_gray_image_behaviour_image_rahul)
                                .error(R.drawable.default_gray_image_behaviour_image_rahul)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        gifProgressGif.setVisibility(View.GONE);
                                        txtTextGif.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                        gifProgressGif.setVisibility(View.GONE);
                                        txtTextGif.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .into(imageContentShowFull);
                    } else {
                        imageContentShowFull.setVisibility(View.GONE);
                    }

                } else if (likeCommentViewModel.getPostTypeId() == 6) {
                    // Text posts use getTextOne for the body, not the title that bindTitle shows
                    // for the other types.
                    if (!moduleDataDetailsModel.getTextOne().trim().equalsIgnoreCase("")) {
                        txtPostTextFullView.setVisibility(View.VISIBLE);
                        // For this type the title holds the background colour as a string for
                        // Color.parseColor, which takes forms such as #RRGGBB and throws on text
                        // it cannot parse; the text is drawn in white over it.
                        txtPostTextFullView.setBackgroundColor(Color.parseColor(moduleDataDetailsModel.getTitle()));
                        txtPostTextFullView.setTextColor(Color.parseColor("#FFFFFF"));

                        Log.e("tyxttx", moduleDataDetailsModel.getTextOne() + "#");
                        // Text that DetectHtmlNewData reports as HTML is rendered through setHtml,
                        // anything else is set as plain text.
                        if (DetectHtmlNewData.isHtml(moduleDataDetailsModel.getTextOne().trim())) {
                            Log.e("tyxttx", "#1");
                            txtPostTextFullView.setHtml(moduleDataDetailsModel.getTextOne());
                        } else {
                            Log.e("tyxttx", "#2");
                            txtPostTextFullView.setText(moduleDataDetailsModel.getTextOne());
                        }
                    } else {
                        txtPostTextFullView.setVisibility(View.GONE);
                    }
                }

                txtUserFullName.setText(moduleDataDetailsModel.getUserName().trim());

                // One random placeholder is picked and reused for the loading, error and null-URL
                // cases, so the avatar does not change between them.
                int placeHolder = UtilsData.getRandomUserProfile();
                Glide.with(ActivityPostDetailsViewHardik.this)
                        .load(moduleDataDetailsModel.getUserProfileImg().trim())
                        .placeholder(placeHolder)
                        .error(placeHolder)
                        .fallback(placeHolder)
                        .into(imageUser);

                // The follow button is hidden when the author is already followed or when the post
                // belongs to the signed-in user; otherwise it shows the follow text with the
                // "following" text hidden.
                if (moduleDataDetailsModel.getIs_following()==1 || (userId.equalsIgnoreCase(moduleDataDetailsModel.getUserId()))){
                    relFollowView.setVisibility(View.GONE);
                }else{
                    relFollowView.setVisibility(View.VISIBLE);
                    followText.setVisibility(View.VISIBLE);
                    txtTextFollowing.setVisibility(View.GONE);
                }

                // Counts are shown as plain numbers, so 12 likes display as "12".
                txtTextWhatsApp.setText("" + moduleDataDetailsModel.getDownloadCount());
                txtTextViewed.setText("" + moduleDataDetailsModel.getVisitCount());
                txtTextLike.setText("" + moduleDataDetailsModel.getLikeCount());
                txtTextComment.setText("" + moduleDataDetailsModel.getCommentCount());

                if (moduleDataDetailsModel.getIsYouLiked() == 1) {
                    imageViewLike.setImageResource(R.drawable.img_feed_like_selected_female_jigar);
                } else {
                    imageViewLike.setImageResource(R.drawable.img_feed_like_normal_hack_male_ankit);
                }

                if (moduleDataDetailsModel.getIsYouCommented() == 1) {
                    imageViewComment.setImageResource(R.drawable.img_feed_comment_selected_new_boys_jigar);
                } else {
                    imageViewComment.setImageResource(R.drawable.img_feed_comment_normal_female_ankit);
                }

                // All of these clicks go to onClick, which switches on the view id to decide what
                // happens.
                viewClose.setOnClickListener(this);
                imageCommentSend.setOnClickListener(this);
                editComment.setOnClickListener(this);
                linearCommentView.setOnClickListener(this);
                imageViewLike.setOnClickListener(this);
                txtTextLike.setOnClickListener(this);
                linearComment.setOnClickListener(this);
                linearWhatsApp.setOnClickListener(this);
                linearDownload.setOnClickListener(this);
                linearLike.setOnClickListener(this);
                imageShare.setOnClickListener(this);
                imageUser.setOnClickListener(this);
                imageContentShowFull.setOnClickListener(this);
                relFollowView.setOnClickListener(this);

                pref = getSharedPreferences("k", Context.MODE_PRIVATE);
                // A non-zero "ad_enable_not" value turns ads on; with 0 or no value the ad
                // placeholder is hidden and no ad is requested.
                if (pref.getInt("ad_enable_not", 0) != 0) {

                    final RelativeLayout banner_Layout = (RelativeLayout) findViewById(R.id.smartad);
                    // The Facebook ad is tried first in a 250-high rectangle; its listener falls
                    // back to an AdMob medium rectangle when it errors or arrives invalidated.
                    fanAdView = new com.facebook.ads.AdView(this, getString(R.string.fan_medium_id), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);

                    fanAdView.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // On a Facebook error an AdMob view is requested instead; whether that
                            // load succeeds or fails, the placeholder is hidden, and only a
                            // successful load adds the view to the banner container.
                            final RelativeLayout banner_Layout = (RelativeLayout) findViewById(R.id.smartad);
                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(ActivityPostDetailsViewHardik.this);
                            adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                            adView.setAdUnitId(ActivityPostDetailsViewHardik.this.getString(R.string.adm_medium_id));
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adView.loadAd(adRequest);

                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    adLayout.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    adLayout.setVisibility(View.GONE);
                                    banner_Layout.addView(adView);
                                }
                            });
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            if (fanAdView != null) {
                                // A loaded but invalidated Facebook ad is not shown; the same
                                // AdMob fallback is requested in its place.
                                if (!fanAdView.isAdInvalidated()) {
                                    banner_Layout.addView(fanAdView);
                                    adLayout.setVisibility(View.GONE);
                                } else {
                                    final RelativeLayout banner_Layout = (RelativeLayout) findViewById(R.id.smartad);
                                    final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(ActivityPostDetailsViewHardik.this);
                                    adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                                    adView.setAdUnitId(ActivityPostDetailsViewHardik.this.getString(R.string.adm_medium_id));
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    adView.loadAd(adRequest);

                                    adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                        @Override
                                        public void onAdFailedToLoad(int i) {
                                            super.onAdFailedToLoad(i);
                                            adLayout.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                            super.onAdLoaded();
                                            adLayout.setVisibility(View.GONE);
                                            banner_Layout.addView(adView);
                                        }
                                    });
                                }
                            } else {
                                // Reached only if fanAdView was cleared before the callback; it
                                // uses the same AdMob fallback.
                                final RelativeLayout banner_Layout = (RelativeLayout) findViewById(R.id.smartad);
                                final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(ActivityPostDetailsViewHardik.this);
                                adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                                adView.setAdUnitId(ActivityPostDetailsViewHardik.this.getString(R.string.adm_medium_id));
                                AdRequest adRequest = new AdRequest.Builder().build();
                                adView.loadAd(adRequest);

                                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        super.onAdFailedToLoad(i);
                                        adLayout.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();
                                        adLayout.setVisibility(View.GONE);
                                        banner_Layout.addView(adView);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });

                    fanAdView.loadAd();

                } else {
                    adLayout.setVisibility(View.GONE);
                }
                // The full-screen ad is loaded here in onCreate, ahead of the showFullAd call made
                // from the download click.
                ZoneVidAppSecurityVivek.getAppInstance().loadFullAd(this);

            } else {
                // no post details received, close the screen //
                onBackPressed();
                // onBackPressed has already called finish, but this method keeps running, so the
                // toast still shows as the screen closes.
                UtilsData.showToastShort(AppconstantFtg.localLanguageList.get(108, ""), ActivityPostDetailsViewHardik.this);
            }
        } else {
            // no post details received, close the screen //
            onBackPressed();
            UtilsData.showToastShort(AppconstantFtg.localLanguageList.get(108, ""), ActivityPostDetailsViewHardik.this);
        }
    }

    /**
     * Copies the id, type, owner, liked and commented flags and the three counts from the feed
     * model into a fresh like/comment model, so the comment screen gets the latest like state.
     */
    private static DataLocalForLikeCommentViewSms toLikeModel(DataLocalForStoreModuleAndFeedDetailsFlyData model) {
        return new DataLocalForLikeCommentViewSms(model.getModuleDataId(),
                model.getPostTypeId(),
                model.getUserId(),
                model.getIsYouLiked(),
                model.getIsYouCommented(),
                model.getVisitCount(),
                model.getLikeCount(),
                model.getCommentCount());
    }

    /**
     * Shows the post title in the text view, as HTML when DetectHtmlNewData says so, and hides the
     * view when the trimmed title is empty.
     */
    private void bindTitle() {
        if (!moduleDataDetailsModel.getTitle().trim().equalsIgnoreCase("")) {
            txtPostTextFullView.setVisibility(View.VISIBLE);
            if (DetectHtmlNewData.isHtml(moduleDataDetailsModel.getTitle().trim())) {
                txtPostTextFullView.setHtml(moduleDataDetailsModel.getTitle());
            } else {
                txtPostTextFullView.setText(moduleDataDetailsModel.getTitle());
            }
        } else {
            txtPostTextFullView.setVisibility(View.GONE);
        }
    }

    // It use for click listner
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgCommentSend:
            case R.id.linearBottomCommnetView:
            case R.id.edtComment: {
                // When checkUserLoginOrNot returns false the comment screen opens on tab 1;
                // otherwise NewLoginSignUpScreenItemRavi is started and nothing else changes.
                if (!UtilsData.checkUserLoginOrNot(userId)) {
                    // activity open for comment //
                    likeCommentViewModel = toLikeModel(moduleDataDetailsModel);
                    Intent commentIntent = new Intent(ActivityPostDetailsViewHardik.this, ActivityCommentBhavesh.class);
                    commentIntent.putExtra("like_model", likeCommentViewModel);
                    commentIntent.putExtra("feed_pos", feed_post_pos);
                    commentIntent.putExtra("tab_pos", 1);
                    // Started for a result so onActivityResult can pick up the new comment count
                    // under COMMENT_RESULT.
                    startActivityForResult(commentIntent, COMMENT_RESULT);
                } else {
                    startActivity(new Intent(ActivityPostDetailsViewHardik.this, NewLoginSignUpScreenItemRavi.class));
                }
            }
            break;
            case R.id.imgClose: {
                onBackPressed();
            }
            break;
            case R.id.imgLike: {
                if (!UtilsData.checkUserLoginOrNot(userId)) {
                    // The bounce runs on every tap, in both directions of the toggle.
                    Animation myAnim = AnimationUtils.loadAnimation(ActivityPostDetailsViewHardik.this, R.anim.bounce);
                    MyBounceInterpolatorJko interpolator = new MyBounceInterpolatorJko(0.2, 20);
                    myAnim.setInterpolator(interpolator);
                    imageViewLike.startAnimation(myAnim);
                    // The icon and count change at once, before the request is sent. For example,
                    // 12 likes become 13 on like and 11 on unlike. The feed model takes the new
                    // state too, since toLikeModel rebuilds likeCommentViewModel from it.
                    if (likeCommentViewModel.getIsYouLiked() == 1) {
                        likeCommentViewModel.setIsYouLiked(0);
                        likeCommentViewModel.setLikeCount(likeCommentViewModel.getLikeCount() - 1);
                        imageViewLike.setImageResource(R.drawable.img_feed_like_normal_hack_male_ankit);
                        txtTextLike.setText("" + likeCommentViewModel.getLikeCount());
                    } else {
                        likeCommentViewModel.setIsYouLiked(1);
                        likeCommentViewModel.setLikeCount(likeCommentViewModel.getLikeCount() + 1);
                        imageViewLike.setImageResource(R.drawable.img_feed_like_selected_female_jigar);
                        txtTextLike.setText("" + likeCommentViewModel.getLikeCount());
                    }
                    moduleDataDetailsModel.setIsYouLiked(likeCommentViewModel.getIsYouLiked());
                    moduleDataDetailsModel.setLikeCount(likeCommentViewModel.getLikeCount());
                    // Sends the new liked state, 1 for liked and 0 for unliked, with the post
                    // owner's id and the post's module data id.
                    UtilsData.sendLikeDislikePOST(ActivityPostDetailsViewHardik.this,
                            userId,
                            globalAccessToken,
                            globalLngCode,
                            moduleDataDetailsModel.getUserId(),
                            moduleDataDetailsModel.getModuleDataId(),
                            likeCommentViewModel.getIsYouLiked());
                } else {
                    startActivity(new Intent(ActivityPostDetailsViewHardik.this, NewLoginSignUpScreenItemRavi.class));
                }
            }
            break;

            case R.id.txtLike: {
                // Same flow as the comment tap, but the comment screen opens on tab 0.
                if (!UtilsData.checkUserLoginOrNot(userId)) {
                    // activity open on the like tab //
                    likeCommentViewModel = toLikeModel(moduleDataDetailsModel);
                    Intent commentIntent = new Intent(ActivityPostDetailsViewHardik.this, ActivityCommentBhavesh.class);
                    commentIntent.putExtra("like_model", likeCommentViewModel);
                    commentIntent.putExtra("feed_pos", feed_post_pos);
                    commentIntent.putExtra("tab_pos", 0);
                    startActivityForResult(commentIntent, COMMENT_RESULT);
                } else {
                    startActivity(new Intent(ActivityPostDetailsViewHardik.this, NewLoginSignUpScreenItemRavi.class));
                }
            }
            break;

            case R.id.linearComment: {
                if (!UtilsData.checkUserLoginOrNot(userId)) {
                    likeCommentViewModel = toLikeModel(moduleDataDetailsModel);
                    Intent commentIntent = new Intent(ActivityPostDetailsViewHardik.this, ActivityCommentBhavesh.class);
                    commentIntent.putExtra("like_model", likeCommentViewModel);
                    commentIntent.putExtra("feed_pos", feed_post_pos);
                    commentIntent.putExtra("tab_pos", 1);
                    startActivityForResult(commentIntent, COMMENT_RESULT);
                } else {
                    startActivity(new Intent(ActivityPostDetailsViewHardik.this, NewLoginSignUpScreenItemRavi.class));
                }
            }
            break;

            case R.id.imgMainImage: {
                // The full-size viewer opens only for a non-empty image; it gets the image, the
                // author name and an empty third value.
                if (!moduleDataDetailsModel.getImage().equalsIgnoreCase("")) {
                    DataLocalForImageShareFly imageShareModel = new DataLocalForImageShareFly(moduleDataDetailsModel.getImage(), moduleDataDetailsModel.getUserName(), "");
                    Intent imgViewer = new Intent(ActivityPostDetailsViewHardik.this, ActivityImgViewerForDataManish.class);
                    imgViewer.putExtra("model", imageShareModel);
                    startActivity(imgViewer);
                }
            }
            break;

            case R.id.imgShare: {
                // Video posts share the title with the video URL, types 4 and 5 the title with the
                // image, and any other type the body text with the image; each message ends with
                // the app's share link.
                if (moduleDataDetailsModel.getPostTypeId() == 3) {
                    UtilsData.shareWithAllApps(ActivityPostDetailsViewHardik.this, moduleDataDetailsModel.getTitle() + "\n\n" + getString(R.string.appsharelink), moduleDataDetailsModel.getUrl());
                } else if (moduleDataDetailsModel.getPostTypeId() == 4 || moduleDataDetailsModel.getPostTypeId() == 5) {
                    UtilsData.shareWithAllApps(ActivityPostDetailsViewHardik.this, moduleDataDetailsModel.getTitle() + "\n\n" + getString(R.string.appsharelink), moduleDataDetailsModel.getImage());
                } else {
                    UtilsData.shareWithAllApps(ActivityPostDetailsViewHardik.this, moduleDataDetailsModel.getTextOne() + "\n\n" + getString(R.string.appsharelink), moduleDataDetailsModel.getImage());
                }
            }
            break;

            case R.id.imgUser: {
                Intent userPostScreen = new Intent(ActivityPostDetailsViewHardik.this, ActivityUserAddedPostVishal.class);
                // Opens the author's post list, keyed by the author's user id.
                userPostScreen.putExtra("other_user_id", moduleDataDetailsModel.getUserId());
                startActivity(userPostScreen);
            }

            break;
            case R.id.realtiveFollowView:
                // Only an unfollowed author can be followed here; once the local state is set to
                // 1, later taps on this view do nothing.
                if (moduleDataDetailsModel.getIs_following()==0){
                    // The request is sent first and the screen is changed at once without waiting
                    // for its result.
                    UtilsData.FollowUnfollowUser(0,userId,moduleDataDetailsModel.getUserId(),globalAccessToken,
                            globalLngCode,1,ActivityPostDetailsViewHardik.this,postEventListener);

                    // local follow state //
                    final int followUnfollow = 1;
                    moduleDataDetailsModel.setIs_following(followUnfollow);
                    followText.setVisibility(View.GONE);
                    // The follow text is swapped for a spinner right away, and after 1500 ms the
                    // spinner gives way to the "following" text.
                    loaderFollowPost.setVisibility(View.VISIBLE);
                    try{
                        int loaderDelayMs = 1500;
                        // The Handler is created on the main thread, so the delayed runnable
                        // already runs there and runOnUiThread executes its body straight away.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        loaderFollowPost.setVisibility(View.GONE);
                                        txtTextFollowing.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }, loaderDelayMs);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }
                break;

            case R.id.linearDownload: {
                // The full-screen ad helper gets this activity as its listener; the download
                // itself starts in AdEventListener.
                ZoneVidAppSecurityVivek.getAppInstance().showFullAd(3, adCustomListenerData);
            }
            break;

            case R.id.linearWhatsApp: {
                // The WhatsApp view is reported first with the feed position, then the post is
                // handed to WhatsApp with the same text and media choice as the general share.
                UtilsData.sendWhatsAppView(feed_post_pos, ActivityPostDetailsViewHardik.this, userId, globalAccessToken, globalLngCode, moduleDataDetailsModel.getUserId(), moduleDataDetailsModel.getModuleDataId(), postEventListener);
                if (moduleDataDetailsModel.getPostTypeId() == 3) {
                    // video post //
                    UtilsData.shareWithWhatsApp(ActivityPostDetailsViewHardik.this, moduleDataDetailsModel.getTitle() + "\n\n" + getString(R.string.appsharelink), moduleDataDetailsModel.getUrl());

                } else if (moduleDataDetailsModel.getPostTypeId() == 4 || moduleDataDetailsModel.getPostTypeId() == 5) {
                    // image post //
                    UtilsData.shareWithWhatsApp(ActivityPostDetailsViewHardik.this, moduleDataDetailsModel.getTitle() + "\n\n" + getString(R.string.appsharelink), moduleDataDetailsModel.getImage());
                } else {
                    // text and other posts //
                    UtilsData.shareWithWhatsApp(ActivityPostDetailsViewHardik.this, moduleDataDetailsModel.getTextOne() + "\n\n" + getString(R.string.appsharelink), moduleDataDetailsModel.getImage());
                }

            }
            break;


        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button goes through onBackPressed so the caller still gets the
            // comment result.
            case android.R.id.home: {
                onBackPressed();
            }
            break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // comment_count and is_you_commented are stored so that onBackPressed can forward them to
        // the caller, and in the feed model so that the next visit starts from them. The label
        // shows the returned count; the icon is only changed when is_you_commented is 1.
        if (requestCode == COMMENT_RESULT) {
            if (resultCode == RESULT_OK) {
                // Extras that are absent read as 0; for example a result of 5 and 1 shows "5" with
                // the selected icon, while 5 and 0 shows "5" and leaves the icon as it was.
                int comment_count = data.getIntExtra("comment_count", 0);
                int is_you_commented = data.getIntExtra("is_you_commented", 0);
                this.commentCount = comment_count;
                this.isYouCommented = is_you_commented;
                moduleDataDetailsModel.setCommentCount(comment_count);
                moduleDataDetailsModel.setIsYouCommented(is_you_commented);
                txtTextComment.setText("" + comment_count);
                if (this.isYouCommented == 1) {
                    imageViewComment.setImageResource(R.drawable.img_feed_comment_selected_new_boys_jigar);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only clears play-when-ready, so the player keeps its position and onResume
        // continues from there.
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming sets play-when-ready again, so a prepared video carries on; a player with no
        // media source stays idle.
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    @Override
    public void onDestroy() {

        // The player is stopped, its surface cleared and it is released before super.onDestroy().
        // Setting it to null makes the guards in onPause and onResume skip it.
        if (player != null) {
            player.stop();
            player.clearVideoSurface();
            player.release();
            player = null;
        }

        super.onDestroy();
        // The Facebook ad view exists only when ads were enabled in onCreate, so this check skips
        // it otherwise.
        if (fanAdView != null) {
            fanAdView.destroy();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context makes layout inflation in this activity go through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void AdEventListener(int adPosition, int resultCode) {
        // The work is posted with runOnUiThread, so it runs on the main thread whichever thread
        // the callback comes from; adPosition and resultCode are not read.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Type 3 downloads the video URL and types 4 and 5 the image; other types start no
                // download.
                if (moduleDataDetailsModel.getPostTypeId() == 3) {
                    UtilsData.CheckFileInLocalForDownload(ActivityPostDetailsViewHardik.this, moduleDataDetailsModel.getUrl());
                } else if (moduleDataDetailsModel.getPostTypeId() == 4 || moduleDataDetailsModel.getPostTypeId() == 5) {
                    UtilsData.CheckFileInLocalForDownload(ActivityPostDetailsViewHardik.this, moduleDataDetailsModel.getImage());
                }
            }
        });
    }

    /**
     * This activity is the PostEventListner handed to FollowUnfollowUser and sendWhatsAppView, but
     * the callback is empty, so the screen relies on the local updates made at click time.
     */
    @Override
    public void PostActionReciver(int position, String action, boolean isSuccess, String message) {

    }

    @Override
    public void onBackPressed() {
        // A negative count is clamped so the caller never gets less than 0; for example -2 is sent
        // as 0, while 3 stays 3.
        if (commentCount <= 0) {
            commentCount = 0;
        }
        Intent intent = new Intent();
        intent.putExtra("comment_count", commentCount);
        intent.putExtra("is_you_commented", isYouCommented);
        intent.putExtra("feed_pos", feed_post_pos);
        // The result is always RESULT_OK, including when onCreate closes the screen for missing
        // extras, in which case the fields still hold their defaults of 0.
        setResult(RESULT_OK, intent);
        finish();
    }
}

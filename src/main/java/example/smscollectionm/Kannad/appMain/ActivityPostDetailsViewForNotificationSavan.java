/*
 * Shows one post opened from a notification. onCreate reads the post's fields from the launching
 * intent's string extras and picks a layout by postTypeId: 3 plays a video with ExoPlayer over a
 * thumbnail, 4 shows an image, 5 shows an image with a progress bar and label until Glide
 * finishes, and 6 shows only text. It then fills in the author header and a pager holding one feed
 * fragment filtered by the post's category. The extras stay in fields that onClick later reads to
 * share, download or open the image full screen, so those handlers rely on onCreate having run
 * with extras. The player field is created only on that path, which is why the lifecycle methods
 * null-check it, and back, close and the home item all lead to the main activity and finish this
 * one.
 */
package example.smscollectionm.Kannad.appMain;

import adapter.AllOther.ViewPagerAdapterBehaviourShareGif;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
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
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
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

import fragment.appMain.FragmentAppMainDashBoardMixVirag;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import model.localModelData.DataLocalForImageShareFly;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import util.AppconstantFtg;
import util.DetectHtmlNewData;
import util.UtilsData;

/**
 * A single onClick serves every clickable view by switching on its id, so onCreate registers this
 * same instance on all seven of them.
 */
public class ActivityPostDetailsViewForNotificationSavan extends AppCompatActivity implements View.OnClickListener {

    private ImageView closeButton, shareImage, userImage, mainImage;
    private ImageView videoImage;
    private ProgressBar videoProgress;
    private TextView userNameView;
    private HtmlTextView htmlText;
    private ProgressBar gifProgress;
    private TextView gifText;
    private SqliteDB database;
    private ViewPager viewPager;
    private SharedPreferences prefs;
    /**
     * Read from the "k" preferences in onCreate; the defaults are "x" for the user id and token
     * and "en" for the language code.
     */
    private String loggedInUserId = "", accessToken = "", langCode = "";
    private String otherUserId = "";
    private String otherUserName = "";
    private String otherUserProfile = "";
    /**
     * text, imageUrl and url hold the post content from the extras. Bundle.getString with a
     * default returns "" for a missing or null entry, so the trim and equalsIgnoreCase checks
     * never see null.
     */
    private String text = "";
    private String imageUrl = "";
    private String url = "";
    private int catId = 0;
    /**
     * Chooses the layout in onCreate and the attached media in onClick: 3 uses url, 4 and 5 use
     * imageUrl, 6 is text only. Any other value shows just the author header and the pager.
     */
    private int postTypeId = 0;
    private int dataId = 0;
    private LinearLayout whatsAppLayout, downloadLayout, shareLayout;
    private RelativeLayout adLayout, contentLayout;
    /**
     * The only page of viewPager, built in onCreate with arguments that carry the post's catId.
     */
    private FragmentAppMainDashBoardMixVirag dashBoardFragment;
    private AdView adView;
    /**
     * Created in onCreate whenever extras are present, whatever the post type, but it gets a media
     * source only for type 3 posts with a non-empty url.
     */
    private SimpleExoPlayer player;
    private PlayerView playerView;
    /**
     * Set only on the video path; it supplies the data sources that the ExtractorMediaSource reads
     * the video through.
     */
    private DataSource.Factory dataSourceFactory;
    private RelativeLayout playerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the animation used for this activity's opening transition.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.activity_feed_details_view_notification_small_view_denish);

        database = SqliteDB.getInstance(ActivityPostDetailsViewForNotificationSavan.this);
        // The language map in AppconstantFtg is shared across the app and is filled from SQLite
        // only while it is empty, so later activities reuse strings that are already loaded. Each
        // row maps column 0, an int key, to column 1, the string.
        if (AppconstantFtg.localLanguageList.size() <= 0) {
            AppconstantFtg.localLanguageList.clear();
            // try-with-resources closes the cursor even when reading a row throws. The exception
            // is only printed, which can leave the map partly filled or empty; lookups such as the
            // toast below then fall back to their default values.
            try (Cursor cursor = database.ShowTableLngStrList()) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (cursor.isAfterLast() == false) {
                        AppconstantFtg.localLanguageList.put(cursor.getInt(0), cursor.getString(1));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // All post data arrives as string extras. With no extras the else branch at the end leaves
        // at once, and none of the views, listeners or the player are set up.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            otherUserId = bundle.getString("other_user_id", "");
            otherUserName = bundle.getString("other_user_name", "");
            otherUserProfile = bundle.getString("other_user_profile", "");
            text = bundle.getString("text", "");
            imageUrl = bundle.getString("image", "");
            url = bundle.getString("url", "");
            // Numeric ids also arrive as strings and are parsed here, so a missing key reads as
            // "0" and becomes 0. For example, cat_id "12" gives catId 12, which is later passed to
            // the pager fragment.
            catId = Integer.parseInt(bundle.getString("cat_id", "0"));
            postTypeId = Integer.parseInt(bundle.getString("post_type_id", "0"));
            dataId = Integer.parseInt(bundle.getString("data_id", "0"));

            prefs = getApplicationContext().getSharedPreferences("k", Context.MODE_PRIVATE);
            loggedInUserId = prefs.getString("extra_user_id", "x");
            accessToken = prefs.getString("extra_access_token", "x");
            langCode = prefs.getString("extra_lng_code", "en");
            // Any non-zero value turns ads on; the default of 0 keeps them off when the key was
            // never stored.
            int adEnable = prefs.getInt("ad_enable_not", 0);

            player = ExoPlayerFactory.newSimpleInstance(ActivityPostDetailsViewForNotificationSavan.this, new DefaultTrackSelector());
            // With repeat off the video plays once, and the listener below shows the thumbnail
            // again on STATE_ENDED.
            player.setRepeatMode(Player.REPEAT_MODE_OFF);

            closeButton = (ImageView) findViewById(R.id.imgClose);
            viewPager = (ViewPager) findViewById(R.id.viewPager);

            adLayout = (RelativeLayout) findViewById(R.id.dummyadrel);
            whatsAppLayout = (LinearLayout) findViewById(R.id.linearWhatsApp);
            downloadLayout = (LinearLayout) findViewById(R.id.linearDownload);
            shareLayout = (LinearLayout) findViewById(R.id.linearShare);
            gifProgress = (ProgressBar) findViewById(R.id.progressGif);
            gifText = (TextView) findViewById(R.id.txtGif);

            userImage = (ImageView) findViewById(R.id.imgUser);
            shareImage = (ImageView) findViewById(R.id.imgShare);
            userNameView = (TextView) findViewById(R.id.txtUserFullName);
            contentLayout = (RelativeLayout) findViewById(R.id.relativeContent);
            htmlText = (HtmlTextView) findViewById(R.id.txtText);
            mainImage = (ImageView) findViewById(R.id.imgMainImage);
            playerLayout = (RelativeLayout) findViewById(R.id.relativePlayerView);
            videoImage = (ImageView) findViewById(R.id.imgvideo);
            playerView = (PlayerView) findViewById(R.id.player_view);
            videoProgress = (ProgressBar) findViewById(R.id.videoloadProgress);

            // The placeholder adLayout is hidden before any request starts, and every later
            // success or failure path hides it again.
            if (adEnable != 0) {
                adLayout.setVisibility(View.GONE);
                RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.smartad);
                // The Audience Network rectangle is tried first. Each of its failure paths builds
                // an AdMob medium rectangle for the same smartad container, and the AdMob view is
                // added only after it reports that it has loaded.
                adView = new AdView(ActivityPostDetailsViewForNotificationSavan.this, getString(R.string.fan_medium_id), AdSize.RECTANGLE_HEIGHT_250);
                // Falls back to an AdMob banner when the Audience Network ad is not shown
                adView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        final RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.smartad);
                        final com.google.android.gms.ads.AdView googleAdView = new com.google.android.gms.ads.AdView(ActivityPostDetailsViewForNotificationSavan.this);
                        googleAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                        googleAdView.setAdUnitId(getString(R.string.adm_medium_id));
                        AdRequest request = new AdRequest.Builder().build();
                        googleAdView.loadAd(request);
                        googleAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                adLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                adLayout.setVisibility(View.GONE);
                                adContainer.addView(googleAdView);
                            }
                        });
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (adView != null) {
                            // An invalidated ad is not added; the same AdMob fallback as in
                            // onError is used instead.
                            if (!adView.isAdInvalidated()) {
                                // This "adContainer" is the smartad container captured from the enclosing
                                // block, not the one declared in the branches below.
                                adContainer.addView(adView);
                                adLayout.setVisibility(View.GONE);
                            } else {
                                final RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.smartad);
                                final com.google.android.gms.ads.AdView googleAdView = new com.google.android.gms.ads.AdView(ActivityPostDetailsViewForNotificationSavan.this);
                                googleAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                                googleAdView.setAdUnitId(getString(R.string.adm_medium_id));
                                AdRequest request = new AdRequest.Builder().build();
                                googleAdView.loadAd(request);
                                googleAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        super.onAdFailedToLoad(i);
                                        adLayout.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();
                                        adLayout.setVisibility(View.GONE);
                                        adContainer.addView(googleAdView);
                                    }
                                });

                            }
                        } else {
                            final RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.smartad);
                            final com.google.android.gms.ads.AdView googleAdView = new com.google.android.gms.ads.AdView(ActivityPostDetailsViewForNotificationSavan.this);
                            googleAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                            googleAdView.setAdUnitId(getString(R.string.adm_medium_id));
                            AdRequest request = new AdRequest.Builder().build();
                            googleAdView.loadAd(request);
                            googleAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    adLayout.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    adLayout.setVisibility(View.GONE);
                                    adContainer.addView(googleAdView);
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
                // The listener is attached before loadAd is called, so every callback from this
                // request reaches it.
                adView.loadAd();
            } else {
                adLayout.setVisibility(View.GONE);
            }

            // Type 3 is a video post. The text is shown first, and the player block runs only when
            // url is non-empty; it then shows playerLayout and hides contentLayout.
            if (postTypeId == 3) {
                showText();
                if (!url.equalsIgnoreCase("")) {
                    playerLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    videoImage.setVisibility(View.VISIBLE);
                    videoProgress.setVisibility(View.VISIBLE);
                    // The thumbnail loaded from imageUrl covers the player and the spinner stays
                    // visible until the player reports STATE_READY.
                    Glide.with(ActivityPostDetailsViewForNotificationSavan.this)
                            .load(imageUrl)
                            .apply(new RequestOptions().placeholder(R.drawable.default_gray_image_behaviour_image_rahul).error(R.drawable.default_gray_image_behaviour_image_rahul).dontAnimate())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(videoImage);

                    playerView.hideController();
                    // The factory builds data sources for the video URL, using a user agent made
                    // from the app name together with a bandwidth meter.
                    dataSourceFactory = new DefaultDataSourceFactory
                            (ActivityPostDetailsViewForNotificationSavan.this, Util.getUserAgent(ActivityPostDetailsViewForNotificationSavan.this, getString(R.string.app_name)), new DefaultBandwidthMeter());

                    String videoUrl = UtilsData.originalURL(url);
                    ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl));

                    playerView.setPlayer(player);
                    // Calling prepare and then setPlayWhenReady(true) starts playback as soon as
                    // enough data has buffered; onPause and onResume toggle that flag later.
                    player.prepare(videoSource);
                    playerView.hideController();
                    playerView.setShowBuffering(1);
                    player.setPlayWhenReady(true);
                    // Only onPlayerStateChanged does anything. STATE_READY hides the thumbnail and
                    // spinner, STATE_ENDED brings the thumbnail back, and any other state leaves
                    // the views as they are.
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
                            if (playbackState == Player.STATE_READY) {
                                videoImage.setVisibility(View.GONE);
                                videoProgress.setVisibility(View.GONE);
                            } else if (playbackState == Player.STATE_ENDED) {
                                videoImage.setVisibility(View.VISIBLE);
                                videoProgress.setVisibility(View.GONE);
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


            } else if (postTypeId == 4) {
                // Type 4 shows the image only when imageUrl has non-blank content and loads the
                // trimmed URL. The placeholder, error and fallback all use the same gray drawable,
                // and the text is shown after the image.
                if (!imageUrl.trim().equalsIgnoreCase("")) {
                    mainImage.setVisibility(View.VISIBLE);
                    Glide.with(ActivityPostDetailsViewForNotificationSavan.this)
                            .load(imageUrl.trim())
                            .placeholder(R.drawable.default_gray_image_behaviour_image_rahul)
                            .error(R.drawable.default_gray_image_behaviour_image_rahul)
                            .fallback(R.drawable.default_gray_image_behaviour_image_rahul)
                            .into(mainImage);
                } else {
                    mainImage.setVisibility(View.GONE);
                }

                showText();
            } else if (postTypeId == 5) {
                showText();
                // Type 5 shows the progress bar and label together with the image, and they stay
                // until Glide calls back with a success or a failure.
                if (!imageUrl.trim().equalsIgnoreCase("")) {
                    mainImage.setVisibility(View.VISIBLE);
                    gifProgress.setVisibility(View.VISIBLE);
                    gifText.setVisibility(View.VISIBLE);

                    Glide.with(ActivityPostDetailsViewForNotificationSavan.this)
                            .load(imageUrl.trim())
                            .placeholder(R.drawable.default_gray_image_behaviour_image_rahul)
                            .error(R.drawable.default_gray_image_behaviour_image_rahul)
                            .listener(new RequestListener() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                    gifProgress.setVisibility(View.GONE);
                                    gifText.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    gifProgress.setVisibility(View.GONE);
                                    gifText.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(mainImage);
                } else {
                    mainImage.setVisibility(View.GONE);
                }

            } else if (postTypeId == 6) {
                // Type 6 is text only and runs the same checks as showText, with no media views
                // touched.
                if (!text.trim().equalsIgnoreCase("")) {
                    htmlText.setVisibility(View.VISIBLE);
                    if (DetectHtmlNewData.isHtml(text.trim())) {
                        htmlText.setHtml(text);
                    } else {
                        htmlText.setText(text);
                    }
                } else {
                    htmlText.setVisibility(View.GONE);
                }
            }

            // The author header is filled for every post type, including types that match no
            // branch above.
            userNameView.setText(otherUserName.trim());

            int placeHolder = UtilsData.getRandomUserProfile();
            // The drawable from UtilsData.getRandomUserProfile serves as placeholder, error and
            // fallback alike, so a blank or failing profile URL still shows an avatar.
            Glide.with(ActivityPostDetailsViewForNotificationSavan.this)
                    .load(otherUserProfile.trim())
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .fallback(placeHolder)
                    .into(userImage);

            // The pager holds one fragment. Its arguments fix post_type_id to 1, is_dashboard to 0
            // and frag_pos to 0, pass an empty other_user_id, and carry the post's catId.
            ViewPagerAdapterBehaviourShareGif adapter = new ViewPagerAdapterBehaviourShareGif(getSupportFragmentManager());
            if (dashBoardFragment == null) {
                dashBoardFragment = new FragmentAppMainDashBoardMixVirag();
                Bundle args = new Bundle();
                args.putInt("is_dashboard", 0);
                args.putInt("post_type_id", 1);
                args.putInt("frag_pos", 0);
                args.putString("other_user_id", "");
                args.putInt("cat_id", catId);
                dashBoardFragment.setArguments(args);
            }

            adapter.addFragment(dashBoardFragment, "2");
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(3);

            // Every one of these views routes to onClick, which tells them apart by view id.
            closeButton.setOnClickListener(ActivityPostDetailsViewForNotificationSavan.this);
            shareImage.setOnClickListener(ActivityPostDetailsViewForNotificationSavan.this);
            userImage.setOnClickListener(ActivityPostDetailsViewForNotificationSavan.this);
            mainImage.setOnClickListener(ActivityPostDetailsViewForNotificationSavan.this);
            whatsAppLayout.setOnClickListener(ActivityPostDetailsViewForNotificationSavan.this);
            downloadLayout.setOnClickListener(ActivityPostDetailsViewForNotificationSavan.this);
            shareLayout.setOnClickListener(ActivityPostDetailsViewForNotificationSavan.this);
            ZoneVidAppSecurityVivek.getAppInstance().loadFullAd(ActivityPostDetailsViewForNotificationSavan.this);
        } else {
            // With no extras, onBackPressed starts the main activity and finishes this one. The
            // toast then shows the localized string stored under key 108, or an empty string if
            // the map lacks that key.
            onBackPressed();
            UtilsData.showToastShort(AppconstantFtg.localLanguageList.get(108, ""), ActivityPostDetailsViewForNotificationSavan.this);
        }
    }

    /**
     * Shows htmlText only when text has non-blank content. DetectHtmlNewData decides between
     * rendering it with setHtml and setting it as plain text; the trimmed copy is tested, but the
     * untrimmed text is what gets displayed.
     */
    private void showText() {
        if (!text.trim().equalsIgnoreCase("")) {
            htmlText.setVisibility(View.VISIBLE);
            if (DetectHtmlNewData.isHtml(text.trim())) {
                htmlText.setHtml(text);
            } else {
                htmlText.setText(text);
            }
        } else {
            htmlText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case reads fields that only the extras branch of onCreate sets.
        switch (view.getId()) {
            case R.id.imgClose:
                onBackPressed();
                break;
            case R.id.imgMainImage:
                // Opens the full-screen viewer only when imageUrl is non-empty. The URL and the
                // author name go in a DataLocalForImageShareFly passed under the "model" extra.
                if (!imageUrl.equalsIgnoreCase("")) {
                    DataLocalForImageShareFly localData = new DataLocalForImageShareFly(imageUrl, otherUserName, "");
                    Intent showImage = new Intent(ActivityPostDetailsViewForNotificationSavan.this, ActivityImgViewerForDataManish.class);
                    showImage.putExtra("model", localData);
                    startActivity(showImage);
                }
                break;
            // Both share buttons send the post text, then a blank line, then the app share link.
            // For example, text "Hello" becomes Hello, an empty line, and the link string. The
            // attached media is url for video posts and imageUrl for every other type, text-only
            // posts included.
            case R.id.imgShare:
            case R.id.linearShare:
                if (postTypeId == 3) {
                    UtilsData.shareWithAllApps(ActivityPostDetailsViewForNotificationSavan.this, text + "\n\n" + getString(R.string.appsharelink), url);
                } else if (postTypeId == 4 || postTypeId == 5) {
                    UtilsData.shareWithAllApps(ActivityPostDetailsViewForNotificationSavan.this, text + "\n\n" + getString(R.string.appsharelink), imageUrl);
                } else {
                    UtilsData.shareWithAllApps(ActivityPostDetailsViewForNotificationSavan.this, text + "\n\n" + getString(R.string.appsharelink), imageUrl);
                }
                break;
            case R.id.imgUser:
                // Opens the author's post list, keyed by the other_user_id taken from the extras.
                Intent otherPostIntent = new Intent(ActivityPostDetailsViewForNotificationSavan.this, ActivityUserAddedPostVishal.class);
                otherPostIntent.putExtra("other_user_id", otherUserId);
                startActivity(otherPostIntent);
                break;
            case R.id.linearDownload:
                // Only types 3, 4 and 5 start a download, from url or imageUrl respectively; any
                // other type falls through and does nothing.
                if (postTypeId == 3) {
                    UtilsData.CheckFileInLocalForDownload(ActivityPostDetailsViewForNotificationSavan.this, url);
                } else if (postTypeId == 4 || postTypeId == 5) {
                    UtilsData.CheckFileInLocalForDownload(ActivityPostDetailsViewForNotificationSavan.this, imageUrl);
                }
                break;
            case R.id.linearWhatsApp:
                // Builds the same text as the share case and picks the media the same way: url for
                // video posts, imageUrl for every other type.
                if (postTypeId == 3) {
                    UtilsData.shareWithWhatsApp(ActivityPostDetailsViewForNotificationSavan.this, text + "\n\n" + getString(R.string.appsharelink), url);
                } else if (postTypeId == 4 || postTypeId == 5) {
                    UtilsData.shareWithWhatsApp(ActivityPostDetailsViewForNotificationSavan.this, text + "\n\n" + getString(R.string.appsharelink), imageUrl);
                } else {
                    UtilsData.shareWithWhatsApp(ActivityPostDetailsViewForNotificationSavan.this, text + "\n\n" + getString(R.string.appsharelink), imageUrl);
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home item behaves exactly like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing clears play-when-ready without releasing the player, so onResume can continue
        // from the same position.
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            // Resuming sets play-when-ready again; this runs even before the video has reached
            // STATE_READY, so a video that is still loading starts once it is ready.
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so view inflation in this activity goes through its
        // interceptors; this has to happen before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView exists only when ads were enabled in onCreate, hence the null check; the player
        // only when extras came.
        if (adView != null) {
            adView.destroy();
        }
        if (player != null) {
            // release frees the player's resources, and the instance is not used again because
            // onDestroy is the last lifecycle call.
            player.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back always starts the main activity with "_from" set to "in_app" and then finishes, so
        // leaving this screen never returns to whatever was beneath it. The close button, the home
        // item and the missing-extras path all come through here.
        Intent i = new Intent(ActivityPostDetailsViewForNotificationSavan.this, MainHashDataVishal.class);
        i.putExtra("_from", "in_app");
        startActivity(i);
        finish();
    }
}

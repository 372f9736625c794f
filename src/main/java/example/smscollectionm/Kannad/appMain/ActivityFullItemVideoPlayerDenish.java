/*
 * Shows a list of videos as full-screen pages in a vertical RecyclerView that snaps, starting at
 * the position passed in. The adapter reports taps as a position and an action code, and
 * onVideoAction maps each code to a server call, another screen, or closing. The list is shared
 * with the adapter. Paging appends a null loader row, then the new video posts, and then removes
 * the loader. Server results come back through PostActionReciver and comment results through
 * onActivityResult, and each updates one row by position. isLoading and hasMore keep at most one
 * page request in flight and stop paging once the feed runs out.
 */
package example.smscollectionm.Kannad.appMain;

import adapter.mainApp.AdapterFullItemVideoPlayerModuleDashBoard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

import example.smscollectionm.Kannad.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;

import listener.PostEventListner;

import model.appDashboard.DadaDashboardCategoryMixFlyImage;
import model.localModelData.DataLocalForLikeCommentViewSms;

import playerviews.YouTubePlayerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.APIclientData;
import util.DataZoneAPI;
import util.UtilsData;

/**
 * Full-screen video feed, one video a page, opened by the feed at the tapped video ("pos") with the
 * feed's videos and paging state. The adapter's events are handled as the feed fragment handles
 * them, and CallApiForFillDataVideo loads further videos from the same feed call.
 */
public class ActivityFullItemVideoPlayerDenish extends AppCompatActivity implements PostEventListner {

    private RecyclerView recyclerView;
    private AdapterFullItemVideoPlayerModuleDashBoard adapter;
    private ArrayList<DadaDashboardCategoryMixFlyImage.DashboardList> videoList = new ArrayList<>();
    /**
     * The update dates of every post received, videos or not. The smallest of them is the cursor
     * for the next page.
     */
    private ArrayList<Long> paginateDates = new ArrayList<>();
    private Call<DadaDashboardCategoryMixFlyImage> feedCall;
    /**
     * Points at this activity. It is passed to UtilsData calls so that their results reach
     * PostActionReciver with the row's position.
     */
    private PostEventListner postEventListener;
    private SharedPreferences prefs;
    private String userId = "", accessToken = "", langCode = "";
    private final String otherUserId = "";
    private long randomSeed = 0;
    /**
     * pageCode continues from the count the feed passed in and is raised before each request. The
     * first request here therefore asks for the page after the feed's last one.
     */
    private int pageCode = 0, catId = 0;
    private boolean hasMore = true, isLoading = false;
    /**
     * Marks the comment screen's result so onActivityResult can tell it apart.
     */
    private final int commentRequestCode = 1785;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.activity_full_item_video_player_denish);

        Bundle bundle = getIntent().getExtras();
        // Without the list there is nothing to show, so the screen closes at once. The return
        // keeps the rest of onCreate from running.
        if (bundle == null || bundle.getSerializable("arr_data_list") == null) {
            UtilsData.showToastShortForErrorOccured(this);
            finish();
            return;
        }
        // This cast is unchecked. The list becomes the adapter's backing data, so every later add
        // or remove here is followed by a notify call at the same index.
        videoList = (ArrayList<DadaDashboardCategoryMixFlyImage.DashboardList>) bundle.getSerializable("arr_data_list");
        if (bundle.getSerializable("arr_paginate") != null) {
            paginateDates = (ArrayList<Long>) bundle.getSerializable("arr_paginate");
        }
        randomSeed = bundle.getLong("random");
        pageCode = bundle.getInt("page_code");
        catId = bundle.getInt("cat_id");

        prefs = getSharedPreferences("k", Context.MODE_PRIVATE);
        userId = prefs.getString("extra_user_id", "x");
        accessToken = prefs.getString("extra_access_token", "x");
        langCode = prefs.getString("extra_lng_code", "en");
        postEventListener = this;

        recyclerView = findViewById(R.id.recyclerViewVideo);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Without an item animator a changed row is rebound in place.
        recyclerView.setItemAnimator(null);
        // Each video fills the screen, and a fling stops on the next one.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adapter = new AdapterFullItemVideoPlayerModuleDashBoard(this, videoList, "");
        recyclerView.setAdapter(adapter);
        // Applied after setAdapter, so the first layout starts at the tapped video rather than the
        // first one.
        recyclerView.scrollToPosition(bundle.getInt("pos", 0));

        adapter.setOnItemClickListener(new AdapterFullItemVideoPlayerModuleDashBoard.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, int action, String url) {
                // -1 comes from a row that has left the adapter, and a null entry is the loader.
                if (pos < 0 || pos >= videoList.size() || videoList.get(pos) == null) {
                    return;
                }
                onVideoAction(pos, action, videoList.get(pos));
            }
        });
        // The adapter asks for more at the second-to-last row, which a single video does not have.
        if (videoList.size() < 2) {
            CallApiForFillDataVideo();
        }
    }

    private void onVideoAction(int pos, int action, DadaDashboardCategoryMixFlyImage.DashboardList item) {
        // Liking, likes and comments need an account. The like icon has already toggled its row.
        if ((action == 1 || action == 11 || action == 2) && UtilsData.checkUserLoginOrNot(userId)) {
            startActivity(new Intent(this, NewLoginSignUpScreenItemRavi.class));
            return;
        }
        switch (action) {
            case 9999:
                // playback started at this position
                UtilsData.sendPostView(pos, this, userId, accessToken, langCode, item.getUserId(), item.getModuleDataId(), postEventListener);
                break;
            case 1:
                // No listener is passed, so no result of this call comes back to this screen.
                UtilsData.sendLikeDislikePOST(this, userId, accessToken, langCode, item.getUserId(), item.getModuleDataId(), item.getIsYouLiked());
                break;
            case 11:
            case 2:
                // 11 (the like count) opens the likes tab first, 2 (the comment button) the
                // comments tab. The result updates the row's comment count.
                Intent commentIntent = new Intent(this, ActivityCommentBhavesh.class);
                // The comment screen gets a snapshot of the row's counters and flags. feed_pos
                // comes back with the result so that the right row is updated.
                commentIntent.putExtra("like_model", new DataLocalForLikeCommentViewSms(item.getModuleDataId(), item.getPostTypeId(), item.getUserId(), item.getIsYouLiked(), item.getIsYouCommented(), item.getVisitCount(), item.getLikeCount(), item.getCommentCount()));
                commentIntent.putExtra("feed_pos", pos);
                // The tab index is picked from the action code: 0 for the like count, 1 for the
                // comment button.
                commentIntent.putExtra("tab_pos", action == 11 ? 0 : 1);
                startActivityForResult(commentIntent, commentRequestCode);
                break;
            case 3:
                UtilsData.sendWhatsAppView(pos, this, userId, accessToken, langCode, item.getUserId(), item.getModuleDataId(), postEventListener);
                // The share text is the title, a blank line, and then the app's share-link string.
                // The video URL is passed separately.
                UtilsData.shareWithWhatsApp(this, item.getTitle() + "\n\n" + getString(R.string.appsharelink), item.getUrl());
                break;
            case 4:
                UtilsData.CheckFileInLocalForDownload(this, item.getUrl());
                break;
            case 9981:
                startActivity(new Intent(this, ActivityUserAddedPostVishal.class).putExtra("other_user_id", item.getUserId()));
                break;
            case 9982:
                // The dialog gets the position and the listener, so whatever it does reports back
                // to PostActionReciver for this row.
                UtilsData.DialogForThreeDotAction(this, pos, item.getUserId(), item.getModuleDataId(), userId, accessToken, langCode, item.getPostTypeId(), item.getUserName(), item.getTitle(), item.getTextOne(), item.getImage(), item.getUrl(), postEventListener);
                break;
            case 36258:
                // The close button ends up in onBackPressed, which only finishes the screen.
                onBackPressed();
                break;
        }
    }

    /**
     * Called by the adapter whenever it binds the second-to-last row, so it returns while a page is
     * loading or once the feed has no more. The next page continues the feed's paging: the oldest
     * date loaded so far, the same seed and category, and the following page code. Only videos are
     * asked for (post_type_id 3).
     */
    public void CallApiForFillDataVideo() {
        // When the network is down, isLoading stays false, so the next bind of that row tries
        // again.
        if (isLoading || !hasMore || !UtilsData.isNetworkAvailable(this)) {
            return;
        }
        isLoading = true;
        pageCode++;
        // An empty list gives 0. For example, dates [500, 300, 450] give 300.
        long lastUpdatedDate = paginateDates.isEmpty() ? 0 : Collections.min(paginateDates);
        // The loader row is announced after the bind that called this has finished.
        videoList.add(null);
        // Notifying during the bind itself would make RecyclerView throw IllegalStateException, so
        // the insert is posted to run afterwards.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemInserted(videoList.size() - 1);
            }
        });
        // The header is derived from otherUserId, accessToken, catId, userId, lastUpdatedDate and
        // randomSeed, joined in that order. It must be built from the same values that are sent as
        // parameters.
        feedCall = APIclientData.getClient().create(DataZoneAPI.class).getdashBoardTextFeedData(UtilsData.findheader(otherUserId + accessToken + catId + userId + lastUpdatedDate + randomSeed), userId, langCode, accessToken, lastUpdatedDate, randomSeed, 3, "", catId, otherUserId, pageCode);
        feedCall.enqueue(new Callback<DadaDashboardCategoryMixFlyImage>() {
            @Override
            public void onResponse(Call<DadaDashboardCategoryMixFlyImage> call, Response<DadaDashboardCategoryMixFlyImage> response) {
                isLoading = false;
                // The loader row is removed before any new rows are added, so start below is the
                // index just after the last real video.
                removeLoaderRow();
                try {
                    DadaDashboardCategoryMixFlyImage body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        UtilsData.ShowLongSnackBarForFeedList(ActivityFullItemVideoPlayerDenish.this, 2);
                    } else if (body.getMsgcode() == 1 && body.getDashboardList().size() > 0) {
                        int start = videoList.size();
                        for (DadaDashboardCategoryMixFlyImage.DashboardList post : body.getDashboardList()) {
                            // Every post's date goes into the cursor, including non-video posts
                            // that are then dropped, so the next page starts past those as well.
                            paginateDates.add(post.getUpdatedUnixDate());
                            if (post.getPostTypeId() == 3) {
                                videoList.add(post);
                            }
                        }
                        // The count is 0 when the page held no videos.
                        adapter.notifyItemRangeInserted(start, videoList.size() - start);
                    } else if (body.getMsgcode() == 1 || body.getMsgcode() == 0) {
                        // No more videos: this screen asks no further.
                        hasMore = false;
                    } else if (body.getMsgcode() == 99) {
                        UtilsData.UserPrefLogout(getApplicationContext());
                    } else if (body.getMsgcode() == 100) {
                        UtilsData.showToastShort(body.getMessage(), ActivityFullItemVideoPlayerDenish.this);
                        prefs.edit().clear().apply();
                        UtilsData.UserPrefLogout(getApplicationContext());
                    }
                } catch (Exception e) {
                    // Errors while reading the body are only logged. isLoading was already reset,
                    // so a later bind can request again.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DadaDashboardCategoryMixFlyImage> call, Throwable t) {
                isLoading = false;
                // A cancelled call comes from onDestroy. In that case the views are left alone.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    removeLoaderRow();
                    UtilsData.ShowLongSnackBarForFeedList(ActivityFullItemVideoPlayerDenish.this, 2);
                }
            }
        });
    }

    private void removeLoaderRow() {
        // The first null is the loader row. isLoading blocks a second request while one is
        // pending, so there is at most one such row.
        int loaderPosition = videoList.indexOf(null);
        if (loaderPosition != -1) {
            videoList.remove(loaderPosition);
            adapter.notifyItemRemoved(loaderPosition);
        }
    }

    @Override
    public void PostActionReciver(int position, String action, boolean isSuccess, String message) {
        // Positions past the end, and the loader row, are ignored because the list may have
        // changed since the call was made.
        if (position >= videoList.size() || videoList.get(position) == null) {
            return;
        }
        DadaDashboardCategoryMixFlyImage.DashboardList item = videoList.get(position);
        if (!isSuccess) {
            if (action.equalsIgnoreCase("Deleted")) {
                UtilsData.showToastShort(message, this);
            }
        } else if (action.equalsIgnoreCase("Deleted")) {
            videoList.remove(position);
            adapter.notifyItemRemoved(position);
            // Deleting the last video closes the screen rather than leaving an empty pager.
            if (videoList.isEmpty()) {
                finish();
            }
        } else if (action.equalsIgnoreCase("view")) {
            // Not rebound: the view comes while the row plays, and a rebind would show its still
            // image over the video. The count shows at the next bind.
            item.setVisitCount(item.getVisitCount() + 1);
        } else if (action.equalsIgnoreCase("whatsapp")) {
            item.setDownloadCount(item.getDownloadCount() + 1);
            adapter.notifyItemChanged(position);
        } else if (action.equalsIgnoreCase("follow")) {
            // Sets is_following to 2 without rebinding the row. The row shows the change at its
            // next bind.
            item.setIs_following(2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == commentRequestCode && resultCode == RESULT_OK && data != null) {
            // The position defaults to row 0 when the extra is missing.
            int feedPos = data.getIntExtra("feed_pos", 0);
            // The list may have changed while the comments were open.
            if (feedPos < videoList.size() && videoList.get(feedPos) != null) {
                videoList.get(feedPos).setCommentCount(data.getIntExtra("comment_count", 0));
                videoList.get(feedPos).setIsYouCommented(data.getIntExtra("is_you_commented", 0));
                adapter.notifyItemChanged(feedPos);
            }
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen stops the video and puts its row back to the thumbnail, so it can be
        // started again on return.
        YouTubePlayerView.stopPlaying();
        super.onPause();
        // The reverse of the animation pair used in onCreate.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    public void onDestroy() {
        if (feedCall != null) {
            // Cancelling stops the callback from touching the adapter after the screen is gone.
            // onFailure skips its UI work for a cancelled call.
            feedCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets ViewPump's interceptors act on every view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

/*
 * Shows a paged, pull-to-refresh feed of posts in a RecyclerView, loaded through Retrofit and
 * mixed with native ads and optional category rows. requestFeed is the single network path:
 * pageCode 0 starts a fresh listing with a new random seed and clears the list, while higher pages
 * send the oldest updatedUnixDate loaded so far as a cursor and replace a null loading row added
 * by the scroll listener. Row taps come from the adapter as action codes and either call UtilsData
 * helpers, start other activities, or open a post's details, which a full-screen ad can delay
 * until AdEventListener fires. Callbacks from UtilsData and from activities started for a result
 * update counters in feedList in place and notify the adapter by position.
 */
package fragment.appMain;

import adapter.mainApp.AdapterMainDashBoardTextFeedHashData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import database.SqliteDB;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.allother.ZoneVidAppSecurityVivek;
import example.smscollectionm.Kannad.appMain.ActivityAllCategoryDataByPostRahulStatus;
import example.smscollectionm.Kannad.appMain.ActivityCommentBhavesh;
import example.smscollectionm.Kannad.appMain.ActivityFullItemVideoPlayerDenish;
import example.smscollectionm.Kannad.appMain.ActivityPostDetailsViewHardik;
import example.smscollectionm.Kannad.appMain.ActivityUserAddedPostVishal;
import example.smscollectionm.Kannad.appMain.NewLoginSignUpScreenItemRavi;
import example.smscollectionm.Kannad.appMain.SplashScreenActivityKanadaSms;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import listener.AdCustomListenerData;
import listener.PostActionListenerNewData;
import listener.PostEventListner;

import model.allOther.DataAllCatArray;
import model.allOther.DataTrendingCategoryFlyVideo;
import model.appDashboard.DadaDashboardCategoryMixFlyImage;
import model.localModelData.DataLocalCategoryModuleFlyImage;
import model.localModelData.DataLocalForLikeCommentViewSms;
import model.localModelData.DataLocalForStoreModuleAndFeedDetailsFlyData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.APIclientData;
import util.AppconstantFtg;
import util.DataZoneAPI;
import util.UtilsData;

/**
 * The fragment is its own listener for view clicks, native-ad loading, full-screen ad results and
 * post action results, so every callback reads and writes the same feedList, adapter and paging
 * fields.
 */
public class FragmentAppMainDashBoardMixVirag extends Fragment implements View.OnClickListener, NativeAdsManager.Listener, AdCustomListenerData, PostActionListenerNewData, PostEventListner {

    RecyclerView recyclerView;
    AdapterMainDashBoardTextFeedHashData adapter;
    RelativeLayout backToTopView;

    private NativeAdsManager nativeAdsManager;
    /**
     * Set to this in onViewCreated and handed to showFullAd; the ad outcome comes back through
     * AdEventListener.
     */
    private AdCustomListenerData adListener;
    /**
     * Read from preferences with a default of 3; a full-screen ad is requested on each page number
     * that is a multiple of it, so it must not be zero because it is used as a modulus.
     */
    private int adScrollCount;
    /**
     * Read from preferences with a default of 4; used as a modulus against the shared open counter
     * to decide whether opening a post shows a full-screen ad first, so it must not be zero.
     */
    private int adOpenLimit;

    private SwipeRefreshLayout swipeRefresh;
    private View loaderView, errorView;
    private ImageView errorImage;
    private TextView errorTitle, errorDescription, retryText;

    /**
     * Compared in onActivityResult, where an OK result whose is_refresh extra is true reloads the
     * feed from the top.
     */
    private final int refreshRequestCode = 5071;

    /**
     * Rows given to the adapter. Besides server items it can hold a null entry while a next page
     * loads and, on the dashboard's first page, entries with only a post type id set, so code that
     * walks it must allow for both.
     */
    ArrayList<DadaDashboardCategoryMixFlyImage.DashboardList> feedList = new ArrayList<>();
    /**
     * Chosen anew only when pageCode is 0 and reused for every later page of the same listing; it
     * is sent as a request field, fed into the header input and passed to the video player.
     */
    private long randomSeed = 0;
    private Call<DadaDashboardCategoryMixFlyImage> feedCall;

    private String userId = "", accessToken = "", langCode = "";
    private int interestNonVeg = 0;
    private SharedPreferences prefs;
    /**
     * Guards the scroll listener: cleared while a page request is in flight and when the server
     * reports no more items, and set back to true after a page with items arrives or on refresh.
     */
    private boolean hasMore = true;

    /**
     * Index where the null loading row was appended; every later-page response path removes
     * feedList at this index before inserting or scrolling.
     */
    int pendingPosition = 0;
    private final int commentRequestCode = 1785;
    private SqliteDB database;
    private DataLocalForLikeCommentViewSms likeModel = null;
    private DataLocalForStoreModuleAndFeedDetailsFlyData feedModel = null;

    /**
     * pageCode counts pages requested since the last refresh (0 means a fresh listing);
     * feedPosition keeps the tapped row's position for the detail screen's result.
     */
    private int pageCode = 0, feedPosition = 0;

    private String fcmToken = "";
    /**
     * catId, postTypeId and otherUserId come from the arguments and are sent with every request;
     * profileMode is set only by the sentinel catId check in onCreate.
     */
    private int catId = 0, profileMode = 0, postTypeId = 0, isDashboard = 0, fragPosition = 0;

    private File appFolder, tempFolder, filesFolder;
    /**
     * updatedUnixDate of every server item loaded since the last first-page response; its minimum
     * becomes lastUpdatedDate for the next page. Synthetic rows add nothing here, so they cannot
     * shift the cursor.
     */
    private ArrayList<Long> paginateDates = new ArrayList<>();
    /**
     * Cursor sent to the server: 0 for a fresh listing, otherwise the oldest date in
     * paginateDates.
     */
    private long lastUpdatedDate = 0;
    private ArrayList<DataTrendingCategoryFlyVideo> trendingCategories = new ArrayList<>();
    private ArrayList<DataAllCatArray> allCategories = new ArrayList<>();
    private String otherUserId = "";
    /**
     * Kept in a field because opening it can be delayed until the full-screen ad callback, which
     * then reads it in openPostDetail.
     */
    private DadaDashboardCategoryMixFlyImage.DashboardList selectedItem;
    /**
     * Set only when setUserVisibleHint triggers a load, so the lazy load happens at most once per
     * fragment instance.
     */
    private boolean hasLoadedOnce = false;
    /**
     * Handed to UtilsData calls so their results arrive in PostViewAction and PostActionReciver on
     * this fragment.
     */
    private PostEventListner postEventListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle; missing int keys read as 0, so a
        // fragment without frag_pos loads immediately in onViewCreated.
        isDashboard = getArguments().getInt("is_dashboard");
        postTypeId = getArguments().getInt("post_type_id");
        fragPosition = getArguments().getInt("frag_pos");
        otherUserId = getArguments().getString("other_user_id");
        // Category lists are read only for the dashboard; otherwise they stay the empty lists from
        // the field initializers.
        if (isDashboard == 1) {
            trendingCategories = getArguments().getParcelableArrayList("frag_trend_cat");
            allCategories = getArguments().getParcelableArrayList("frag_all_cat");
        }
        catId = getArguments().getInt("cat_id");
        // The value 36589201 in cat_id is a sentinel: it switches profileMode on and the request
        // then goes out with catId 0.
        if (catId == 36589201) {
            profileMode = 36589201;
            catId = 0;
        }

        // Session values fall back to "x" when absent; UtilsData.checkUserLoginOrNot is later
        // given userId to decide between acting and opening the sign-up screen.
        prefs = getActivity().getSharedPreferences("k", Context.MODE_PRIVATE);
        userId = prefs.getString("extra_user_id", "x");
        accessToken = prefs.getString("extra_access_token", "x");
        langCode = prefs.getString("extra_lng_code", "en");
        interestNonVeg = prefs.getInt("extra_intrest_nonvage", 0);
        adScrollCount = prefs.getInt("ad_scroll_count", 3);
        adOpenLimit = prefs.getInt("ad_activity_open_limit", 4);
        // Starts loading a full-screen ad early; AdEventListener requests the next one after an ad
        // is shown, returns nothing, or finds none.
        ZoneVidAppSecurityVivek.getAppInstance().loadFullAd(getActivity());

        postEventListener = this;
        appFolder = new File(Environment.getExternalStorageDirectory(), "KannadaSMS");
        tempFolder = new File(Environment.getExternalStorageDirectory(), "KannadaSMS/.Temp");
        filesFolder = new File(Environment.getExternalStorageDirectory(), "KannadaSMS/Files");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_main_dashboard_alert_daval, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        database = SqliteDB.getInstance(getActivity());
        backToTopView = view.findViewById(R.id.relativeTopBackTopMsg);
        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);
        loaderView = view.findViewById(R.id.relative_loader);
        errorView = view.findViewById(R.id.relative_error);

        errorImage = view.findViewById(R.id.imgErrorImage);
        errorTitle = view.findViewById(R.id.txtHeadetText);
        errorDescription = view.findViewById(R.id.txtDesc);
        retryText = view.findViewById(R.id.txtTapToRetry);
        recyclerView = view.findViewById(R.id.postsRecyclerView);

        swipeRefresh.setColorSchemeResources(R.color.solid_one, R.color.color_registered, R.color.color_completed);

        adListener = this;
        // Requests up to 2 native ads; the manager is handed to the adapter and onAdsLoaded
        // rebinds every row once they arrive.
        nativeAdsManager = new NativeAdsManager(getActivity(), getString(R.string.fan_native_id), 2);
        nativeAdsManager.setListener(this);
        nativeAdsManager.loadAds();

        // Uses the layout manager below, which catches index errors during layout; the scroll
        // listener also reads visible positions from this same instance.
        final LinearLayoutManager layoutManager = new SafeLinearLayoutManager(getActivity());
        // With no item animator, the insert and remove notifications for the loading row apply at
        // once.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is given feedList and the category lists here; afterwards this class mutates
        // feedList and calls notify methods rather than handing over a new list.
        adapter = new AdapterMainDashBoardTextFeedHashData(getActivity(), feedList, userId, trendingCategories, nativeAdsManager, profileMode, allCategories);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        adapter.notifyDataSetChanged();

        // The push token is read only for the dashboard; other modes send an empty string in
        // requestFeed.
        if (isDashboard == 1) {
            try {
                fcmToken = prefs.getString("extra_user_fcm_token", "");
            } catch (Exception e) {
                fcmToken = "";
            }
        }

        // pos is an adapter position and action a code chosen by the adapter; for category strips
        // pos points into a category list rather than feedList.
        adapter.setOnItemClickListener(new AdapterMainDashBoardTextFeedHashData.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, int action, String tag) {

                if (pos != RecyclerView.NO_POSITION) {
                    DadaDashboardCategoryMixFlyImage.DashboardList selItem = null;
                    // For actions 23523 and 23652, pos indexes trendingCategories or allCategories
                    // rather than feedList, so the feed lookup is skipped and selItem stays null.
                    if (action != 23523 && action != 23652) {
                        selItem = feedList.get(pos);
                    }

                    // The tag checks come first, so a row tagged dash_trend_main or cat_data never
                    // reaches the feed actions below, whatever its action code.
                    if (tag.equalsIgnoreCase("dash_trend_main")) {
                        if (action == 23523) {
                            DataTrendingCategoryFlyVideo model = trendingCategories.get(pos);

                            Intent intent = new Intent(getActivity(), ActivityAllCategoryDataByPostRahulStatus.class);
                            intent.putExtra("cat_id", model.getCat_id());
                            intent.putExtra("cat_name", model.getCat_name());
                            // Every trending category is copied into a local model list so the
                            // category screen gets the full strip along with the tapped one.
                            ArrayList<DataLocalCategoryModuleFlyImage> catList = new ArrayList<>();
                            for (int i = 0; i < trendingCategories.size(); i++) {
                                catList.add(new DataLocalCategoryModuleFlyImage(trendingCategories.get(i).getCat_id(), trendingCategories.get(i).getCat_name(), trendingCategories.get(i).getCat_image()));
                            }
                            intent.putExtra("ArrCatModuleList", catList);
                            startActivity(intent);
                        }
                    } else if (tag.equalsIgnoreCase("cat_data")) {
                        if (action == 23652) {
                            // This path passes an empty category list, unlike the trending path
                            // above.
                            ArrayList<DataLocalCategoryModuleFlyImage> catList = new ArrayList<>();
                            Intent intent = new Intent(getActivity(), ActivityAllCategoryDataByPostRahulStatus.class);
                            intent.putExtra("cat_id", allCategories.get(pos).getCat_id());
                            intent.putExtra("cat_name", allCategories.get(pos).getCat_name());
                            intent.putExtra("ArrCatModuleList", catList);
                            startActivity(intent);
                        }
                    } else if (action == 363696) {

                    } else if (action == 0) {
                        // Records the view first; its result arrives in PostViewAction or
                        // PostActionReciver with this same position.
                        UtilsData.sendPostView(pos, getActivity(), userId, accessToken, langCode, selItem.getUserId(), selItem.getModuleDataId(), postEventListener);
                        feedPosition = pos;
                        selectedItem = selItem;
                        // The counter is shared across instances and grows in openPostDetail. With
                        // adOpenLimit 4 and the counter at 0, the first tap shows an ad and the
                        // details open from AdEventListener; the next three taps open directly,
                        // and the counter reaching 4 brings the ad back.
                        if (ZoneVidAppSecurityVivek.openActCount % adOpenLimit == 0) {
                            ZoneVidAppSecurityVivek.getAppInstance().showFullAd(4, adListener);
                        } else {
                            openPostDetail();
                        }
                    } else if (action == 36987001) {
                        // Follow results come back through PostActionReciver with action follow,
                        // which marks the row as followed.
                        UtilsData.FollowUnfollowUser(pos, userId, selItem.getUserId(), accessToken, langCode, 1, getActivity(), postEventListener);
                    } else if (action == 1) {
                        // When checkUserLoginOrNot returns false the like is sent; otherwise the
                        // sign-up activity opens and nothing is sent.
                        if (!UtilsData.checkUserLoginOrNot(userId)) {
                            UtilsData.sendLikeDislikePOST(getActivity(), userId, accessToken, langCode, selItem.getUserId(), selItem.getModuleDataId(), selItem.getIsYouLiked());
                        } else {
                            Intent intent = new Intent(getActivity(), NewLoginSignUpScreenItemRavi.class);
                            startActivity(intent);
                        }
                    } else if (action == 11) {
                        if (!UtilsData.checkUserLoginOrNot(userId)) {
                            // Opens the comment activity on tab 0 for a result; onActivityResult
                            // uses the returned feed_pos to write the new comment count into this
                            // row.
                            likeModel = buildLikeModel(selItem);
                            Intent intent = new Intent(getActivity(), ActivityCommentBhavesh.class);
                            intent.putExtra("like_model", likeModel);
                            intent.putExtra("feed_pos", pos);
                            intent.putExtra("tab_pos", 0);
                            startActivityForResult(intent, commentRequestCode);
                        } else {
                            Intent intent = new Intent(getActivity(), NewLoginSignUpScreenItemRavi.class);
                            startActivity(intent);
                        }
                    } else if (action == 2) {
                        if (!UtilsData.checkUserLoginOrNot(userId)) {
                            likeModel = buildLikeModel(selItem);
                            Intent intent = new Intent(getActivity(), ActivityCommentBhavesh.class);
                            intent.putExtra("like_model", likeModel);
                            intent.putExtra("feed_pos", pos);
                            intent.putExtra("tab_pos", 1);
                            startActivityForResult(intent, commentRequestCode);
                        } else {
                            Intent intent = new Intent(getActivity(), NewLoginSignUpScreenItemRavi.class);
                            startActivity(intent);
                        }
                    } else if (action == 9981) {
                        // Opening the poster's own list happens only outside profile mode; inside
                        // it this action does nothing.
                        if (profileMode == 0) {
                            Intent intent = new Intent(getActivity(), ActivityUserAddedPostVishal.class);
                            intent.putExtra("other_user_id", selItem.getUserId());
                            startActivity(intent);
                        }
                    } else if (action == 3) {
                        // Text and attachment depend on post type: type 3 sends the title with the
                        // url, types 4 and 5 the title with the image, and any other type sends
                        // textOne with the image.
                        UtilsData.sendWhatsAppView(pos, getActivity(), userId, accessToken, langCode, selItem.getUserId(), selItem.getModuleDataId(), postEventListener);
                        if (selItem.getPostTypeId() == 3) {
                            String shareMessage = selItem.getTitle() + "\n\n" + getString(R.string.appsharelink);
                            UtilsData.shareWithWhatsApp(getActivity(), shareMessage, selItem.getUrl());
                        } else if (selItem.getPostTypeId() == 4 || selItem.getPostTypeId() == 5) {
                            String shareMessage = selItem.getTitle() + "\n\n" + getString(R.string.appsharelink);
                            UtilsData.shareWithWhatsApp(getActivity(), shareMessage, selItem.getImage());
                        } else {
                            String shareMessage = selItem.getTextOne() + "\n\n" + getString(R.string.appsharelink);
                            UtilsData.shareWithWhatsApp(getActivity(), shareMessage, selItem.getImage());
                        }
                    } else if (action == 4) {
                        // Downloads happen only for types 3, 4 and 5; other post types ignore this
                        // action.
                        if (selItem.getPostTypeId() == 3) {
                            UtilsData.CheckFileInLocalForDownload(getActivity(), selItem.getUrl());
                        } else if (selItem.getPostTypeId() == 4 || selItem.getPostTypeId() == 5) {
                            UtilsData.CheckFileInLocalForDownload(getActivity(), selItem.getImage());
                        }
                    } else if (action == 9982) {
                        // The dialog reports back through postEventListener; a delete arrives in
                        // PostActionReciver as Deleted with this position.
                        UtilsData.DialogForThreeDotAction(getActivity(), pos, selItem.getUserId(), selItem.getModuleDataId(), userId, accessToken, langCode, selItem.getPostTypeId(), selItem.getUserName(), selItem.getTitle(), selItem.getTextOne(), selItem.getImage(), selItem.getUrl(), postEventListener);

                    } else if (action == 375) {
                        // Opens the category of the tapped post, passing an empty category list.
                        ArrayList<DataLocalCategoryModuleFlyImage> catList = new ArrayList<>();
                        Intent intent = new Intent(getActivity(), ActivityAllCategoryDataByPostRahulStatus.class);
                        intent.putExtra("cat_id", selItem.getCatModuleId());
                        intent.putExtra("cat_name", selItem.getCatName());
                        intent.putExtra("ArrCatModuleList", catList);
                        startActivity(intent);
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Paging starts only on a downward scroll while hasMore is set, once the last
                // adapter item is on screen and the last child's bottom edge is at or above the
                // list's bottom edge.
                if (dy > 0) {
                    final int visibleItemCount = layoutManager.getChildCount();
                    final int totalItemCount = layoutManager.getItemCount();
                    final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (hasMore) {
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                            View lastChildView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                            int lastChildBottom = lastChildView.getBottom();
                            int recyclerBottom = recyclerView.getHeight();
                            int bottomDiff = lastChildBottom - recyclerBottom;
                            if (bottomDiff <= 0) {
                                // Counts pages before the network check; with adScrollCount 3 a
                                // full-screen ad is requested on pages 3, 6, 9 and so on, and this
                                // ad type never opens anything afterwards.
                                pageCode++;
                                if (pageCode % adScrollCount == 0) {
                                    ZoneVidAppSecurityVivek.getAppInstance().showFullAd(1, adListener);
                                }

                                if (UtilsData.isNetworkAvailable(getActivity())) {
                                    // The oldest updated date loaded so far becomes the cursor, so
                                    // the server returns items older than those already shown.
                                    lastUpdatedDate = Collections.min(paginateDates);
                                    // Cleared before the request so further scroll events cannot
                                    // start a second page until the response sets it again.
                                    hasMore = false;
                                    // Read before the null row is appended, so it is the index
                                    // that row takes when the adapter count matches feedList.
                                    pendingPosition = adapter.getItemCount();
                                    // null entry is shown as the loading row
                                    feedList.add(null);
                                    // The insert notification and scroll are posted to the
                                    // RecyclerView because adapter changes are not allowed inside
                                    // its scroll callback.
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyItemInserted(feedList.size() - 1);
                                            recyclerView.scrollToPosition(pendingPosition);
                                        }
                                    });
                                    requestFeed();
                                } else {
                                    // Offline: a snackbar is shown and no loading row is added.
                                    showSnackBar(1);
                                }
                            }
                        }
                    }
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFeed();
            }
        });

        // Only the first tab loads here; other positions load lazily in setUserVisibleHint.
        if (fragPosition == 0) {
            loadFeed();
        }
        errorView.setOnClickListener(this);
        backToTopView.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads only when the fragment is added, reported visible, has not loaded this way before
        // and holds no rows; native ads are requested again with it.
        super.setUserVisibleHint(true);
        if ((isVisible()) && (isVisibleToUser)) {
            if (!hasLoadedOnce) {
                if (feedList.size() == 0) {
                    nativeAdsManager.loadAds();
                    loadFeed();
                    hasLoadedOnce = true;
                }
            }
        }
    }

    /**
     * Opens the tapped post, either straight from a row tap or after the full-screen ad callback,
     * and counts each open toward the next ad.
     */
    private void openPostDetail() {
        ZoneVidAppSecurityVivek.openActCount++;

        likeModel = buildLikeModel(selectedItem);
        // The created date is narrowed to int with intValue for this model, while the updated date
        // is passed unchanged.
        feedModel = new DataLocalForStoreModuleAndFeedDetailsFlyData(selectedItem.getModuleDataId(), selectedItem.getCatModuleId(), selectedItem.getUserId(), selectedItem.getPostTypeId(), selectedItem.getTitle(), selectedItem.getTextOne(), selectedItem.getTextTwo(), selectedItem.getTextThree(), selectedItem.getImage(), selectedItem.getFile(), selectedItem.getUrl(), selectedItem.getCreatedUnixDate().intValue(), selectedItem.getUpdatedUnixDate(), selectedItem.getVisitCount(), selectedItem.getLikeCount(), selectedItem.getCommentCount(), selectedItem.getDownloadCount(), selectedItem.getIsOnlyMe(), selectedItem.getIsYouLiked(), selectedItem.getIsYouCommented(), selectedItem.getUserProfileImg(), selectedItem.getUserName(), selectedItem.getIsDisable(), selectedItem.getIs_following());

        // Videos open in a player that receives every loaded video, while other types open the
        // detail screen for a result.
        if (feedModel.getPostTypeId() == 3) {
            final Intent intent = new Intent(getActivity(), ActivityFullItemVideoPlayerDenish.class);
            ArrayList<DadaDashboardCategoryMixFlyImage.DashboardList> videoList = new ArrayList<>();
            // Null loading rows and non-video items are skipped, so the player's list holds only
            // type 3 posts in feed order.
            for (int i = 0; i < feedList.size(); i++) {
                if (feedList.get(i) != null) {
                    if (feedList.get(i).getPostTypeId() == 3) {
                        videoList.add(feedList.get(i));
                    }
                }
            }

            // Finds the tapped video by module id: for a feed of text, video A, image, video B
            // with B tapped, videoList is A and B and position is 1; with no match it stays 0.
            int position = 0;
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).getModuleDataId().equals(feedModel.getModuleDataId())) {
                    position = i;
                    break;
                }
            }
            // The paging cursor list, seed and pageCode match what requestFeed uses, so the player
            // receives the feed's current paging state.
            intent.putExtra("arr_data_list", videoList);
            intent.putExtra("arr_paginate", paginateDates);
            intent.putExtra("random", randomSeed);
            intent.putExtra("page_code", pageCode);
            intent.putExtra("pos", position);
            intent.putExtra("cat_id", feedModel.getCatModuleId());
            startActivity(intent);
        } else {
            // Started with commentRequestCode and feedPosition, so a returned comment count lands
            // on the same row as a direct comment action.
            final Intent intent = new Intent(getActivity(), ActivityPostDetailsViewHardik.class);
            intent.putExtra("feed_model", feedModel);
            intent.putExtra("like_model", likeModel);
            intent.putExtra("feed_pos", feedPosition);
            startActivityForResult(intent, commentRequestCode);
        }
    }

    /**
     * Copies the like, comment and view state of a feed row into the model passed to the comment
     * and detail screens.
     */
    private static DataLocalForLikeCommentViewSms buildLikeModel(DadaDashboardCategoryMixFlyImage.DashboardList selItem) {
        return new DataLocalForLikeCommentViewSms(selItem.getModuleDataId(), selItem.getPostTypeId(), selItem.getUserId(), selItem.getIsYouLiked(), selItem.getIsYouCommented(), selItem.getVisitCount(), selItem.getLikeCount(), selItem.getCommentCount());
    }

    /**
     * Reloads from the first page while keeping current rows on screen until the response clears
     * them at pageCode 0.
     */
    private void refreshFeed() {
        swipeRefresh.setRefreshing(true);
        // Offline the spinner stops and a snackbar appears, yet the posted runnable below still
        // runs and checks the network again.
        if (!UtilsData.isNetworkAvailable(getActivity())) {
            swipeRefresh.setRefreshing(false);
            showSnackBar(1);
        }

        // Posted to the current thread's looper, so the reset and request run after the calling
        // callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (UtilsData.isNetworkAvailable(getActivity())) {
                    // Resetting pageCode to 0 makes requestFeed pick a new seed and makes the
                    // response clear feedList and paginateDates.
                    lastUpdatedDate = 0;
                    pageCode = 0;
                    hasMore = true;
                    requestFeed();
                } else {
                    showSnackBar(1);
                }
            }
        });
    }

    private void showSnackBar(int type) {
        UtilsData.ShowLongSnackBarForFeedList(getActivity(), type);
    }

    /**
     * Full-screen first load: hides the error view, shows the loader in place of the list and
     * requests; offline it shows error type 1 instead.
     */
    private void loadFeed() {
        if (UtilsData.isNetworkAvailable(getActivity())) {
            hideErrorState();
            loaderView.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
            requestFeed();
        } else {
            showErrorState(1);
        }
    }

    // type 1: no internet, 2: something went wrong, 3: no posts found
    private void showErrorState(int type) {
        // All texts come from AppconstantFtg.localLanguageList by fixed index with an empty-string
        // fallback, and the retry label is set for every type.
        retryText.setText(AppconstantFtg.localLanguageList.get(73, ""));
        if (type == 1) {
            errorTitle.setText(AppconstantFtg.localLanguageList.get(67, ""));
            errorDescription.setText(AppconstantFtg.localLanguageList.get(68, ""));
            errorImage.setImageResource(R.drawable.img_app_no_internet_conncted_secure_milan);
        } else if (type == 2) {
            errorTitle.setText(AppconstantFtg.localLanguageList.get(69, ""));
            errorDescription.setText(AppconstantFtg.localLanguageList.get(70, ""));
            errorImage.setImageResource(R.drawable.img_app_something_went_wrong_for_tag_jigar);
        } else if (type == 3) {
            errorTitle.setText(AppconstantFtg.localLanguageList.get(71, ""));
            errorDescription.setText(AppconstantFtg.localLanguageList.get(72, ""));
            errorImage.setImageResource(R.drawable.img_no_found_like_new_jigar);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideErrorState() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * Builds the request from the current paging fields and handles the reply on the callback;
     * pageCode decides whether the reply replaces the list or replaces the loading row at
     * pendingPosition.
     */
    private void requestFeed() {
        if (pageCode == 0) {
            // nextInt(900000000) gives 0 to 899999999, so the seed falls between -100000000 and
            // 799999999.
            randomSeed = (new Random().nextInt(900000000) - 100000000);
        }
        // The header is derived by UtilsData.findheader from otherUserId, accessToken, catId,
        // userId, lastUpdatedDate and randomSeed joined as strings in that order.
        feedCall = APIclientData.getClient().create(DataZoneAPI.class).getdashBoardTextFeedData(UtilsData.findheader(otherUserId + accessToken + catId + userId + lastUpdatedDate + randomSeed), userId, langCode, accessToken, lastUpdatedDate, randomSeed, postTypeId, fcmToken, catId, otherUserId, pageCode);
        feedCall.enqueue(new Callback<DadaDashboardCategoryMixFlyImage>() {
            @Override
            public void onResponse(Call<DadaDashboardCategoryMixFlyImage> call, Response<DadaDashboardCategoryMixFlyImage> response) {

                try {
                    // A first-page reply clears the list and cursor dates before any success
                    // check, so a failed refresh leaves an empty list behind the error view.
                    if (pageCode == 0) {
                        loaderView.setVisibility(View.GONE);
                        feedList.clear();
                        paginateDates.clear();
                    }

                    if (response.isSuccessful()) {
                        // msgcode 1 carries data, 0 means nothing more, 99 logs the user out and
                        // 100 clears preferences and restarts the app; other codes change nothing
                        // here.
                        if (response.body().getMsgcode() == 1) {

                            if (pageCode == 0) {
                                // In profile mode the host activity is cast to receive the header
                                // data of the first page; a failing cast is caught and the feed
                                // still loads.
                                if (profileMode == 36589201) {
                                    try {
                                        ((ActivityUserAddedPostVishal) getActivity()).PassDataToMain(response.body().getUser_profile(), response.body().getUser_name(), response.body().getUnique_user_name(), response.body().getFollowers_count(), response.body().getFollowing_count(), response.body().getI_am_following(), response.body().getTotal_posts(),"");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            if (response.body().getDashboardList().size() > 0) {
                                if (pageCode == 0) {
                                    // On the dashboard's first page an entry with only post type
                                    // 125856 is put before the server items when trending
                                    // categories exist.
                                    if ((isDashboard == 1) && (trendingCategories.size() > 0)) {
                                        DadaDashboardCategoryMixFlyImage.DashboardList fakeModel = new DadaDashboardCategoryMixFlyImage.DashboardList();
                                        fakeModel.setPostTypeId(125856);
                                        feedList.add(fakeModel);
                                    }
                                }
                                feedList.addAll(response.body().getDashboardList());
                                // Dates are taken only from server items, keeping paginateDates in
                                // step with the real data.
                                for (int i = 0; i < response.body().getDashboardList().size(); i++) {
                                    paginateDates.add(response.body().getDashboardList().get(i).getUpdatedUnixDate());
                                }

                                if (pageCode == 0) {
                                    // An entry with post type 359685 is appended after the first
                                    // page's items when all-categories data exists.
                                    if ((isDashboard == 1) && (allCategories.size() > 0)) {
                                        DadaDashboardCategoryMixFlyImage.DashboardList fakeModel = new DadaDashboardCategoryMixFlyImage.DashboardList();
                                        fakeModel.setPostTypeId(359685);
                                        feedList.add(fakeModel);
                                    }
                                }

                                if (pageCode == 0) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // The loading row is removed and everything after it reported
                                    // as inserted: with pendingPosition 20 and 10 new items, the
                                    // list goes from 31 to 30 rows and positions 20 to 29 are
                                    // inserted.
                                    feedList.remove(pendingPosition);
                                    adapter.notifyItemRemoved(pendingPosition);

                                    adapter.notifyItemRangeInserted(pendingPosition, feedList.size() - pendingPosition);
                                }

                                // With more than 15 rows the back-to-top view appears and hides
                                // itself after 4000 ms unless it was already hidden.
                                if (feedList.size() > 15) {
                                    backToTopView.setVisibility(View.VISIBLE);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (backToTopView.getVisibility() == View.VISIBLE) {
                                                backToTopView.setVisibility(View.GONE);
                                            }
                                        }
                                    }, 4000);
                                }
                                // Reopens paging for the next scroll to the bottom.
                                hasMore = true;
                                hideErrorState();
                            } else {
                                // An empty first page shows the no-posts state; an empty later
                                // page stops paging and removes the loading row.
                                if (feedList.size() == 0) {
                                    showErrorState(3);
                                    hasMore = false;
                                } else {
                                    hasMore = false;
                                    feedList.remove(pendingPosition);
                                    adapter.notifyItemRemoved(pendingPosition);
                                    recyclerView.scrollToPosition(pendingPosition);
                                }
                            }
                        } else if (response.body().getMsgcode() == 0) {
                            // With msgcode 0 a later page ends paging, while the first page shows
                            // the no-posts state but leaves hasMore set.
                            if (pageCode > 0) {
                                hasMore = false;
                                feedList.remove(pendingPosition);
                                adapter.notifyItemRemoved(pendingPosition);
                                recyclerView.scrollToPosition(pendingPosition);
                                hideErrorState();
                            } else {
                                hasMore = true;
                                showErrorState(3);
                            }
                        } else if (response.body().getMsgcode() == 99) {
                            // msgcode 99 only logs out through UtilsData; the list is left as it
                            // is.
                            UtilsData.UserPrefLogout(getActivity().getApplicationContext());
                        } else if (response.body().getMsgcode() == 100) {
                            if (getActivity() == null) {
                                return;
                            }
                            // The early return above skips the code below, including the spinner
                            // reset at the end of onResponse.
                            UtilsData.showToastShort(response.body().getMessage(), getActivity());

                            //code to clear preference

                            prefs.edit().clear().apply();
                            // The splash screen starts in a new task with the old task cleared, so
                            // no screen of the current session stays on the back stack.
                            getActivity().finish();
                            Intent intent = new Intent(getActivity(), SplashScreenActivityKanadaSms.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    } else {
                        // An HTTP error on a later page shows a snackbar and drops the loading
                        // row; on the first page it shows error type 2.
                        if (pageCode > 0) {
                            showSnackBar(2);
                            feedList.remove(pendingPosition);
                            adapter.notifyItemRemoved(pendingPosition);
                            recyclerView.scrollToPosition(pendingPosition);
                        } else {
                            showErrorState(2);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling a reply is treated like a failed response; the
                    // size check keeps the removal from throwing when the loading row is already
                    // gone.
                    if (pageCode > 0) {
                        showSnackBar(2);
                        if (feedList.size() > pendingPosition) {
                            feedList.remove(pendingPosition);
                        }
                        adapter.notifyItemRemoved(pendingPosition);
                        recyclerView.scrollToPosition(pendingPosition);
                    } else {
                        showErrorState(2);
                    }
                    e.printStackTrace();
                }


                // Runs after every handled reply except the early return for msgcode 100 without
                // an activity, stopping the spinner and showing the list.
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<DadaDashboardCategoryMixFlyImage> call, Throwable t) {

                // A canceled call leaves the UI untouched; any other failure is handled like an
                // error response.
                if (!call.isCanceled()) {
                    t.printStackTrace();

                    if (pageCode > 0) {
                        showSnackBar(2);
                        try {
                            feedList.remove(pendingPosition);
                            adapter.notifyItemRemoved(pendingPosition);
                            recyclerView.scrollToPosition(pendingPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        showErrorState(2);
                    }

                    if (loaderView != null) {
                        loaderView.setVisibility(View.GONE);
                    }
                    swipeRefresh.setRefreshing(false);
                    swipeRefresh.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void PostViewAction(int position, boolean isSuccess) {
        if (getActivity() != null) {
            if (isSuccess) {
                int visitCount = feedList.get(position).getVisitCount();
                ++visitCount;
                feedList.get(position).setVisitCount(visitCount);
            }
        }
    }

    @Override
    public void DeleteAction(int position, boolean isSuccess) {
        if (getActivity() != null) {
            if (isSuccess) {
                UtilsData.showToastShort("Post Deleted", getActivity());
            } else {
                UtilsData.showToastShort("Unable to Delete post", getActivity());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back-to-top view hides itself and reloads from the first page; the error view
        // retries the full-screen first load.
        switch (v.getId()) {
            case R.id.relativeTopBackTopMsg:
                if (backToTopView.getVisibility() == View.VISIBLE) {
                    backToTopView.setVisibility(View.GONE);
                }
                reloadFromTop();
                break;
            case R.id.relative_error:
                loadFeed();
                break;
        }
    }

    /**
     * Public entry that reloads from the first page through refreshFeed.
     */
    public void reloadFromTop() {
        refreshFeed();
    }

    @Override
    public void AdEventListener(final int adType, final int resultCode) {
        // A missing or finishing activity drops the result, so a pending post open is not carried
        // out.
        if (getActivity() == null)
            return;

        if (getActivity().isFinishing())
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                switch (resultCode) {

                    // Success, a null ad and no ad all request the next full-screen ad and then
                    // let a pending post open continue.
                    case AppconstantFtg.AD_SUCCESS:
                        ZoneVidAppSecurityVivek.getAppInstance().loadFullAd(getActivity());

                        if (adType == 4) {
                            openPostDetail();
                        }
                        break;

                    case AppconstantFtg.AD_NULL:
                        ZoneVidAppSecurityVivek.getAppInstance().loadFullAd(getActivity());

                        if (adType == 4) {
                            openPostDetail();
                        }
                        break;

                    case AppconstantFtg.AD_NO_AD:
                        ZoneVidAppSecurityVivek.getAppInstance().loadFullAd(getActivity());

                        if (adType == 4) {
                            openPostDetail();
                        }
                        break;

                    // When the ad took the user out of the app nothing happens, so a pending post
                    // stays closed.
                    case AppconstantFtg.AD_LEFT_APP:
                        break;

                    // At the ad limit the post opens without requesting another ad.
                    case AppconstantFtg.AD_LIMIT_REACHED:
                        if (adType == 4) {
                            openPostDetail();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onAdsLoaded() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAdError(AdError adError) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1484) {
            if (resultCode == Activity.RESULT_OK) {
                refreshFeed();
            }
        } else if (requestCode == commentRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Missing extras read as 0, so a result without feed_pos updates row 0.
                int commentCount = data.getIntExtra("comment_count", 0);
                int feedPos = data.getIntExtra("feed_pos", 0);
                int isYouCommented = data.getIntExtra("is_you_commented", 0);
                try {
                    // The bounds check skips a result whose row no longer exists, for example
                    // after a refresh shrank the list.
                    if (feedPos < feedList.size()) {
                        feedList.get(feedPos).setCommentCount(commentCount);
                        feedList.get(feedPos).setIsYouCommented(isYouCommented);
                        adapter.notifyItemChanged(feedPos);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == refreshRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Reloads only when the result explicitly sets is_refresh to true.
                boolean isRefresh = data.getBooleanExtra("is_refresh", false);
                if (isRefresh) {
                    try {
                        refreshFeed();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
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
    public void FollowAction(int position, boolean isSuccess) {

    }

    @Override
    public void PostActionReciver(int position, String action, boolean isSuccess, String message) {
        // A position past the end of the list is ignored, so a result for a removed row does
        // nothing.
        if (position < feedList.size()) {

            if (action.equalsIgnoreCase("follow")) {
                if (isSuccess) {
                    // A successful follow stores 2 in is_following and rebinds the row.
                    feedList.get(position).setIs_following(2);
                    adapter.notifyItemChanged(position);
                }
            } else if (action.equalsIgnoreCase("whatsapp")) {
                if (isSuccess) {
                    // A successful share increments the row's download count.
                    feedList.get(position).setDownloadCount(feedList.get(position).getDownloadCount() + 1);
                    adapter.notifyItemChanged(position);
                }
            } else if (action.equalsIgnoreCase("view")) {
                if (isSuccess) {
                    feedList.get(position).setVisitCount(feedList.get(position).getVisitCount() + 1);
                    adapter.notifyItemChanged(position);
                }
            } else if (action.equalsIgnoreCase("Deleted")) {
                if (isSuccess) {
                    // A successful delete removes the row and notifies its position; a failed one
                    // shows the server message.
                    feedList.remove(position);
                    adapter.notifyItemRemoved(position);
                } else {
                    UtilsData.showToastShort(message, getActivity());
                }
            }
        }
    }

    /**
     * A vertical, non-reversed LinearLayoutManager whose only change is in onLayoutChildren.
     */
    final class SafeLinearLayoutManager extends LinearLayoutManager {
        SafeLinearLayoutManager(Context context) {
            super(context, LinearLayoutManager.VERTICAL, false);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                // RecyclerView throws IndexOutOfBoundsException during layout when its
                // notifications disagree with the adapter's data; catching it here skips that
                // layout pass instead of crashing.
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}

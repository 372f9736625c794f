/*
 * Shows one category's video posts in a paged two-column grid, with native ad rows and full-screen
 * ads between pages and post opens. A first load (on first visibility or an error tap) or a swipe
 * refresh resets pageCode to 0 and calls requestFeed. Reaching the end of the grid raises
 * pageCode, appends a null loader row and calls requestFeed too. Every answer passes through
 * pageCallback to showPage, which merges rows with the shared takeListPage, records each post's
 * updated date in paginateDates so the smallest can be sent with the next page, and inserts ad
 * marker rows. A tap stores selectedItem, which openPostDetail reads either at once or after a
 * full ad reports back through AdEventListener.
 */
package fragment.appMain;

import adapter.mainApp.AdapterMainDashBoardVideoFeedSnapHome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.allother.ZoneVidAppSecurityVivek;
import example.smscollectionm.Kannad.appMain.ActivityAllCategoryDataByPostRahulStatus;
import example.smscollectionm.Kannad.appMain.ActivityFullItemVideoPlayerDenish;
import example.smscollectionm.Kannad.appMain.ActivityPostDetailsViewHardik;
import example.smscollectionm.Kannad.appMain.ActivityUserAddedPostVishal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import listener.AdCustomListenerData;
import listener.PostEventListner;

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
 * The dashboard's second page: the videos of the category passed as "cat_id", as a two-column
 * grid of tiles with a native ad row at every tenth position. It loads the first time it is shown,
 * and pages, refreshes and handles taps as FragmentAppMainDashBoardMixVirag does.
 */
public class FragmentAppMainDashBoardRahul extends Fragment implements View.OnClickListener, NativeAdsManager.Listener, AdCustomListenerData, PostEventListner {

    private RecyclerView recyclerView;
    private AdapterMainDashBoardVideoFeedSnapHome adapter;
    private NativeAdsManager nativeAdsManager;
    private SwipeRefreshLayout swipeRefresh;
    private View loaderView, errorView;

    /**
     * Holds posts, type-45 ad markers and at most one null loader row. The adapter draws from this
     * same list, so every change here must be followed by a notify call.
     */
    private final ArrayList<DadaDashboardCategoryMixFlyImage.DashboardList> feedList = new ArrayList<>();
    /**
     * Updated dates of every real post since the last first page. The smallest is sent as
     * lastUpdatedDate, and the whole list goes to the video player.
     */
    private final ArrayList<Long> paginateDates = new ArrayList<>();
    private Call<DadaDashboardCategoryMixFlyImage> feedCall;
    /**
     * Kept across a full ad, so that openPostDetail can still find the tapped post when
     * AdEventListener calls it later.
     */
    private DadaDashboardCategoryMixFlyImage.DashboardList selectedItem;
    private PostEventListner postEventListener;
    private AdCustomListenerData adListener;

    private String userId = "", accessToken = "", langCode = "";
    /**
     * Always empty, yet it is still joined into the header and sent with every request.
     */
    private final String otherUserId = "";
    /**
     * pageCode counts the pages asked for since the last first page. adScrollCount and adOpenLimit
     * are used as divisors, so a stored 0 for either would throw ArithmeticException on the first
     * scroll or tap.
     */
    private int catId = 0, pageCode = 0, adScrollCount = 3, adOpenLimit = 4;
    private long randomSeed = 0;
    /**
     * hasMore is also cleared while a page is loading, so the scroll listener cannot ask for the
     * same page twice.
     */
    private boolean hasMore = true, hasLoadedOnce = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments. A Bundle without "cat_id" yields 0.
        catId = getArguments().getInt("cat_id");

        // Preferences file "k" holds the session, and "x" is what a user who is not logged in
        // sends.
        SharedPreferences prefs = getActivity().getSharedPreferences("k", Context.MODE_PRIVATE);
        userId = prefs.getString("extra_user_id", "x");
        accessToken = prefs.getString("extra_access_token", "x");
        langCode = prefs.getString("extra_lng_code", "en");
        // Same cadence defaults as the dashboard page: a full ad every 3 pages and 4 post opens.
        adScrollCount = prefs.getInt("ad_scroll_count", 3);
        adOpenLimit = prefs.getInt("ad_activity_open_limit", 4);
        // Both listeners are this fragment. They are handed to helpers that call back into it.
        postEventListener = this;
        adListener = this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dashboard page's layout serves here too. Its back-to-top button stays hidden.
        return inflater.inflate(R.layout.fragment_app_main_dashboard_alert_daval, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);
        loaderView = view.findViewById(R.id.relative_loader);
        errorView = view.findViewById(R.id.relative_error);
        recyclerView = view.findViewById(R.id.postsRecyclerView);
        swipeRefresh.setColorSchemeResources(R.color.solid_one, R.color.color_registered, R.color.color_completed);

        // Asks for 2 native ads once per view creation. The adapter takes the manager so that it
        // can fill its ad rows.
        nativeAdsManager = new NativeAdsManager(getActivity(), getString(R.string.fan_native_id), 2);
        nativeAdsManager.setListener(this);
        nativeAdsManager.loadAds();

        // The adapter gets feedList itself, not a copy.
        adapter = new AdapterMainDashBoardVideoFeedSnapHome(getActivity(), feedList, "", nativeAdsManager);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Posts take one column each. Ad and loader rows take the whole width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 2 spans, a post (view type 1) fills half a row, so two posts sit side by
                // side, while a marker or loader row (any other type) fills the whole row.
                return adapter.getItemViewType(position) == 1 ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, inserting the loader row or changing a view count redraws at
        // once.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new AdapterMainDashBoardVideoFeedSnapHome.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, int action, String tag) {
                // Rejects stale positions and the null loader row, which has nothing to open.
                if (pos < 0 || pos >= feedList.size() || feedList.get(pos) == null) {
                    return;
                }
                DadaDashboardCategoryMixFlyImage.DashboardList selItem = feedList.get(pos);
                if (action == 0) {
                    // The view is recorded on the server, and its result comes back through
                    // PostActionReciver with this same pos.
                    UtilsData.sendPostView(pos, getActivity(), userId, accessToken, langCode, selItem.getUserId(), selItem.getModuleDataId(), postEventListener);
                    selectedItem = selItem;
                    // Every adOpenLimit-th open shows a full ad first, and the post opens from
                    // AdEventListener with adType 4.
                    if (ZoneVidAppSecurityVivek.openActCount % adOpenLimit == 0) {
                        ZoneVidAppSecurityVivek.getAppInstance().showFullAd(4, adListener);
                    } else {
                        openPostDetail();
                    }
                } else if (action == 375) {
                    Intent intent = new Intent(getActivity(), ActivityAllCategoryDataByPostRahulStatus.class);
                    intent.putExtra("cat_id", selItem.getCatModuleId());
                    intent.putExtra("cat_name", selItem.getCatName());
                    intent.putExtra("ArrCatModuleList", new ArrayList<DataLocalCategoryModuleFlyImage>());
                    startActivity(intent);
                } else if (action == 9981) {
                    Intent intent = new Intent(getActivity(), ActivityUserAddedPostVishal.class);
                    intent.putExtra("other_user_id", selItem.getUserId());
                    startActivity(intent);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // The next page is asked for once a downward scroll reaches the end of the grid.
                if (dy > 0 && hasMore && !rv.canScrollVertically(1)) {
                    // With adScrollCount 3, a full ad shows on pages 3, 6, 9 and so on, whether or
                    // not the network is up.
                    pageCode++;
                    if (pageCode % adScrollCount == 0) {
                        ZoneVidAppSecurityVivek.getAppInstance().showFullAd(1, adListener);
                    }
                    if (UtilsData.isNetworkAvailable(getActivity())) {
                        hasMore = false;
                        // A null entry is the loader row until the page answers.
                        feedList.add(null);
                        // The insert notice is posted because RecyclerView does not accept adapter
                        // changes in the middle of a scroll pass.
                        rv.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemInserted(feedList.size() - 1);
                            }
                        });
                        requestFeed();
                    } else {
                        UtilsData.ShowLongSnackBarForFeedList(getActivity(), 1);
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
        errorView.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(true);
        // This page loads the first time it is shown with its view in place.
        if (isVisible() && isVisibleToUser && !hasLoadedOnce && feedList.isEmpty()) {
            hasLoadedOnce = true;
            loadFeed();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the error view retries the full first load.
        if (v.getId() == R.id.relative_error) {
            loadFeed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A post added through request 1484 is refreshed in, as on the dashboard page.
        if (requestCode == 1484 && resultCode == Activity.RESULT_OK) {
            refreshFeed();
        }
    }

    private void loadFeed() {
        if (UtilsData.isNetworkAvailable(getActivity())) {
            // Switches from the list to the full-screen loader and starts again at page 0.
            errorView.setVisibility(View.GONE);
            loaderView.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
            pageCode = 0;
            requestFeed();
        } else {
            showErrorState(errorView, 1, "");
        }
    }

    private void refreshFeed() {
        if (UtilsData.isNetworkAvailable(getActivity())) {
            // A refresh keeps the rows on screen under the spinner until page 0 answers and
            // replaces them.
            swipeRefresh.setRefreshing(true);
            pageCode = 0;
            requestFeed();
        } else {
            swipeRefresh.setRefreshing(false);
            UtilsData.ShowLongSnackBarForFeedList(getActivity(), 1);
        }
    }

    private void requestFeed() {
        long lastUpdatedDate = 0;
        // The first page always sends lastUpdatedDate 0.
        if (pageCode == 0) {
            // A new seed for every first page, drawn as the dashboard page draws it.
            randomSeed = (new Random().nextInt(900000000) - 100000000);
        } else if (!paginateDates.isEmpty()) {
            // For example, if the dates so far are 500, 420 and 460, the next request sends 420.
            lastUpdatedDate = Collections.min(paginateDates);
        }
        // post_type_id 3 asks for the category's videos only: the grid's tiles are video snaps.
        // The header joins the same values in the dashboard page's order.
        feedCall = APIclientData.getClient().create(DataZoneAPI.class).getdashBoardTextFeedData(UtilsData.findheader(otherUserId + accessToken + catId + userId + lastUpdatedDate + randomSeed), userId, langCode, accessToken, lastUpdatedDate, randomSeed, 3, "", catId, otherUserId, pageCode);
        // The method reference adapts showPage to PageReceiver, so the shared callback delivers
        // either the body or null.
        feedCall.enqueue(pageCallback(this::showPage));
    }

    /**
     * body is null for a failed call (see pageCallback). Only real posts feed the paging dates.
     */
    private void showPage(@Nullable DadaDashboardCategoryMixFlyImage body) {
        // Any null body is passed on as null msgcode and rows, which takeListPage treats as a
        // failed call.
        hasMore = takeListPage(getActivity(), errorView, feedList, pageCode, body == null ? null : body.getMsgcode(), body == null ? null : body.getDashboardList(), body == null ? "" : body.getMessage());
        // takeListPage returns true only for msgcode 1 with rows, so body is never null inside
        // this branch.
        if (hasMore) {
            if (pageCode == 0) {
                // A new first page starts the date list afresh, along with the rows that
                // takeListPage has just replaced.
                paginateDates.clear();
            }
            for (DadaDashboardCategoryMixFlyImage.DashboardList post : body.getDashboardList()) {
                paginateDates.add(post.getUpdatedUnixDate());
            }
            // The whole list is rescanned after every page, and slots that already hold markers
            // are skipped.
            addAdSlots();
        }
        // A full redraw is used because rows may have been replaced, added or lost their loader.
        adapter.notifyDataSetChanged();
        loaderView.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter draws an ad, not a post, at every tenth position after the first, so a marker
     * entry (post type 45) takes that slot and no post is hidden behind the ad.
     */
    private void addAdSlots() {
        // The list size is read on every pass because inserts make it grow. For example, 20 posts
        // get a marker at 10 (size 21) and at 20 (size 22). After 20 more (size 42), 10 and 20 are
        // skipped and markers go in at 30 and 40. Entries are never null here, since takeListPage
        // has already removed the loader.
        for (int i = 10; i < feedList.size(); i += 10) {
            if (feedList.get(i).getPostTypeId() != 45) {
                DadaDashboardCategoryMixFlyImage.DashboardList adSlot = new DadaDashboardCategoryMixFlyImage.DashboardList();
                adSlot.setPostTypeId(45);
                feedList.add(i, adSlot);
            }
        }
    }

    /**
     * A video opens in the full-screen player with the grid's videos and its paging state. Other
     * posts open in the details screen.
     */
    private void openPostDetail() {
        // Counting the open here makes the next tap's modulo check include this one, whether or
        // not an ad came first.
        ZoneVidAppSecurityVivek.openActCount++;
        DadaDashboardCategoryMixFlyImage.DashboardList item = selectedItem;
        if (item.getPostTypeId() == 3) {
            ArrayList<DadaDashboardCategoryMixFlyImage.DashboardList> videos = new ArrayList<>();
            int start = 0;
            // Only videos go to the player, skipping markers and the loader. start is the tapped
            // post's index among them: with videos at 0 to 9, a marker at 10 and the tapped video
            // at 11, start is 11.
            for (DadaDashboardCategoryMixFlyImage.DashboardList post : feedList) {
                if (post != null && post.getPostTypeId() == 3) {
                    if (post == item) {
                        start = videos.size();
                    }
                    videos.add(post);
                }
            }
            // The seed, the dates and the page number go with the list so the player can keep
            // paging with the same state.
            startActivity(new Intent(getActivity(), ActivityFullItemVideoPlayerDenish.class).putExtra("arr_data_list", videos)
                    .putExtra("arr_paginate", paginateDates).putExtra("random", randomSeed).putExtra("page_code", pageCode)
                    .putExtra("pos", start).putExtra("cat_id", item.getCatModuleId()));
        } else {
            // The list entry is copied field by field into the details model, and the created date
            // is narrowed from Long to int.
            DataLocalForStoreModuleAndFeedDetailsFlyData feedModel = new DataLocalForStoreModuleAndFeedDetailsFlyData(item.getModuleDataId(), item.getCatModuleId(), item.getUserId(), item.getPostTypeId(), item.getTitle(), item.getTextOne(), item.getTextTwo(), item.getTextThree(), item.getImage(), item.getFile(), item.getUrl(), item.getCreatedUnixDate().intValue(), item.getUpdatedUnixDate(), item.getVisitCount(), item.getLikeCount(), item.getCommentCount(), item.getDownloadCount(), item.getIsOnlyMe(), item.getIsYouLiked(), item.getIsYouCommented(), item.getUserProfileImg(), item.getUserName(), item.getIsDisable(), item.getIs_following());
            DataLocalForLikeCommentViewSms likeModel = new DataLocalForLikeCommentViewSms(item.getModuleDataId(), item.getPostTypeId(), item.getUserId(), item.getIsYouLiked(), item.getIsYouCommented(), item.getVisitCount(), item.getLikeCount(), item.getCommentCount());
            // feed_pos is the post's index in feedList, with markers counted.
            startActivity(new Intent(getActivity(), ActivityPostDetailsViewHardik.class).putExtra("feed_model", feedModel)
                    .putExtra("like_model", likeModel).putExtra("feed_pos", feedList.indexOf(item)));
        }
    }

    @Override
    public void PostActionReciver(int position, String action, boolean isSuccess, String message) {
        // Only the view count shows on a tile.
        if (isSuccess && action.equalsIgnoreCase("view") && position < feedList.size() && feedList.get(position) != null) {
            feedList.get(position).setVisitCount(feedList.get(position).getVisitCount() + 1);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Codes 11, 21 and 31 preload the next full ad. Every code but 41 (the user left the app) goes
     * on to the post that waited behind an ad of type 4.
     */
    @Override
    public void AdEventListener(final int adType, final int callbackCode) {
        // An ad can report back after the screen has closed, so the callback is dropped then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The work is moved to the UI thread because it loads ads, starts activities and reads
        // getActivity().
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callbackCode == AppconstantFtg.AD_SUCCESS || callbackCode == AppconstantFtg.AD_NULL || callbackCode == AppconstantFtg.AD_NO_AD) {
                    ZoneVidAppSecurityVivek.getAppInstance().loadFullAd(getActivity());
                }
                if (adType == 4 && callbackCode != AppconstantFtg.AD_LEFT_APP) {
                    openPostDetail();
                }
            }
        });
    }

    @Override
    public void onAdsLoaded() {
        // Ad rows are redrawn so that they pick up the newly loaded ads.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAdError(AdError adError) {

    }

    /**
     * Puts the answer to one page of a paged list into its rows (the category grid, the followers
     * and the comments share it): page 0 replaces them, and a later page first drops its null
     * loader row. msgcode null stands for a failed call. Returns true when the page brought rows,
     * so paging goes on; a failure, msgcode 0 or an empty page stops it, and an empty list (with
     * the server's message) or a failed first page shows the error view. msgcode 99 and 100 end
     * the session.
     */
    public static <T> boolean takeListPage(Activity activity, View errorView, List<T> rows, int page, @Nullable Integer msgcode, @Nullable List<? extends T> pageRows, @Nullable String message) {
        // This removes only the first null. Only one loader row exists at a time, because paging
        // is blocked while a page loads.
        rows.remove(null);
        if (msgcode == null) {
            showLoadFailure(activity, errorView, page);
            return false;
        }
        // The first page clears the rows even when its answer is not 1, so a first page with
        // msgcode 0 leaves the list empty and shows the error view.
        if (page == 0) {
            rows.clear();
        }
        if (msgcode == 1 && pageRows != null && pageRows.size() > 0) {
            rows.addAll(pageRows);
            errorView.setVisibility(View.GONE);
            return true;
        } else if (msgcode == 99) {
            // msgcode 99 logs the user out and keeps the stored preferences.
            UtilsData.UserPrefLogout(activity.getApplicationContext());
        } else if (msgcode == 100) {
            UtilsData.showToastShort(message, activity);
            // msgcode 100 also wipes the whole "k" preferences file before logging out.
            activity.getSharedPreferences("k", Context.MODE_PRIVATE).edit().clear().apply();
            UtilsData.UserPrefLogout(activity.getApplicationContext());
        } else if (rows.isEmpty()) {
            showErrorState(errorView, 3, message == null ? "" : message);
        }
        return false;
    }

    /**
     * Receives the answer to one page of a paged list.
     */
    public interface PageReceiver<B> {
        void showPage(@Nullable B body);
    }

    /**
     * A callback that hands the body of a successful answer to the receiver, and null for an
     * unsuccessful answer or a failed call. A cancelled call leaves the screen as it is.
     */
    public static <B> Callback<B> pageCallback(final PageReceiver<B> receiver) {
        return new Callback<B>() {
            @Override
            public void onResponse(Call<B> call, Response<B> response) {
                // A successful answer with no body also arrives as null, so it is handled like a
                // failure.
                receiver.showPage(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<B> call, Throwable t) {
                // Retrofit reports a cancelled call through onFailure, so the check stops that
                // case from turning into an error screen.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    receiver.showPage(null);
                }
            }
        };
    }

    /**
     * Fills a relative_error view: type 1 no internet (texts 67, 68), 2 something went wrong (69,
     * 70), 3 nothing found (71, 72, or the server's message when one is given). The follower and
     * comment lists share it.
     */
    public static void showErrorState(View errorView, int type, String message) {
        // Images are indexed by type minus 1, so type must be 1, 2 or 3. message must not be null,
        // since isEmpty is called on it.
        int[] images = {R.drawable.img_app_no_internet_conncted_secure_milan, R.drawable.img_app_something_went_wrong_for_tag_jigar, R.drawable.img_no_found_like_new_jigar};
        ((TextView) errorView.findViewById(R.id.txtTapToRetry)).setText(AppconstantFtg.localLanguageList.get(73, ""));
        ((TextView) errorView.findViewById(R.id.txtHeadetText)).setText(AppconstantFtg.localLanguageList.get(65 + 2 * type, ""));
        ((TextView) errorView.findViewById(R.id.txtDesc)).setText(message.isEmpty() ? AppconstantFtg.localLanguageList.get(66 + 2 * type, "") : message);
        ((ImageView) errorView.findViewById(R.id.imgErrorImage)).setImageResource(images[type - 1]);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * A failed first page shows error state 2. A failed later page keeps the rows and says so in
     * a snackbar.
     */
    private static void showLoadFailure(Activity activity, View errorView, int page) {
        // Keeping the rows on a failed later page means one bad request does not wipe out what the
        // user is reading.
        if (page > 0) {
            UtilsData.ShowLongSnackBarForFeedList(activity, 2);
        } else {
            showErrorState(errorView, 2, "");
        }
    }
}

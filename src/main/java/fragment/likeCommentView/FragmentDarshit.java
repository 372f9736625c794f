/*
 * Lists the followers of the profile given as other_user_id, fetched a page at a time into a
 * RecyclerView with swipe-to-refresh. The first page comes from startLoading, either right after
 * the view is built or the first time the tab becomes visible. Later pages come from scrolling to
 * the end of the list, and a refresh asks for page 0 again. Every request goes through
 * fetchFollowers, and its answer reaches showPage. showPage merges the answer into the shared
 * followers list and, through canLoadMore, decides whether scrolling may ask for another page.
 */
package fragment.likeCommentView;

import adapter.AllOther.AdapterFollowersData;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.appMain.ActivityFollowersFollowingAnkit;
import example.smscollectionm.Kannad.appMain.ActivityUserAddedPostVishal;

import fragment.appMain.FragmentAppMainDashBoardRahul;

import java.util.ArrayList;
import java.util.List;

import model.allOther.DataFollowersFly;

import retrofit2.Call;

import util.APIclientData;
import util.DataZoneAPI;
import util.UtilsData;

/**
 * Followers tab of ActivityFollowersFollowingAnkit: the users who follow "other_user_id", page by
 * page, as FragmentFollowingMulik lists the ones followed. A tap opens that user's profile page.
 */
public class FragmentDarshit extends Fragment implements View.OnClickListener {

    /**
     * The request in flight or last sent; each fetch replaces it.
     */
    private Call<DataFollowersFly> followerCall;
    private AdapterFollowersData adapter;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private View loaderLayout, errorView;
    /**
     * Backs the adapter's rows, and the fragment changes it and then notifies the adapter. While a
     * next page is fetched, a null entry at the end stands for the loader row, so anything reading
     * an entry must allow for null.
     */
    private final List<DataFollowersFly.UserFollowers> followers = new ArrayList<>();
    private String userId = "", accessToken = "", languageCode = "", otherUserId = "";
    /**
     * canLoadMore gates paging: it is cleared before each request until showPage stores the
     * helper's answer. initialLoadDone makes the lazy first load, on becoming visible, happen once
     * only.
     */
    private boolean canLoadMore = true, initialLoadDone = false;
    /**
     * Page index sent with the request and mixed into its header. It is 0 for the first load and
     * for a refresh and goes up by one for each page reached by scrolling, so the third page asked
     * for is 2.
     */
    private int pageOffset = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The following tab's layout serves this list as well.
        return inflater.inflate(R.layout.fragment_followers_profile_for_request_hardik, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Profile whose followers are shown; the arguments are expected to carry this key.
        otherUserId = getArguments().getString("other_user_id");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh = view.findViewById(R.id.swiperefresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        loaderLayout = view.findViewById(R.id.relative_loader);
        errorView = view.findViewById(R.id.relative_error);

        // Session values come from the app's private prefs; missing keys fall back to "x" for the
        // user and token and to "en" for the language.
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("k", Context.MODE_PRIVATE);
        userId = prefs.getString("extra_user_id", "x");
        accessToken = prefs.getString("extra_access_token", "x");
        languageCode = prefs.getString("extra_lng_code", "en");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AdapterFollowersData(getActivity(), followers, "followers");
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterFollowersData.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int code) {
                // The NO_POSITION and null checks keep a tap on a row being removed, or on the
                // loader row, from opening a profile.
                if (position != RecyclerView.NO_POSITION && followers.get(position) != null) {
                    Intent intent = new Intent(getActivity(), ActivityUserAddedPostVishal.class);
                    // The follower's own id is passed on as other_user_id, so the opened screen
                    // shows that user.
                    intent.putExtra("other_user_id", followers.get(position).getFollower_user_id());
                    startActivity(intent);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView rv, int dx, int dy) {
                // The next page is asked for once a downward scroll reaches the end of the list,
                // with a null row as its loader until it answers.
                if (dy > 0 && canLoadMore && !rv.canScrollVertically(1)) {
                    if (UtilsData.isNetworkAvailable(getActivity())) {
                        // Cleared before the request, so that further scroll events while it is
                        // pending cannot ask for another page.
                        canLoadMore = false;
                        pageOffset++;
                        followers.add(null);
                        // Posted so the adapter is not notified from inside the scroll callback.
                        // The new row is the last index: with four followers the list grows to
                        // five and index 4 is inserted.
                        rv.post(() -> adapter.notifyItemInserted(followers.size() - 1));
                        fetchFollowers();
                    } else {
                        // Offline, canLoadMore stays true and the offset is unchanged, so the next
                        // scroll to the end tries again.
                        UtilsData.ShowLongSnackBarForFeedList(getActivity(), 1);
                    }
                }
            }
        });

        swipeRefresh.setOnRefreshListener(() -> {
            if (UtilsData.isNetworkAvailable(getActivity())) {
                // A refresh restarts from page 0 and adds no loader row, since the swipe spinner
                // already shows progress.
                pageOffset = 0;
                canLoadMore = false;
                fetchFollowers();
            } else {
                // Stops the spinner the gesture started, as no request will end it.
                swipeRefresh.setRefreshing(false);
                UtilsData.ShowLongSnackBarForFeedList(getActivity(), 1);
            }
        });

        // The followers tab loads here when it comes first (tab_pos 0), otherwise when first shown.
        if (ActivityFollowersFollowingAnkit.intFollowerTabPos == 0) {
            startLoading();
        }
        // Tapping the error view retries the first load through onClick.
        errorView.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(true);
        // Loads once, when the tab is shown, its view is in place and it is not tab 0, whose first
        // load onViewCreated has already started.
        if (isVisibleToUser && isVisible() && !initialLoadDone && ActivityFollowersFollowingAnkit.intFollowerTabPos != 0) {
            initialLoadDone = true;
            startLoading();
        }
    }

    /**
     * Shows the full-screen loader in place of the list and fetches the current page, or shows the
     * error state with code 1 when offline. The error view's retry also comes through here.
     */
    private void startLoading() {
        if (UtilsData.isNetworkAvailable(getActivity())) {
            errorView.setVisibility(View.GONE);
            loaderLayout.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
            fetchFollowers();
        } else {
            FragmentAppMainDashBoardRahul.showErrorState(errorView, 1, "");
        }
    }

    private void fetchFollowers() {
        // The header joins the values in the order the following list uses for its call.
        followerCall = APIclientData.getClient().create(DataZoneAPI.class).GetAsyFollower(UtilsData.findheader(languageCode + accessToken + userId + pageOffset), userId, accessToken, languageCode, otherUserId, pageOffset);
        // pageCallback wraps showPage, so every fetch, whether a first page, a next page or a
        // refresh, ends there.
        followerCall.enqueue(FragmentAppMainDashBoardRahul.pageCallback(this::showPage));
    }

    /**
     * body is null for a failed call (see pageCallback).
     */
    private void showPage(@Nullable DataFollowersFly body) {
        // The helper gets the list, page offset, response code, entries and message, and returns
        // whether another page may be asked for. A failed call hands it null in place of the code
        // and the entries.
        canLoadMore = FragmentAppMainDashBoardRahul.takeListPage(getActivity(), errorView, followers, pageOffset, body == null ? null : body.getMsgcode(), body == null ? null : body.getUserFollowers(), body == null ? "" : body.getMessage());
        // The whole list is redrawn, since the helper is handed the list itself and reports no
        // changed indexes.
        adapter.notifyDataSetChanged();
        // Whichever path started the request, its loader or spinner ends here and the list is
        // shown.
        loaderLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Only a tap on the error view reloads.
        if (view.getId() == R.id.relative_error) {
            startLoading();
        }
    }
}

/*
 * Shows a paged list of the accounts followed by the user whose id arrives in the "other_user_id"
 * argument, loaded through Retrofit's DataZoneAPI with the credentials kept in shared preferences.
 * onViewCreated wires the views, the adapter, scroll-to-end paging and pull-to-refresh, and it
 * loads at once when the host activity's tab position is 1; otherwise setUserVisibleHint loads on
 * first visibility. fetchFollowing serves both the first page and later pages: pageOffset 0
 * replaces the list, and a larger offset appends behind a null loading row at loadMoreStartIndex.
 * Tapping a row opens that profile or a confirmation dialog, and confirming it removes the row and
 * calls UtilsData.FollowUnfollowUser, whose result comes back through PostActionReciver.
 */
package fragment.likeCommentView;

import adapter.AllOther.AdapterFollowingTaken;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.appMain.ActivityFollowersFollowingAnkit;
import example.smscollectionm.Kannad.appMain.ActivityUserAddedPostVishal;
import example.smscollectionm.Kannad.appMain.SplashScreenActivityKanadaSms;

import java.util.ArrayList;
import java.util.List;

import listener.ConfirmationDialogListnerData;
import listener.PostEventListner;

import model.allOther.DataFollowingSms;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.APIclientData;
import util.AppconstantFtg;
import util.DataZoneAPI;
import util.UtilsData;

public class FragmentFollowingMulik extends Fragment implements View.OnClickListener, ConfirmationDialogListnerData, PostEventListner {


    /**
     * Holds only the most recent request, so that a refresh and onDestroy can cancel it; each
     * fetchFollowing call overwrites it.
     */
    private Call<DataFollowingSms> followingCall;
    private AdapterFollowingTaken adapter;
    private RelativeLayout loaderLayout;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private View errorView;
    private TextView headerText, descText, retryText;
    private ImageView errorImage;
    /**
     * The adapter is given this same list instance, so every change here must be followed by a
     * matching notify call on the adapter. A null entry is the loading row for a later page that
     * has not yet arrived.
     */
    private final List<DataFollowingSms.UserFollowing> userFollowings = new ArrayList<>();

    private SharedPreferences prefs;
    private String spareTextOne = "", spareTextTwo = "", spareTextThree = "", spareTextFour = "", userId = "", accessToken = "", languageCode = "";
    private boolean canLoadMore = true;
    /**
     * Index where the loading row was inserted, equal to the list size before paging began; every
     * later removal of that row uses this index.
     */
    private int loadMoreStartIndex = 0;
    private int pageOffset = 0;
    /**
     * Set on each tap and read later by DialogConfirmationClickAction, because the dialog callback
     * only returns a confirmation flag and a dialog code.
     */
    private DataFollowingSms.UserFollowing selectedUser = null;
    private int selectedPosition = 0;
    private String otherUserId = "";

    /**
     * Both listeners point at this fragment; onCreate assigns them, so they are set before any
     * view callback can use them.
     */
    private PostEventListner postEventListener;
    private ConfirmationDialogListnerData confirmationListener;

    /**
     * Ensures that setUserVisibleHint starts at most one load for the life of this instance.
     */
    private boolean initialLoadDone = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_followers_profile_for_request_hardik, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must be present; the value becomes the target user id of every request.
        otherUserId = getArguments().getString("other_user_id");
        confirmationListener = this;
        postEventListener = this;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh = view.findViewById(R.id.swiperefresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        loaderLayout = view.findViewById(R.id.relative_loader);
        loaderLayout.setVisibility(View.GONE);
        errorView = view.findViewById(R.id.relative_error);
        errorImage = view.findViewById(R.id.imgErrorImage);
        headerText = view.findViewById(R.id.txtHeadetText);
        descText = view.findViewById(R.id.txtDesc);
        retryText = view.findViewById(R.id.txtTapToRetry);

        // When no value is stored, the preferences file "k" supplies the defaults "x" for the id
        // and token and "en" for the language.
        prefs = getActivity().getApplicationContext().getSharedPreferences("k", Context.MODE_PRIVATE);
        userId = prefs.getString("extra_user_id", "x");
        accessToken = prefs.getString("extra_access_token", "x");
        languageCode = prefs.getString("extra_lng_code", "en");

        // The manager class is defined at the end of this class; the scroll listener below reads
        // its counts.
        final LinearLayoutManager layoutManager = new SafeLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new AdapterFollowingTaken(getActivity(), userFollowings, userId);
        recyclerView.setAdapter(adapter);

        // Code 0 opens the followed user's posts. Code 1 remembers the position and opens a dialog
        // with dialog code 0, the only code DialogConfirmationClickAction acts on.
        adapter.setOnItemClickListener(new AdapterFollowingTaken.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int code) {
                // A row already removed from the adapter reports NO_POSITION, and without this
                // check the get call below would fail on it.
                if (position != RecyclerView.NO_POSITION) {
                    selectedUser = userFollowings.get(position);
                    if (code == 0) {
                        Intent intent = new Intent(getActivity(), ActivityUserAddedPostVishal.class);
                        intent.putExtra("other_user_id", selectedUser.getFollowing_user_id());
                        startActivity(intent);
                    } else if (code == 1) {
                        selectedPosition = position;
                        UtilsData.DialogForConfirmationRequest(getActivity(), R.drawable.app_logo_short_savan, selectedUser.getFollowing_name(), AppconstantFtg.localLanguageList.get(126, ""), AppconstantFtg.localLanguageList.get(127, ""), AppconstantFtg.localLanguageList.get(128, ""), 0, confirmationListener);
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger paging.
                if (dy > 0) {

                    final int visibleItemCount = layoutManager.getChildCount();
                    final int totalItemCount = layoutManager.getItemCount();
                    final int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    // Paging triggers when the last adapter item is on screen; for example, 5
                    // visible children starting at position 5 out of 10 items gives 5 + 5 >= 10.
                    if (canLoadMore && visibleItemCount + pastVisibleItems >= totalItemCount) {
                        final View lastItemView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                        // Paging also waits until the last child's bottom edge is within the
                        // RecyclerView, meaning the final row is fully shown.
                        if (lastItemView.getBottom() <= recyclerView.getHeight()) {
                            if (UtilsData.isNetworkAvailable(getActivity())) {
                                // Cleared before the request so further scroll events cannot start
                                // a second page load. It is set back to true only after a
                                // non-empty page arrives, after an empty first page with
                                // msgcode 0, or after a failed page, which is then asked again.
                                canLoadMore = false;
                                loadMoreStartIndex = adapter.getItemCount();
                                // The null becomes the loading row. RecyclerView does not allow
                                // adapter changes inside a scroll callback, so the notify and
                                // scroll are posted to run afterwards.
                                userFollowings.add(null);
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyItemInserted(loadMoreStartIndex);
                                        recyclerView.scrollToPosition(loadMoreStartIndex);
                                    }
                                });
                                // pageOffset is sent to the server as the page number. It counts
                                // up by one for each extra page, back down when that page fails,
                                // and is reset to 0 on refresh.
                                pageOffset ++;
                                // fetchFollowing reads pageOffset when it builds the request, so
                                // the increment must come first.
                                fetchFollowing();
                            } else {
                                UtilsData.ShowLongSnackBarForFeedList(getActivity(), 1);
                            }
                        }
                    }
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                UtilsData.hideKeyboard(getActivity());
                // When offline, the spinner shows briefly and is switched off again; the posted
                // task below then only shows the snackbar.
                swipeRefresh.setRefreshing(true);
                if (!UtilsData.isNetworkAvailable(getActivity())) {
                    swipeRefresh.setRefreshing(false);
                    UtilsData.ShowLongSnackBarForFeedList(getActivity(), 1);
                }
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (UtilsData.isNetworkAvailable(getActivity())) {
                            // A refresh restarts from page 0, and paging stays off until the first
                            // page arrives. The network is checked again when the posted task
                            // runs. A later page still on its way is cancelled, so its answer
                            // cannot be taken for the first page.
                            if (followingCall != null) followingCall.cancel();
                            pageOffset = 0;
                            canLoadMore = false;
                            startLoading();
                        } else {
                            UtilsData.ShowLongSnackBarForFeedList(getActivity(), 1);
                        }
                    }
                });
            }
        });

        // Tab position 1 loads immediately; for any other position, setUserVisibleHint starts the
        // first load instead.
        if (ActivityFollowersFollowingAnkit.intFollowerTabPos == 1)
            startLoading();

        errorView.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false before the view exists, so an early hint neither loads nor marks
        // the load as done, and a later hint can still do both.
        if (isVisible() && isVisibleToUser) {
            if (!initialLoadDone) {
                // Skips a second request when onViewCreated has already loaded because the tab
                // position was 1.
                if (ActivityFollowersFollowingAnkit.intFollowerTabPos != 1)
                    startLoading();
                initialLoadDone = true;
            }
        }
    }

    /**
     * Shows the full-screen loader and hides the swipe layout until a response arrives. When
     * offline, it shows error code 1 and sends no request.
     */
    private void startLoading() {
        if (UtilsData.isNetworkAvailable(getActivity())) {
            hideErrorView();
            loaderLayout.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);

            fetchFollowing();

        } else {
            showErrorView(1);
        }
    }

    private void fetchFollowing() {
        // The header is built from language, token, user id and page joined in that order; for
        // example "en", "tok", "42" and 0 give "entok420". The page number is sent both inside the
        // header and as its own parameter.
        followingCall = APIclientData.getClient().create(DataZoneAPI.class).GetAsyFollowing(UtilsData.findheader(languageCode + accessToken + userId + pageOffset), userId, accessToken,languageCode, otherUserId, pageOffset);
        followingCall.enqueue(new Callback<DataFollowingSms>() {
            @Override
            public void onResponse(Call<DataFollowingSms> call, final Response<DataFollowingSms> response) {
                try {
                    // On a first-page response, the list is cleared and the loader is hidden
                    // before success is checked, so every outcome for page 0 starts from an empty
                    // list.
                    if (pageOffset == 0) {
                        loaderLayout.setVisibility(View.GONE);
                        userFollowings.clear();
                    }

                    if (response.isSuccessful()) {
                        // The body's msgcode selects the branch: 1 carries data, 0 means nothing
                        // more, 99 only drops a later page's loading row, and 100 logs the user
                        // out.
                        if (response.body().getMsgcode() == 1) {
                            if (response.body().getUserFollowings().size() > 0) {
                                userFollowings.addAll(response.body().getUserFollowings());

                                if (pageOffset == 0) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // addAll appended after the null, so the null is still at
                                    // loadMoreStartIndex. Removing it shifts the new rows down to
                                    // start there; for example, 10 rows plus a null at 10 plus 10
                                    // new rows at 11–20 become rows 10–19.
                                    userFollowings.remove(loadMoreStartIndex);
                                    adapter.notifyItemRemoved(loadMoreStartIndex);
                                    adapter.notifyItemRangeInserted(loadMoreStartIndex, response.body().getUserFollowings().size());
                                }
                                canLoadMore = true;

                            } else {
                                // On page 0 the list was just cleared, so an empty page shows the
                                // no-data view. On later pages the list still holds the null, so
                                // this branch removes it and paging ends.
                                if (userFollowings.size() == 0) {
                                    showErrorView(3);
                                    canLoadMore = false;
                                } else {
                                    canLoadMore = false;
                                    userFollowings.remove(loadMoreStartIndex);
                                    adapter.notifyItemRemoved(loadMoreStartIndex);
                                }
                            }
                        } else if (response.body().getMsgcode() == 0) {
                            // On a later page, msgcode 0 ends paging by removing the loading row.
                            // On the first page it shows the no-data view.
                            if (pageOffset > 0) {
                                canLoadMore = false;
                                userFollowings.remove(loadMoreStartIndex);
                                adapter.notifyItemRemoved(loadMoreStartIndex);
                                hideErrorView();
                            } else {
                                canLoadMore = true;
                                showErrorView(3);
                            }
                        } else if (response.body().getMsgcode() == 99) {
                            // A later page's loading row goes; paging stays off, as no page comes
                            // on this session.
                            if (pageOffset > 0) {
                                userFollowings.remove(loadMoreStartIndex);
                                adapter.notifyItemRemoved(loadMoreStartIndex);
                            }
                        } else if (response.body().getMsgcode() == 100) {
                            UtilsData.showToastShort(response.body().getMessage(), getActivity());
                            prefs.edit().clear().apply();
                            getActivity().finish();
                            Intent intent = new Intent(getActivity(), SplashScreenActivityKanadaSms.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    } else {
                        // A failed later page takes its loading row out and steps pageOffset back,
                        // so the next scroll asks for the same page again.
                        if (pageOffset > 0) {
                            UtilsData.ShowLongSnackBarForFeedList(getActivity(), 2);
                            userFollowings.remove(loadMoreStartIndex);
                            adapter.notifyItemRemoved(loadMoreStartIndex);
                            pageOffset--;
                            canLoadMore = true;
                        } else {
                            showErrorView(2);
                        }
                    }
                } catch (Exception e) {
                    if (pageOffset > 0) {
                        UtilsData.ShowLongSnackBarForFeedList(getActivity(), 2);
                        userFollowings.remove(loadMoreStartIndex);
                        adapter.notifyItemRemoved(loadMoreStartIndex);
                        pageOffset--;
                        canLoadMore = true;
                    } else {
                        showErrorView(2);
                    }
                    e.printStackTrace();
                }
                // This runs after every response path, including msgcode 99, which otherwise only
                // takes out a later page's loading row.
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<DataFollowingSms> call, Throwable t) {
                // Cancelled calls, from a refresh or onDestroy, change nothing on screen.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (pageOffset > 0) {
                        UtilsData.ShowLongSnackBarForFeedList(getActivity(), 2);
                        userFollowings.remove(loadMoreStartIndex);
                        adapter.notifyItemRemoved(loadMoreStartIndex);
                        pageOffset--;
                        canLoadMore = true;
                    } else {
                        showErrorView(2);
                    }
                    // Here the loader is hidden for any page, whereas onResponse hides it only
                    // when pageOffset is 0.
                    if (loaderLayout != null) {
                        loaderLayout.setVisibility(View.GONE);
                    }
                    swipeRefresh.setRefreshing(false);
                    swipeRefresh.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // 1: no internet, 2: something went wrong, 3: no data
    private void showErrorView(int code) {
        retryText.setText(AppconstantFtg.localLanguageList.get(73, ""));
        if (code == 1) {
            headerText.setText(AppconstantFtg.localLanguageList.get(67, ""));
            descText.setText(AppconstantFtg.localLanguageList.get(68, ""));
            errorImage.setImageResource(R.drawable.img_app_no_internet_conncted_secure_milan);
        } else if (code == 2) {
            headerText.setText(AppconstantFtg.localLanguageList.get(69, ""));
            descText.setText(AppconstantFtg.localLanguageList.get(70, ""));
            errorImage.setImageResource(R.drawable.img_app_something_went_wrong_for_tag_jigar);
        } else if (code == 3) {
            headerText.setText(AppconstantFtg.localLanguageList.get(71, ""));
            descText.setText(AppconstantFtg.localLanguageList.get(72, ""));
            errorImage.setImageResource(R.drawable.img_no_found_like_new_jigar);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // A request still on its way is cancelled; its onFailure then leaves everything as it is.
        if (followingCall != null) followingCall.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Tapping the error view retries through startLoading, which checks the network again.
        if (view.getId() == R.id.relative_error) {
            startLoading();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button acts like the back button.
        if (id == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void DialogConfirmationClickAction(boolean isConfirmed, int dialogCode) {
        // Only dialog code 0, opened from an item with code 1, is handled.
        if (dialogCode == 0) {
            if (isConfirmed) {
                if (UtilsData.isNetworkAvailable(getActivity())) {
                    try {
                        // The row is removed before the server replies, using the position saved
                        // at tap time; a failed removal is only logged, and the request is still
                        // sent.
                        userFollowings.remove(selectedPosition);
                        adapter.notifyItemRemoved(selectedPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // selectedPosition is passed through so that the reply can reach
                    // PostActionReciver with the same index; the user id comes from the row
                    // captured at tap time.
                    UtilsData.FollowUnfollowUser(selectedPosition, userId, selectedUser.getFollowing_user_id(), accessToken, languageCode, 0, getActivity(), postEventListener);

                } else {
                    UtilsData.showToastShortForNoInternet(getActivity());
                }
            }
        }
    }

    @Override
    public void PostActionReciver(int position, String actionName, boolean isSuccess, String message) {

        // The list may have shrunk since the request started, so positions at or past its end are
        // ignored.
        if (position < userFollowings.size()) {
            // Only the "follow" action is handled: success marks the row with isSelected 1 and
            // redraws it, and failure shows the server's message.
            if (actionName.equalsIgnoreCase("follow")) {
                if (isSuccess) {
                    userFollowings.get(position).setIsSelected(1);
                    adapter.notifyItemChanged(position);
                } else UtilsData.showToastShort(message, getActivity());
            }
        }
    }

    /**
     * Layout manager used by the list above. It catches any IndexOutOfBoundsException thrown
     * during child layout, so a mismatch between the list and the adapter's notifications skips
     * that layout pass instead of ending the app.
     */
    final class SafeLinearLayoutManager extends LinearLayoutManager {
        SafeLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                // swallow RecyclerView inconsistency errors during layout
            }
        }
    }
}

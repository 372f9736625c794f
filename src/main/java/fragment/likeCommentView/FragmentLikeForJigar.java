/*
 * Shows a paged list of the users who liked one item, described by a serializable model that
 * newInstance puts in the arguments and onCreate reads back. onViewCreated wires the RecyclerView,
 * adapter, scroll paging, swipe refresh and error panel, then loads the first page itself on tab 0
 * or leaves that to setUserVisibleHint on other tabs. startLoading shows the full-screen loader
 * and calls fetchLikes, which enqueues one Retrofit call for pageOffset. Its callback fills or
 * extends likeList and uses the shared fields pageOffset, lastItemCount and canLoadMore to drop
 * the trailing null loading row and to decide whether scrolling may ask for more. First-page
 * errors show a tappable error panel, while later-page failures roll pageOffset back so the same
 * page is asked for again.
 */
package fragment.likeCommentView;

import adapter.likeCommentView.LikedListBehaviourStatusTaken;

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
import example.smscollectionm.Kannad.appMain.ActivityCommentBhavesh;
import example.smscollectionm.Kannad.appMain.ActivityUserAddedPostVishal;
import example.smscollectionm.Kannad.appMain.SplashScreenActivityKanadaSms;

import java.util.ArrayList;
import java.util.List;

import model.allOther.DataLikedFlyStatus;
import model.localModelData.DataLocalForLikeCommentViewSms;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.APIclientData;
import util.AppconstantFtg;
import util.DataZoneAPI;
import util.UtilsData;

public class FragmentLikeForJigar extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private LikedListBehaviourStatusTaken adapter;
    /**
     * Shared with the adapter, which reads the same instance. While a later page loads, a null
     * entry at index lastItemCount marks the loading row, and every branch of the callback for
     * that page removes it.
     */
    private final List<DataLikedFlyStatus.UserListLike> likeList=new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout loaderLayout;
    private View errorView;
    private TextView headerText,descText,retryText;
    private ImageView errorImage;
    private String titleText = "", subtitleText = "",messageText = "",userId = "",nameText="";
    private String accessToken="";
    private String languageCode = "";
    /**
     * Gate for scroll paging: set false when a page request starts, so a fast scroll cannot send a
     * second request for the same page.
     */
    private boolean canLoadMore = true;
    /**
     * lastItemCount is the adapter count just before the null row is added, which is the index of
     * that row. pageOffset is the zero-based page sent to the server, and 0 makes the callback
     * clear the list first.
     */
    private int lastItemCount = 0, pageOffset = 0;
    /**
     * Only the latest call is kept, so that refresh and onDestroy can cancel it.
     */
    private Call<DataLikedFlyStatus> likeCall;
    private SharedPreferences prefs;
    private DataLocalForLikeCommentViewSms model=null;
    /**
     * Makes setUserVisibleHint act at most once, so switching back to this tab does not reload.
     */
    private boolean hasLoaded=false;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_like_list_view_vishal, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the model is missing, the fragment backs out of the screen and shows a localized
        // toast.
        model= (DataLocalForLikeCommentViewSms) getArguments().getSerializable("model");
        if (model == null) {
            getActivity().onBackPressed();
            UtilsData.showToastShort(AppconstantFtg.localLanguageList.get(108,""), getActivity());
        }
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

        // The user id and token default to "x" and the language code to "en" when they were never
        // saved.
        prefs = getActivity().getApplicationContext().getSharedPreferences("k", Context.MODE_PRIVATE);
        userId = prefs.getString("extra_user_id", "x");
        accessToken= prefs.getString("extra_access_token", "x");
        languageCode = prefs.getString("extra_lng_code", "en");
        final LinearLayoutManager layoutManager = new SafeLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter gets the current user id along with the list it renders.
        adapter = new LikedListBehaviourStatusTaken(getActivity(), likeList,userId);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new LikedListBehaviourStatusTaken.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int id) {
                // Clicks are dropped when the holder no longer has an adapter position, and only
                // id 0 (open the liker's profile) is handled.
                if (position != RecyclerView.NO_POSITION) {
                    final DataLikedFlyStatus.UserListLike like = likeList.get(position);
                    switch (id) {
                        case 0://open profile
                            Intent intent = new Intent(getActivity(), ActivityUserAddedPostVishal.class);
                            intent.putExtra("other_user_id", like.getUserId());
                            startActivity(intent);
                            break;
                    }
                }

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final @NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // scrolling down: load the next page once the end of the list is reached
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    // Example: with 5 children visible, the first at position 15 and 20 items in
                    // total, 5 + 15 >= 20 holds, and the last child's bottom must also sit inside
                    // the list's height.
                    if (canLoadMore && (visibleItemCount + pastVisibleItems >= totalItemCount) && rv.getChildAt(rv.getChildCount() - 1).getBottom() <= rv.getHeight()) {

                        if (UtilsData.isNetworkAvailable(getActivity())) {
                            // Block further page requests until this one answers. Only a non-empty
                            // page, or a failed one (asked again on the next scroll), sets
                            // canLoadMore back to true, so an empty page ends paging for good.
                            canLoadMore = false;
                            // Example: with 20 rows shown, the null row goes to index 20, and the
                            // callback later removes it at that same index.
                            lastItemCount = adapter.getItemCount();
                            likeList.add(null);
                            // Posted so that the insert and scroll happen after the current scroll
                            // callback returns rather than inside it.
                            rv.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyItemInserted(lastItemCount);
                                    rv.scrollToPosition(lastItemCount);
                                }
                            });
                            // Incremented before fetchLikes because fetchLikes reads pageOffset
                            // for both the header and the page number.
                            pageOffset++;
                            fetchLikes();
                        } else {
                            UtilsData.ShowLongSnackBarForFeedList(getActivity(), 1);
                        }
                    }
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                UtilsData.hideKeyboard(getActivity());
                swipeRefresh.setRefreshing(true);
                // Without network the spinner is stopped at once, and the posted runnable below
                // shows the snackbar again.
                if (!UtilsData.isNetworkAvailable(getActivity())) {

                    swipeRefresh.setRefreshing(false);
                    UtilsData.ShowLongSnackBarForFeedList(getActivity(), 1);
                }
                // The reload runs as a later message on this thread, after the refresh callback
                // has returned.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (UtilsData.isNetworkAvailable(getActivity())) {
                            // A later page still on its way is cancelled, so its answer cannot be
                            // taken for the first page.
                            if (likeCall != null) likeCall.cancel();
                            pageOffset = 0;
                            // Scroll paging stays blocked until the first page answers, and that
                            // answer reopens it only if rows arrive.
                            canLoadMore = false;
                            startLoading();
                        } else {
                            UtilsData.ShowLongSnackBarForFeedList(getActivity(), 1);
                        }
                    }
                });


            }
        });
       // Tab 0 loads as soon as its view exists, and other tabs wait for setUserVisibleHint.
       if(ActivityCommentBhavesh.intTabPos==0)
       startLoading();
        errorView.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible is false until the view is attached, so a hint that arrives earlier does
        // nothing. hasLoaded is set on tab 0 too, which stops a second load there.
        if (isVisible() && isVisibleToUser && !hasLoaded) {
            if(ActivityCommentBhavesh.intTabPos!=0)
            startLoading();
            hasLoaded=true;
        }
    }

    /**
     * Packs the model into the arguments so that onCreate can read it back.
     */
    public static FragmentLikeForJigar newInstance(DataLocalForLikeCommentViewSms model) {
        FragmentLikeForJigar fragment = new FragmentLikeForJigar();
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks the network first. Without it, only the no-network panel is shown and no request is
     * made.
     */
    private void startLoading() {

        if (UtilsData.isNetworkAvailable(getActivity())) {
            hideErrorView();
            loaderLayout.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
            fetchLikes();
        } else {
            showErrorState(1,"");
        }
    }


    private void fetchLikes() {
        // The header is computed by UtilsData.findheader from the model's user id, its data id,
        // the current user id and the page, joined as one string. That makes the header differ for
        // each page.
        likeCall = APIclientData.getClient().create(DataZoneAPI.class).GetPostAsyLikedList(UtilsData.findheader(model.getUserId()+model.getDataId()+userId+pageOffset),userId,accessToken,model.getDataId(),pageOffset,model.getUserId());
        likeCall.enqueue(new Callback<DataLikedFlyStatus>() {
            @Override
            public void onResponse(@NonNull Call<DataLikedFlyStatus> call, @NonNull Response<DataLikedFlyStatus> response) {

                try {
                    // A first page, including one after a refresh, replaces the list rather than
                    // appending to it.
                    if(pageOffset==0){
                        loaderLayout.setVisibility(View.GONE);
                        likeList.clear();
                    }

                    if (response.isSuccessful()) {
                        if (response.body().getMsgcode() == 1) {
                            if (response.body().getUserListLikes().size() > 0) {
                                likeList.addAll(response.body().getUserListLikes());
                                // Example for a later page: with lastItemCount 20 and 10 new
                                // likes, the null row is at index 20 and the likes at 21 to 30.
                                // Removing index 20 shifts them to 20 to 29, which matches the
                                // removed and range-inserted notifications.
                                if (pageOffset == 0) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    likeList.remove(lastItemCount);
                                    adapter.notifyItemRemoved(lastItemCount);
                                    adapter.notifyItemRangeInserted(lastItemCount, response.body().getUserListLikes().size());
                                }
                                canLoadMore = true;
                            } else {


                                // The list can only be empty here on the first page, since a later
                                // page still holds its null row, so the server's message is shown
                                // as the empty state.
                                if (likeList.size() == 0) {
                                    showErrorState(3, response.body().getMessage());
                                    canLoadMore = false;
                                } else {
                                    canLoadMore = false;
                                    likeList.remove(lastItemCount);
                                    adapter.notifyItemRemoved(lastItemCount);
                                }
                            }
                        } else if (response.body().getMsgcode() == 0) {

                            // On a later page, code 0 just ends paging. On the first page it shows
                            // the server's message and leaves paging open.
                            if (pageOffset > 0) {
                                canLoadMore = false;
                                likeList.remove(lastItemCount);
                                adapter.notifyItemRemoved(lastItemCount);
                                hideErrorView();
                            } else {
                                canLoadMore=true;
                                showErrorState(3, response.body().getMessage());
                            }
                        } else if(response.body().getMsgcode() == 99){
                            // A later page's loading row goes; paging stays off, as no page comes
                            // on this session.
                            if (pageOffset > 0) {
                                likeList.remove(lastItemCount);
                                adapter.notifyItemRemoved(lastItemCount);
                            }
                        }
                        else if (response.body().getMsgcode() == 100) {

                            UtilsData.showToastShort(response.body().getMessage(), getActivity());
                            prefs.edit().clear().apply();
                            getActivity().finish();
                            Intent intent = new Intent(getActivity(), SplashScreenActivityKanadaSms.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        }

                    } else {


                        // On a failed HTTP status for a later page, the offset is stepped back so
                        // that the next scroll asks for the same page again.
                        if (pageOffset > 0) {
                            UtilsData.ShowLongSnackBarForFeedList(getActivity(), 2);
                            likeList.remove(lastItemCount);
                            adapter.notifyItemRemoved(lastItemCount);
                            pageOffset--;
                            canLoadMore = true;
                        }else{
                            showErrorState(2,"");
                        }

                    }
                } catch (Exception e) {

                    // Any exception while reading the body gets the same handling as a failed
                    // status.
                    if (pageOffset > 0) {
                        UtilsData.ShowLongSnackBarForFeedList(getActivity(), 2);
                        likeList.remove(lastItemCount);
                        adapter.notifyItemRemoved(lastItemCount);
                        pageOffset--;
                        canLoadMore = true;
                    }else{
                        showErrorState(2,"");
                    }

                    e.printStackTrace();
                }

                // Runs after every answered call, ending the spinner and showing the list that
                // startLoading hid.
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<DataLikedFlyStatus> call, @NonNull Throwable t) {

                // Cancelled calls, from a refresh or from onDestroy, return without touching the
                // views.
                if (!call.isCanceled()) {

                    t.printStackTrace();
                    if (pageOffset > 0) {
                        UtilsData.ShowLongSnackBarForFeedList(getActivity(), 2);
                        likeList.remove(lastItemCount);
                        adapter.notifyItemRemoved(lastItemCount);
                        pageOffset--;
                        canLoadMore = true;
                    }else{
                        showErrorState(2,"");
                    }
                    // Hides the full-screen loader, which for a later page is already hidden.
                    if (loaderLayout != null) {
                        loaderLayout.setVisibility(View.GONE);
                    }

                    swipeRefresh.setRefreshing(false);
                    swipeRefresh.setVisibility(View.VISIBLE);

                }

            }
        });


    }

    /**
     * State 1 means no network, 2 means a failed request, and 3 shows the server's message. State
     * 3 hides the header text, and states 1 and 2 show it again.
     */
    private void showErrorState(int state, String message) {
        // Every state shares the same retry text and shows the header first, so a previous state 3
        // does not leave it hidden.
        retryText.setText(AppconstantFtg.localLanguageList.get(73,""));
        headerText.setVisibility(View.VISIBLE);
        if (state == 1) {

            headerText.setText(AppconstantFtg.localLanguageList.get(67,""));
            descText.setText(AppconstantFtg.localLanguageList.get(68,""));
            errorImage.setImageResource(R.drawable.img_app_no_internet_conncted_secure_milan);

        } else if (state == 2) {

            headerText.setText(AppconstantFtg.localLanguageList.get(69,""));
            descText.setText(AppconstantFtg.localLanguageList.get(70,""));
            errorImage.setImageResource(R.drawable.img_app_something_went_wrong_for_tag_jigar);

        } else if (state == 3) {

            headerText.setVisibility(View.GONE);
            descText.setText(message);
            errorImage.setImageResource(R.drawable.img_no_found_like_new_jigar);

        }

        // The panel's click listener is this fragment, and onClick reloads through startLoading.
        errorView.setVisibility(View.VISIBLE);


    }

    private void hideErrorView() {
        // Hides only the panel; callers set the loader and list visibility themselves.
        errorView.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // A request still on its way is cancelled; its onFailure then leaves the UI as it is.
        if (likeCall != null) likeCall.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // A tap on the error panel retries the first-page load, and startLoading checks the
        // network again.
        if (v.getId() == R.id.relative_error) {

            startLoading();

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // swallows the IndexOutOfBoundsException RecyclerView can throw when the list changes during layout
    final class SafeLinearLayoutManager extends LinearLayoutManager {
        SafeLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException ignored){}
        }
    }
}

/*
 * Lists a post's comments with paging and pull-to-refresh, and lets the user add comments or
 * delete their own. Loading runs from startLoading to fetchComments, then through the shared
 * pageCallback to showPage, which merges rows with the shared takeListPage. pageOffset is the page
 * number, and a null loader row stands in while a later page loads. An added comment goes into the
 * list at once and is sent with commented 1, while a delete sends commented 0. Either answer ends
 * in onCommentDone or onCommentFailed, which fix up the list and the counters in
 * ActivityCommentBhavesh. The model read from the arguments supplies the post's id and owner for
 * every request.
 */
package fragment.likeCommentView;

import adapter.likeCommentView.CommentListNewDataVidData;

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
import android.widget.EditText;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.appMain.ActivityCommentBhavesh;
import example.smscollectionm.Kannad.appMain.ActivityUserAddedPostVishal;

import fragment.appMain.FragmentAppMainDashBoardRahul;

import java.util.ArrayList;
import java.util.List;

import model.allOther.DataCommentReturnModelDataFly;
import model.allOther.PostCommentedUsersModelFlyVideo;
import model.localModelData.DataLocalForLikeCommentViewSms;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.APIclientData;
import util.AppconstantFtg;
import util.DataZoneAPI;
import util.UtilsData;

/**
 * Comments tab of ActivityCommentBhavesh: the post's comments page by page, newest first, a box to
 * add one and a delete button on one's own. Every change is counted into
 * ActivityCommentBhavesh.intCommentedCount and IntIsYouCommented, which that screen hands back.
 */
public class FragmentCommentForVirag extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private CommentListNewDataVidData adapter;
    /**
     * The adapter draws from this same list. During a later page's load it holds one null loader
     * row.
     */
    private final List<PostCommentedUsersModelFlyVideo.UserListComment> comments = new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh;
    private View loaderLayout, errorView;
    private EditText commentEdit;
    private Call<PostCommentedUsersModelFlyVideo> commentCall;
    private String userId = "", accessToken = "", userName = "", userImage = "";
    /**
     * Set once in onCreate. Every request reads the post's data id and owner id from it.
     */
    private DataLocalForLikeCommentViewSms model = null;
    /**
     * canLoadMore is cleared while a page loads and stays cleared after a failed or empty page,
     * until a refresh or retry.
     */
    private boolean canLoadMore = true, hasLoaded = false;
    /**
     * The page number: 0 for a first load or refresh, raised by one for each page after that.
     */
    private int pageOffset = 0;

    /**
     * The model travels in the arguments under "model", which onCreate reads back.
     */
    public static FragmentCommentForVirag newInstance(DataLocalForLikeCommentViewSms model) {
        FragmentCommentForVirag fragment = new FragmentCommentForVirag();
        Bundle args = new Bundle();
        // The model must be Serializable to go into the Bundle.
        args.putSerializable("model", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = (DataLocalForLikeCommentViewSms) getArguments().getSerializable("model");
        if (model == null) {
            // Without a model there is nothing to list, so the screen is closed and a message is
            // shown.
            getActivity().onBackPressed();
            UtilsData.showToastShort(AppconstantFtg.localLanguageList.get(108, ""), getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_list_view_virag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh = view.findViewById(R.id.swiperefresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        loaderLayout = view.findViewById(R.id.relative_loader);
        errorView = view.findViewById(R.id.relative_error);
        commentEdit = view.findViewById(R.id.edtComment);
        // The box's hint is localised text 66.
        commentEdit.setHint(AppconstantFtg.localLanguageList.get(66, ""));

        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("k", Context.MODE_PRIVATE);
        userId = prefs.getString("extra_user_id", "x");
        accessToken = prefs.getString("extra_access_token", "x");
        // A new comment shows with the author's own name and photo until the list is reloaded.
        userName = prefs.getString("extra_full_name", "");
        userImage = prefs.getString("extra_user_image", "");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommentListNewDataVidData(getActivity(), comments, userId, 0);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommentListNewDataVidData.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int clicked) {
                // Ignores taps that have no adapter position and taps on the loader row.
                if (position == RecyclerView.NO_POSITION || comments.get(position) == null) {
                    return;
                }
                PostCommentedUsersModelFlyVideo.UserListComment comment = comments.get(position);
                // clicked 1 is the delete button. The progress dialog shown here is closed in
                // either of sendComment's callbacks.
                if (clicked == 1) {
                    // delete: the row goes once the server confirms
                    UtilsData.ShowProgressDialog(getActivity(), AppconstantFtg.localLanguageList.get(90, ""));
                    sendComment(comment, 0);
                } else {
                    // the row itself opens the commenter's profile
                    Intent intent = new Intent(getActivity(), ActivityUserAddedPostVishal.class);
                    intent.putExtra("other_user_id", comment.getUserId());
                    startActivity(intent);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView rv, int dx, int dy) {
                // Older comments load once a downward scroll reaches the end of the list.
                if (dy > 0 && canLoadMore && !rv.canScrollVertically(1) && UtilsData.isNetworkAvailable(getActivity())) {
                    canLoadMore = false;
                    pageOffset++;
                    comments.add(null);
                    // The insert notice is deferred because RecyclerView does not accept adapter
                    // changes during a scroll pass.
                    rv.post(() -> adapter.notifyItemInserted(comments.size() - 1));
                    fetchComments();
                }
            }
        });

        swipeRefresh.setOnRefreshListener(() -> {
            // A refresh starts again at page 0, which makes takeListPage replace every row.
            pageOffset = 0;
            startLoading();
        });

        // The comments tab loads here when it comes first (tab_pos 1), otherwise when first shown.
        if (ActivityCommentBhavesh.intTabPos == 1) {
            startLoading();
        }
        errorView.setOnClickListener(this);
        view.findViewById(R.id.imgCommentSend).setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(true);
        // Only non-first tabs load on first visibility. hasLoaded stops a reload when the tab
        // comes back into view.
        if (isVisible() && isVisibleToUser && !hasLoaded && ActivityCommentBhavesh.intTabPos != 1) {
            hasLoaded = true;
            startLoading();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relative_error) {
            startLoading();
        } else if (v.getId() == R.id.imgCommentSend) {
            addComment();
        }
    }

    private void startLoading() {
        if (UtilsData.isNetworkAvailable(getActivity())) {
            errorView.setVisibility(View.GONE);
            // During a pull-to-refresh the spinner is already showing, so the full-screen loader
            // stays hidden.
            if (!swipeRefresh.isRefreshing()) {
                loaderLayout.setVisibility(View.VISIBLE);
            }
            fetchComments();
        } else {
            swipeRefresh.setRefreshing(false);
            // Offline shows the no-internet state, using the shared error view helper.
            FragmentAppMainDashBoardRahul.showErrorState(errorView, 1, "");
        }
    }

    private void fetchComments() {
        // As in the likes list, lastUnixTime carries the page number and the header joins the
        // values in the same order.
        commentCall = APIclientData.getClient().create(DataZoneAPI.class).GetModulePostAsyCommentList(UtilsData.findheader(model.getUserId() + model.getDataId() + userId + pageOffset), userId, accessToken, model.getDataId(), pageOffset, model.getUserId());
        // The shared callback delivers the body, or null for a failed call.
        commentCall.enqueue(FragmentAppMainDashBoardRahul.pageCallback(this::showPage));
    }

    /**
     * body is null for a failed call (see pageCallback).
     */
    private void showPage(@Nullable PostCommentedUsersModelFlyVideo body) {
        // Any failure or empty page leaves canLoadMore false, so scrolling stops asking for more
        // until the next refresh or retry.
        canLoadMore = FragmentAppMainDashBoardRahul.takeListPage(getActivity(), errorView, comments, pageOffset, body == null ? null : body.getMsgcode(), body == null ? null : body.getUserListComments(), body == null ? "" : body.getMessage());
        adapter.notifyDataSetChanged();
        loaderLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * The comment shows at the top at once, without a delete button until the server has stored
     * it. A comment the server refuses is taken out again.
     */
    private void addComment() {
        String text = commentEdit.getText().toString().trim();
        // Text that is blank after trimming is ignored, and nothing is sent.
        if (text.isEmpty()) {
            return;
        }
        if (!UtilsData.isNetworkAvailable(getActivity())) {
            UtilsData.showToastShortForNoInternet(getActivity());
            return;
        }
        // The time is stored in seconds, the same unit as the server's unix dates.
        long now = System.currentTimeMillis() / 1000;
        // Comment id 0 and an unsent flag mark a row that the server has not stored yet.
        PostCommentedUsersModelFlyVideo.UserListComment comment = new PostCommentedUsersModelFlyVideo.UserListComment(0, userId, text, now, now, userName, userImage, false);
        comments.add(0, comment);
        adapter.notifyItemInserted(0);
        recyclerView.scrollToPosition(0);
        // The list is no longer empty, so any nothing-found view is hidden.
        errorView.setVisibility(View.GONE);
        commentEdit.setText("");
        UtilsData.hideKeyboard(getActivity());
        sendComment(comment, 1);
    }

    /**
     * commented 1 adds the comment's text, 0 deletes the comment with its id. The header joins the
     * values in the order the call sends them.
     */
    private void sendComment(final PostCommentedUsersModelFlyVideo.UserListComment comment, final int commented) {
        // A comment not yet stored has no id, so 0 is sent for it.
        int commentId = comment.getCommentId() == null ? 0 : comment.getCommentId();
        // A delete sends empty text. Only an add needs the comment's words.
        String text = commented == 1 ? comment.getText() : "";
        String header = UtilsData.findheader(userId + accessToken + model.getUserId() + model.getDataId() + commented + commentId);
        // Every field goes as a multipart text part, built by part.
        Call<DataCommentReturnModelDataFly> call = APIclientData.getClient().create(DataZoneAPI.class).SendCommentForPost(header, part(userId), part(accessToken), part(model.getUserId()), part(model.getDataId()), part(commented), part(commentId), part(text));
        call.enqueue(new Callback<DataCommentReturnModelDataFly>() {
            @Override
            public void onResponse(@NonNull Call<DataCommentReturnModelDataFly> call, @NonNull Response<DataCommentReturnModelDataFly> response) {
                UtilsData.HideProgressDialog();
                DataCommentReturnModelDataFly body = response.body();
                // A failed answer, or one with no body, counts as a plain error with no server
                // message.
                if (!response.isSuccessful() || body == null) {
                    onCommentFailed(comment, commented, null);
                } else if (body.getMsgcode() == 1) {
                    onCommentDone(comment, commented, body);
                } else if (body.getMsgcode() == 99) {
                    // msgcode 99 logs the user out without touching the preferences, and leaves
                    // the row as it was.
                    UtilsData.UserPrefLogout(getActivity().getApplicationContext());
                } else if (body.getMsgcode() == 100) {
                    resetSession(body.getMessage());
                } else {
                    onCommentFailed(comment, commented, body.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataCommentReturnModelDataFly> call, @NonNull Throwable t) {
                UtilsData.HideProgressDialog();
                t.printStackTrace();
                onCommentFailed(comment, commented, null);
            }
        });
    }

    /**
     * The post's comment count comes from the server's answer, or is counted here when the answer
     * has none.
     */
    private void onCommentDone(PostCommentedUsersModelFlyVideo.UserListComment comment, int commented, DataCommentReturnModelDataFly body) {
        // For example, with 5 comments and a delete whose answer has no count, the count becomes
        // 4.
        ActivityCommentBhavesh.intCommentedCount = body.getCommentCount() != null ? body.getCommentCount() : ActivityCommentBhavesh.intCommentedCount + (commented == 1 ? 1 : -1);
        if (commented == 1) {
            // The server's id replaces 0, so that a later delete of this row sends the right id.
            comment.setCommentId(body.getPostCommentId());
            comment.setIsSended(true);
            ActivityCommentBhavesh.IntIsYouCommented = 1;
            // The whole list is redrawn so that this row gets its delete button.
            adapter.notifyDataSetChanged();
            return;
        }
        // The position is looked up again, as the list may have been reloaded meanwhile.
        int position = comments.indexOf(comment);
        if (position != -1) {
            comments.remove(position);
            adapter.notifyItemRemoved(position);
        }
        // The post counts as commented on while one of one's own comments is still listed.
        ActivityCommentBhavesh.IntIsYouCommented = 0;
        // For example, if two of one's own comments were listed and one is deleted, the flag goes
        // back to 1.
        for (PostCommentedUsersModelFlyVideo.UserListComment left : comments) {
            if (left != null && userId.equalsIgnoreCase(left.getUserId())) {
                ActivityCommentBhavesh.IntIsYouCommented = 1;
            }
        }
        // Deleting the last comment shows the nothing-found state.
        if (comments.isEmpty()) {
            FragmentAppMainDashBoardRahul.showErrorState(errorView, 3, "");
        }
    }

    private void onCommentFailed(PostCommentedUsersModelFlyVideo.UserListComment comment, int commented, @Nullable String message) {
        // The server's own message is shown when there is one, and the generic error text
        // otherwise.
        if (message != null) {
            UtilsData.showToastShort(message, getActivity());
        } else {
            UtilsData.showToastShortForErrorOccured(getActivity());
        }
        int position = comments.indexOf(comment);
        // Only a failed add takes its row out again. A failed delete leaves the comment listed.
        if (commented == 1 && position != -1) {
            comments.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    private void resetSession(String message) {
        UtilsData.showToastShort(message, getActivity());
        // Wipes the whole "k" preferences file before logging out, as takeListPage does for
        // msgcode 100.
        getActivity().getSharedPreferences("k", Context.MODE_PRIVATE).edit().clear().apply();
        UtilsData.UserPrefLogout(getActivity().getApplicationContext());
    }

    private static RequestBody part(Object value) {
        // Every value is sent as its String.valueOf text, so the int 0 goes as "0".
        return RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(value));
    }
}

/*
 * Shows a list of comments in a RecyclerView, with a comment row for each non-null list entry and
 * a loader row for each null entry. getItemViewType picks the type from the element,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only comment rows.
 * Taps on a row and on its delete button go to the one listener set through
 * setOnItemClickListener, along with the row's adapter position at tap time and a click code. The
 * list is kept as the same object the caller passed in, so the caller changes it and then notifies
 * the adapter.
 */
package adapter.likeCommentView;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import example.smscollectionm.Kannad.R;

import java.util.List;

import model.allOther.PostCommentedUsersModelFlyVideo;

import util.UtilsData;

public class CommentListNewDataVidData extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // adapter is for multiple view : single view means simple adapter
    private final List<PostCommentedUsersModelFlyVideo.UserListComment> comments;
    private final Context context;
    /**
     * Compared case-insensitively with each comment's user id to choose the row background and
     * whether the delete button shows. It must be non-null after construction, because
     * equalsIgnoreCase is called on it.
     */
    private String currentUserId = "";
    private int commentMode = 0;

    public CommentListNewDataVidData(Activity activity, List<PostCommentedUsersModelFlyVideo.UserListComment> comments,
                                     String currentUserId, int commentMode) {
        // Glide is later given this base context rather than the activity itself.
        this.context = activity.getBaseContext();
        this.comments = comments;
        this.currentUserId = currentUserId;
        this.commentMode = commentMode;
    }

    private OnItemClickListener clickListener;

    /**
     * Receives the adapter position at tap time and a click code: 0 for a tap on the row, 1 for a
     * tap on the delete button.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int clicked);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;

        // Type 0 is a comment row and type 1 a pagination loader, matching the two values
        // getItemViewType returns.
        switch (viewType) {
            case
                    0: {

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_comment_common_subham, parent, false);

                return new CommentViewHolder(view);
            }
            case 1: {

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_comment_pagination_loader_for_request_denish, parent, false);
                return new LoaderViewHolder(view);
            }
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Loader rows show a fixed layout and need no data, so only comment holders are bound.
        if (holder instanceof CommentViewHolder) {

            PostCommentedUsersModelFlyVideo.UserListComment comment = comments.get(position);
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;

            commentViewHolder.userName.setText(comment.getUserName());
            commentViewHolder.messageText.setText(comment.getText());

            // The current user's own comments get a different background from other users'
            // comments.
            if (
                    currentUserId.equalsIgnoreCase(comment.getUserId())) {

                commentViewHolder.mainLayout.setBackgroundResource(R.drawable.drawable_comment_own_large_naimis);
            } else {

                commentViewHolder.mainLayout.setBackgroundResource(R.drawable.drawable_comment_other_user_short_manish);

            }

            // One drawable serves as the placeholder, error and fallback image. A null profile URL
            // reaches Glide as null, so the fallback shows; a non-null URL is trimmed first.
            int placeHolder = UtilsData.getRandomUserProfile();
            Glide.with(context)
                    .load(comment.getUserProfileImg() == null ? null : comment.getUserProfileImg().trim())
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .fallback(placeHolder)
                    .into(commentViewHolder.userImage);

            // Delete is offered only for the current user's comments whose getIsSended flag is
            // true. The else branch resets visibility because a recycled holder keeps the state of
            // the row it showed before.
            if (currentUserId.equalsIgnoreCase(comment.getUserId()) && comment.getIsSended()) {
                commentViewHolder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                commentViewHolder.deleteButton.setVisibility(View.GONE);
            }

            // Setting a listener replaces the one from the previous bind, so recycled views don't
            // collect extra listeners. The position is read at tap time, so it follows later
            // inserts or removals.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (clickListener != null) {
                        clickListener.onItemClick(holder.getAdapterPosition(), 0);
                    }
                }
            });

            commentViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (clickListener != null) {
                        clickListener.onItemClick(holder.getAdapterPosition(), 1);
                    }

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null element marks a loader slot; for example, the list [c1, c2, null] shows two
        // comments and then a loader.
        if (comments.get(position) != null) {
            return 0;
        }
        return 1;

    }

    final class CommentViewHolder extends RecyclerView.ViewHolder {

        final ImageView userImage;
        final ImageView deleteButton;
        final TextView userName;
        final TextView messageText;
        final RelativeLayout mainLayout;

        CommentViewHolder(View viewMain) {
            super(viewMain);

            userImage = viewMain.findViewById(R.id.imgUser);
            deleteButton = viewMain.findViewById(R.id.imgDelete);

            userName = viewMain.findViewById(R.id.txtUserName);
            messageText = viewMain.findViewById(R.id.txtMessage);
            mainLayout = viewMain.findViewById(R.id.relativeMain);

        }
    }

    final class LoaderViewHolder extends RecyclerView.ViewHolder {
        LoaderViewHolder(View view) {
            super(view);
        }
    }
}

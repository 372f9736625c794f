/*
 * Shows the users who liked an item in a RecyclerView, with a user row for each non-null list
 * entry and a loader row for each null entry. getItemViewType picks the type from the element, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills only user rows, with
 * name, unique name and profile image. A row tap is passed to the listener set through
 * setOnItemClickListener, together with the adapter position at tap time and code 0.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;

import example.smscollectionm.Kannad.R;

import java.util.List;

import model.allOther.DataLikedFlyStatus;

import util.UtilsData;

public class LikedListBehaviourStatusTaken extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // adapter is for multiple view : single view means simple adapter
    private final List<DataLikedFlyStatus.UserListLike> likes;
    private final Context context;
    private String currentUserId = "";

    public LikedListBehaviourStatusTaken(Activity activity, List<DataLikedFlyStatus.UserListLike> likes, String currentUserId) {
        this.context = activity.getBaseContext();
        this.likes = likes;
        this.currentUserId = currentUserId;
    }

    private OnItemClickListener clickListener;

    /**
     * Called with the adapter position at tap time and a click code, which this adapter always
     * sets to 0.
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
        // Type 0 is a user row, and type 1 reuses the comment pagination loader layout. Both
        // values match what getItemViewType returns.
        switch (viewType) {
            case
                    0: {

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_liked_list_viewer_subham, parent, false);
                return new UserViewHolder(view);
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

        // Loader rows show a fixed layout, so only user holders are bound.
        if (holder instanceof UserViewHolder) {

            DataLikedFlyStatus.UserListLike userLikes = likes.get(position);
            UserViewHolder userHolder = (UserViewHolder) holder;
            userHolder.userName.setText(userLikes.getUserName());

            userHolder.uniqueName.setText(userLikes.getUnique_user_name());

            // One drawable serves as the placeholder, error and fallback image. A null image URL
            // reaches Glide as null and shows the fallback; other URLs are trimmed first.
            int placeHolder = UtilsData.getRandomUserProfile();

            Glide.with(context)
                    .load(userLikes.getUserProfileImg() == null ? null : userLikes.getUserProfileImg().trim())
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .fallback(placeHolder)
                    .into(userHolder.userImage);

            // The listener is replaced on every bind, so recycled rows hold only one.
            // getAdapterPosition is read at tap time, so it can be RecyclerView.NO_POSITION (-1)
            // while the row is being removed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (clickListener != null)
                        clickListener.onItemClick(holder.getAdapterPosition(), 0);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return likes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null like entry stands for the loader; for example, [u1, null] gives one user row
        // followed by a loader row.
        if (likes.get(position) != null) {
            return 0;
        }
        return 1;
    }

    final class UserViewHolder extends RecyclerView.ViewHolder {

        final ImageView userImage;
        final TextView userName;
        final TextView uniqueName;

        UserViewHolder(View viewMain) {
            super(viewMain);

            userImage = viewMain.findViewById(R.id.imgUser);
            userName = viewMain.findViewById(R.id.txtUserName);
            uniqueName = viewMain.findViewById(R.id.txtUniqueName);
        }
    }

    final class LoaderViewHolder extends RecyclerView.ViewHolder {
        LoaderViewHolder(View view) {
            super(view);
        }
    }
}

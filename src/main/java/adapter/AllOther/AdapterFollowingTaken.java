/*
 * Shows the accounts a user follows in a RecyclerView, each row with name, user name, profile
 * picture and an unfollow control, and shows a null list entry as a loader row. getItemViewType
 * gives type 0 for an account and 1 for a null entry, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills only account rows. Row taps and unfollow taps both go to the
 * one listener set with setOnItemClickListener, told apart by the code they pass.
 */
package adapter.AllOther;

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

import model.allOther.DataFollowingSms;

import util.UtilsData;

public class AdapterFollowingTaken extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Kept by reference, not copied; the caller changes it and notifies the adapter, and a null
     * entry marks the loader row.
     */
    private final List<DataFollowingSms.UserFollowing> followings;
    /**
     * Stays null until setOnItemClickListener is called; both click handlers check for null, so
     * taps before then are ignored.
     */
    private OnItemClickListener itemClickListener;
    private String sourceTag="";


    public AdapterFollowingTaken(Activity activity, List<DataFollowingSms.UserFollowing> followings, String sourceTag) {
        this.context = activity.getBaseContext();
        this.followings = followings;
        this.sourceTag=sourceTag;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return followings.size();
    }


    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 0 gets the following row layout and type 1 the loader layout, matching what
        // getItemViewType returns.
        switch (viewType) {
            case 0: {

                return new FollowingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_following_profile_sub_data_milan, parent, false));
            }
            case 1: {
                return new LoaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_comment_pagination_loader_take_alert_hardik, parent, false));
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, int position) {

        // A LoaderViewHolder skips this block, since its layout has nothing to fill.
        if (holder instanceof FollowingViewHolder) {
            final DataFollowingSms.UserFollowing followingObj=followings.get(position);

           FollowingViewHolder followingDataViewholder = (FollowingViewHolder) holder;
            followingDataViewholder.nameText.setText(followingObj.getFollowing_name());
            followingDataViewholder.uniqueNameText.setText(followingObj.getFollowing_user_name());
            // This one drawable id is passed to all three Glide slots below.
            int placeHolder= UtilsData.getRandomUserProfile();

            // A null image URL reaches Glide as null. One drawable covers loading, failure and a
            // null model.
            Glide.with(context).load(followingObj.getFollowing_profile_img() == null ? null : followingObj.getFollowing_profile_img().trim())
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .fallback(placeHolder)
                    .into(followingDataViewholder.profileImage);

           // Listeners are set again on each bind because the holder is reused for other rows;
           // getAdapterPosition is read at tap time, so it reflects moves and can be
           // RecyclerView.NO_POSITION (-1) for a removed row.
           followingDataViewholder.itemView.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   if (itemClickListener != null){
                                       itemClickListener.onItemClick(holder.getAdapterPosition(), 0);
                                   }
                               }
                           }
            );
           // The unfollow text reports code 1 for the same position, so the listener tells a row
           // tap (0) from an unfollow tap (1); deciding what an unfollow does is left to the
           // listener.
           followingDataViewholder.unFollowText.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (itemClickListener != null){
                       itemClickListener.onItemClick(holder.getAdapterPosition(), 1);
                   }
               }
           });


        }

    }

    @Override
    public int getItemViewType(int position) {

        // For example the list [a, null] gives types 0 and 1, so the second row shows the loader.
        if (followings.get(position) != null) {
            return 0;

        } else {
            return 1;
        }

    }

    /**
     * code is 0 for a tap on the row and 1 for a tap on the unfollow text.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int code);
    }

    /**
     * Caches the picture, the two name views and the unfollow text so each bind can reach them
     * directly.
     */
    final class FollowingViewHolder extends RecyclerView.ViewHolder {

        final ImageView profileImage;
        final TextView nameText;
        final TextView uniqueNameText ;
        final TextView unFollowText;

        FollowingViewHolder(View view) {

            super(view);

            profileImage = view.findViewById(R.id.imgUser);
            nameText = view.findViewById(R.id.txtUserName);
            uniqueNameText = view.findViewById(R.id.txtUniqueName);
            unFollowText=view.findViewById(R.id.txtUnFollow);

        }

    }

    /**
     * Holds the loader layout; it has no views to fill.
     */
    final class LoaderViewHolder extends RecyclerView.ViewHolder {

        LoaderViewHolder(View view) {
            super(view);
        }
    }

}

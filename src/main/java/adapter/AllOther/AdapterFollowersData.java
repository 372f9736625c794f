/*
 * Shows followers in a RecyclerView, one row each with display name, user name and profile
 * picture, and shows a null list entry as a loader row instead. getItemViewType gives type 0 for a
 * follower and 1 for a null entry, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only follower rows. A tap on a follower row is passed to the listener
 * from setOnItemClickListener as the row's current position with code 0.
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

import model.allOther.DataFollowersFly;

import util.UtilsData;

public class AdapterFollowersData extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Kept by reference, not copied, so changes the caller makes show up once it notifies the
     * adapter; a null entry marks the loader row and is never bound.
     */
    private final List<DataFollowersFly.UserFollowers> followers;
    /**
     * Stays null until setOnItemClickListener is called; taps before then are dropped by the null
     * checks in the click handlers.
     */
    private OnItemClickListener itemClickListener;
    private String sourceTag="";


    public AdapterFollowersData(Activity activity, List<DataFollowersFly.UserFollowers> followers, String sourceTag) {
        this.context = activity.getBaseContext();
        this.followers = followers;
        this.sourceTag=sourceTag;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return followers.size();
    }


    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 0 gets the follower row layout and type 1 the loader layout, matching the two
        // values getItemViewType returns.
        switch (viewType) {
            case 0: {

                return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_followers_pager_data_ravi, parent, false));
            }
            case 1: {
                return new LoaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_comment_pagination_loader_take_alert_hardik, parent, false));
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, int position) {

        // A LoaderViewHolder fails this check and keeps its layout as inflated, since it has
        // nothing to fill.
        if (holder instanceof UserViewHolder) {
            final DataFollowersFly.UserFollowers followerItem=followers.get(position);

          UserViewHolder followerDataViewholder = (UserViewHolder) holder;
            followerDataViewholder.nameText.setText(followerItem.getFollower_name());
            followerDataViewholder.uniqueNameText.setText(followerItem.getFollower_user_name());
            // One drawable id serves as placeholder, error and fallback, so loading, a failed load
            // and a null URL all show the same picture.
            int placeHolder= UtilsData.getRandomUserProfile();

            // A null profile URL reaches Glide as null, which shows the fallback.
            Glide.with(context).load(followerItem.getFollower_profile_img() == null ? null : followerItem.getFollower_profile_img().trim())
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .fallback(placeHolder)
                    .into(followerDataViewholder.profileImage);

           // The listener is set again on every bind because the holder is reused for other rows;
           // getAdapterPosition is read at tap time, so it gives the row's current place and can
           // be RecyclerView.NO_POSITION (-1) if the row has just been removed.
           holder.itemView.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   if (itemClickListener != null){
                                       itemClickListener.onItemClick(holder.getAdapterPosition(), 0);
                                   }
                               }
                           }
            );


        }

    }

    @Override
    public int getItemViewType(int position) {

        // For example the list [a, b, null] gives types 0, 0 and 1, so the third row shows the
        // loader.
        if (followers.get(position) != null) {
            return 0;

        } else {
            return 1;
        }

    }

    /**
     * Receives the adapter position and an action code; this adapter only ever sends code 0.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int code);
    }

    /**
     * Caches the picture and the two text views of a follower row so each bind can fill them
     * without looking them up.
     */
    final class UserViewHolder extends RecyclerView.ViewHolder {

        final ImageView profileImage;
        final TextView nameText;
        final TextView uniqueNameText ;

        UserViewHolder(View view) {

            super(view);

            profileImage = view.findViewById(R.id.imgUser);
            nameText = view.findViewById(R.id.txtUserName);
            uniqueNameText = view.findViewById(R.id.txtUniqueName);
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

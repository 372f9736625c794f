/*
 * Shows post types as horizontal rows, each with a name and an icon loaded by Glide from a URL.
 * The URL and text colour depend on the item's selected flag, so a selected type shows its
 * alternate icon in blue. The adapter reads the caller's list directly for count, type and
 * binding. Row clicks are passed to the listener set through setOnItemClickListener, with the
 * position looked up when the click happens.
 */
package adapter.postTypeData;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import example.smscollectionm.Kannad.R;

import java.util.ArrayList;
import java.util.List;

import model.allOther.DataPostTypeVideoFly;

public class AdapterHorizontalPostTypeDataImage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<DataPostTypeVideoFly> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public AdapterHorizontalPostTypeDataImage(Context context, List<DataPostTypeVideoFly> items) {
        this.context = context;
        this.items = items;
    }

    final class PostTypeViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final ImageView iconView;

        PostTypeViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.txtCatName);
            this.iconView = view.findViewById(R.id.imgCatIcon);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0:
                return new PostTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rowhori_post_type_item_wall_kevin, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof PostTypeViewHolder) {

            PostTypeViewHolder viewItem = (PostTypeViewHolder) viewHolder;
            DataPostTypeVideoFly p = items.get(position);

            viewItem.nameText.setText(p.getPostTypeName());

            String iconUrl;
            // Exactly 1 means selected: the selected icon URL with blue text #0d95e8. Any other
            // value uses the normal icon with grey #95A5A6. Whichever URL is chosen must be
            // non-null, because trim() is called on it before loading.
            if (p.getIsSelected() == 1) {
                iconUrl = p.getIconSelected().trim();
                viewItem.nameText.setTextColor(Color.parseColor("#0d95e8"));
            } else {
                iconUrl = p.getIcon().trim();
                viewItem.nameText.setTextColor(Color.parseColor("#95A5A6"));
            }

            // Glide ties the request to the context and loads into the holder's ImageView,
            // replacing any load still running there for the item the recycled row showed before.
            // The grey default drawable is shown while the image loads and if the load fails.
            Glide.with(context).load(iconUrl)
                    .placeholder(R.drawable.default_gray_image_behaviour_image_rahul)
                    .error(R.drawable.default_gray_image_behaviour_image_rahul)
                    .fallback(R.drawable.default_gray_image_behaviour_image_rahul).into(viewItem.iconView);

            // The position is read when the click happens, so it stays right after the list
            // shifts; the constant 6000 is sent in place of the row's view type.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, viewHolder.getAdapterPosition(), 6000);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Non-null items map to type 0, the one type with a layout in onCreateViewHolder.
        if (items.get(position) != null) {
            return 0;
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item moved within the list gets a different id.
        return position;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int viewType);
    }
}

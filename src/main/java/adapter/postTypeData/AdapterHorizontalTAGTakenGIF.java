/*
 * Shows tags as horizontal rows, each with a trimmed category name and an image loaded by Glide
 * from the item's image URL. Non-null items get the item layout. A null entry maps to view type 1
 * and inflates a separate header layout, which onBindViewHolder leaves as inflated because it
 * binds only item rows. The caller's list is kept and read directly. Clicks on item rows reach the
 * listener set through setOnItemClickListener, with the position looked up at click time.
 */
package adapter.postTypeData;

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

import java.util.ArrayList;
import java.util.List;

import model.localModelData.DataLocalCategoryModuleFlyImage;

public class AdapterHorizontalTAGTakenGIF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<DataLocalCategoryModuleFlyImage> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public AdapterHorizontalTAGTakenGIF(Context context, List<DataLocalCategoryModuleFlyImage> items) {
        this.context = context;
        this.items = items;
    }

    final class TagItemViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final ImageView iconView;

        TagItemViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.txtCatName);
            this.iconView = view.findViewById(R.id.imgCatIcon);
        }
    }

    /**
     * Finds the same two view ids as the item holder, but in the header layout. It is created for
     * null entries and is never filled with data here.
     */
    final class TagHeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final ImageView iconView;

        TagHeaderViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.txtCatName);
            this.iconView = view.findViewById(R.id.imgCatIcon);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 0 comes from non-null entries and type 1 from null ones, as getItemViewType
        // decides; any other type returns null.
        switch (viewType) {
            case 0:
                return new TagItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_hory_post_tag_item_first_milan, parent, false));
            case 1:
                return new TagHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_hory_post_tag_item_header_sub_data_paras, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof TagItemViewHolder) {

            TagItemViewHolder viewItem = (TagItemViewHolder) viewHolder;
            // The item is read at the position argument, the row being bound.
            DataLocalCategoryModuleFlyImage p = items.get(position);

            // The name and the image URL must both be non-null, since both are trimmed.
            // Surrounding spaces are dropped, so " Love " is shown as "Love".
            viewItem.nameText.setText(p.getCat_name().trim());

            // Loading into the recycled ImageView replaces any earlier request for that view, so a
            // late image from the previous item does not overwrite this one. The grey default
            // drawable covers both loading and failure.
            Glide.with(context).load(p.getCat_image().trim())
                    .placeholder(R.drawable.default_gray_image_behaviour_image_rahul)
                    .error(R.drawable.default_gray_image_behaviour_image_rahul)
                    .fallback(R.drawable.default_gray_image_behaviour_image_rahul).into(viewItem.iconView);

            // Only item rows get a click listener; header rows stay unclickable. The position is
            // resolved at click time, and 6000 is always sent as the third argument.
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
        // A null entry makes the row a header (type 1); any other entry is an item row (type 0).
        if (items.get(position) != null) {
            return 0;
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it changes whenever entries before it are added or
        // removed.
        return position;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int viewType);
    }
}

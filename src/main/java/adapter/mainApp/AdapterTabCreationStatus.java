/*
 * Shows a row of category tabs, each with its name, drawn either in a plain style or highlighted
 * according to the item's selected flag. The adapter keeps the caller's list and reads it directly
 * for count, type and binding. Changing the highlighted tab therefore means changing the flags in
 * that list and notifying the adapter. Clicks go to the one listener set through
 * setOnItemClickListener, with the row's position looked up at click time.
 */
package adapter.mainApp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import example.smscollectionm.Kannad.R;

import java.util.ArrayList;
import java.util.List;

import model.allOther.DataTopTabCategoeySMS;

import util.UtilsData;

public class AdapterTabCreationStatus extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<DataTopTabCategoeySMS> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public AdapterTabCreationStatus(Context context, List<DataTopTabCategoeySMS> items) {
        this.context = context;
        this.items = items;
    }

    final class TabViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RelativeLayout parentLayout;

        TabViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.txtCatName);
            this.parentLayout = view.findViewById(R.id.relativeParent);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0:
                return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rowhori_dash_tab_creation_viewer_subham, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof TabViewHolder) {

            TabViewHolder viewItem = (TabViewHolder) viewHolder;
            // The item is read at the position argument, the row being bound.
            DataTopTabCategoeySMS p = items.get(position);

            viewItem.title.setText(p.getTab_cat_name());

            // Only exactly 0 counts as unselected and gets the fixed tab drawable with black text;
            // any other value counts as selected. Both branches set the background and the text
            // colour, so a recycled row never keeps the other state's look.
            if (p.getTab_cat_is_selected() == 0) {
                viewItem.parentLayout.setBackgroundResource(R.drawable.drawable_tab_image_parth);
                viewItem.title.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                // The resource id comes from UtilsData.getRandomBackground() on every bind, so a
                // selected tab's background is requested again whenever the row is rebound, for
                // example after scrolling back or after notifyDataSetChanged.
                viewItem.parentLayout.setBackgroundResource(UtilsData.getRandomBackground());
                viewItem.title.setTextColor(context.getResources().getColor(R.color.white));
            }

            // getAdapterPosition is called at click time so that the position reflects inserts or
            // removals made since binding. The 6000 passed as the third argument is a fixed value,
            // not the view type.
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
        // A null entry yields type 1, for which onCreateViewHolder builds no row; only non-null
        // items get type 0.
        if (items.get(position) != null) {
            return 0;
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the slot and not the tab stored there.
        return position;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int viewType);
    }
}

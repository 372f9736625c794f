/*
 * Shows trending categories in a RecyclerView, each row with an icon and a trimmed name, and gives
 * a null list entry a separate type 1 layout. getItemViewType gives 0 for a category and 1 for a
 * null entry, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills and
 * wires only category rows. A tap sends the listener the row's current position, the code 23589
 * and the tag "dash_trend_sub".
 */
package adapter.AllOther;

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

import java.util.ArrayList;
import java.util.List;

import model.allOther.DataTrendingCategoryFlyVideo;

public class AdapterTrendingCategorySecurityImage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The empty list set here is replaced by the constructor's argument, kept by reference, so the
     * caller's changes appear once it notifies the adapter.
     */
    private List<DataTrendingCategoryFlyVideo> categories = new ArrayList<>();
    /**
     * Stays null until setOnItemClickListener is called; taps before then are ignored.
     */
    private OnItemClickListener itemClickListener;

    public AdapterTrendingCategorySecurityImage(Context context, List<DataTrendingCategoryFlyVideo> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * The id equals the position, so it changes when items ahead of a row are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 0 inflates the trending item layout and type 1 a separate list layout, the two
        // values getItemViewType returns.
        switch (viewType) {
            case 0: {

                return new TrendingCategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dahsboard_trending_item_sub_data_vishal, parent, false));
            }
            case 1: {
                return new LoaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dahsboard_trending_item_list_view_daval, parent, false));
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, int position) {

        // The type 1 holder skips this block, so its layout stays as inflated.
        if (holder instanceof TrendingCategoryViewHolder) {

            final TrendingCategoryViewHolder categoryHolder = (TrendingCategoryViewHolder) holder;

           // The item is read at the position argument, the row being bound.
           final DataTrendingCategoryFlyVideo catArrayItem = categories.get(position);

            // trim is called on both the image URL and the name, so getCat_image and getCat_name
            // must return non-null for every category row.
            Glide.with(context).load(catArrayItem.getCat_image().trim())
                    .placeholder(R.drawable.app_logo_short_savan)
                    .error(R.drawable.app_logo_short_savan)
                    .fallback(R.drawable.app_logo_short_savan)
                    .into(categoryHolder.catIcon);

            categoryHolder.catNameText.setText(catArrayItem.getCat_name().trim());

            // Set on every bind because holders are reused; getAdapterPosition is read at tap time
            // and can be RecyclerView.NO_POSITION (-1) for a row that was just removed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.getAdapterPosition(), 23589,
                                "dash_trend_sub");
                    }
                }
            });

        }

    }

    @Override
    public int getItemViewType(int position) {

        // For example the list [a, null, b] gives types 0, 1 and 0.
        if (categories.get(position) != null) {
            return 0;

        } else {
            return 1;
        }

    }

    /**
     * itemClickOn and itemCatTag are the same for every tap from this adapter, 23589 and
     * "dash_trend_sub", so the position is what tells one row from another.
     */
    public interface OnItemClickListener {
        void onItemClick(int position,int itemClickOn,String itemCatTag);
    }

    /**
     * Caches the views a category row uses so each bind can reach them without looking them up.
     */
    final class TrendingCategoryViewHolder extends RecyclerView.ViewHolder {
        final RelativeLayout catNameLayout;
        final ImageView catIcon;
        final TextView catNameText;

        TrendingCategoryViewHolder(View view) {
            super(view);
            catNameLayout = view.findViewById(R.id.relativeCatName);
            catIcon = view.findViewById(R.id.imgCatIcon);
            catNameText = view.findViewById(R.id.txtCatName);
        }
    }

    /**
     * Holds the type 1 row; onBindViewHolder fills nothing in it.
     */
    final class LoaderViewHolder extends RecyclerView.ViewHolder {

        final RelativeLayout mainLayout;
        LoaderViewHolder(View view) {
            super(view);
            mainLayout=view.findViewById(R.id.relativeMain);
        }
    }

}

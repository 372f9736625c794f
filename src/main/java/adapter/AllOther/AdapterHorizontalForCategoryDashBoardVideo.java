/*
 * Shows categories in a RecyclerView, each row with a category name and icon, and shows a null
 * list entry as a loader row instead. getItemViewType gives type 0 for a category and 1 for a null
 * entry, onCreateViewHolder inflates the category or loader layout, and onBindViewHolder fills and
 * wires only category rows. Taps go to the listener from setOnItemClickListener with the tapped
 * view, the row's current position and the code 6035.
 */
package adapter.AllOther;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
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

import model.allOther.DataAllCatArray;

public class AdapterHorizontalForCategoryDashBoardVideo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The empty list set here is replaced by the constructor's argument, which is kept by
     * reference, so the caller's changes appear once it notifies the adapter.
     */
    private List<DataAllCatArray> categories = new ArrayList<>();
    /**
     * Stays null until setOnItemClickListener is called; taps before then do nothing.
     */
    private OnItemClickListener itemClickListener;

    public AdapterHorizontalForCategoryDashBoardVideo(Context context, List<DataAllCatArray> categories) {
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
     * The id is just the position, so an item's id changes whenever items ahead of it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 0 inflates the category row and type 1 the loader row, the two values
        // getItemViewType returns.
        switch (viewType) {
            case 0: {

                return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_horizontal_category_wall_savan, parent, false));
            }
            case 1: {
                return new LoaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_comment_pagination_loader_take_alert_hardik, parent, false));
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, int position) {

        // A LoaderViewHolder skips this block and is left as inflated.
        if (holder instanceof CategoryViewHolder) {

            final CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;

            // The item is read at the position argument, the row being bound.
            final DataAllCatArray catArrayItem = categories.get(position);
            categoryHolder.catNameText.setText(catArrayItem.getCat_name());

            // The app logo shows while the icon loads, when the load fails and when getCat_image
            // returns null.
            Glide.with(context).load(catArrayItem.getCat_image())
                    .placeholder(R.drawable.app_logo_short_savan)
                    .error(R.drawable.app_logo_short_savan)
                    .fallback(R.drawable.app_logo_short_savan)
                    .into(categoryHolder.catIcon);

            // Set on every bind because holders are reused for other rows; getAdapterPosition is
            // read at tap time and can be RecyclerView.NO_POSITION (-1) if the row was removed.
            categoryHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                       itemClickListener.onItemClick(v, holder.getAdapterPosition(), 6035);
                    }
                }
            });


            // The card gets a listener of its own that sends the same view, position and code, so
            // a tap counts the same whether the card or the row handles it.
            categoryHolder.cardParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, holder.getAdapterPosition(), 6035);
                    }
                }
            });

        }

    }

    @Override
    public int getItemViewType(int position) {

        // For example the list [a, b, null] gives types 0, 0 and 1, so the third row shows the
        // loader.
        if (categories.get(position) != null) {
            return 0;

        } else {
            return 1;
        }

    }

    /**
     * itemClickOn is the code this adapter sends, 6035 from both listeners.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position,int itemClickOn);
    }

    /**
     * Caches the icon, the name text and the card so each bind and its listeners can reach them
     * directly.
     */
    final class CategoryViewHolder extends RecyclerView.ViewHolder {
        final ImageView catIcon;
        final TextView catNameText;
        final CardView cardParent;

        CategoryViewHolder(View view) {
            super(view);
            catNameText = view.findViewById(R.id.txtCatName);
            catIcon = view.findViewById(R.id.imgCatIcon);
            cardParent  = view.findViewById(R.id.cardParent);
        }
    }

    final class LoaderViewHolder extends RecyclerView.ViewHolder {

        LoaderViewHolder(View view) {
            super(view);
        }
    }

}

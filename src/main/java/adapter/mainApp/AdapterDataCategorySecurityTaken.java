/*
 * Shows a list of categories in a RecyclerView, with a category row for each non-null entry and a
 * progress row for each null entry. getItemViewType picks the type, and onCreateViewHolder
 * inflates the list-style category layout or the progress layout. onBindViewHolder fills category
 * rows with the name and icon and attaches a tap handler. Taps are passed to the listener from
 * setOnItemClickListener with the tapped view, the adapter position and code 0.
 */
package adapter.mainApp;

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

import model.allOther.DadaCatModuleServerFlyVideo;

public class AdapterDataCategorySecurityTaken extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The constructor replaces this default with the caller's list; the adapter reads that list in
     * place and never copies it.
     */
    private ArrayList<DadaCatModuleServerFlyVideo.DisplayCatList> categories = new ArrayList<>();

    public AdapterDataCategorySecurityTaken(Context context, ArrayList<DadaCatModuleServerFlyVideo.DisplayCatList> categories) {
        this.context = context;
        this.categories = categories;
    }

    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int clicked);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // Cases 0 and 1 match getItemViewType: a non-null category gives 0, and a null entry gives
        // the progress row, 1.
        switch (viewType) {
            case 0:

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cat_module_item_list_view_daval, parent, false);
                return new CategoryViewHolder(view);
            case 1:

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_progbar_gif_kevin, parent, false);
                return new LoaderViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CategoryViewHolder) {

            CategoryViewHolder catHolder = (CategoryViewHolder) holder;
            DadaCatModuleServerFlyVideo.DisplayCatList category = categories.get(position);

            // The name and the image URL are both trimmed without a null check, so every non-null
            // entry must carry both.
            catHolder.catNameText.setText(category.getCatName().trim());

            // The same logo drawable is shown while loading, on error and when the model is null.
            Glide.with(context)
                    .load(category.getImage().trim())
                    .placeholder(R.drawable.app_logo_short_savan)
                    .error(R.drawable.app_logo_short_savan)
                    .fallback(R.drawable.app_logo_short_savan)
                    .into(catHolder.icon);

            // Each bind installs a fresh listener that replaces the previous one. The adapter
            // position is taken when the tap happens, not when the row is bound.
            catHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (clickListener != null)
                        clickListener.onItemClick(view, catHolder.getAdapterPosition(), 0);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry turns its slot into a progress row; for example, [a, b, null] shows two
        // categories and then the progress row.
        if (categories.get(position) != null) {
            return 0;
        }
        return 1;
    }

    /**
     * Ids are just positions, so the same id refers to whatever category currently sits at that
     * slot.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    final class CategoryViewHolder extends RecyclerView.ViewHolder {

        final ImageView icon;
        final TextView catNameText;
        final View bottomLine;

        CategoryViewHolder(View viewMain) {
            super(viewMain);

            icon = viewMain.findViewById(R.id.imgCatIcon);
            catNameText = viewMain.findViewById(R.id.txtCatName);
            bottomLine = viewMain.findViewById(R.id.viewBottomLine);
        }
    }

    final class LoaderViewHolder extends RecyclerView.ViewHolder {
        LoaderViewHolder(View view) {
            super(view);
        }
    }
}

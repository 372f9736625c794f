/*
 * Shows a list of background colour choices as RecyclerView rows: each row tints a shaped layer of
 * its top label with the item's colour code, and shows its bottom label only when the item is
 * marked selected. The constructor keeps the caller's list itself, and the count, view type and
 * binding all read that list directly, so a caller changes entries in it and then notifies the
 * adapter to refresh. A click on a row goes to the single listener set through
 * setOnItemClickListener, together with the row's adapter position at click time.
 */
package adapter.mainApp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import example.smscollectionm.Kannad.R;

import java.util.ArrayList;
import java.util.List;

import model.allOther.DadaCatModuleAndBackgroundSms;

public class AdapterSelectBackgroundUserPost extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<DadaCatModuleAndBackgroundSms.BackgroundList> items = new ArrayList<>();
    /**
     * Null until setOnItemClickListener is called, and clicks do nothing while it is null; it is
     * read when a click happens rather than at bind time, so it can be set before or after rows
     * are bound.
     */
    private OnItemClickListener onItemClickListener;

    public AdapterSelectBackgroundUserPost(Context context, List<DadaCatModuleAndBackgroundSms.BackgroundList> items) {
        this.context = context;
        this.items = items;
    }

    final class BackgroundViewHolder extends RecyclerView.ViewHolder {
        final TextView topText;
        final TextView bottomText;

        BackgroundViewHolder(View view) {
            super(view);
            this.bottomText = view.findViewById(R.id.txtBackGrondBottom);
            this.topText = view.findViewById(R.id.txtBackGrondTop);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0:
                return new BackgroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_hori_select_background_gif_kevin, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof BackgroundViewHolder) {

            BackgroundViewHolder viewItem = (BackgroundViewHolder) viewHolder;
            // The item is read at the position argument, the row being bound.
            DadaCatModuleAndBackgroundSms.BackgroundList p = items.get(position);
            // Assumes the row layout gives topText a LayerDrawable background with a layer whose
            // id is shape_id; otherwise the cast throws. It is mutated so that each row keeps its
            // own colour.
            LayerDrawable layerButton = (LayerDrawable) viewItem.topText.getBackground().mutate();
            GradientDrawable gradientDrawable = (GradientDrawable) layerButton.findDrawableByLayerId(R.id.shape_id);
            try {
                // The colour code is parsed on every bind. A code such as "#FF5722" is applied,
                // while a null or unparseable code throws inside the try; the trace is printed and
                // the layer keeps the colour it already had, which on a recycled row is the
                // previous item's colour.
                gradientDrawable.setColor(Color.parseColor(p.getColorCode()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a value of exactly 1 shows the bottom label. Both branches set the visibility
            // because a recycled holder otherwise keeps whatever the previous item left.
            if (p.getIsSelected() == 1)
                viewItem.bottomText.setVisibility(View.VISIBLE);
            else
                viewItem.bottomText.setVisibility(View.GONE);

            // Each bind installs a new listener in place of the old one. The position is looked up
            // at click time rather than taken from the bind argument, so it stays correct after
            // inserts or removals above the row; during a pending layout it can be
            // RecyclerView.NO_POSITION (-1) and is passed on unchecked. The third argument is
            // always the constant 6000, whatever the row's view type.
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
        // A non-null entry gets type 0, the only type for which onCreateViewHolder inflates a row.
        if (items.get(position) != null) {
            return 0;
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id belongs to a slot in the list rather than to the item in it.
        return position;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int viewType);
    }
}

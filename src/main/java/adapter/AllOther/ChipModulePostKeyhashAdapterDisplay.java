/*
 * Shows category chips as hashtags in a RecyclerView and paints each one as selected or not from
 * its isSelected value. onBindViewHolder sets the text, recolours the layered background of the
 * chip and wires a tap that passes the view, the current position and action 1 to the listener.
 * Nothing here changes isSelected, so the caller has to update the list and notify the adapter
 * before a chip shows a new state.
 */
package adapter.AllOther;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import example.smscollectionm.Kannad.R;

import java.util.ArrayList;

import model.allOther.DadaCatModuleAndBackgroundSms;

public class ChipModulePostKeyhashAdapterDisplay extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference; every entry is read and used with no null check.
     */
    private ArrayList<DadaCatModuleAndBackgroundSms.CatList> chips;
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called; taps before then do nothing.
     */
    private OnItemClickListener itemClickListener;

    public ChipModulePostKeyhashAdapterDisplay(Context context, ArrayList<DadaCatModuleAndBackgroundSms.CatList> chips) {
        this.chips = chips;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        itemClickListener = onItemClickListener;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same chip layout; viewType is not looked at.
        return new ChipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chip_keyhash_my_view_bhavin, parent, false));
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, int position) {
        final DadaCatModuleAndBackgroundSms.CatList keyhashObj = chips.get(position);
        ChipViewHolder chipViewHolder = (ChipViewHolder) holder;
        // A category named news is shown as #news.
        chipViewHolder.chipName.setText("#" + keyhashObj.getCatName());

        // The background must be a LayerDrawable holding a GradientDrawable with id
        // shape_keyhash_id, or these casts throw. It is mutated so that each chip has a state of
        // its own and the colours set below do not reach the other chips.
        LayerDrawable shapeDrawable = (LayerDrawable) chipViewHolder.mainLayout.getBackground().mutate();
        GradientDrawable gradientDrawable = (GradientDrawable) shapeDrawable.findDrawableByLayerId(R.id.shape_keyhash_id);

        // Fill colour: 0 gives ghostWhite and any other value gives colorPrimaryDark.
        if ((keyhashObj.getIsSelected()) == 0) {
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.ghostWhite));

        } else {
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }

        // Text and stroke: only 1 gives white text with a 5 px white stroke, and any other value
        // gives subTextColor text with a 3 px stroke, so a value of 2 gets the dark fill but the
        // outline of an unselected chip.
        if ((keyhashObj.getIsSelected()) == 1) {
            chipViewHolder.chipName.setTextColor(ContextCompat.getColor(context, R.color.white));
            gradientDrawable.setStroke(5, ContextCompat.getColor(context, R.color.white));

        } else {
            chipViewHolder.chipName.setTextColor(ContextCompat.getColor(context, R.color.subTextColor));
            gradientDrawable.setStroke(3, ContextCompat.getColor(context, R.color.subTextColor));
        }

        // Set again on every bind since holders are reused; getAdapterPosition is read at tap time
        // and can be RecyclerView.NO_POSITION (-1) for a removed row.
        chipViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   if (itemClickListener != null) {
                                                       itemClickListener.onItemClick(v, holder.getAdapterPosition(), 1);
                                                   }
                                               }
                                           }
        );

    }


    @Override
    public int getItemCount() {
        return chips.size();
    }

    /**
     * The id equals the position, so it shifts when chips ahead of it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView reuses a holder
     * only at the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * action is always 1 from this adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, int action);
    }

    /**
     * Caches the chip text and the layout whose background onBindViewHolder recolours.
     */
    final class ChipViewHolder extends RecyclerView.ViewHolder {
        TextView chipName;
        RelativeLayout mainLayout;

        ChipViewHolder(View view) {
            super(view);
            chipName = view.findViewById(R.id.chipName);
            mainLayout = view.findViewById(R.id.mainrel);

        }

    }
}

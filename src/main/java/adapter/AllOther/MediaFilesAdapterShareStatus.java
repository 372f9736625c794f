/*
 * Shows media files as thumbnails in a RecyclerView, each with a share button, and shows a null
 * list entry as a progress row. For each file row, onBindViewHolder uses the item's type to choose
 * which overlay to show and how to load the thumbnail from getUri with Glide, then wires a row tap
 * and a share tap. Both taps report the row's current position to the listener from
 * setOnItemClickListener, with code 0 for the row and 1 for share. getItemViewType,
 * onCreateViewHolder and onBindViewHolder agree on type 0 for a file and 1 for a null entry.
 */
package adapter.AllOther;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import example.smscollectionm.Kannad.R;

import java.util.ArrayList;

import model.allOther.MediaFilesModelKndSms;

public class MediaFilesAdapterShareStatus extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The empty list set here is replaced by the constructor's argument, kept by reference, so the
     * caller's changes appear once it notifies the adapter.
     */
    private ArrayList<MediaFilesModelKndSms> mediaFiles = new ArrayList<>();
    /**
     * Stays null until setOnItemClickListener is called; both click handlers check for null, so
     * taps before then are ignored.
     */
    private OnItemClickListener itemClickListener;

    public MediaFilesAdapterShareStatus(Context context, ArrayList<MediaFilesModelKndSms> mediaFiles) {
        this.context = context;
        this.mediaFiles = mediaFiles;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mediaFiles.size();
    }

    /**
     * The id equals the position, so it changes when items ahead of it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 0 inflates the media row and type 1 the progress row, the two values
        // getItemViewType returns.
        switch (viewType) {
            case 0: {

                return new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_media_item_viewer_subham, parent, false));
            }
            case 1: {
                return new LoaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_progbar_gif_kevin, parent, false));
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, int position) {

        // The progress holder skips this block and is left as inflated.
        if (holder instanceof MediaViewHolder) {

            final MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;

            // The item is read at the position argument, the row being bound.
            final MediaFilesModelKndSms mediaFilesObj = mediaFiles.get(position);

            // Types 3 and 5 load a single still frame through Glide's frame option, which takes
            // microseconds: 6000000 picks the frame at 6 seconds for type 3 and 3000000 the frame
            // at 3 seconds for type 5.
            if (mediaFilesObj.getType() == 3) {

                // Both overlays are set in every branch because a recycled holder still carries
                // the visibility from the last row it showed.
                mediaViewHolder.videoImage.setVisibility(View.VISIBLE);
                mediaViewHolder.gifText.setVisibility(View.GONE);
                Glide.with(context).asBitmap().load(mediaFilesObj.getUri())
                        .apply(new RequestOptions().dontAnimate().dontTransform().fitCenter())
                        .apply(new RequestOptions().frame(6000000L))
                        .into(mediaViewHolder.fileImage);

            } else if (mediaFilesObj.getType() == 4) {

                mediaViewHolder.videoImage.setVisibility(View.GONE);
                mediaViewHolder.gifText.setVisibility(View.GONE);
                // Type 4 loads the file as a plain bitmap with no frame time and no overlay.
                Glide.with(context).asBitmap().load(mediaFilesObj.getUri())
                        .apply(new RequestOptions().dontAnimate().dontTransform().fitCenter())
                        .into(mediaViewHolder.fileImage);

            } else if (mediaFilesObj.getType() == 5) {

                mediaViewHolder.videoImage.setVisibility(View.GONE);
                // Type 5 shows gifText over its frame, where type 3 shows videoImage.
                mediaViewHolder.gifText.setVisibility(View.VISIBLE);
                Glide.with(context).asBitmap().load(mediaFilesObj.getUri())
                        .apply(new RequestOptions().dontAnimate().dontTransform().fitCenter())
                        .apply(new RequestOptions().frame(3000000L))
                        .into(mediaViewHolder.fileImage);
            } else {

                // Any other type hides both overlays and starts no load into fileImage.
                mediaViewHolder.videoImage.setVisibility(View.GONE);
                mediaViewHolder.gifText.setVisibility(View.GONE);
            }


            // Set on every bind since holders are reused; getAdapterPosition is read at tap time
            // and can be RecyclerView.NO_POSITION (-1) for a removed row.
            mediaViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {

                                                       if (itemClickListener != null) {
                                                           itemClickListener.onItemClick(mediaViewHolder.getAdapterPosition(), 0, "");
                                                       }

                                                   }
                                               }
            );

            // The share icon reports code 1 for the same position, so the listener tells a share
            // tap from a row tap (0).
            mediaViewHolder.shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(mediaViewHolder.getAdapterPosition(), 1, "");
                    }


                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {

        // For example the list [a, null] gives types 0 and 1, so the second row shows the progress
        // layout.
        if (mediaFiles.get(position) != null) {
            return 0;

        } else {
            return 1;
        }

    }

    /**
     * code is 0 for a tap on the row and 1 for a tap on the share icon.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int code, String tag);
    }


    final class LoaderViewHolder extends RecyclerView.ViewHolder {

        LoaderViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Caches the thumbnail, the two overlays and the share icon so each bind can set them
     * directly.
     */
    final class MediaViewHolder extends RecyclerView.ViewHolder {

        final ImageView fileImage;
        final ImageView videoImage;
        final ImageView shareImage;
        final TextView gifText;

        MediaViewHolder(View view) {
            super(view);

            fileImage = view.findViewById(R.id.imgFile);
            videoImage = view.findViewById(R.id.imgVideo);
            shareImage = view.findViewById(R.id.imgShare);
            gifText = view.findViewById(R.id.txtGif);
        }
    }
}

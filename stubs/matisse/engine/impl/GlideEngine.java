// Stand-in for the image picker's GlideEngine (library not served): thumbnails loaded with Glide.
package matisse.engine.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri) {
        // The placeholder is a fixed light grey; the library's engine uses the drawable passed to
        // it.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .centerCrop()
                        .placeholder(new ColorDrawable(Color.LTGRAY)))
                .into(imageView);
    }
}

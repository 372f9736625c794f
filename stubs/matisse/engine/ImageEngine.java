// Stand-in for the image picker's ImageEngine (library not served): loads the thumbnails the
// picker screen shows.
package matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Only loadThumbnail exists, without a placeholder argument; the library's engine also loads full
 * images and GIFs.
 */
public interface ImageEngine {

    // Shows the image at uri in imageView, scaled to resize pixels square.
    void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri);
}

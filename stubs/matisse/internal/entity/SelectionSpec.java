// Part of the image picker stand-in (library not served): the choices made through
// SelectionCreator for the pick under way, read by the picker screen.
package matisse.internal.entity;

import android.content.pm.ActivityInfo;

import java.util.Set;

import matisse.MimeType;
import matisse.engine.ImageEngine;
import matisse.engine.impl.GlideEngine;

public final class SelectionSpec {

    private static SelectionSpec current = new SelectionSpec();

    public Set<MimeType> mimeTypes = MimeType.ofImage();
    public boolean countable;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int maxSelectable = 1;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public float thumbnailScale = 0.5f;
    /**
     * 0 keeps the current theme; the library defaults to its own Zhihu style.
     */
    public int themeId;
    public ImageEngine imageEngine = new GlideEngine();

    public static SelectionSpec getCurrent() {
        return current;
    }

    public static void setCurrent(SelectionSpec spec) {
        current = spec;
    }
}

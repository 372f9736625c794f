// Stand-in for the image picker's SelectionCreator (library not served): the chain of choices
// that ends in forResult, which opens the picker screen.
package matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.Set;

import matisse.engine.ImageEngine;
import matisse.internal.entity.CaptureStrategy;
import matisse.internal.entity.SelectionSpec;
import matisse.ui.MatisseActivity;

public final class SelectionCreator {

    private final Matisse matisse;
    /**
     * A fresh spec that becomes current only at forResult; the library's creator writes straight
     * into its shared spec, reset when the creator is made.
     */
    private final SelectionSpec spec = new SelectionSpec();

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        spec.mimeTypes = mimeTypes;
    }

    // Whether a ticked item shows its place in the selection instead of a check mark.
    public SelectionCreator countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    // Whether the picker offers to take a photo; it needs a captureStrategy.
    public SelectionCreator capture(boolean enable) {
        spec.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        spec.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) throw new IllegalArgumentException("maxSelectable must be at least 1");
        spec.maxSelectable = maxSelectable;
        return this;
    }

    // An ActivityInfo.SCREEN_ORIENTATION_* value the picker screen keeps.
    public SelectionCreator restrictOrientation(int orientation) {
        spec.orientation = orientation;
        return this;
    }

    // Thumbnail size as a share of a grid cell, above 0 and at most 1.
    public SelectionCreator thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) throw new IllegalArgumentException("thumbnailScale must be in (0, 1]");
        spec.thumbnailScale = scale;
        return this;
    }

    // Theme of the picker screen.
    public SelectionCreator theme(int themeId) {
        spec.themeId = themeId;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        spec.imageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        // Checked before the picker opens; the library throws a RuntimeException when its screen
        // starts instead.
        if (spec.capture && spec.captureStrategy == null) {
            throw new IllegalStateException("capture(true) needs a captureStrategy");
        }
        SelectionSpec.setCurrent(spec);
        Activity activity = matisse.getActivity();
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
    }
}

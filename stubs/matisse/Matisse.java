// Stand-in for the image picker's entry point Matisse (library not served), written from the
// app's calls: from(activity).choose(...)...forResult(code) opens the picker screen
// (matisse.ui.MatisseActivity); obtainPathResult reads the chosen files' paths from its result.
package matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import matisse.ui.MatisseActivity;

public final class Matisse {

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return activity;
    }

    // The chosen paths in the order picked; empty when the result holds none.
    public static List<String> obtainPathResult(Intent data) {
        // Null data or a missing extra gives an empty list here; the library hands back the extra
        // as read, null when missing.
        ArrayList<String> paths = data == null ? null
                : data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<String>() : paths;
    }
}

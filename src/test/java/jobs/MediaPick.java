/*
 * Plays the device's part whenever a screen picks media. addToDevice registers FakeMedia under the
 * media authority with a single file, and grant answers the permission screen that a tap started.
 * pickTheFile takes the picker start, taps through the picker and hands its result back to the
 * screen. Calls must come in that order: the file is added before the picker opens, so that it
 * gets listed, and grant follows the tap that asked for permission. jpeg builds the images.
 */
package jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.gun0912.tedpermission.TedPermissionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import harness.AppHost;
import matisse.ui.MatisseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device's side of picking media in the tests: the permission screen of the TedPermission
 * stand-in answered with a grant, a MediaStore that lists the files written here, and the matisse
 * stand-in's picker screen used as a user would (tap the file, Apply).
 */
final class MediaPick {

    /**
     * Only static helpers; no instances are made.
     */
    private MediaPick() {
    }

    /** MediaStore's images as the picker queries them: _id and _data rows of the listed files. */
    public static class FakeMedia extends ContentProvider {
        /**
         * Static, so it is shared by every provider instance. Each entry holds the path and then
         * the mime type, and addToDevice replaces the whole list.
         */
        static final List<String[]> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns follow the caller's projection; any column other than _id or _data is filled
            // with null.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Walks backwards so the newest file comes first; _id is the list index plus one, so a
            // single file gets 1.
            for (int i = FILES.size() - 1; i >= 0; i--) {
                String[] file = FILES.get(i);
                // Selection args are compared with the mime type only, and with no args every file
                // matches.
                if (args == null || Arrays.asList(args).contains(file[1])) {
                    Object[] row = new Object[projection.length];
                    for (int c = 0; c < projection.length; c++) {
                        row[c] = "_id".equals(projection[c]) ? (Object) (i + 1L) : "_data".equals(projection[c]) ? file[0] : null;
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Puts a file on the "device" under MediaStore, as the only one of its type there. FileProvider
     * keeps its roots in a static cache, which outlives the test whose folders it holds.
     */
    static File addToDevice(File file, String mimeType) throws Exception {
        // Reflection into the private sCache of FileProvider; clearing it makes the next lookup
        // build roots for this test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Registers FakeMedia as the provider for the media authority in this test's application.
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        FakeMedia.FILES.clear();
        // The file becomes the only one listed.
        FakeMedia.FILES.add(new String[]{file.getPath(), mimeType});
        return file;
    }

    /** A camera-like JPEG of noise, w x h, in the app's external files folder. */
    static File jpeg(String name, int w, int h) throws Exception {
        int[] pixels = new int[w * h];
        // Seeded from the size, so the same w and h always give the same pixels and file length;
        // 3200 x 2400 seeds 99200 + 2400 = 101600.
        Random random = new Random(w * 31L + h);
        for (int i = 0; i < pixels.length; i++) {
            // Random colours with full alpha; noise compresses poorly, which keeps the JPEG as
            // large as a camera photo.
            pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95; the assertion fails the test if compression reports failure.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out));
        }
        return file;
    }

    /**
     * Answers the permission screen that the last tap started: OK on its rationale, the system grants
     * what it asks for. Returns the permissions asked.
     */
    static String[] grant(Activity screen) {
        // The next started activity must be the permission screen that the tap launched.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no permission screen", next);
        assertEquals(TedPermissionActivity.class.getName(), next.getComponent().getClassName());
        // Built from that intent so it sees the permissions that were asked for.
        TedPermissionActivity ted = Robolectric.buildActivity(TedPermissionActivity.class, next).setup().get();
        Dialog rationale = ShadowDialog.getLatestDialog();
        // The rationale is answered only if one is showing.
        if (rationale instanceof AlertDialog && rationale.isShowing()) {
            ((AlertDialog) rationale).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Waits until the screen has made its system request.
        assertTrue("no system request", AppHost.idleUntil(() -> shadowOf(ted).getLastRequestedPermission() != null, 2000));
        String[] asked = shadowOf(ted).getLastRequestedPermission().requestedPermissions;
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the application before the callback, so later permission checks by the app
        // succeed too.
        shadowOf(app).grantPermissions(asked);
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Delivers every permission as granted under the screen's own request code, after which
        // the screen must finish.
        ted.onRequestPermissionsResult(TedPermissionActivity.REQUEST_PERMISSIONS, asked, results);
        assertTrue(ted.isFinishing());
        return asked;
    }

    /**
     * Idles until the screen has started an activity of the type for a result, and returns that
     * start (null when none came). Other starts are dropped: all screens' starts are listed together.
     */
    static ShadowActivity.IntentForResult startedForResult(Activity screen, Class<?> type, long ms) {
        // A one-element array lets the lambda store its find.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        AppHost.idleUntil(() -> {
            // Drains the whole queue on each poll; starts of other types are dropped.
            for (ShadowActivity.IntentForResult r; (r = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
                if (r.intent.getComponent() != null && type.getName().equals(r.intent.getComponent().getClassName())) {
                    found[0] = r;
                }
            }
            return found[0] != null;
        }, ms);
        // Empties the plain started list too, so a later getNextStartedActivity does not return
        // these starts.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the same starts, in the plain list
        }
        return found[0];
    }

    /**
     * Waits for the screen to open the picker, taps its one listed file and Apply, and hands the
     * picker's result back to the screen.
     */
    static void pickTheFile(Activity screen) {
        // Waits up to 5 s for the screen to open the picker for a result.
        ShadowActivity.IntentForResult request = startedForResult(screen, MatisseActivity.class, 5000);
        assertNotNull("no picker opened", request);
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, request.intent).setup().get();
        // The picker's layout is read by position: the first child of its root is the grid, and
        // its last child is Apply.
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView grid = (RecyclerView) content.getChildAt(0);
        // With one file listed, the last position is that file, e.g. position 1 when there are 2
        // items.
        int item = grid.getAdapter().getItemCount() - 1; // after the camera tile, when there is one
        AppHost.idleUntil(() -> grid.findViewHolderForAdapterPosition(item) != null, 2000);
        grid.findViewHolderForAdapterPosition(item).itemView.performClick();
        content.getChildAt(content.getChildCount() - 1).performClick(); // Apply
        assertTrue(picker.isFinishing());
        // The screen receives the result code and data the picker set, as if it were returning
        // from it.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}

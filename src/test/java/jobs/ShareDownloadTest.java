/*
 * Drives the app's post sharing and media download flows under Robolectric against the test
 * backend, checking both the intents the app starts and the effects on the server and the file
 * system. Each test starts from setUp, which leaves a signed-in user on the main screen with the
 * Friendship tab's list in the list field. Rows are found by their visible text and clicked, and
 * the resulting intent is read from the activity's shadow. Server counts and downloaded bytes are
 * compared with what post() and fetch() read back from the backend. Asynchronous results are
 * awaited with AppHost.idleUntil and a timeout instead of being asserted at once.
 */
package jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.allother.ActivityImgViewerForDataManish;
import example.smscollectionm.Kannad.allother.ActivitySavedVideoListRahul;
import example.smscollectionm.Kannad.appMain.ActivityPostDetailsViewHardik;
import harness.AppHost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a post to WhatsApp or any app, downloading its media (through
 * UtilsData.CheckFileInLocalForDownload and PRDownloader from the server's /media/ URL), the
 * saved-media screen ActivitySavedVideoListRahul, and the image viewer
 * ActivityImgViewerForDataManish. Signed in as Asha, from the Friendship tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDownloadTest {

    /**
     * The app link every share text must carry; the assertions compare whole strings, so it must
     * match exactly what the app appends after a blank line.
     */
    private static final String LINK = "https://example.invalid/app";
    /**
     * The main activity from bootToMain; shadowOf(main) records the intents started by clicks on
     * its rows.
     */
    private Activity main;
    /**
     * The Friendship tab's list that every row lookup searches; it is set fresh for each test.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // The order matters: sign-in comes before the boot so the main screen opens as that user,
        // and storage permissions are granted before any download writes files that the tests
        // later read back.
        AppHost.signIn("asha@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.freshFileProvider();
        main = AppHost.bootToMain();
        // The returned RecyclerView is the one whose rows the tests look up by their text.
        list = AppHost.dashboardTab(main, "Friendship", 2);
    }

    /**
     * WhatsApp gets the title, the app link and the image's address, and the server counts the
     * share; the menu's share hands a text post's text and link to any app.
     */
    @Test
    public void postIsSharedToWhatsAppAndToAnyApp() throws Exception {
        // The share count is read before the click so the wait below can check for exactly one
        // increment; the server keeps it under the key downloads.
        int shares = post(2).get("downloads").getAsInt();
        View row = AppHost.row(list, "Friends forever");
        // The adapter position is kept because the row view may be rebound when the count
        // refreshes, so the later check looks the holder up again by position instead of reusing
        // this view.
        int position = list.getChildAdapterPosition(row);
        row.findViewById(R.id.linearWhatsApp).performClick();
        Intent whatsApp = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // Title, link and the image's full media address, separated by blank lines; e.g. a title T
        // and file f.jpg give T, two newlines, the link, two newlines, then baseUrl followed by
        // media/f.jpg.
        assertEquals("Friends forever\n\n" + LINK + "\n\n" + url(post(2).get("image").getAsString()), whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        // The server must count the share: a post at 4 must read 5.
        assertTrue(AppHost.idleUntil(() -> post(2).get("downloads").getAsInt() == shares + 1, 5000));
        // The row's txtWhatsApp label must then show the same shares + 1, read through the holder
        // found again at the saved position.
        assertTrue(AppHost.idleUntil(() -> String.valueOf(shares + 1).equals(((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtWhatsApp)).getText().toString()), 5000));

        // The row's more button opens an AlertDialog list, and item 0 is clicked as its share
        // entry.
        AppHost.row(list, "A friend is someone who knows all about you and still stays.").findViewById(R.id.imgMore).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent in EXTRA_INTENT; a text post's share carries only
        // its text and the link, with no media address.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("A friend is someone who knows all about you and still stays.\n\n" + LINK, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The download buttons save an image and a GIF post's files as the server serves them; a
     * second tap finds the file there. The saved-media screen, with ads on, lists both, opens one in
     * a viewer and shares it to WhatsApp as a file.
     */
    @Test
    public void mediaIsDownloadedAndTheSavedMediaScreenOpensAndSharesIt() throws Exception {
        // Row downloads land in this folder on external storage, under the post's image file name.
        File saved = new File(Environment.getExternalStorageDirectory(), "KannadaSMS/Posts");
        // Post ids 2 and 8 from the seed are downloaded in turn, and each file is compared byte
        // for byte with what the server serves under the same name.
        for (int id : new int[]{2, 8}) {
            String name = post(id).get("image").getAsString();
            AppHost.row(list, post(id).get("title").getAsString()).findViewById(R.id.linearDownload).performClick();
            // The download completes asynchronously, so the file's appearance and the toast are
            // each awaited with a timeout.
            assertTrue(AppHost.idleUntil(() -> new File(saved, name).isFile(), 10000));
            assertTrue(AppHost.idleUntil(() -> ("Saved in KannadaSMS/Posts").equals(ShadowToast.getTextOfLatestToast()), 5000));
            assertArrayEquals(fetch(url(name)), Files.readAllBytes(new File(saved, name).toPath()));
        }
        // This post's file was saved in the loop, so a second tap finds it and only toasts, with
        // no wait needed.
        AppHost.row(list, "High five").findViewById(R.id.linearDownload).performClick();
        assertEquals("Already downloaded in KannadaSMS/Posts", ShadowToast.getTextOfLatestToast());

        // The my-downloads entry on the main screen must start the saved-media screen, which is
        // then started for real so its grid can be inspected.
        main.findViewById(R.id.realtiveMyDownloaded).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivitySavedVideoListRahul.class.getName(), next.getComponent().getClassName());
        Activity gallery = AppHost.start(next).get();
        RecyclerView grid = gallery.findViewById(R.id.mediarecycelrview);
        // with ads on (the seed's), the empty banner slot leaves the grid its room
        assertTrue(AppHost.idleUntil(() -> ((ViewGroup) gallery.findViewById(R.id.smartad)).getChildCount() == 1, 5000));
        // The grid must be laid out with a non-zero height and hold exactly the two files saved
        // above.
        assertTrue(AppHost.idleUntil(() -> grid.getHeight() > 0 && grid.getChildCount() == 2, 5000));
        View gif = AppHost.row(grid, "GIF");
        // Tapping a saved item opens it with ACTION_VIEW through a content URI, with the MIME type
        // of a GIF.
        gif.performClick();
        Intent view = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/gif", view.getType());
        assertEquals("content", view.getData().getScheme());
        // The item's share button sends the same content URI to WhatsApp as a file stream, with
        // only the app link as text.
        gif.findViewById(R.id.imgShare).performClick();
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(view.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** An image post's picture opens in the viewer, which zooms on a double tap, shares and downloads it. */
    @Test
    public void imageViewerZoomsSharesAndDownloads() throws Exception {
        AppHost.row(list, "Friends forever").performClick();
        // The click may start the details screen only after some work, so nextStarted waits up to
        // 5 s for the intent.
        Activity detail = AppHost.start(AppHost.nextStarted(main, 5000)).get();
        assertEquals(ActivityPostDetailsViewHardik.class, detail.getClass());
        detail.findViewById(R.id.imgMainImage).performClick();
        Activity viewer = AppHost.start(shadowOf(detail).getNextStartedActivity()).get();
        assertEquals(ActivityImgViewerForDataManish.class, viewer.getClass());
        // The viewer shows the post's author name; texts gathers every visible string under the
        // decor view.
        assertTrue(AppHost.texts(viewer.getWindow().getDecorView()).contains("Ravi Kumar"));

        ImageView image = viewer.findViewById(R.id.imgMainImage);
        // Waits until the bitmap has loaded and the view has been laid out; before that, the image
        // matrix holds no fitted scale to compare against.
        assertTrue(AppHost.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable && image.getWidth() > 0, 10000));
        // The fitted scale is the baseline: e.g. a fitted scale of 0.4 must read 1.0 after the
        // first double tap and 0.4 again after the second, within 0.01.
        float fitted = scale(image);
        doubleTap(image);
        assertEquals(2.5f * fitted, scale(image), 0.01f);
        doubleTap(image);
        assertEquals(fitted, scale(image), 0.01f);

        String address = url(post(2).get("image").getAsString());
        shadowOf(viewer).clickMenuItem(R.id.action_update_share);
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The viewer's share text is a fixed heading followed by three newlines, the link, a blank
        // line and the image address.
        assertEquals("Kannada SMS\n\n\n" + LINK + "\n\n" + address, send.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(viewer).clickMenuItem(R.id.action_download);
        // The viewer's download goes to the same folder as a row download, named after the last
        // path segment of the image address.
        File file = new File(Environment.getExternalStorageDirectory(), "KannadaSMS/Posts/" + Uri.parse(address).getLastPathSegment());
        assertTrue(AppHost.idleUntil(file::isFile, 10000));
        assertArrayEquals(fetch(address), Files.readAllBytes(file.toPath()));
    }

    /**
     * Looks a post up in the backend's state and fails at once when the seed has no such id,
     * instead of failing later with a null pointer.
     */
    private JsonObject post(int id) {
        JsonObject post = AppHost.post(id);
        assertNotEquals(null, post);
        return post;
    }

    /** The address the server gives for a stored media file. */
    private static String url(String name) {
        // e.g. the name a.jpg gives baseUrl followed by media/a.jpg.
        return AppHost.baseUrl() + "media/" + name;
    }

    /**
     * Reads the whole body from the running server so a saved file can be compared with the exact
     * bytes served; try-with-resources closes the stream.
     */
    private static byte[] fetch(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Only MSCALE_X of the 3x3 image matrix is read; the tests compare this value before and after
     * zooming.
     */
    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Sends two down/up pairs at the view's centre, with presses of 50 ms and 100 ms between the
     * first up and the second down, all sharing downTime t; they are dispatched synchronously,
     * within a gesture detector's double-tap window.
     */
    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Each pair is {offset in ms from t, action}; the action is cast back to int for
        // MotionEvent.obtain.
        for (long[] e : new long[][]{{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP}, {150, MotionEvent.ACTION_DOWN}, {200, MotionEvent.ACTION_UP}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + e[0], (int) e[1], x, y, 0));
        }
    }
}

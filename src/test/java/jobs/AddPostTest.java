/*
 * Drives the add-post flow end to end against the backend and checks what the backend stored. Each
 * test signs up its own user, boots to the main screen and opens the add-post menu. It finds the
 * started add-post screen, fills it in and submits it. The backend's state is then filtered by
 * that user's id to find the new post. After each test, every post of that user is deleted through
 * the API, so the shared feed other tests read is left as it was.
 */
package jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.appMain.ActovotySelecthashTagForAddKevin;
import example.smscollectionm.Kannad.appMain.AddUserPostHardik;
import harness.AppHost;
import util.APIclientData;
import util.DataZoneAPI;
import util.UtilsData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a post from the main screen's add-post menu (AddUserPostHardik): text on a chosen
 * background, or a picked GIF; its category chosen on the screen or in
 * ActovotySelecthashTagForAddKevin.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPostTest {

    /**
     * Key for telling this test's posts apart from everyone else's in the backend state.
     */
    private String userId;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // ownPosts counts posts by this id, so the assertions that exactly one post exists rely on
        // this sign-up having posted nothing before.
        userId = AppHost.signUpNew("Poster Das");
        main = AppHost.bootToMain();
    }

    /** The posts added here leave the shared feed again. */
    @After
    public void deleteOwnPosts() throws Exception {
        // Reads the access token the app stored at sign-up; if none was saved, the empty default
        // still lets the loop run.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("k", Context.MODE_PRIVATE);
        String token = prefs.getString("extra_access_token", "");
        for (JsonObject post : ownPosts()) {
            int id = post.get("id").getAsInt();
            // The header is derived from the same values passed as parameters, concatenated in the
            // same order. The call runs synchronously, and its response is not checked, so a
            // failed delete does not fail the test.
            APIclientData.getClient().create(DataZoneAPI.class)
                    .DeletePost(UtilsData.findheader(userId + token + "en" + id), userId, token, "en", id).execute();
        }
    }

    private List<JsonObject> ownPosts() {
        // Posts in the backend state are keyed by id, and each one carries the userId of its
        // author.
        JsonObject posts = AppHost.state().getAsJsonObject("posts");
        List<JsonObject> own = new ArrayList<>();
        for (String id : posts.keySet()) {
            if (userId.equals(posts.getAsJsonObject(id).get("userId").getAsString())) {
                own.add(posts.getAsJsonObject(id));
            }
        }
        return own;
    }

    /** Taps a row of the add-post menu that the profile tab's add-post row opens. */
    private void chooseFromAddPostMenu(int rowId) {
        // The dialog is fetched as the latest one shown, so the header check confirms it is the
        // add-post menu and not an earlier dialog.
        main.findViewById(R.id.realtiveAddPOst).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertEquals("Add Post", ((TextView) menu.findViewById(R.id.txtHeader)).getText().toString());
        menu.findViewById(rowId).performClick();
    }

    /** The add-post screen that the main screen started for its result. */
    private ShadowActivity.IntentForResult addPostStarted() {
        // Waits up to 5000 ms and returns null when the add-post screen was never started; the
        // refusal test relies on that null.
        return MediaPick.startedForResult(main, AddUserPostHardik.class, 5000);
    }

    private static Activity startLoaded(Intent intent) {
        Activity add = AppHost.start(intent).get();
        RecyclerView chips = add.findViewById(R.id.recycleviewForCategory);
        // Categories load asynchronously. The screen only counts as ready once all five chips the
        // tests expect are in the adapter, since later taps look them up by text.
        assertTrue("no categories", AppHost.idleUntil(() -> chips.getAdapter().getItemCount() == 5, 10000));
        return add;
    }

    /** Taps the item of the list that shows the text, or the given position when text is null. */
    private static void tapItem(RecyclerView list, String text, int position) {
        // Rows are laid out asynchronously, so this waits for the row to appear. The lambda's
        // result is not kept, so the row is looked up again for the click.
        assertTrue("no item " + text, AppHost.idleUntil(() -> item(list, text, position) != null, 3000));
        item(list, text, position).performClick();
    }

    private static View item(RecyclerView list, String text, int position) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Only attached children are searched, so the item must already be laid out on screen.
            // A text match uses contains over all texts in the row, and position -1 is ignored
            // whenever text is given.
            if (text == null ? list.getChildAdapterPosition(child) == position : AppHost.texts(child).contains(text)) {
                return child;
            }
        }
        return null;
    }

    /** The fill colour of the layer of the view's background. */
    private static int fill(View item, int viewId, int layerId) {
        LayerDrawable background = (LayerDrawable) item.findViewById(viewId).getBackground();
        // Assumes the view's background is a layer list whose given layer is a shape drawable; any
        // other drawable makes the casts throw.
        return ((GradientDrawable) background.findDrawableByLayerId(layerId)).getColor().getDefaultColor();
    }

    private static String header(Activity add) {
        return ((TextView) add.findViewById(R.id.txtHeader)).getText().toString();
    }

    @Test
    public void textPostOnChosenBackgroundInPickedCategoryIsAddedAndShownInTheFeed() {
        chooseFromAddPostMenu(R.id.txtPostText);
        ShadowActivity.IntentForResult started = addPostStarted();
        assertNotNull("add-post screen not opened", started);
        Activity add = startLoaded(started.intent);
        assertEquals(View.VISIBLE, add.findViewById(R.id.relativeWriteSomething).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.relativeMediaView).getVisibility());

        // the category, from the hashtag picker
        add.findViewById(R.id.txtHasgtagForText).performClick();
        // Taking the next started-for-result intent also removes it from the activity's record, so
        // it is read once here and reused for receiveResult.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(ActovotySelecthashTagForAddKevin.class.getName(), pick.getComponent().getClassName());
        Activity picker = AppHost.start(pick).get();
        assertEquals("Select a category", ((TextView) picker.findViewById(R.id.txtHeader)).getText().toString());
        tapItem(picker.findViewById(R.id.recycleviewForCategory), "#Motivation", -1);
        // Tapping a category finishes the picker with its result already set.
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent back to the add screen, as happens when a
        // started-for-result screen closes.
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Motivation", header(add));
        // the picked chip alone is filled, and each background shows its own colour
        RecyclerView chips = add.findViewById(R.id.recycleviewForCategory);
        int picked = add.getResources().getColor(R.color.colorPrimaryDark);
        // The chip fills are refreshed after the result arrives, so this waits for the picked
        // chip's colour rather than reading it at once.
        assertTrue(AppHost.idleUntil(() -> fill(item(chips, "#Motivation", -1), R.id.mainrel, R.id.shape_keyhash_id) == picked, 2000));
        assertEquals(add.getResources().getColor(R.color.ghostWhite), fill(item(chips, "#Love", -1), R.id.mainrel, R.id.shape_keyhash_id));
        RecyclerView backgrounds = add.findViewById(R.id.recycleviewBackground);
        // Positions 0 and 1 are checked by adapter position, since background rows carry no text
        // to match.
        assertEquals(Color.parseColor("#E91E63"), fill(item(backgrounds, null, 0), R.id.txtBackGrondTop, R.id.shape_id));
        assertEquals(Color.parseColor("#3F51B5"), fill(item(backgrounds, null, 1), R.id.txtBackGrondTop, R.id.shape_id));

        // the third background, and the text
        tapItem(add.findViewById(R.id.recycleviewBackground), null, 2);
        // The nanoTime suffix makes the text unique, so the feed check below cannot be satisfied
        // by an older post with the same words.
        String text = "Small steps every day " + System.nanoTime();
        ((EditText) add.findViewById(R.id.edtWriteSomething)).setText(text);
        add.findViewById(R.id.btnPreview).performClick();
        // The preview button submits the post; success shows up as the screen finishing with
        // RESULT_OK and the toast.
        assertTrue("screen did not close", AppHost.idleUntil(add::isFinishing, 10000));
        assertEquals("Your post is added.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        List<JsonObject> own = ownPosts();
        assertEquals(1, own.size());
        JsonObject post = own.get(0);
        // These are the values stored for a text post in the Motivation category. The title holds
        // the third background's colour, #009688, following #E91E63 and #3F51B5 at positions 0 and
        // 1.
        assertEquals(6, post.get("typeId").getAsInt());
        assertEquals(3, post.get("catId").getAsInt());
        assertEquals("#009688", post.get("title").getAsString());
        assertEquals(text, post.get("textOne").getAsString());

        // back on the main screen, the dashboard's feed refreshes and holds it (its data is read,
        // not its rows: the adapter draws every tenth row as an ad over the post there)
        android.support.v4.app.Fragment feed = AppHost.dashboardPage(main, 0);
        // Checked before the result is delivered, to show the refresh below is what brings the
        // post in.
        assertFalse(feedTexts(feed).contains(text));
        // Delivers RESULT_OK for the original request intent to the main screen, which makes its
        // dashboard reload the feed.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertTrue("new post not in the feed", AppHost.idleUntil(() -> feedTexts(feed).contains(text), 10000));
    }

    private static List<String> feedTexts(android.support.v4.app.Fragment feed) {
        List<String> texts = new ArrayList<>();
        try {
            // Reads the fragment's private feedList by reflection; null entries in it are skipped.
            // A renamed or retyped field turns into an assertion failure instead of a silent pass.
            java.lang.reflect.Field list = feed.getClass().getDeclaredField("feedList");
            list.setAccessible(true);
            for (Object item : (List<?>) list.get(feed)) {
                if (item != null) {
                    texts.add(((model.appDashboard.DadaDashboardCategoryMixFlyImage.DashboardList) item).getTextOne());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return texts;
    }

    @Test
    public void pickedGifIsPostedAsItIsInTheTappedCategory() throws Exception {
        // A blank 120 by 90 frame written as a GIF into the app's external files folder, so the
        // app can read it by path.
        BufferedImage frame = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        File gif = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "party.gif");
        gif.getParentFile().mkdirs();
        assertTrue(ImageIO.write(frame, "gif", gif));
        // Registers the file with the device's media, so the picker started from the menu can
        // return it.
        MediaPick.addToDevice(gif, "image/gif");

        chooseFromAddPostMenu(R.id.txtPostGif);
        MediaPick.grant(main);
        MediaPick.pickTheFile(main);
        Intent intent = addPostStarted().intent;
        // The add-post screen receives the picked file's own path, not a copy, which is why the
        // uploaded size below must equal the local file's length.
        assertEquals(gif.getPath(), intent.getStringExtra("custom_image"));
        Activity add = startLoaded(intent);
        assertEquals(View.VISIBLE, add.findViewById(R.id.relativeMediaView).getVisibility());

        // Here the category is tapped directly on the add screen; the header then shows its name
        // without the leading #.
        tapItem(add.findViewById(R.id.recycleviewForCategory), "#Comedy", -1);
        assertEquals("Comedy", header(add));
        ((EditText) add.findViewById(R.id.edtTitle)).setText("Party time");
        add.findViewById(R.id.btnPreview).performClick();
        assertTrue("screen did not close", AppHost.idleUntil(add::isFinishing, 10000));

        JsonObject post = ownPosts().get(0);
        // Type 5 is what a GIF post is stored with, and category 5 is what Comedy is stored with.
        assertEquals(5, post.get("typeId").getAsInt());
        assertEquals(5, post.get("catId").getAsInt());
        assertEquals("Party time", post.get("title").getAsString());
        assertTrue(post.get("image").getAsString(), post.get("image").getAsString().endsWith(".gif"));
        // Compares the size the backend serves under media/ with the local file, which shows the
        // GIF was uploaded byte for byte in length and not re-encoded.
        assertEquals(gif.length(), new URL(AppHost.baseUrl() + "media/" + post.get("image").getAsString()).openConnection().getContentLengthLong());
    }

    @Test
    public void postWithoutTextCategoryOrWithTooLargeGifIsRefused() throws Exception {
        chooseFromAddPostMenu(R.id.txtPostText);
        Activity add = startLoaded(addPostStarted().intent);
        add.findViewById(R.id.btnPreview).performClick();
        // With nothing filled in, the text check runs before the category check.
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edtWriteSomething)).setText("No category yet");
        AppHost.idleFor(600); // the button takes one tap each half second
        add.findViewById(R.id.btnPreview).performClick();
        assertEquals("select category", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // a GIF of 6 MB goes as picked, uncompressed, so it is refused before the add-post screen
        File gif = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "huge.gif");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "gif", gif);
        try (RandomAccessFile file = new RandomAccessFile(gif, "rw")) {
            // Pads the valid GIF with zeros to 6 MiB, which is over the 5 MB limit, while its
            // header stays readable.
            file.setLength(6L * 1024 * 1024);
        }
        MediaPick.addToDevice(gif, "image/gif");
        chooseFromAddPostMenu(R.id.txtPostGif);
        MediaPick.grant(main);
        MediaPick.pickTheFile(main);
        // The size check runs right after picking, so the refusal comes from the main screen.
        assertEquals("The file is larger than 5 MB.", ShadowToast.getTextOfLatestToast());
        // A null after the five-second wait shows the add-post screen was never started.
        assertNull(addPostStarted());
        // Neither attempt reached the backend.
        assertEquals(0, ownPosts().size());
    }
}

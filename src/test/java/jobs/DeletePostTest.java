/*
 * Drives a post's three-dot menu end to end against the seeded backend. A newly signed-up user
 * adds one text post and opens the Comedy tab of the dashboard. Another user's post must offer
 * only Share, while the user's own post offers Share and Delete. After the delete is confirmed,
 * the list, the server state and the row lookup must all have lost the post. The helpers read
 * whichever dialog Robolectric recorded last, so each step opens its dialog before calling them.
 */
package jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import example.smscollectionm.Kannad.R;
import harness.AppHost;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Deleting one's own post from its three-dot menu (UtilsData.DialogForThreeDotAction) in
 * the feed; another's post offers no delete.
 */
@RunWith(RobolectricTestRunner.class)
public class DeletePostTest {

    @Test
    public void ownPostIsDeletedFromItsMenu() throws Exception {
        // The server is kept so its stored state can be read after the delete.
        BackendServer server = AppHost.startBackend("stubs/server/seed.json");
        AppHost.signUpNew("Dev Patel");
        int id = AppHost.addTextPost(5, "A joke that did not land.");
        Activity main = AppHost.bootToMain();
        RecyclerView list = AppHost.dashboardTab(main, "Comedy", 4);

        // A post not written by the new user: its menu must list Share alone.
        AppHost.row(list, "Monday mood").findViewById(R.id.imgMore).performClick();
        assertEquals(Arrays.asList("Share"), items(latest()));
        // Closed before the next menu opens, so it does not stay on screen under it.
        latest().dismiss();

        // Taken before the delete; the wait below expects exactly one row fewer, e.g. 7 rows
        // becoming 6.
        int rows = list.getAdapter().getItemCount();
        AppHost.row(list, "A joke that did not land.").findViewById(R.id.imgMore).performClick();
        assertEquals(Arrays.asList("Share", "Delete"), items(latest()));
        // Taps position 1, which the assertion just above proved is Delete.
        latest().getListView().performItemClick(null, 1, 1);
        AlertDialog confirm = latest();
        assertEquals("Delete this post ?", AppHost.texts(confirm.getWindow().getDecorView()).get(0));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The removal arrives asynchronously, so the test idles for up to 5 s until the adapter
        // has shrunk by one.
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == rows - 1, 5000));
        // The server keys posts by id as text, so the int from addTextPost is turned into a string
        // for the lookup.
        assertFalse(new JsonParser().parse(server.stateJson()).getAsJsonObject().getAsJsonObject("posts").has(String.valueOf(id)));
        assertNull(AppHost.row(list, "A joke that did not land."));
    }

    /**
     * The dialog Robolectric saw shown most recently, cast because every menu and confirmation
     * here is a support AlertDialog.
     */
    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the menu entries in order from the dialog's list adapter, turning each item into text
     * so it compares with plain strings.
     */
    private static List<String> items(AlertDialog dialog) {
        ListAdapter adapter = dialog.getListView().getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(String.valueOf(adapter.getItem(i)));
        }
        return out;
    }
}

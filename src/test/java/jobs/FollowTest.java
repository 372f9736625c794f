/*
 * Exercises following across three screens against the seeded backend; follows() reads the
 * server's follows map, which maps a follower id to an object keyed by followed ids. The main test
 * finds a feed row of Ravi (102) that shows the follow icon, follows him, and unfollows him on his
 * profile page. Meena (103) then unfollows Asha (101) from her following list after confirming and
 * follows her again from Asha's page, so the follows end as they began. The second test makes the
 * server answer the two list requests once with a null picture. The helpers poll the view tree,
 * since rows and headers arrive asynchronously.
 */
package jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.appMain.ActivityFollowersFollowingAnkit;
import example.smscollectionm.Kannad.appMain.ActivityUserAddedPostVishal;
import harness.AppHost;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Following and unfollowing a user from a feed row, their profile page and one's following
 * list; the server holds each change. Leaves the follows as it found them.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    /**
     * Meena follows Ravi from a feed row and unfollows him on his profile page; she unfollows Asha
     * on her following list and follows her again on Asha's profile page.
     */
    @Test
    public void followAndUnfollowFromFeedProfilePageAndFollowingList() throws Exception {
        BackendServer server = AppHost.startBackend("stubs/server/seed.json");
        AppHost.signIn("meena@example.com");
        Activity main = AppHost.bootToMain();
        // The starting state the test relies on: Meena does not follow Ravi but does follow Asha.
        assertFalse(follows(server, "103", "102"));
        assertTrue(follows(server, "103", "101"));

        // the dashboard feed: a row of Ravi's offers to follow him
        RecyclerView feed = shownFeed(main);
        // Waits for at least two items before scanning; the scan scrolls each position into view
        // itself.
        assertTrue(AppHost.idleUntil(() -> feed.getAdapter().getItemCount() > 1, 10000));
        View row = null;
        // Stops at the first Ravi row whose follow icon is shown; if none matches, row stays null
        // and the test fails at the click.
        for (int i = 0; i < feed.getAdapter().getItemCount() && row == null; i++) {
            View r = row(feed, i);
            if (r != null && AppHost.texts(r).contains("Ravi Kumar") && r.findViewById(R.id.imgUserFollow).isShown()) {
                row = r;
            }
        }
        // The tap goes to the row's follow area rather than to the icon.
        row.findViewById(R.id.realtiveFollowView).performClick();
        assertTrue(AppHost.idleUntil(() -> follows(server, "103", "102"), 10000));
        // An effectively final copy so the lambda can use it, since row itself is reassigned in
        // the loop.
        View followed = row;
        // The row swaps its follow icon for the following icon once the follow is stored.
        assertTrue(AppHost.idleUntil(() -> followed.findViewById(R.id.imgUserFollowing).isShown(), 5000));

        // Ravi's profile page, as a feed row's author opens it: unfollow
        TextView ravi = followButton("102");
        // The page must open showing Following, which proves it read the follow just made.
        assertEquals("Following", ravi.getText().toString());
        ravi.performClick();
        // The label flips at once on the tap, while the server update is waited for separately.
        assertEquals("Follow", ravi.getText().toString());
        assertTrue(AppHost.idleUntil(() -> !follows(server, "103", "102"), 10000));

        // Meena's own following list, as her profile tab opens it: unfollow Asha after a yes
        ActivityFollowersFollowingAnkit following = meenasList(1);
        // Tab 1 is the following list, which loads asynchronously.
        assertTrue(AppHost.idleUntil(() -> listRow(following, "Asha Rao") != null, 10000));
        listRow(following, "Asha Rao").findViewById(R.id.txtUnFollow).performClick();
        // The confirmation opens after the tap; up to 2 s is allowed for it to appear.
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 2000);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both must hold: the server drops the follow and the row leaves the list, where listRow
        // ignores rows still animating out.
        assertTrue(AppHost.idleUntil(() -> !follows(server, "103", "101") && listRow(following, "Asha Rao") == null, 10000));

        // Asha's profile page: follow again
        TextView asha = followButton("101");
        assertEquals("Follow", asha.getText().toString());
        asha.performClick();
        assertEquals("Following", asha.getText().toString());
        assertTrue(AppHost.idleUntil(() -> follows(server, "103", "101"), 10000));
    }

    /** Users whose picture the server gives as null are listed, followers and following, with a stand-in picture. */
    @Test
    public void usersWithoutAPictureAreListed() throws Exception {
        BackendServer server = AppHost.startBackend("stubs/server/seed.json");
        AppHost.signIn("meena@example.com");
        // The canned body answers only the next request to that path, so the followers list shows
        // just Ravi, with a null picture.
        server.answerNextOnce("profile/getuserfollowerlist/", 200, "{\"msgcode\":1,\"message\":\"ok\",\"my_follower_list\":[{\"follower_user_id\":\"102\","
                + "\"follower_user_name\":\"ravi\",\"follower_name\":\"Ravi Kumar\",\"follower_profile_img\":null}]}");
        ActivityFollowersFollowingAnkit followers = meenasList(0);
        assertTrue(AppHost.idleUntil(() -> listRow(followers, "Ravi Kumar") != null, 10000));
        // A drawable must still be set although the server gave no picture.
        assertNotNull(((ImageView) listRow(followers, "Ravi Kumar").findViewById(R.id.imgUser)).getDrawable());
        server.answerNextOnce("profile/getmyfollowingusers/", 200, "{\"msgcode\":1,\"message\":\"ok\",\"my_following_list\":[{\"follower_id\":\"103\","
                + "\"following_user_id\":\"101\",\"created_unix_date\":1,\"following_profile_img\":null,\"following_user_name\":\"asha\",\"following_name\":\"Asha Rao\",\"is_selected\":0}]}");
        ActivityFollowersFollowingAnkit following = meenasList(1);
        assertTrue(AppHost.idleUntil(() -> listRow(following, "Asha Rao") != null, 10000));
        assertNotNull(((ImageView) listRow(following, "Asha Rao").findViewById(R.id.imgUser)).getDrawable());
    }

    /** Meena's followers (tab 0) or following list (tab 1), as her profile tab opens them. */
    private static ActivityFollowersFollowingAnkit meenasList(int tab) {
        // The extras point the list at Meena herself, by her id and name.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ActivityFollowersFollowingAnkit.class);
        list.putExtra("other_user_id", "103");
        list.putExtra("other_user_name", "Meena Shetty");
        list.putExtra("tab_pos", tab);
        return (ActivityFollowersFollowingAnkit) AppHost.start(list).get();
    }

    /** The follow button of the user's profile page, once the page shows its header. */
    private static TextView followButton(String userId) {
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), ActivityUserAddedPostVishal.class);
        profile.putExtra("other_user_id", userId);
        Activity page = AppHost.start(profile).get();
        TextView button = page.findViewById(R.id.txtFollowUnFollow);
        // The page fills the follow state after it starts, so this waits until the button is shown
        // with text.
        assertTrue(AppHost.idleUntil(() -> button.isShown() && button.getText().length() > 0, 10000));
        return button;
    }

    /** The dashboard's feed list on screen. */
    private static RecyclerView shownFeed(Activity main) {
        // The search is redone on every poll, since tab changes and layout can replace the list.
        List<View> found = new ArrayList<>();
        AppHost.idleUntil(() -> {
            found.clear();
            collect(main.getWindow().getDecorView(), found);
            return !found.isEmpty();
        }, 10000);
        // The first shown match is used; if none appeared within 10 s, get(0) throws.
        return (RecyclerView) found.get(0);
    }

    private static void collect(View view, List<View> out) {
        // Only a shown list counts, since a hidden tab may hold another list with the same id.
        if (view.getId() == R.id.postsRecyclerView && view.isShown()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The row at that position, scrolled to and laid out. */
    private static View row(RecyclerView list, int position) {
        // Scrolling gets the row laid out, because findViewByPosition returns null for rows that
        // are off screen.
        list.scrollToPosition(position);
        AppHost.idleUntil(() -> list.getLayoutManager().findViewByPosition(position) != null, 1000);
        // This can still be null after 1 s, and the caller checks for that.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The list's row that shows the name (not one on its way out), or null. */
    private static View listRow(ActivityFollowersFollowingAnkit screen, String name) {
        // Null until the list fragment exists and has built its view.
        if (screen.getSupportFragmentManager().getFragments().isEmpty() || screen.getSupportFragmentManager().getFragments().get(0).getView() == null) {
            return null;
        }
        RecyclerView list = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // NO_POSITION marks a child that is being removed, e.g. after an unfollow, so it is
            // not counted as present.
            if (list.getChildAdapterPosition(child) != RecyclerView.NO_POSITION && AppHost.texts(child).contains(name)) {
                return child;
            }
        }
        return null;
    }

    private static boolean follows(BackendServer server, String follower, String followed) {
        JsonObject all = new JsonParser().parse(server.stateJson()).getAsJsonObject().getAsJsonObject("follows");
        // A follower missing from the map has no follows at all.
        return all.has(follower) && all.getAsJsonObject(follower).has(followed);
    }
}

/*
 * Checks a user's profile page and the followers and following lists against the server's state,
 * which state() exposes as JSON. Each test opens its screen directly by intent with
 * "other_user_id" instead of navigating to it. Lists are read back row by row through rowTexts,
 * which scrolls each position into view and takes the row's first visible text. Expected values
 * come from the server: postsOf filters posts by user and type. Follower lists are worked out from
 * the "follows" object, whose keys are follower ids and whose values hold the ids each one
 * follows.
 */
package jobs;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.appMain.ActivityFollowersFollowingAnkit;
import example.smscollectionm.Kannad.appMain.ActivityUserAddedPostVishal;
import harness.AppHost;

import static harness.AppHost.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A user's profile page ActivityUserAddedPostVishal (header, posts by type) and the
 * followers and following lists it opens (ActivityFollowersFollowingAnkit with FragmentDarshit and
 * FragmentFollowingMulik); the end of paging on the profile's posts.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePageTest {

    @Before
    public void setUp() throws Exception {
        AppHost.signIn("meena@example.com");
        AppHost.bootToMain();
    }

    /**
     * Asha's page: her name, counts and follow state as the server holds them, her posts of every
     * type, then of the farthest type tab; her followers and following lists, opened from the counts.
     */
    @Test
    public void profilePageShowsPostsByTypeAndOpensFollowersAndFollowing() {
        AppCompatActivity page = open("101");
        TextView name = page.findViewById(R.id.txtUserName);
        // The name is waited for before any other header field is read.
        assertTrue(AppHost.idleUntil(() -> "Asha Rao".equals(name.getText().toString()), 10000));
        JsonObject follows = state().getAsJsonObject("follows");
        List<String> followers = new ArrayList<>();
        // A user follows 101 when their entry in "follows" contains the key 101, so this collects
        // 101's followers by name.
        for (Map.Entry<String, JsonElement> e : follows.entrySet()) {
            if (e.getValue().getAsJsonObject().has("101")) {
                followers.add(userName(e.getKey()));
            }
        }
        List<String> following = new ArrayList<>();
        // The keys of 101's own entry are the users 101 follows.
        for (String id : follows.getAsJsonObject("101").keySet()) {
            following.add(userName(id));
        }
        assertEquals("asha", text(page, R.id.txtUserUniqueName));
        assertEquals(String.valueOf(postsOf("101", 0).size()), text(page, R.id.txtPostCount));
        assertEquals(String.valueOf(followers.size()), text(page, R.id.txtFollowerCount));
        assertEquals(String.valueOf(following.size()), text(page, R.id.txtFollowingCount));
        // The button reads "Following" only when the signed-in user's name is among 101's
        // followers.
        assertEquals(followers.contains("Meena Shetty") ? "Following" : "Follow", text(page, R.id.txtFollowUnFollow));

        // Pager position 0 is the Mix page, which holds posts of every type (type 0 in postsOf).
        assertEquals(postsOf("101", 0), rowTexts(posts(page, 0)));
        // Text, the farthest tab, tapped straight from Mix
        page.findViewById(R.id.realtiveText).performClick();
        // Waits for the page at pager position 4 to load, then compares it with 101's posts of
        // type 6.
        assertTrue(AppHost.idleUntil(() -> posts(page, 4).getAdapter().getItemCount() > 0, 10000));
        assertEquals(postsOf("101", 6), rowTexts(posts(page, 4)));

        page.findViewById(R.id.raltiveFollower).performClick();
        // Tapping the follower count must start the lists screen on its first tab, passed as
        // "tab_pos" 0.
        Intent next = AppHost.nextStarted(page, 2000);
        assertEquals(ActivityFollowersFollowingAnkit.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("tab_pos", -1));
        AppCompatActivity lists = (AppCompatActivity) AppHost.start(next).get();
        TabLayout tabs = lists.findViewById(R.id.tabsLikesCommentShare);
        // The lists screen shows the owner's name in the view with id txtCommnetCount.
        assertEquals("Asha Rao", text(lists, R.id.txtCommnetCount));
        assertEquals("Followers", tabs.getTabAt(0).getText().toString());
        assertTrue(AppHost.idleUntil(() -> rowTexts(list(lists, 0)).size() == followers.size(), 10000));
        // Compared as sorted sets because the screen's row order need not match the key order in
        // "follows".
        assertEquals(new TreeSet<>(followers), new TreeSet<>(rowTexts(list(lists, 0))));
        tabs.getTabAt(1).select();
        assertEquals("Following", tabs.getTabAt(1).getText().toString());
        assertTrue(AppHost.idleUntil(() -> rowTexts(list(lists, 1)).size() == following.size(), 10000));
        assertEquals(new TreeSet<>(following), new TreeSet<>(rowTexts(list(lists, 1))));
    }

    /**
     * On one's own page the edit button takes the follow button's place. Scrolling to the end of
     * the posts asks for the next page; the empty answer ends paging: its loading row goes and
     * scrolling on asks for no more.
     */
    @Test
    public void ownPageOffersEditAndAnEmptyPageEndsPaging() {
        AppCompatActivity page = open("103");
        int count = postsOf("103", 0).size();
        // Waits until the first page holds exactly the user's posts, so no loading row is counted
        // yet.
        assertTrue(AppHost.idleUntil(() -> posts(page, 0).getAdapter().getItemCount() == count, 10000));
        assertTrue(page.findViewById(R.id.txtEditProfile).isShown());
        assertEquals("Edit Profile", text(page, R.id.txtEditProfile));
        assertFalse(page.findViewById(R.id.txtFollowUnFollow).isShown());

        RecyclerView list = posts(page, 0);
        AppHost.idleUntil(() -> list.getChildCount() > 0, 2000);
        // The list must be taller than its view for the scroll to reach an end and ask for more.
        assertTrue(list.canScrollVertically(1));
        // Scrolling far past the end asks for the next page at once and adds one loading row, so 5
        // posts become 6 items.
        list.scrollBy(0, 100000);
        assertEquals(count + 1, list.getAdapter().getItemCount());
        // The empty answer removes the loading row, bringing the count back.
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == count, 10000));
        // Scrolling up and down again would add another loading row if paging had not ended, so
        // the count must stay unchanged.
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
        assertEquals(count, list.getAdapter().getItemCount());
        assertEquals(postsOf("103", 0), rowTexts(list));
    }

    /**
     * A following list longer than the server's page (20 rows): scrolling to its end brings the
     * next page in under the first, and the list is told of just the rows added.
     */
    @Test
    public void followingListPagesOnPastTheServersPage() throws Exception {
        List<String> ids = new ArrayList<>();
        // Creates 24 users, more than the 20-row server page, so the following list needs a second
        // page.
        for (int i = 0; i < 24; i++) {
            ids.add(AppHost.signUpNew("Pal " + i));
        }
        String owner = AppHost.signUpNew("Pal Keeper");
        // The token the app stored under "extra_access_token" is sent with each follow call made
        // for the owner.
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("k", Context.MODE_PRIVATE).getString("extra_access_token", "x");
        List<String> newestFirst = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            // Follows each new user through the app's own API client, without the UI; execute()
            // runs the call synchronously. The header string joins "kn", the token, the owner, the
            // followed id and 1, the same values as the arguments after it. Because the id is a
            // String, + 1 appends the digit 1 rather than adding.
            util.APIclientData.getClient().create(util.DataZoneAPI.class).FollowUnFollowUser(
                    util.UtilsData.findheader("kn" + token + owner + ids.get(i) + 1), owner, token, "kn", ids.get(i), 1).execute();
            // Each later follow goes to the front, giving Pal 23 down to Pal 0, the order the list
            // is expected to show.
            newestFirst.add(0, "Pal " + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFollowersFollowingAnkit.class);
        intent.putExtra("other_user_id", owner);
        intent.putExtra("other_user_name", "Pal Keeper");
        // tab_pos 1 asks for the Following tab.
        intent.putExtra("tab_pos", 1);
        AppCompatActivity lists = (AppCompatActivity) AppHost.start(intent).get();
        // The first load must stop at exactly 20 rows, one server page.
        assertTrue(AppHost.idleUntil(() -> lists.findViewById(R.id.recyclerView) != null && list(lists, 0).getAdapter().getItemCount() == 20, 10000));
        RecyclerView list = list(lists, 0);
        AppHost.idleUntil(() -> list.getChildCount() > 0, 2000);
        // scrollForNextPage must report 24 items once the second page of 4 has been added under
        // the first 20.
        assertEquals(24, AppHost.scrollForNextPage(list, 24));
        assertEquals(newestFirst, rowTexts(list));
    }

    /** The page as a feed row's author or a list row opens it. */
    private static AppCompatActivity open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityUserAddedPostVishal.class);
        intent.putExtra("other_user_id", userId);
        return (AppCompatActivity) AppHost.start(intent).get();
    }

    /** The posts list of the pager's page at that position. */
    private static RecyclerView posts(AppCompatActivity page, int position) {
        ViewPager pager = page.findViewById(R.id.viewpager);
        // Asks the pager's adapter for the fragment at that position. Its view must already exist,
        // or getView() returns null.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return f.getView().findViewById(R.id.postsRecyclerView);
    }

    private static String text(AppCompatActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The list of the lists screen's page at that position. */
    private static RecyclerView list(AppCompatActivity lists, int position) {
        ViewPager pager = lists.findViewById(R.id.viewPagerSub);
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return f.getView().findViewById(R.id.recyclerView);
    }

    /** Each row's first text (a post's title or text, a user's name), scrolling through them all. */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            final int position = i;
            // Only rows near the visible area are laid out, so each position is scrolled to, and
            // waited for up to 1000 ms, before its view is read.
            list.scrollToPosition(position);
            AppHost.idleUntil(() -> list.getLayoutManager().findViewByPosition(position) != null, 1000);
            View row = list.getLayoutManager().findViewByPosition(position);
            // A position that never gets a view, or a row with no visible text such as a loading
            // row, is left out, so the result can be shorter than the item count.
            String first = row == null ? null : firstOf(row);
            if (first != null) {
                out.add(first);
            }
        }
        return out;
    }

    private static String firstOf(View row) {
        // The ids are tried in this order, so a row showing both a title and a text yields its
        // title.
        for (int id : new int[]{R.id.txtTitle, R.id.txtText, R.id.txtUserName}) {
            TextView t = row.findViewById(id);
            if (t != null && t.getVisibility() == View.VISIBLE && t.getText().length() > 0) {
                return t.getText().toString();
            }
        }
        return null;
    }

    /** The server's posts by the user, newest first: title, or text for text posts (type 0: all). */
    private List<String> postsOf(String userId, int type) {
        return AppHost.postTexts(p -> p.get("userId").getAsString().equals(userId) && (type == 0 || p.get("typeId").getAsInt() == type));
    }

    private String userName(String id) {
        // Reads a user's display name by id from the server's users object.
        return state().getAsJsonObject("users").getAsJsonObject(id).get("name").getAsString();
    }
}

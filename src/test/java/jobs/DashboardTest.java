/*
 * Checks the dashboard feed and its category tabs against a backend started from a seed file
 * before each test. The signed-in user's feed leaves out category 6. Tests boot the main screen,
 * get a tab's list through AppHost.dashboardTab, and compare its rows with postsOf(), which
 * filters AppHost.postTexts by category. scrollDown, pullDown and clicks on the error view drive
 * paging, refresh and retry, while loading() tells whether the feed's last row is of the loader
 * type. server.answerNextOnce replaces one response to force a short feed or a failure, and the
 * shadowed connectivity manager simulates being offline.
 */
package jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.appMain.ActivityAllCategoryDataByPostRahulStatus;
import harness.AppHost;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard (FragmentDashBoard1Darshit) with its category tabs over the feed pages
 * FragmentAppMainDashBoardMixVirag and, for the second tab, FragmentAppMainDashBoardRahul; the
 * trending and category strips; loading, paging to the end, and refreshing. Signed in as Asha, who
 * does not see the late-night category.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Kept so a test can queue a one-off answer before booting.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Started before sign-in, so each test begins from the seed state.
        server = AppHost.startBackend("stubs/server/seed.json");
        AppHost.signIn("asha@example.com");
    }

    /**
     * The tabs and the trending strip show the splash's lists; the feed shows the server's newest
     * posts first, a scroll to the end brings the older ones, and the empty page after them ends
     * paging (its loader row goes and no further page is asked for). A trending tap opens that
     * category.
     */
    @Test
    public void feedShowsTabsTrendingAndPagesToItsEnd() throws Exception {
        Activity main = AppHost.bootToMain();
        RecyclerView feed = AppHost.dashboardTab(main, "Home", 0);
        assertEquals(Arrays.asList("Home", "Love", "Friendship", "Motivation", "Comedy"), AppHost.texts(main.findViewById(R.id.recycleviewPostType)));
        // The trending row's texts are its title followed by the trending categories.
        assertEquals(Arrays.asList("Trending", "Love", "Motivation", "Comedy"), AppHost.texts(AppHost.row(feed, "Trending")));

        List<String> posts = postsOf(0);
        // shown() keeps only texts that belong to posts, so titles and strips in other rows are
        // not counted.
        List<String> firstPage = shown(feed, posts);
        // The adapter draws a native ad row over position 10, and the
        // ad stand-in never fills, so the post there is not shown.
        assertTrue(firstPage.size() >= 9 && posts.subList(0, 10).containsAll(firstPage));

        // Taken before scrolling, so the wait can tell that a new page arrived.
        int count = feed.getAdapter().getItemCount();
        scrollDown(feed);
        assertTrue(AppHost.idleUntil(() -> feed.getAdapter().getItemCount() > count && !loading(feed), 10000));
        List<String> all = shown(feed, posts);
        assertTrue(all.containsAll(posts.subList(10, posts.size())));
        // posts.size() + 2: one row per post plus two rows that are not posts, which shown()
        // ignores.
        assertEquals(posts.size() + 2, feed.getAdapter().getItemCount());

        // the empty page: asked for once (its loader row shows), then paging stops
        scrollDown(feed);
        // Right after the scroll the loader row is last, before the empty answer arrives.
        assertTrue(loading(feed));
        assertTrue(AppHost.idleUntil(() -> !loading(feed), 10000));
        assertEquals(posts.size() + 2, feed.getAdapter().getItemCount());
        scrollDown(feed);
        // A third scroll after the empty page asks nothing more, so the count stays the same.
        assertEquals(posts.size() + 2, feed.getAdapter().getItemCount());

        // The trending strip is a nested list inside the Trending row; the tap's intent must carry
        // Motivation's cat_id 3.
        AppHost.row((RecyclerView) AppHost.row(feed, "Trending").findViewById(R.id.recycleTrending), "Motivation").performClick();
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityAllCategoryDataByPostRahulStatus.class.getName(), category.getComponent().getClassName());
        assertEquals(3, category.getIntExtra("cat_id", 0));
        assertEquals("Motivation", category.getStringExtra("cat_name"));
    }

    /** A later page tells the feed's list of the rows it adds in its loader row's place, no more. */
    @Test
    public void laterPageTellsTheListOfItsRowsOnly() throws Exception {
        Activity main = AppHost.bootToMain();
        RecyclerView feed = AppHost.dashboardTab(main, "Home", 0);
        List<Integer> inserted = new ArrayList<>();
        // Records every insert as a start and count pair; only the last pair is checked, so
        // earlier inserts do not matter.
        feed.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.addAll(Arrays.asList(start, count));
            }
        });
        int count = feed.getAdapter().getItemCount();
        scrollDown(feed);
        assertTrue(AppHost.idleUntil(() -> feed.getAdapter().getItemCount() > count && !loading(feed), 10000));
        // For example, if the count goes from 12 to 20, the last insert must be (12, 8): starting
        // at the old count, where the loader row stood.
        assertEquals(Arrays.asList(count, feed.getAdapter().getItemCount() - count), inserted.subList(inserted.size() - 2, inserted.size()));
    }

    /**
     * The second tab's page (FragmentAppMainDashBoardRahul) shows the category's videos as tiles;
     * a later tab's page lists its category's posts, and pulling it down reloads it with a post
     * added since in place of what it showed.
     */
    @Test
    public void categoryTabsShowTheirPostsAndRefresh() throws Exception {
        Activity main = AppHost.bootToMain();
        RecyclerView grid = AppHost.dashboardTab(main, "Love", 1);
        // Page 0's parent view is the dashboard pager, which must sit on the tab just chosen
        // (index 1).
        assertEquals(1, ((ViewPager) AppHost.dashboardPage(main, 0).getView().getParent()).getCurrentItem());
        // the grid's tiles are video snaps: the category's videos only
        assertEquals(AppHost.postTexts(p -> p.get("catId").getAsInt() == 1 && p.get("typeId").getAsInt() == 3).size(), grid.getAdapter().getItemCount());
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            assertTrue(rowTexts(grid, i).contains("Love"));
        }

        RecyclerView list = AppHost.dashboardTab(main, "Friendship", 2);
        assertEquals(new HashSet<>(postsOf(2)), new HashSet<>(shown(list, postsOf(2))));
        // Added after the list was read, so only the refresh can bring it in; deleted in finally
        // so other tests see the seed state.
        int id = AppHost.addTextPost(2, "Friends are the family we choose.");
        try {
            // rowTexts scrolls to row 0, putting the list at its top so the pull counts as a
            // refresh.
            rowTexts(list, 0); // back at the top
            pullDown(AppHost.dashboardPage(main, 2).getView().findViewById(R.id.mSwipeRefreshLayout));
            assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == postsOf(2).size(), 10000));
            assertEquals(new HashSet<>(postsOf(2)), new HashSet<>(shown(list, postsOf(2))));
            assertTrue(postsOf(2).contains("Friends are the family we choose."));
        } finally {
            deletePost(id);
        }
    }

    /**
     * A tap in the category strip opens that category. The strip's positions index the category
     * list, not the feed, so it works on a feed shorter than the strip (here one post).
     */
    @Test
    public void categoryStripOpensTheCategoryOnAShortFeed() throws Exception {
        // Answers the next dashboard request once with a single post, so the feed has 3 rows and
        // the category strip sits at row 2 even though it lists more categories.
        server.answerNextOnce("post/getalldashboarddatanewvid/", 200, "{\"msgcode\":1,\"message\":\"ok\",\"dashboard_list\":[{\"module_data_id\":1,"
                + "\"cat_module_id\":1,\"cat_name\":\"Love\",\"cat_image\":\"\",\"user_id\":\"101\",\"post_type_id\":6,\"title\":\"#E91E63\",\"text_one\":\"The only post\","
                + "\"text_two\":\"\",\"text_three\":\"\",\"image\":\"\",\"file\":\"\",\"url\":\"\",\"created_unix_date\":1,\"updated_unix_date\":1,\"visit_count\":0,"
                + "\"like_count\":0,\"comment_count\":0,\"download_count\":0,\"is_only_me\":0,\"is_you_liked\":0,\"is_you_commented\":0,\"user_profile_img\":\"\","
                + "\"user_name\":\"Asha Rao\",\"unique_user_name\":\"asha\",\"is_disable\":0,\"is_following\":0}]}");
        Activity main = AppHost.bootToMain();
        RecyclerView feed = AppHost.dashboardTab(main, "Home", 0);
        assertEquals(3, feed.getAdapter().getItemCount());
        RecyclerView strip = (RecyclerView) rowView(feed, 2).findViewById(R.id.recycleview);
        AppHost.row(strip, "Comedy").performClick();
        Intent category = shadowOf(main).getNextStartedActivity();
        // Comedy is category 5 whatever its position in the one-post feed.
        assertEquals(5, category.getIntExtra("cat_id", 0));
        assertEquals("Comedy", category.getStringExtra("cat_name"));
    }

    /**
     * A first page that fails (a server error; offline, for a tab opened later) leaves the error
     * view with its texts, and a tap on it asks again.
     */
    @Test
    public void failedFirstPageShowsTheErrorViewWhoseTapRetries() throws Exception {
        // A single 500 for the first dashboard request; the retry then gets the seed data.
        server.answerNextOnce("post/getalldashboarddatanewvid/", 500, "{}");
        Activity main = AppHost.bootToMain();
        View page = AppHost.dashboardPage(main, 0).getView();
        RecyclerView feed = AppHost.dashboardTab(main, "Home", 0);
        View error = page.findViewById(R.id.relative_error);
        assertEquals(Arrays.asList("Something went wrong", "Please try again in a little while.", "Tap to retry"), AppHost.texts(error));
        error.performClick();
        // min(10, posts) + 2 rows: the first page holds at most 10 posts plus the two rows that
        // are not posts.
        assertTrue(AppHost.idleUntil(() -> feed.getAdapter().getItemCount() == Math.min(10, postsOf(0).size()) + 2, 10000));
        assertEquals(View.GONE, error.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The network reads as disconnected Wi-Fi only while the Comedy tab is first opened;
        // finally restores the old info so the retry tap goes out online.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        RecyclerView list;
        try {
            list = AppHost.dashboardTab(main, "Comedy", 4);
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
        View offline = AppHost.dashboardPage(main, 4).getView().findViewById(R.id.relative_error);
        assertEquals(Arrays.asList("No internet connection", "Check your connection and try again.", "Tap to retry"), AppHost.texts(offline));
        offline.performClick();
        // Comedy's page has exactly postsOf(5) rows, with no extra rows as on the Home feed.
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == postsOf(5).size(), 10000));
        assertEquals(View.GONE, offline.getVisibility());
    }

    /** The texts shown for the server's posts of the category (0: all Asha sees), newest first. */
    private List<String> postsOf(int catId) {
        // category 6 is late-night, which Asha has not asked for
        return AppHost.postTexts(p -> catId == 0 ? p.get("catId").getAsInt() != 6 : p.get("catId").getAsInt() == catId);
    }

    /** The posts (of those texts) the feed's rows show, top to bottom. */
    private static List<String> shown(RecyclerView feed, List<String> posts) {
        // A row can give several texts; only those found in posts are kept, in row order.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            for (String text : rowTexts(feed, i)) {
                if (posts.contains(text)) {
                    out.add(text);
                }
            }
        }
        return out;
    }

    /** The list's row at the position, scrolled into view. */
    private static View rowView(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // findViewHolderForAdapterPosition is null until a layout binds the row, hence the wait;
        // if the row never comes, .itemView throws.
        AppHost.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rowTexts(RecyclerView list, int position) {
        return AppHost.texts(rowView(list, position));
    }

    /** Scrolls the list from its top down to its end, as a user does. */
    private static void scrollDown(RecyclerView list) {
        // Finding the Trending row puts the list at its top, so the scroll starts there; 100000 px
        // is more than any list here, so it ends at the bottom.
        AppHost.row(list, "Trending");
        list.scrollBy(0, 100000);
    }

    /**
     * Pulls the list down from its top, as a user asks for a refresh. The spinner then shows and
     * moves to its place in an animation whose end tells the listener; the host draws no frames,
     * so the listener is told as that end would.
     */
    private static void pullDown(SwipeRefreshLayout swipe) throws Exception {
        // All events share one timestamp; the moves step 50 px from y 10 to 1000, far enough that
        // releasing starts a refresh, as the assertion checks.
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 10; y <= 1000; y += 50) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1000, 0));
        assertTrue(swipe.isRefreshing());
        // mListener is the private field SwipeRefreshLayout keeps its OnRefreshListener in, so
        // reflection is the only way to reach it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static void deletePost(int id) throws Exception {
        // Same cleanup call as in the comments test, here as user 101 with that token.
        util.APIclientData.getClient().create(util.DataZoneAPI.class).DeletePost(util.UtilsData.findheader("101" + "token-asha-101" + "kn" + id), "101", "token-asha-101", "kn", id).execute();
    }

    /**
     * True only when the list is non-empty and its last row has view type 999; an empty adapter
     * gives false instead of asking for position -1.
     */
    private static boolean loading(RecyclerView feed) {
        int count = feed.getAdapter().getItemCount();
        return count > 0 && feed.getAdapter().getItemViewType(count - 1) == 999;
    }
}

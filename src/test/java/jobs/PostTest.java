/*
 * Drives the running app through Robolectric to check that feed posts open on the right screen and
 * that likes reach the server. setUp signs in and boots the main screen. Each test finds a feed
 * row by its text through AppHost, taps it and starts the activity the tap asked for. Expected
 * values are read from the server's state through post(id) before each action, so the checks hold
 * whatever the fixture's counts are. Likes are traced through a post's likers, keyed by user id,
 * with 101 standing for the signed-in user.
 */
package jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.appMain.ActivityFullItemVideoPlayerDenish;
import example.smscollectionm.Kannad.appMain.ActivityPostDetailsViewHardik;
import harness.AppHost;
import model.appDashboard.DadaDashboardCategoryMixFlyImage;
import playerviews.YouTubeFragment;

import static harness.AppHost.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A post tapped in the feed opens in the detail screen ActivityPostDetailsViewHardik
 * (image, GIF, text) or the full-screen player ActivityFullItemVideoPlayerDenish (video), and
 * likes and unlikes from the feed, the detail screen and the player reach the server. Signed in as
 * Asha; the Friendship tab holds an image, a GIF and a text post, the Motivation tab a video.
 */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

    /**
     * The main screen booted in setUp. open() waits on it for the next started activity, so every
     * screen opened from the feed is taken to start from this one.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        AppHost.signIn("asha@example.com");
        main = AppHost.bootToMain();
    }

    /** Each opens in the detail screen with its text, author and counts, and counts a view. */
    @Test
    public void imageGifAndTextPostsOpenInTheDetailScreen() throws Exception {
        RecyclerView list = AppHost.dashboardTab(main, "Friendship", 2);
        // Each row holds the post id, the title the row is found by, and the author name expected
        // on the detail screen.
        Object[][] posts = {{2, "Friends forever", "Ravi Kumar"}, {8, "High five", "Ravi Kumar"},
                {13, "A friend is someone who knows all about you and still stays.", "Asha Rao"}};
        for (Object[] post : posts) {
            int id = (Integer) post[0];
            // The view count is read before the tap so the wait below can ask for exactly one
            // more, e.g. 7 before means 8 after.
            int visits = post(id).get("visits").getAsInt();
            Activity detail = open(list, (String) post[1], ActivityPostDetailsViewHardik.class);
            List<String> texts = AppHost.texts(detail.getWindow().getDecorView());
            assertTrue(texts.contains(post[1]) && texts.contains(post[2]));
            // The shown like count must equal the number of keys in the post's likes object on the
            // server.
            assertEquals(String.valueOf(post(id).getAsJsonObject("likes").size()), ((TextView) detail.findViewById(R.id.txtLike)).getText().toString());
            // Waits up to 5000 ms because the view is counted by the server some time after the
            // screen has opened, not at once.
            assertTrue(AppHost.idleUntil(() -> post(id).get("visits").getAsInt() == visits + 1, 5000));
            // Post 13 is the text post, so it is checked by its background colour rather than by
            // the main image.
            if (id == 13) {
                // a text post shows its text on its background colour
                assertEquals(Color.parseColor("#009688"), ((ColorDrawable) detail.findViewById(R.id.txtText).getBackground()).getColor());
            } else {
                assertEquals(View.VISIBLE, detail.findViewById(R.id.imgMainImage).getVisibility());
            }
        }
    }

    /**
     * A video opens in the full-screen player with the feed's videos; a tap on it plays it in the
     * row's YouTubePlayerView, which shows the player once it is ready, and counts a view.
     */
    @Test
    public void videoPostPlaysInTheFullScreenPlayer() throws Exception {
        RecyclerView list = AppHost.dashboardTab(main, "Motivation", 3);
        // Captured before opening: one view is counted when the player opens and another when the
        // video is tapped, so the later waits look for +1 and then +2.
        int visits = post(3).get("visits").getAsInt();
        Activity player = open(list, "Never give up", ActivityFullItemVideoPlayerDenish.class);
        // The player receives the whole video list in the extra "arr_data_list" and the tapped
        // item's index in "pos". A missing "pos" gives -1, and get(-1) throws, failing the test.
        @SuppressWarnings("unchecked")
        List<DadaDashboardCategoryMixFlyImage.DashboardList> videos = (List<DadaDashboardCategoryMixFlyImage.DashboardList>) player.getIntent().getSerializableExtra("arr_data_list");
        assertEquals("Never give up", videos.get(player.getIntent().getIntExtra("pos", -1)).getTitle());
        for (DadaDashboardCategoryMixFlyImage.DashboardList video : videos) {
            // (null is the loader row the player adds while it asks for more videos)
            assertTrue(video == null || video.getPostTypeId() == 3);
        }
        assertTrue(AppHost.idleUntil(() -> post(3).get("visits").getAsInt() == visits + 1, 5000));
        RecyclerView pages = player.findViewById(R.id.recyclerViewVideo);
        // The page row is looked up in the player's own list, not in the feed.
        View row = AppHost.row(pages, "Never give up");
        assertTrue(AppHost.texts(row).contains("Meena Shetty"));
        // The tap goes to the overlay above the video, and that is what starts playback in the
        // row.
        row.findViewById(R.id.viewVideoTopOverLay).performClick();
        assertTrue(AppHost.idleUntil(() -> row.findViewById(R.id.youtube_player_view).getVisibility() == View.VISIBLE, 5000));
        // Once playing, the still image is removed from the layout (GONE, not just INVISIBLE).
        assertEquals(View.GONE, row.findViewById(R.id.imgMainImage).getVisibility());
        boolean playing = false;
        // OR-ing over every fragment passes if any resumed YouTubeFragment exists, wherever it
        // sits in the list.
        for (Fragment fragment : ((AppCompatActivity) player).getSupportFragmentManager().getFragments()) {
            playing |= fragment instanceof YouTubeFragment && fragment.isResumed();
        }
        assertTrue(playing);
        // The second view comes from starting playback, on top of the one counted when the player
        // opened.
        assertTrue(AppHost.idleUntil(() -> post(3).get("visits").getAsInt() == visits + 2, 5000));
    }

    /** A like from the feed and from the player shows at once and reaches the server; a second tap takes it back. */
    @Test
    public void likeAndUnlikeFromTheFeedAndThePlayer() throws Exception {
        // The feed row itself is passed as the screen, so imgLike and txtLike are looked up inside
        // that row only.
        likeTwice(AppHost.row(AppHost.dashboardTab(main, "Friendship", 2), "High five"), 8);
        Activity player = open(AppHost.dashboardTab(main, "Motivation", 3), "Never give up", ActivityFullItemVideoPlayerDenish.class);
        likeTwice(AppHost.row((RecyclerView) player.findViewById(R.id.recyclerViewVideo), "Never give up"), 3);
    }

    /** The detail screen's like button sends the new state, so it likes and unlikes. */
    @Test
    public void detailScreenLikeAndUnlikeReachTheServer() throws Exception {
        likeTwice(open(AppHost.dashboardTab(main, "Friendship", 2), "Friends forever", ActivityPostDetailsViewHardik.class).getWindow().getDecorView(), 2);
    }

    /**
     * The detail screen's like state holds across visits to the comments screen, so the second
     * tap unlikes; the screen releases its player when it goes (a released player takes no more play).
     */
    @Test
    public void detailScreenLikeHoldsAcrossTheCommentsScreenAndItsPlayerIsReleased() throws Exception {
        // The screen is opened by hand rather than through open() because the test needs its
        // ActivityController to pause, stop and destroy it later.
        AppHost.row(AppHost.dashboardTab(main, "Friendship", 2), "Friends forever").performClick();
        ActivityController<? extends Activity> controller = AppHost.start(AppHost.nextStarted(main, 5000));
        Activity detail = controller.get();
        // The step runs before each tap. It opens the comments screen, closes it with imgClose and
        // hands its result back through receiveResult, so each like is tapped after an
        // onActivityResult round trip.
        likeTwice(detail.getWindow().getDecorView(), 2, () -> {
            detail.findViewById(R.id.linearComment).performClick();
            Intent opened = shadowOf(detail).getNextStartedActivity();
            Activity comments = AppHost.start(opened).get();
            comments.findViewById(R.id.imgClose).performClick();
            shadowOf(detail).receiveResult(opened, Activity.RESULT_OK, shadowOf(comments).getResultIntent());
        });
        // Reads the private field "player" by reflection before destruction, so the same instance
        // can be probed after the screen is gone.
        SimpleExoPlayer player = ReflectionHelpers.getField(detail, "player");
        controller.pause().stop().destroy();
        player.setPlayWhenReady(true);
        assertFalse(player.getPlayWhenReady());
    }

    /**
     * A like tapped on a row just after its list changed (before it is laid out again) is let go,
     * in the feed and in the player; the player's screen, once closed, has released its player.
     */
    @Test
    public void likeTappedAsTheListChangesIsLetGoAndAClosedPlayerIsReleased() throws Exception {
        // The likers of both posts are kept as joined text. Comparing the string forms means both
        // the members and their order must stay the same.
        String likes = likers(8) + " " + likers(3);
        RecyclerView feed = AppHost.dashboardTab(main, "Friendship", 2);
        View row = AppHost.row(feed, "High five");
        // The row was taken just before notifyDataSetChanged, and the tap lands before the next
        // layout pass, while the row's holder has no valid adapter position.
        feed.getAdapter().notifyDataSetChanged();
        row.findViewById(R.id.imgLike).performClick();
        AppHost.row(AppHost.dashboardTab(main, "Motivation", 3), "Never give up").performClick();
        ActivityController<? extends Activity> screen = AppHost.start(AppHost.nextStarted(main, 5000));
        RecyclerView pages = screen.get().findViewById(R.id.recyclerViewVideo);
        View page = AppHost.row(pages, "Never give up");
        pages.getAdapter().notifyDataSetChanged();
        page.findViewById(R.id.imgLike).performClick();
        // There is no change to wait for, so a fixed one-second idle gives any like that was sent
        // time to reach the server.
        AppHost.idleFor(1000);
        assertEquals(likes, likers(8) + " " + likers(3));

        // Here the player is held by the adapter of the video list, under the field "exoPlayer".
        SimpleExoPlayer player = ReflectionHelpers.getField(pages.getAdapter(), "exoPlayer");
        screen.pause().stop().destroy();
        player.setPlayWhenReady(true);
        assertFalse(player.getPlayWhenReady());
    }

    /** Taps the like icon twice: each tap flips Asha's like on screen (the count by one) and then on the server. */
    private void likeTwice(View screen, int id) {
        likeTwice(screen, id, () -> { });
    }

    /** Taps the like icon twice, each after the step: each tap flips Asha's like on screen (the count by one) and then on the server. */
    private void likeTwice(View screen, int id, Runnable before) {
        // The first tap flips the like from whatever the server holds and the second flips it
        // back, so the post ends as it started.
        for (int tap = 0; tap < 2; tap++) {
            before.run();
            // State is reread from the server on each pass, after the step has run, so the second
            // pass expects the opposite of the first.
            boolean liked = likers(id).contains("101");
            int likes = likers(id).size();
            screen.findViewById(R.id.imgLike).performClick();
            // The count must change before the server answers. With 4 likers and 101 not among
            // them, a tap must show 5; if 101 was among them, 3.
            assertEquals(String.valueOf(liked ? likes - 1 : likes + 1), ((TextView) screen.findViewById(R.id.txtLike)).getText().toString());
            // Then waits until the server's likers agree with the new state.
            assertTrue(AppHost.idleUntil(() -> likers(id).contains("101") != liked, 5000));
        }
    }

    /** Taps the list's row that shows the text and brings up the screen it starts, which must be of the type. */
    private Activity open(RecyclerView list, String text, Class<? extends Activity> type) {
        AppHost.row(list, text).performClick();
        Intent next = AppHost.nextStarted(main, 5000);
        // Only the class name is checked, before the intent is started, so a wrong screen fails
        // here rather than later.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return AppHost.start(next).get();
    }

    /**
     * The keys of a post's likes object are user ids.
     */
    private java.util.Set<String> likers(int id) {
        return post(id).getAsJsonObject("likes").keySet();
    }
}

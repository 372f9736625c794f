/*
 * Exercises the likes-and-comments screen against the server's state. Each test opens
 * ActivityCommentBhavesh with an intent built by open() and waits for the pager fragment it needs
 * through fragment(). It then acts on that fragment's views and compares what they show with
 * commentsOf() and the post read through AppHost.state(). rows() turns the comment list's bound
 * children into a map from text to delete button, used both to read the list and to click delete.
 * Every check waits through AppHost.idleUntil, because lists fill and change only after server
 * calls complete; setUp signs in and boots the main screen before each test.
 */
package jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.appMain.ActivityCommentBhavesh;
import fragment.likeCommentView.FragmentCommentForVirag;
import fragment.likeCommentView.FragmentLikeForJigar;
import harness.AppHost;
import model.localModelData.DataLocalForLikeCommentViewSms;
import util.APIclientData;
import util.DataZoneAPI;
import util.UtilsData;

import static harness.AppHost.post;
import static harness.AppHost.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The likes and comments screen ActivityCommentBhavesh, its likers list
 * (FragmentLikeForJigar) and comments list (FragmentCommentForVirag), opened with the extras the
 * feed puts. Each test leaves the server's comments as it found them.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    /**
     * The author id the server records for the signed-in account; comments are judged as one's own
     * by comparing against it.
     */
    private static final String MEENA = "103";

    /**
     * Needed by the test that opens a post from the dashboard; for the others the boot alone
     * matters.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        AppHost.signIn("meena@example.com");
        main = AppHost.bootToMain();
    }

    /**
     * Likers and comments of post 1 are listed; a comment is added, shown with a delete button
     * (others' comments have none), deleted again; the counts go back to the caller.
     */
    @Test
    public void likersAndCommentsAreListedAndOwnCommentIsAddedThenDeleted() {
        // Post 1 by user 101, opened on tab 0 (likes), so the header starts with the likes text.
        AppCompatActivity screen = open(1, "101", 0);
        TextView header = screen.findViewById(R.id.txtCommnetCount);
        TabLayout tabs = screen.findViewById(R.id.tabsLikesCommentShare);
        assertEquals("Liked by", header.getText().toString());
        assertEquals("Likes", tabs.getTabAt(0).getText().toString());
        assertEquals("Comments", tabs.getTabAt(1).getText().toString());

        View likes = fragment(screen, FragmentLikeForJigar.class).getView();
        List<String> likers = new ArrayList<>();
        // Liker names come from the server state: each key of the post's likes object is a user
        // id, looked up in users for its name.
        for (String id : post(1).getAsJsonObject("likes").keySet()) {
            likers.add(state().getAsJsonObject("users").getAsJsonObject(id).get("name").getAsString());
        }
        // containsAll rather than equality, so other texts on the page do not fail the check.
        assertTrue(AppHost.idleUntil(() -> AppHost.texts(likes).containsAll(likers), 10000));

        tabs.getTabAt(1).select();
        View comments = fragment(screen, FragmentCommentForVirag.class).getView();
        // Waiting for the full count first means the set comparison below runs on a completely
        // bound list.
        assertTrue(AppHost.idleUntil(() -> rows(comments).size() == commentsOf(1).size(), 10000));
        assertEquals("Comments", header.getText().toString());
        // Compared as sets because rows() keeps on-screen order while commentsOf() is a HashMap
        // with no order.
        assertEquals(new TreeSet<>(commentsOf(1).keySet()), new TreeSet<>(rows(comments).keySet()));
        // only one's own comment offers delete
        assertEquals(MEENA, commentsOf(1).get("Beautiful words."));
        assertTrue(rows(comments).get("Beautiful words.").isShown());
        assertFalse(rows(comments).get("So true!").isShown());

        ((EditText) comments.findViewById(R.id.edtComment)).setText("  Lovely lines  ");
        comments.findViewById(R.id.imgCommentSend).performClick();
        assertTrue(AppHost.idleUntil(() -> rows(comments).containsKey("Lovely lines"), 5000));
        // The first wait only sees the row; this one also requires the server to hold it under
        // this author and the row to offer delete.
        assertTrue(AppHost.idleUntil(() -> MEENA.equals(commentsOf(1).get("Lovely lines"))
                && rows(comments).containsKey("Lovely lines") && rows(comments).get("Lovely lines").isShown(), 10000));
        assertEquals("", ((EditText) comments.findViewById(R.id.edtComment)).getText().toString());
        // intCommentedCount is a static field on the activity, read directly; after the add it
        // must match the server's count.
        assertEquals(commentsOf(1).size(), ActivityCommentBhavesh.intCommentedCount);

        // rows() maps each text to its delete button, so this click deletes the comment.
        rows(comments).get("Lovely lines").performClick();
        assertTrue(AppHost.idleUntil(() -> !commentsOf(1).containsKey("Lovely lines") && !rows(comments).containsKey("Lovely lines"), 10000));

        // Closing sets the result intent the caller reads; feed_pos must come back as the 3 that
        // open() put in.
        screen.findViewById(R.id.imgClose).performClick();
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(commentsOf(1).size(), result.getIntExtra("comment_count", -1));
        // Meena's seed comment is still listed, so the post still counts as commented on
        assertEquals(1, result.getIntExtra("is_you_commented", -1));
        assertEquals(3, result.getIntExtra("feed_pos", -1));
    }

    /**
     * An empty comments list shows the server's message. A blank comment is not sent; a comment
     * the server refuses (the post was deleted meanwhile) is taken out again with the server's
     * message.
     */
    @Test
    public void blankCommentIsNotSentAndARefusedOneIsTakenOut() {
        // Post 2 by user 102, opened on the comments tab (tab_pos 1).
        AppCompatActivity screen = open(2, "102", 1);
        View comments = fragment(screen, FragmentCommentForVirag.class).getView();
        TextView desc = comments.findViewById(R.id.txtDesc);
        assertTrue(AppHost.idleUntil(() -> desc.isShown() && "Nothing here yet".equals(((TextView) comments.findViewById(R.id.txtHeadetText)).getText().toString()), 10000));
        // the server's message, as the likers list shows it
        assertEquals("No comments yet.", desc.getText().toString());
        // Comment total across all posts, kept to prove that neither attempt below stores
        // anything.
        int before = state().getAsJsonObject("comments").size();

        EditText box = comments.findViewById(R.id.edtComment);
        box.setText("   ");
        int toasts = ShadowToast.shownToastCount();
        comments.findViewById(R.id.imgCommentSend).performClick();
        // A condition that is never true makes idleUntil just run for 500 ms, giving any wrongly
        // sent request time to land.
        AppHost.idleUntil(() -> false, 500);
        assertEquals(0, rows(comments).size());
        // No toast either: a blank comment is dropped without a message.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(before, state().getAsJsonObject("comments").size());

        screen.finish();
        // Post 9999 is not in the server state, so open() falls back to 0 likes and type 4, and
        // the server refuses the comment.
        AppCompatActivity gone = open(9999, "102", 1);
        View goneComments = fragment(gone, FragmentCommentForVirag.class).getView();
        // The wait's result is not asserted; the send below is tried whether or not the error view
        // shows.
        AppHost.idleUntil(() -> goneComments.findViewById(R.id.relative_error).isShown(), 10000);
        ((EditText) goneComments.findViewById(R.id.edtComment)).setText("Hello");
        goneComments.findViewById(R.id.imgCommentSend).performClick();
        // The refusal is seen only through the toast; the row shown for the send must then be gone
        // and the server total unchanged.
        assertTrue(AppHost.idleUntil(() -> "This post is no longer available.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(0, rows(goneComments).size());
        assertEquals(before, state().getAsJsonObject("comments").size());
    }

    /**
     * The detail screen shows the count that the comments screen hands back: after two comments
     * added, after a visit that adds none, and after both are deleted again.
     */
    @Test
    public void detailScreenShowsTheCountTheCommentsScreenHandsBack() {
        // Opens the "Friends forever" row of the dashboard's Friendship tab (index 2) and starts
        // the detail activity it launched.
        AppHost.row(AppHost.dashboardTab(main, "Friendship", 2), "Friends forever").performClick();
        Activity detail = AppHost.start(AppHost.nextStarted(main, 5000)).get();
        // Four visits: add First, visit without adding (empty string), add Second, then null
        // deletes both; after each, the detail's count must equal the server's, one higher per add
        // and back to the start after the deletes.
        for (String text : new String[]{"First", "", "Second", null}) {
            detail.findViewById(R.id.linearComment).performClick();
            // getNextStartedActivity removes the intent from the queue, so each pass reads the one
            // started by its own click.
            Intent opened = shadowOf(detail).getNextStartedActivity();
            AppCompatActivity screen = (AppCompatActivity) AppHost.start(opened).get();
            View comments = fragment(screen, FragmentCommentForVirag.class).getView();
            // The loader must be gone and all server comments bound before typing, so the add is
            // not mixed with the initial load.
            assertTrue(AppHost.idleUntil(() -> !comments.findViewById(R.id.relative_loader).isShown() && rows(comments).size() == commentsOf(2).size(), 10000));
            if (text != null && !text.isEmpty()) {
                ((EditText) comments.findViewById(R.id.edtComment)).setText(text);
                comments.findViewById(R.id.imgCommentSend).performClick();
                assertTrue(AppHost.idleUntil(() -> commentsOf(2).containsKey(text) && rows(comments).containsKey(text) && rows(comments).get(text).isShown(), 10000));
            } else if (text == null) {
                for (String own : new String[]{"First", "Second"}) {
                    rows(comments).get(own).performClick();
                    assertTrue(AppHost.idleUntil(() -> !commentsOf(2).containsKey(own) && !rows(comments).containsKey(own), 10000));
                }
            }
            screen.findViewById(R.id.imgClose).performClick();
            // Robolectric does not deliver activity results on its own; receiveResult hands the
            // closed screen's result to the detail screen the way onActivityResult would receive
            // it.
            shadowOf(detail).receiveResult(opened, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
            assertEquals(String.valueOf(commentsOf(2).size()), ((TextView) detail.findViewById(R.id.txtComment)).getText().toString());
        }
    }

    /**
     * A likers list longer than the server's page (20 rows): scrolling to its end brings the next
     * page in under the first, and the list is told of just the rows added.
     */
    @Test
    public void likersListPagesOnPastTheServersPage() throws Exception {
        // signUpNew returns the new account's id; the token preference is read again after each
        // fan's sign-up below, so the poster's token must be taken now.
        String poet = AppHost.signUpNew("Poet Crowd");
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("k", Context.MODE_PRIVATE);
        String poetToken = prefs.getString("extra_access_token", "x");
        int id = AppHost.addTextPost(3, "Liked by a crowd.");
        DataZoneAPI api = APIclientData.getClient().create(DataZoneAPI.class);
        try {
            for (int i = 0; i < 24; i++) {
                String fan = AppHost.signUpNew("Fan " + i);
                // Each fan likes the post through the API directly, with a header built from
                // poster, post id, fan and 1; closing the body releases the response.
                api.SendLikeUnlikeForPost(UtilsData.findheader(poet + id + fan + 1), fan, prefs.getString("extra_access_token", "x"), poet, id, 1).execute().body().close();
            }
            AppCompatActivity screen = open(id, poet, 0);
            RecyclerView list = fragment(screen, FragmentLikeForJigar.class).getView().findViewById(R.id.recyclerView);
            // The first page shows 20 rows; getChildCount > 0 means rows are laid out, so
            // scrolling can reach the end.
            assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 20 && list.getChildCount() > 0, 10000));
            // 24 is the 20 rows of the first page plus the 4 of the next.
            assertEquals(24, AppHost.scrollForNextPage(list, 24));
            assertNotNull(AppHost.row(list, "Fan 0"));
        } finally {
            // Deleting the post in finally keeps the server state as the other tests expect, even
            // when an assertion failed.
            api.DeletePost(UtilsData.findheader(poet + poetToken + "kn" + id), poet, poetToken, "kn", id).execute();
        }
    }

    /** The screen as the feed opens it (tab_pos 0 from the like count, 1 from the comment icon). */
    private AppCompatActivity open(int postId, String postUserId, int tabPos) {
        // A post missing from the state (null) gives 0 likes and type 4, so an id the server lacks
        // can still be opened.
        JsonObject post = post(postId);
        int likes = post == null ? 0 : post.getAsJsonObject("likes").size();
        DataLocalForLikeCommentViewSms model = new DataLocalForLikeCommentViewSms(postId, post == null ? 4 : post.get("typeId").getAsInt(), postUserId, 0, 0, 0, likes, commentsOf(postId).size());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCommentBhavesh.class);
        intent.putExtra("like_model", model);
        intent.putExtra("feed_pos", 3);
        intent.putExtra("tab_pos", tabPos);
        return (AppCompatActivity) AppHost.start(intent).get();
    }

    /** The pager's page of that type, once its view is made. */
    private static Fragment fragment(AppCompatActivity screen, Class<? extends Fragment> type) {
        // A one-slot array lets the lambda record its find; only fragments of the type that have a
        // view count, and the last match wins.
        Fragment[] found = new Fragment[1];
        AppHost.idleUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        }, 5000);
        // If the fragment is still missing after 5 s, the test fails naming the class instead of
        // with a later NullPointerException.
        if (found[0] == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found[0];
    }

    /** The comment rows on screen (not those on their way out): text to its delete button. */
    private static Map<String, View> rows(View comments) {
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        Map<String, View> out = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.txtMessage);
            // Children at NO_POSITION are being removed, so leaving them out drops a deleted
            // comment from the map at once; rows without txtMessage are skipped.
            if (message != null && list.getChildAdapterPosition(list.getChildAt(i)) != RecyclerView.NO_POSITION) {
                // Texts are the keys, so two comments with the same text collapse into one entry.
                out.put(message.getText().toString(), list.getChildAt(i).findViewById(R.id.imgDelete));
            }
        }
        return out;
    }

    /** The server's comments on a post: text to author id. */
    private Map<String, String> commentsOf(int postId) {
        Map<String, String> out = new HashMap<>();
        // Scans every comment in the server state; as in rows(), same-text comments keep only one
        // author.
        for (Map.Entry<String, JsonElement> e : state().getAsJsonObject("comments").entrySet()) {
            JsonObject c = e.getValue().getAsJsonObject();
            if (c.get("postId").getAsInt() == postId) {
                out.put(c.get("text").getAsString(), c.get("userId").getAsString());
            }
        }
        return out;
    }
}

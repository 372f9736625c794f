/*
 * Drives the category screens end to end. It signs in, boots the main screen, switches to its
 * second tab and reads the category grid, then taps a category and starts the activity that tap
 * launched. On that screen it checks the post-type strip, the tag strip and the pager pages
 * against the server's posts, then the share intent, and finally a tag tap that replaces the
 * screen. The helpers page, posts, row and tap each wait through AppHost.idleUntil for a view to
 * exist before using it. names and rowTexts go row by row because only rows that are laid out have
 * views.
 */
package jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.appMain.ActivityAllCategoryDataByPostRahulStatus;
import harness.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The category grid (FragmentCategoryJigar, the main screen's second tab), a category's
 * posts by post type with its sibling tags (ActivityAllCategoryDataByPostRahulStatus), and sharing
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /**
     * Ravi's grid lists the categories, the late-night one too as he chose it; Comedy shows its
     * posts of every type, then its text posts; its share sends its name with the app link; a
     * sibling tag opens that category in its place.
     */
    @Test
    public void categoryGridOpensPostsByTypeWithSiblingTagsAndShare() throws Exception {
        // Signing in comes before bootToMain so the main screen opens for that account.
        AppHost.signIn("ravi@example.com");
        AppCompatActivity main = (AppCompatActivity) AppHost.bootToMain();
        ((TabLayout) main.findViewById(R.id.tabsMain)).getTabAt(1).select();
        ViewPager mainPager = main.findViewById(R.id.viewpager);
        // Page 1 of the main pager belongs to the tab selected above; page() waits for its
        // fragment's view, since findViewById on a null view would throw.
        RecyclerView grid = page(mainPager, 1).getView().findViewById(R.id.recycleviewOne);
        List<String> categories = Arrays.asList("Love", "Friendship", "Motivation", "Festivals", "Comedy", "Late Night");
        // The grid fills asynchronously; without this wait names() would read an empty adapter and
        // the equality below would fail.
        assertTrue(AppHost.idleUntil(() -> grid.getAdapter().getItemCount() > 0, 10000));
        assertEquals(categories, names(grid));

        // indexOf relies on the grid order matching the list just asserted, so Comedy is tapped at
        // position 4.
        tap(grid, categories.indexOf("Comedy"));
        // nextStarted hands back the intent the tap started without running it; start then creates
        // that activity from the intent.
        Intent next = AppHost.nextStarted(main, 2000);
        assertEquals(ActivityAllCategoryDataByPostRahulStatus.class.getName(), next.getComponent().getClassName());
        AppCompatActivity comedy = (AppCompatActivity) AppHost.start(next).get();
        assertEquals("Comedy", ((TextView) comedy.findViewById(R.id.txtHeader)).getText().toString());
        RecyclerView types = comedy.findViewById(R.id.recycleviewPostType);
        RecyclerView tags = comedy.findViewById(R.id.recycleviewTag);
        assertEquals(Arrays.asList("Mix", "Video", "Image", "GIF", "Text"), names(types));
        // the strip's first row is its header
        assertEquals(categories, names(tags).subList(1, names(tags).size()));

        ViewPager pager = comedy.findViewById(R.id.viewpager);
        assertTrue(AppHost.idleUntil(() -> posts(pager, 0).getAdapter().getItemCount() > 0, 10000));
        // The Mix page at position 0 holds every type, hence postsIn with type 0; it is compared
        // as sets, so only membership is checked, not order.
        assertEquals(new TreeSet<>(postsIn(5, 0)), new TreeSet<>(rowTexts(posts(pager, 0))));
        // Position 4 of the type strip is Text; the pager must follow the strip, and that page is
        // then compared in order against category 5's type 6 posts, newest first.
        tap(types, 4);
        assertEquals(4, pager.getCurrentItem());
        assertTrue(AppHost.idleUntil(() -> posts(pager, 4).getAdapter().getItemCount() > 0, 10000));
        assertEquals(postsIn(5, 6), rowTexts(posts(pager, 4)));

        comedy.findViewById(R.id.imgShare).performClick();
        Intent chooser = AppHost.nextStarted(comedy, 2000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Comedy\n\n" + comedy.getString(R.string.appsharelink), share.getStringExtra(Intent.EXTRA_TEXT));

        // Row 0 of the tag strip is its header, so Love's row is 1 plus its index in the list (1 +
        // 0 = 1); the intent must carry cat_id 1 while the current screen finishes instead of
        // stacking.
        tap(tags, 1 + categories.indexOf("Love"));
        Intent love = AppHost.nextStarted(comedy, 2000);
        assertTrue(comedy.isFinishing());
        assertEquals(1, love.getIntExtra("cat_id", -1));
        Activity lovePage = AppHost.start(love).get();
        assertEquals("Love", ((TextView) lovePage.findViewById(R.id.txtHeader)).getText().toString());
        List<String> loveTags = names(lovePage.findViewById(R.id.recycleviewTag));
        assertEquals(categories, loveTags.subList(1, loveTags.size()));
    }

    /**
     * Waits up to 5 s for an adapter and a view on that page, then asks the adapter again for the
     * item; the wait's result is ignored, so on timeout the returned fragment's view may still be
     * null.
     */
    private static Fragment page(ViewPager pager, int position) {
        AppHost.idleUntil(() -> pager.getAdapter() != null && ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView() != null, 5000);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static RecyclerView posts(ViewPager pager, int position) {
        return page(pager, position).getView().findViewById(R.id.postsRecyclerView);
    }

    /** The row at that position, scrolled to and laid out. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout; the wait lets the layout manager bind the row,
        // and after a second without it findViewByPosition returns null.
        list.scrollToPosition(position);
        AppHost.idleUntil(() -> list.getLayoutManager().findViewByPosition(position) != null, 1000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** The names (txtCatName) of a grid or strip, scrolling through it; rows without one left out. */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Every adapter position is visited, including off-screen ones, by scrolling to each; rows
        // lacking txtCatName are skipped instead of failing.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView name = row == null ? null : row.findViewById(R.id.txtCatName);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    /** Each post row's title, or its text for a text post, scrolling through the list. */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // txtTitle is tried before txtText and the first visible, non-empty one wins, so a row
            // adds at most one entry and a row with neither adds nothing.
            for (int id : new int[]{R.id.txtTitle, R.id.txtText}) {
                TextView t = row == null ? null : row.findViewById(id);
                if (t != null && t.getVisibility() == View.VISIBLE && t.getText().length() > 0) {
                    out.add(t.getText().toString());
                    break;
                }
            }
        }
        return out;
    }

    /** The server's posts in the category (type 0: all), newest first: title, or text for text posts. */
    private List<String> postsIn(int catId, int type) {
        // A post matches when its catId equals catId and, unless type is 0, its typeId equals
        // type; for example postsIn(5, 6) keeps only category 5's type 6 posts.
        return AppHost.postTexts(p -> p.get("catId").getAsInt() == catId && (type == 0 || p.get("typeId").getAsInt() == type));
    }
}

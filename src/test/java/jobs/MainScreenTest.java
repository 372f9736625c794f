/*
 * Walks the three tabs of the main screen as a guest, then checks the add-post entry both signed
 * out and signed in. shown() collects every text under the window on each call, so the waits
 * recheck the live view tree. A guest's tap on add post must start the login screen. After signIn,
 * the same tap opens a dialog of post types, and choosing Text must start the add-post screen and
 * close the dialog.
 */
package jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.appMain.AddUserPostHardik;
import example.smscollectionm.Kannad.appMain.NewLoginSignUpScreenItemRavi;
import harness.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen's dashboard, category and profile tabs, and its add-post menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static List<String> shown(Activity activity) {
        return AppHost.texts(activity.getWindow().getDecorView());
    }

    /** The tabs show the feed, the category grid and the profile; add post asks a guest to sign in and offers a signed-in user the post types. */
    @Test
    public void tabsAndAddPostMenu() throws Exception {
        // No sign-in comes before the boot, so the profile tab later shows the guest user.
        Activity main = AppHost.bootToMain();
        TabLayout tabs = main.findViewById(R.id.tabsMain);
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("Category", tabs.getTabAt(1).getText().toString());
        assertEquals("Profile", tabs.getTabAt(2).getText().toString());
        // the dashboard: the trending strip and a feed of seed posts by their authors
        assertTrue(shown(main).toString(), AppHost.idleUntil(() -> shown(main).contains("Trending")
                && (shown(main).contains("Asha Rao") || shown(main).contains("Ravi Kumar") || shown(main).contains("Meena Shetty")), 10000));

        tabs.getTabAt(1).select();
        // "Festivals" is a category that no top tab or trending entry names
        assertTrue(shown(main).toString(), AppHost.idleUntil(() -> shown(main).contains("Festivals"), 10000));

        tabs.getTabAt(2).select();
        assertTrue(shown(main).toString(), AppHost.idleUntil(() -> shown(main).contains("Guest user"), 10000));
        main.findViewById(R.id.realtiveAddPOst).performClick();
        // Waits up to 2 s for the activity that the tap started.
        Intent login = AppHost.nextStarted(main, 2000);
        assertEquals(NewLoginSignUpScreenItemRavi.class.getName(), login.getComponent().getClassName());

        // Signed in without restarting main; the next tap already sees the signed-in user.
        AppHost.signIn("asha@example.com");
        main.findViewById(R.id.realtiveAddPOst).performClick();
        // The latest dialog is the add-post menu that this tap opened.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertTrue(AppHost.texts(menu.getWindow().getDecorView()).toString(),
                AppHost.texts(menu.getWindow().getDecorView()).containsAll(Arrays.asList("Add Post", "Text", "Image", "GIF", "Video")));
        menu.findViewById(R.id.txtPostText).performClick();
        Intent add = AppHost.nextStarted(main, 2000);
        assertEquals(AddUserPostHardik.class.getName(), add.getComponent().getClassName());
        // The Text entry must pass post_type_id 6, while the default 0 would mean the extra was
        // missing.
        assertEquals(6, add.getIntExtra("post_type_id", 0));
        assertTrue(!menu.isShowing());
    }
}

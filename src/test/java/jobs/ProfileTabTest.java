/*
 * Checks the profile tab of the main screen: header and counts, the notification switch, the
 * outward links, the licences screen, the update check and log-out. Each test signs in on its own
 * and opens the tab through profileTab. profileTab boots the main screen, selects the third tab
 * and waits until the page is shown with the expected follower count. Views are always looked up
 * inside the profile fragment's view through page(), and each link is checked by the intent its
 * tap starts.
 */
package jobs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.allother.LicenseAcvityForJamesh;
import example.smscollectionm.Kannad.appMain.MainHashDataVishal;
import example.smscollectionm.Kannad.appMain.SplashScreenActivityKanadaSms;
import fragment.appMain.FragmentUserProfileParth;
import harness.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {

    /** The profile page (the dashboard's feed rows use some of the same ids). */
    private static View page(Activity main) {
        // Searches the support fragment manager for the profile fragment, and fails with an
        // AssertionError if the tab has not created it.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentUserProfileParth) {
                return f.getView();
            }
        }
        throw new AssertionError("no profile page");
    }

    private static String text(Activity main, int id) {
        return ((TextView) page(main).findViewById(id)).getText().toString();
    }

    /** Opens the main screen on its profile tab and waits for its follower count. */
    private static Activity profileTab(String followers) throws Exception {
        Activity main = AppHost.bootToMain();
        ((TabLayout) main.findViewById(R.id.tabsMain)).getTabAt(2).select();
        // Tab index 2 is the profile. Waiting for the follower count as well as visibility makes
        // sure the server's answer is on screen before any count is read.
        assertTrue(AppHost.idleUntil(() -> page(main).findViewById(R.id.swiperefresh).getVisibility() == View.VISIBLE
                && followers.equals(text(main, R.id.txtFollowerCount)), 10000));
        return main;
    }

    private static Intent click(Activity main, int id) {
        page(main).findViewById(id).performClick();
        // Waits up to 2000 ms for the activity the tap starts and returns its intent.
        return AppHost.nextStarted(main, 2000);
    }

    /** A signed-in user's header and counts, the notification switch, rate, share (here and on the dashboard), the links, licences and check update. */
    @Test
    public void countsSwitchAndLinks() throws Exception {
        AppHost.signIn("asha@example.com");
        Activity main = profileTab("2");
        SharedPreferences prefs = main.getSharedPreferences("k", Context.MODE_PRIVATE);
        assertEquals("Asha Rao", text(main, R.id.txtUserName));
        assertEquals("Username: asha", text(main, R.id.txtUserUniqueName));
        assertEquals("2", text(main, R.id.txtFollowerCount));
        assertEquals("1", text(main, R.id.txtFollowingCount));
        assertEquals("5", text(main, R.id.txtPostCount));

        page(main).findViewById(R.id.allSwitch).performClick();
        // Each getInt default is the opposite of the expected value, so the check fails if the
        // switch wrote nothing.
        assertEquals(0, prefs.getInt("extra_is_notification", 1));
        page(main).findViewById(R.id.allSwitch).performClick();
        assertEquals(1, prefs.getInt("extra_is_notification", 0));

        Intent rate = click(main, R.id.realtiveRateUs);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=example.smscollectionm.Kannad", rate.getDataString());
        Intent share = click(main, R.id.realtiveShareApp);
        // The share row wraps the send intent in a chooser, so its text is read from the inner
        // intent under EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Read and share short status posts with this app: " + main.getString(R.string.app_download_link), send.getStringExtra(Intent.EXTRA_TEXT));
        // The share icon sits on the main screen outside the profile page, so it is looked up on
        // the activity.
        main.findViewById(R.id.imgShare).performClick();
        Intent dashboardShare = AppHost.nextStarted(main, 2000).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(dashboardShare.getStringExtra(Intent.EXTRA_TEXT).endsWith(main.getString(R.string.appsharelink)));

        assertEquals(main.getString(R.string.app_privacy_policy), click(main, R.id.realtivePrivacyPolicy).getDataString());
        assertEquals(main.getString(R.string.app_user_agreement), click(main, R.id.realtiveUserAggrement).getDataString());
        assertEquals(main.getString(R.string.app_app_guide), click(main, R.id.realtiveCommunityGuide).getDataString());

        Activity licences = AppHost.start(click(main, R.id.realtiveAppNewLicences)).get();
        assertEquals(LicenseAcvityForJamesh.class, licences.getClass());
        // The shadow WebView keeps the last data given to loadData, so the HTML can be checked
        // without rendering. The html argument becomes the failure message.
        String html = shadowOf((WebView) licences.findViewById(R.id.webView)).getLastLoadData().data;
        assertTrue(html, html.contains("Retrofit") && html.contains("Notices for files:"));

        page(main).findViewById(R.id.realtiveCheckUpdate).performClick();
        assertEquals("Allrady Updated ! Enjoy", ShadowToast.getTextOfLatestToast());
    }

    /** Log out asks first, then clears the session and starts the splash afresh, after which the profile is a guest's without a log-out row. */
    @Test
    public void logOutEndsSession() throws Exception {
        AppHost.signIn("ravi@example.com");
        Activity main = profileTab("1");
        assertEquals(View.VISIBLE, page(main).findViewById(R.id.realtiveLogOut).getVisibility());
        page(main).findViewById(R.id.realtiveLogOut).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to log out?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent splash = AppHost.nextStarted(main, 2000);
        assertEquals(SplashScreenActivityKanadaSms.class.getName(), splash.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK means the splash starts in a fresh task with no old screens
        // under it.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());
        // Log-out empties the whole preferences file "k", not only some keys.
        assertTrue(main.getSharedPreferences("k", Context.MODE_PRIVATE).getAll().isEmpty());

        // Booting again with the emptied preferences gives a guest, whose follower count is 0.
        Activity guest = profileTab("0");
        assertEquals("Guest user", text(guest, R.id.txtUserName));
        // INVISIBLE, not GONE, so the row keeps its place in the layout.
        assertEquals(View.INVISIBLE, page(guest).findViewById(R.id.realtiveLogOut).getVisibility());
    }
}

/*
 * Checks the ad flow against the backend's ad settings. The first test boots with ads enabled and
 * clicks feed posts, with the open counter set so an ad is due on each click. It stops at the
 * first post that opens the detail screen, then checks that the detail screen hides its ad slot.
 * The second test calls showFullAd in three states and compares the result codes its callback
 * receives, in order.
 */
package jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.allother.ZoneVidAppSecurityVivek;
import example.smscollectionm.Kannad.appMain.ActivityPostDetailsViewHardik;
import harness.AppHost;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The ad paths through the stand-ins (which never fill), gated by the server's ad settings. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** With ads on, a post opened when a full ad is due still opens once no ad fills, and the detail's banner slot gives way. */
    @Test
    public void adsDueStepAsideWhenNothingFills() throws Exception {
        Activity main = AppHost.bootToMain();
        SharedPreferences prefs = main.getSharedPreferences("k", Context.MODE_PRIVATE);
        // The settings are stored under these keys when the app boots. The defaults of 0 make a
        // missing value fail the checks.
        assertEquals(1, prefs.getInt("ad_enable_not", 0));
        assertEquals(4, prefs.getInt("ad_activity_open_limit", 0));
        RecyclerView list = AppHost.dashboardPage(main, 0).getView().findViewById(R.id.postsRecyclerView);
        // More than three items are needed so the loop has several posts to try.
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() > 3, 10000));
        Intent detail = null;
        // Starts at position 1 and stops at the first click that opens the detail screen; clicks
        // that open other screens are passed over.
        for (int pos = 1; detail == null && pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            final int at = pos;
            // scrollToPosition binds the row later, so this waits for its holder. If the wait
            // times out, the click below throws on a null holder.
            AppHost.idleUntil(() -> list.findViewHolderForAdapterPosition(at) != null, 2000);
            // the fourth open of a run shows a full ad first
            ZoneVidAppSecurityVivek.openActCount = 4;
            list.findViewHolderForAdapterPosition(pos).itemView.performClick();
            Intent next = AppHost.nextStarted(main, 5000);
            assertNotNull("post " + pos + " did not open", next);
            assertEquals(5, ZoneVidAppSecurityVivek.openActCount);
            if (next.getComponent().getClassName().equals(ActivityPostDetailsViewHardik.class.getName())) {
                detail = next;
            }
        }
        // If no post opened the detail screen, detail is still null here and the start fails.
        Activity post = AppHost.start(detail).get();
        // The ad slot is hidden once no banner fills, and the banner container is then checked to
        // hold no views.
        assertTrue(AppHost.idleUntil(() -> post.findViewById(R.id.dummyadrel).getVisibility() == View.GONE, 5000));
        assertEquals(0, ((ViewGroup) post.findViewById(R.id.smartad)).getChildCount());
    }

    /** Full ads are asked for only while the server enables them and fewer than ad_limit were closed: 51 reports them off, 31 that none was shown. */
    @Test
    public void serverSettingsGateFullAds() throws Exception {
        // The returned server handle is kept so its settings can be changed mid-test.
        BackendServer server = AppHost.startBackend("stubs/server/seed.json");
        AppHost.bootToMain();
        List<Integer> results = new ArrayList<>();
        // With the seed's settings and no ads closed yet, this first call reports 31.
        ZoneVidAppSecurityVivek.getAppInstance().showFullAd(7, (position, code) -> results.add(code));
        // The counter is a public static field, so setting it puts the app straight into the state
        // after five closed ads.
        ZoneVidAppSecurityVivek.globalAdCount = 5; // as after five closed ads; the seed's ad_limit is 5
        ZoneVidAppSecurityVivek.getAppInstance().showFullAd(7, (position, code) -> results.add(code));
        // setAppInfo returns the previous value, which the finally block puts back so later tests
        // see the seed's setting even if the boot throws.
        String old = server.setAppInfo("is_ad_enabled", "0");
        try {
            // Booting again makes the app read the changed setting from the backend.
            AppHost.bootToMain();
        } finally {
            server.setAppInfo("is_ad_enabled", old);
        }
        ZoneVidAppSecurityVivek.getAppInstance().showFullAd(7, (position, code) -> results.add(code));
        // The callbacks have already run by this point, in call order: 31 for the first call, then
        // 51 at the ad limit and 51 with ads disabled.
        assertEquals(java.util.Arrays.asList(31, 51, 51), results);
    }
}

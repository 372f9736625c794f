/*
 * Covers the splash screen's start-up routing and the status screens it opens, run under
 * Robolectric against the backend. setUp starts the seeded backend and empties
 * AppconstantFtg.localLanguageList, so the app's strings can then only come from SQLite or from
 * the server. The tests bend the server by changing app info keys or by queuing one canned answer
 * for an endpoint, then launch the splash and check which screen it starts. Helpers read the
 * routed class, the strings stored in SQLite, the preferences file k, and the exit through
 * DummySplashActivityTghJigar that the notice screens use. Server changes are undone in finally
 * blocks, since they would otherwise carry into later launches.
 */
package jobs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import database.SqliteDB;
import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.allother.DummySplashActivityTghJigar;
import example.smscollectionm.Kannad.appFunction.ActivityAppMaintenanceModuleVirag;
import example.smscollectionm.Kannad.appFunction.ActivityKndAppUpJamesh;
import example.smscollectionm.Kannad.appFunction.ActivitySMSTotalAppAccessDeniedAakash;
import example.smscollectionm.Kannad.appFunction.ActivityVidDataSyncAppLanguageHashRahul;
import example.smscollectionm.Kannad.appFunction.ActivityVidDataYourAccountDisableByJigar;
import example.smscollectionm.Kannad.appMain.MainHashDataVishal;
import example.smscollectionm.Kannad.appMain.SplashScreenActivityKanadaSms;
import harness.AppHost;
import server.BackendServer;
import util.AppconstantFtg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the splash's routing and the status screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The endpoint the splash calls; answerNextOnce keys its canned replies on this path.
     */
    private static final String SPLASH = "home/initializationapplication2";
    /**
     * Kept so the tests can change app info and queue answers; setUp replaces it for each test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startBackend("stubs/server/seed.json");
        // a new process starts without strings in memory
        AppconstantFtg.localLanguageList.clear();
    }

    private static SharedPreferences prefs() {
        // The same preferences file k that the app keeps its session and language settings in.
        return RuntimeEnvironment.getApplication().getSharedPreferences("k", Context.MODE_PRIVATE);
    }

    /** The text that the app's SQLite table holds for a language string id (null when none). */
    private static String storedString(Activity activity, int id) {
        // Walks every row of the string table instead of querying by id; column 0 holds the id and
        // column 1 the text, and try-with-resources closes the cursor.
        try (Cursor c = SqliteDB.getInstance(activity).ShowTableLngStrList()) {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                if (c.getInt(0) == id) {
                    return c.getString(1);
                }
            }
            return null;
        }
    }

    /** Launches the splash and returns the screen it starts, checked to be of the given class. */
    private static Intent splashRoutesTo(Class<?> screen) {
        // The splash may call the server before it routes, hence the 15 s wait.
        Activity splash = AppHost.launch().get();
        Intent next = AppHost.nextStarted(splash, 15000);
        // On failure the message lists the splash's visible texts, showing what it displayed
        // instead of routing.
        assertNotNull("the splash started nothing: " + AppHost.texts(splash.getWindow().getDecorView()), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String shown(Activity activity) {
        // Every visible text in the window as one string, used both for contains checks and as a
        // failure message.
        return AppHost.texts(activity.getWindow().getDecorView()).toString();
    }

    /** A first run fetches the configuration, stores the language strings in SQLite and opens the main screen. */
    @Test
    public void firstRunDownloadsStringsAndOpensMain() throws Exception {
        // bootToMain performs the first run; afterwards the language code kn and the text for id
        // 109 must be stored, and the main screen must show that text once it is bound.
        Activity main = AppHost.bootToMain();
        assertEquals("kn", prefs().getString("extra_lng_code", "x"));
        assertEquals("Guest user", storedString(main, 109));
        assertTrue(shown(main), AppHost.idleUntil(() -> shown(main).contains("Guest user"), 5000));
    }

    /** A returning run downloads nothing: the strings come back from SQLite and the main screen opens "_from" the splash. */
    @Test
    public void returningRunReadsStringsFromSqlite() throws Exception {
        AppHost.bootToMain();
        // Clearing the in-memory list means the text for 109 can only come back from SQLite on
        // this run.
        AppconstantFtg.localLanguageList.clear();
        Intent main = splashRoutesTo(MainHashDataVishal.class);
        // A run routed by the splash tags main with splash, where a login tags it with login.
        assertEquals("splash", main.getStringExtra("_from"));
        assertEquals("Guest user", AppconstantFtg.localLanguageList.get(109));
    }

    /** Offline and a server error each show a snackbar whose action retries the start. */
    @Test
    public void offlineAndServerErrorSnackbarsRetry() throws Exception {
        // The active network is replaced with a disconnected Wi-Fi record; finally restores the
        // original so that later steps are online.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Activity splash = AppHost.launch().get();
        try {
            assertTrue(AppHost.idleUntil(() -> String.valueOf(AppHost.snackbarText(splash)).startsWith("No internet connection"), 5000));
            AppHost.clickSnackbarAction(splash);
            // Retrying while still offline must start nothing within a second.
            assertNull("retried while still offline", AppHost.nextStarted(splash, 1000));
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
        // Once back online, the snackbar's action is clicked again, and this time the start
        // reaches the main screen.
        AppHost.clickSnackbarAction(splash);
        Intent next = AppHost.nextStarted(splash, 15000);
        assertEquals(MainHashDataVishal.class.getName(), next.getComponent().getClassName());

        // Only the next call to the splash endpoint answers 500, so the retry from the snackbar
        // gets the normal answer.
        server.answerNextOnce(SPLASH, 500, "{}");
        Activity again = AppHost.launch().get();
        assertTrue(AppHost.idleUntil(() -> String.valueOf(AppHost.snackbarText(again)).startsWith("Something went wrong"), 10000));
        AppHost.clickSnackbarAction(again);
        next = AppHost.nextStarted(again, 15000);
        assertEquals(MainHashDataVishal.class.getName(), next.getComponent().getClassName());
    }

    /** The splash's answers 0 (a message), 99 (session ended: signed out, splash again) and 100 (reset: prefs cleared, splash again). */
    @Test
    public void splashMessageSessionEndAndReset() throws Exception {
        // A msgcode of 0 shows the server's message as a toast, and the splash routes nowhere.
        server.answerNextOnce(SPLASH, 200, "{\"msgcode\":0,\"message\":\"Try again later\"}");
        Activity splash = AppHost.launch().get();
        assertTrue(AppHost.idleUntil(() -> "Try again later".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(AppHost.nextStarted(splash, 500));

        AppHost.signIn("asha@example.com");
        // With a signed-in user and a stale token, the test expects the session end: the splash
        // restarts with CLEAR_TASK, the user id is removed, and the language code is kept.
        prefs().edit().putString("extra_access_token", "stale").putString("extra_lng_code", "kn").commit();
        Intent restart = splashRoutesTo(SplashScreenActivityKanadaSms.class);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(prefs().contains("extra_user_id"));
        assertEquals("kn", prefs().getString("extra_lng_code", "x"));

        // A msgcode of 100 toasts the message, finishes the splash and starts it again with the
        // preferences removed, so extra_lng_code is gone too.
        server.answerNextOnce(SPLASH, 200, "{\"msgcode\":100,\"message\":\"Please start again\"}");
        Activity reset = AppHost.launch().get();
        Intent next = AppHost.nextStarted(reset, 10000);
        assertEquals(SplashScreenActivityKanadaSms.class.getName(), next.getComponent().getClassName());
        assertTrue(reset.isFinishing());
        assertEquals("Please start again", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("extra_lng_code"));
    }

    /** Maintenance, access denied (101) and account disabled (102) show the server's message and exit through DummySplashActivityTghJigar. */
    @Test
    public void noticesShowMessageAndExitThroughDummySplash() throws Exception {
        // setAppInfo returns the previous value, so finally can put it back before the next
        // launch.
        String old = server.setAppInfo("is_app_maintenance", "yes");
        Activity maintenance;
        try {
            maintenance = AppHost.start(splashRoutesTo(ActivityAppMaintenanceModuleVirag.class)).get();
        } finally {
            server.setAppInfo("is_app_maintenance", old);
        }
        // The notice screen shows the message that the server sent with the maintenance flag.
        assertTrue(shown(maintenance).contains("We are improving the app. Please come back in a little while."));
        maintenance.findViewById(R.id.txtCloseApp).performClick();
        assertExitsThroughDummy(maintenance);

        old = server.setAppInfo("is_access_denied", "yes");
        Activity denied;
        try {
            denied = AppHost.start(splashRoutesTo(ActivitySMSTotalAppAccessDeniedAakash.class)).get();
        } finally {
            server.setAppInfo("is_access_denied", old);
        }
        assertTrue(shown(denied).contains("This app cannot be used on this device."));
        denied.findViewById(R.id.txtCloseApp).performClick();
        assertExitsThroughDummy(denied);

        // Sets up the seeded disabled account's session, so the splash's check routes it to the
        // disabled screen.
        prefs().edit().putString("extra_user_id", "104").putString("extra_access_token", "token-disabled-104").commit();
        Activity disabled = AppHost.start(splashRoutesTo(ActivityVidDataYourAccountDisableByJigar.class)).get();
        assertTrue(shown(disabled).contains("Your account is disabled for a while. Please contact support."));
        disabled.findViewById(R.id.txtCloseApp).performClick();
        // On the disabled screen the close button only toasts; the way out is the back press.
        assertEquals("Enble Your account", ShadowToast.getTextOfLatestToast());
        disabled.onBackPressed();
        assertExitsThroughDummy(disabled);
    }

    /**
     * Every exit from a notice screen starts DummySplashActivityTghJigar with Exitme set to true
     * and CLEAR_TASK, and that activity finishes as soon as it is started.
     */
    private static void assertExitsThroughDummy(Activity notice) {
        Intent exit = AppHost.nextStarted(notice, 2000);
        assertEquals(DummySplashActivityTghJigar.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("Exitme", false));
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(AppHost.start(exit).get().isFinishing());
    }

    /** A newer version opens the update screen; skip goes on to the main screen, a compulsory update hides skip, update opens the store. */
    @Test
    public void updateScreenSkipOrUpdate() throws Exception {
        // version_code is set to 27, which the test expects to route to the update screen; both
        // old values are kept for restoring.
        String oldVersion = server.setAppInfo("version_code", "27");
        String oldCompulsory = server.setAppInfo("is_compulsory_update", "no");
        Activity optional, compulsory;
        try {
            optional = AppHost.start(splashRoutesTo(ActivityKndAppUpJamesh.class)).get();
            // The second launch sees the update made compulsory while the version is still raised.
            server.setAppInfo("is_compulsory_update", "yes");
            compulsory = AppHost.start(splashRoutesTo(ActivityKndAppUpJamesh.class)).get();
        } finally {
            server.setAppInfo("version_code", oldVersion);
            server.setAppInfo("is_compulsory_update", oldCompulsory);
        }
        assertTrue(shown(optional).contains("A new version of the app is available."));
        optional.findViewById(R.id.txtSkip).performClick();
        Intent main = AppHost.nextStarted(optional, 2000);
        assertEquals(MainHashDataVishal.class.getName(), main.getComponent().getClassName());
        assertEquals("splash", main.getStringExtra("_from"));

        // A compulsory update hides skip, and update opens the store's market URI for the app's
        // package.
        assertEquals(View.GONE, compulsory.findViewById(R.id.txtSkip).getVisibility());
        compulsory.findViewById(R.id.txtAppUpdate).performClick();
        Intent store = AppHost.nextStarted(compulsory, 2000);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=example.smscollectionm.Kannad", store.getDataString());
    }

    /** A raised language sync code sends a returning run (not a first run) to the sync screen, which stores the new strings and code, then opens the main screen. */
    @Test
    public void raisedSyncCodeResyncsLanguage() throws Exception {
        // The sync code is raised before the first run; a first run only stores it, so bootToMain
        // still reaches main.
        String old = server.setAppInfo("sync_app_language", "2");
        try {
            AppHost.bootToMain();
            assertEquals(2, prefs().getInt("extra_lng_synch_code", 1));
            // Lowering the stored code to 1 puts this returning run behind the server's 2, which
            // routes to the sync screen.
            prefs().edit().putInt("extra_lng_synch_code", 1).commit();
            Intent sync = splashRoutesTo(ActivityVidDataSyncAppLanguageHashRahul.class);
            assertEquals("New app texts are available. Please sync to continue.", sync.getStringExtra("msg"));
            // Cleared so that the check on 109 below shows the sync screen loaded the strings
            // itself.
            AppconstantFtg.localLanguageList.clear();
            Activity syncing = AppHost.start(sync).get();
            Intent main = AppHost.nextStarted(syncing, 15000);
            assertEquals(MainHashDataVishal.class.getName(), main.getComponent().getClassName());
            assertEquals(2, prefs().getInt("extra_lng_synch_code", 1));
            assertEquals("Guest user", AppconstantFtg.localLanguageList.get(109));
        } finally {
            server.setAppInfo("sync_app_language", old);
        }
    }

    /** A first run's language download that fails (server error, then message 0) hides its progress dialog each time; the snackbar's retry and the next start download the strings again and store them. */
    @Test
    public void failedLanguageDownloadHidesDialogAndIsRetried() throws Exception {
        // Deleting the language table makes the splash download the strings again.
        SqliteDB.getInstance(RuntimeEnvironment.getApplication()).DeleteLanguageTable();
        // Only the first language call fails with 500; later calls get the normal answer unless
        // another one is queued.
        server.answerNextOnce("home/language/", 500, "{}");
        Activity splash = AppHost.launch().get();
        assertTrue(AppHost.idleUntil(() -> String.valueOf(AppHost.snackbarText(splash)).startsWith("Something went wrong"), 10000));
        // The progress dialog opened for the download must be hidden after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The retry then gets a msgcode of 0, which toasts the server's message and routes
        // nowhere.
        server.answerNextOnce("home/language/", 200, "{\"msgcode\":0,\"message\":\"Texts are not ready\"}");
        AppHost.clickSnackbarAction(splash);
        assertTrue(AppHost.idleUntil(() -> "Texts are not ready".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(AppHost.nextStarted(splash, 500));

        // A fresh launch gets normal answers and stores the strings; the old splash is passed to
        // storedString only as a context.
        splashRoutesTo(MainHashDataVishal.class);
        assertEquals("Guest user", storedString(splash, 109));
    }

    /** A notice or update screen started without its message or compulsory key shows the error toast and exits; an update without a type still offers skip. */
    @Test
    public void statusScreensWithoutAKeyShowErrorOrSkip() throws Exception {
        // Started with only a header, each of these screens lacks its message or compulsory key,
        // so it toasts the error and exits through the dummy.
        for (Class<?> screen : new Class<?>[]{ActivityAppMaintenanceModuleVirag.class, ActivityVidDataYourAccountDisableByJigar.class, ActivityKndAppUpJamesh.class}) {
            Activity notice = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("header", "Notice")).get();
            assertEquals("Something went wrong !", ShadowToast.getTextOfLatestToast());
            assertExitsThroughDummy(notice);
        }
        // With is_complusary_update set to no and a message but no type extra, skip still opens
        // the main screen.
        Activity update = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ActivityKndAppUpJamesh.class)
                .putExtra("is_complusary_update", "no").putExtra("header", "App Update").putExtra("msg", "A new version")).get();
        update.findViewById(R.id.txtSkip).performClick();
        assertEquals(MainHashDataVishal.class.getName(), AppHost.nextStarted(update, 2000).getComponent().getClassName());
    }

    /** Confirming cancel on the sync screen drops the request in flight: no strings or code stored, no screen opened. */
    @Test
    public void cancelledSyncStoresNothingAndOpensNothing() throws Exception {
        String old = server.setAppInfo("sync_app_language", "2");
        try {
            prefs().edit().putString("extra_lng_code", "kn").commit();
            Intent sync = new Intent(RuntimeEnvironment.getApplication(), ActivityVidDataSyncAppLanguageHashRahul.class)
                    .putExtra("header", "Sync App Language").putExtra("msg", "Please sync.").putExtra("type", "splash");
            // A one-element array lets the lambda hand the started activity out to the checks
            // after it.
            Activity[] syncing = new Activity[1];
            // The sync is started, backed out of and confirmed inside whileHeld, so the test
            // cancels it while its request is in flight.
            server.whileHeld(() -> {
                syncing[0] = AppHost.start(sync).get();
                syncing[0].onBackPressed();
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                assertExitsThroughDummy(syncing[0]);
            });
            // After the hold ends, 5 s pass with nothing started, the stored code stays 1, and the
            // in-memory string list stays empty.
            assertNull("the cancelled sync opened a screen", AppHost.nextStarted(syncing[0], 5000));
            assertEquals(1, prefs().getInt("extra_lng_synch_code", 1));
            assertEquals(0, AppconstantFtg.localLanguageList.size());
        } finally {
            server.setAppInfo("sync_app_language", old);
        }
    }
}

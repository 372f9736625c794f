/*
 * Drives the app under Robolectric from tests: it starts one backend replacement for the JVM,
 * brings up activities from their intents, and advances the paused main looper a frame at a time
 * until a condition holds. Seeding helpers sign users in, sign them up or add posts by calling the
 * app's own API client, and they read the results back through the server's JSON state. Inspection
 * helpers collect visible texts, find rows, tabs, pages and snackbars, and count adapter notices.
 * startBackend must run before state, post or postTexts, because those read the shared server
 * field. Frame pausing is set again by start and idleUntil, so either can be called first.
 */
package harness;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app under Robolectric, as Android does it: the backend
 * replacement on 127.0.0.1, the manifest's launcher activity, the main looper idled while network
 * answers arrive, and each activity that a screen starts brought up in its turn.
 */
public final class AppHost {

    /**
     * Only static helpers live here, so no instance is ever made.
     */
    private AppHost() {
    }

    /**
     * Starts the backend replacement once per JVM (the app's Retrofit client keeps the first base
     * URL it sees) and points APIclientData at it.
     */
    public static synchronized BackendServer startBackend(String seedPath) throws java.io.IOException {
        // A second call keeps the running server and ignores its seedPath, so every test in the
        // JVM shares one seed and one accumulating state.
        if (server == null) {
            // Port 0 lets the server take any free port, which is why the API base must be
            // published afterwards rather than fixed.
            server = BackendServer.start(0, seedPath);
            System.setProperty("kannad.api.base", server.apiBase());
        }
        return server;
    }

    /**
     * Stays null until startBackend runs; state and the helpers built on it read it directly.
     */
    private static BackendServer server;

    public static String baseUrl() {
        // Strips the API path segment from the published base, giving the server root that non-API
        // requests share.
        return System.getProperty("kannad.api.base").replace("/videotiktak/fly/", "/");
    }

    /** The activity that the manifest names as MAIN/LAUNCHER. */
    public static ActivityController<? extends Activity> launch() {
        // Resolves the MAIN/LAUNCHER intent from the package manager, so the test follows whatever
        // activity the manifest declares.
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Builds, creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> start(Intent intent) {
        try {
            // The activity class is loaded by the component's name, which means the intent must be
            // explicit.
            ComponentName component = intent.getComponent();
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            // Frames are paused before setup, so the new activity's animations cannot flood the
            // looper while it is being created.
            pauseFrames();
            // setup runs create, start, post-create, resume and visible in that order, so the
            // returned controller's activity is already on screen.
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            // A component naming a class missing from the test classpath is turned into an
            // unchecked failure.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Frames come only as the clock moves on, one every FRAME: the splash's logo pulse never ends,
     * and frames due at once would keep the main looper busy for ever.
     */
    private static void pauseFrames() {
        // While paused, the Choreographer delivers frames only when the looper clock is advanced,
        // not as soon as they are posted.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(FRAME);
    }

    /**
     * Sixteen milliseconds, roughly one frame at sixty frames per second, is both the frame delay
     * and the step by which idleUntil advances the clock.
     */
    private static final Duration FRAME = Duration.ofMillis(16);

    /**
     * Runs the main looper until the condition holds, moving its clock on a frame at a time and
     * waiting for other threads (network answers) in between.
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        // The deadline is measured in wall time, because the looper clock only moves when this
        // loop moves it.
        long end = System.currentTimeMillis() + timeoutMs;
        pauseFrames();
        while (true) {
            // Each pass advances the main looper by exactly one frame, running any tasks and
            // frames that fall due in that span.
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            // The condition is tested after the first frame, so even a zero timeout idles once and
            // checks once before it gives up.
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The short real sleep lets background threads, such as network callbacks, post
                // their results to the looper before the next pass.
                Thread.sleep(4);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop ends with false, just as it does on
                // a time-out.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Idles until the activity starts another one, and returns that intent (null on time-out). */
    public static Intent nextStarted(Activity activity, long timeoutMs) {
        // A one-slot array carries the intent out of the lambda, since a captured local must be
        // effectively final.
        final Intent[] next = new Intent[1];
        // The assignment sits inside the condition, so the intent that ends the wait is the same
        // one that is returned.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    /** The texts of the visible TextViews (buttons and fields too) under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is invisible or gone hides its whole subtree, because the recursion stops
        // here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and the rest are trimmed, so padding or whitespace-only
            // labels never show up in the result.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        // Children are visited in index order after their parent, which gives a depth-first,
        // document-like ordering.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG (meaningful under NATIVE graphics mode). */
    public static void savePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window that has not been laid out has zero size, so a fixed 480 by 800 canvas is used
        // instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Signs a seed user in by email (login/login, as the sign-in screen does) and writes its session into prefs "k" under the sign-in screen's keys; returns the user id. */
    public static String signIn(String email) throws java.io.IOException {
        // Starts the server if no test has done so yet, so this helper can be called first.
        startBackend("stubs/server/seed.json");
        // The header is built from the same values as the request arguments, concatenated as
        // email, language and login type.
        model.allOther.DadaUserLoginModelVideoFly body = util.APIclientData.getClient().create(util.DataZoneAPI.class)
                .CheckEmailAPI(util.UtilsData.findheader(email + "kn" + "email"), email, "", "kn", "email").execute().body();
        // Only a reply with msgcode 1 and type "home" counts as a known user; any other reply
        // fails and carries the server's message.
        if (body == null || body.getMsgcode() != 1 || !"home".equals(body.getType())) {
            throw new IllegalStateException("no seed user " + email + ": " + (body == null ? "no answer" : body.getMessage()));
        }
        // Only the first profile in the reply is used.
        model.allOther.DadaUserLoginModelVideoFly.UserProfile u = body.getUserProfile().get(0);
        // commit writes synchronously, so the session is already stored before any activity
        // started afterwards reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("k", Context.MODE_PRIVATE).edit()
                .putString("extra_user_id", u.getUserID())
                .putString("extra_access_token", u.getToken())
                .putString("extra_user_name", u.getUserName())
                .putInt("extra_is_email_verified", u.getIsEmailVerify())
                .putInt("extra_is_mobile_verified", u.getIsMobileVerify())
                .putString("extra_full_name", u.getName())
                .putString("extra_user_image", u.getProfileImg())
                .putString("extra_user_phone", u.getMobile())
                .putString("extra_user_email", u.getEmail())
                .putString("extra_user_birth", u.getBirthdate())
                .putInt("extra_intrest_nonvage", u.getInterestedInNonvage())
                .commit();
        return u.getUserID();
    }

    /** Starts the backend, launches the app, idles through the splash (and a first run's language download) and returns the main screen MainHashDataVishal, set up. */
    public static Activity bootToMain() throws java.io.IOException {
        startBackend("stubs/server/seed.json");
        // The splash comes up through the real launcher intent rather than being built directly.
        Activity splash = launch().get();
        // The 20 second budget covers the splash delay and a first run's download from the local
        // server.
        Intent next = nextStarted(splash, 20000);
        if (next == null || !next.getComponent().getClassName().endsWith(".MainHashDataVishal")) {
            // The failure message lists the splash's visible texts, which usually show what the
            // splash was stuck on.
            throw new IllegalStateException("the splash started " + (next == null ? "nothing" : next.getComponent()) + " " + texts(splash.getWindow().getDecorView()));
        }
        Activity main = start(next).get();
        // a user taps only once the screen is laid out (its pager has made its pages)
        idleUntil(() -> main.getWindow().getDecorView().isLaidOut(), 5000);
        return main;
    }

    /** The text of the snackbar the activity shows, or null when it shows none. */
    public static String snackbarText(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        // isShown also requires every ancestor to be visible, so a dismissed snackbar reads as
        // null even while its view still exists.
        return text == null || !text.isShown() ? null : text.getText().toString();
    }

    /** Taps the action (e.g. retry) of the snackbar the activity shows. */
    public static void clickSnackbarAction(Activity activity) {
        // A snackbar must be showing when this is called, or the lookup finds no action view to
        // click.
        activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
    }

    /**
     * Registers a new user with a unique email (login/registeruserbyemail, as the sign-up screen
     * does) and signs it in as signIn does; for tests that change a user's own data. Returns its id.
     */
    public static String signUpNew(String name) throws java.io.IOException {
        startBackend("stubs/server/seed.json");
        // nanoTime makes each email distinct within the run, since the shared server keeps every
        // registered user.
        String email = "user" + System.nanoTime() + "@example.com";
        model.allOther.DadaUserLoginModelVideoFly body = util.APIclientData.getClient().create(util.DataZoneAPI.class)
                .PostUserEmailSignupInfo(util.UtilsData.findheader(name + email + "pw"), name, email, "pw", "", "", "kn").execute().body();
        if (body == null || body.getMsgcode() != 1) {
            throw new IllegalStateException("sign-up refused: " + (body == null ? "no answer" : body.getMessage()));
        }
        // The new account is signed in through the same path as seed users, so its session lands
        // in the same prefs keys.
        return signIn(email);
    }

    /**
     * Adds a text post (post type 6 on a background colour) as the signed-in user through
     * post/addpost/, as AddUserPostHardik sends it; returns the new post's id.
     */
    public static int addTextPost(int catId, String text) throws java.io.IOException {
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("k", Context.MODE_PRIVATE);
        // The fallback "x" applies only when nobody is signed in, and the request then carries
        // that value.
        String userId = prefs.getString("extra_user_id", "x"), token = prefs.getString("extra_access_token", "x");
        okhttp3.MediaType plain = okhttp3.MediaType.parse("text/plain");
        // The header string is concatenated with a String first, so the ints are appended as
        // digits: user "u1", category 3 and token "t" give "u13t60".
        model.allOther.SaveHashModelFlyStatus body = util.APIclientData.getClient().create(util.DataZoneAPI.class).SendUserAddedPost(
                util.UtilsData.findheader(userId + catId + token + 6 + 0), okhttp3.RequestBody.create(plain, userId), okhttp3.RequestBody.create(plain, token),
                okhttp3.RequestBody.create(plain, "kn"), okhttp3.RequestBody.create(plain, "6"), okhttp3.RequestBody.create(plain, "#3F51B5"),
                okhttp3.RequestBody.create(plain, text), okhttp3.RequestBody.create(plain, ""), okhttp3.RequestBody.create(plain, ""),
                okhttp3.RequestBody.create(plain, ""), okhttp3.RequestBody.create(plain, "0"), okhttp3.RequestBody.create(plain, String.valueOf(catId)), null, null).execute().body();
        if (body == null || body.getMsgcode() != 1) {
            throw new IllegalStateException("post refused: " + (body == null ? "no answer" : body.getMessage()));
        }
        // Stays 0 when no stored post has the text.
        int id = 0;
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : state().getAsJsonObject("posts").entrySet()) {
            if (text.equals(e.getValue().getAsJsonObject().get("textOne").getAsString())) {
                // When the same text was posted more than once, the highest numeric key is taken.
                id = Math.max(id, Integer.parseInt(e.getKey()));
            }
        }
        return id;
    }

    /** The backend replacement's state (users, posts, comments, follows, reports ...) as JSON. */
    public static com.google.gson.JsonObject state() {
        // Parses a fresh snapshot on each call, so edits to the returned object never reach the
        // server.
        return new com.google.gson.JsonParser().parse(server.stateJson()).getAsJsonObject();
    }

    /** The server's post with the id, from its state (null when there is none). */
    public static com.google.gson.JsonObject post(int id) {
        return state().getAsJsonObject("posts").getAsJsonObject(String.valueOf(id));
    }

    /** The texts of the server's posts that match (title, or text for text posts), newest first. */
    public static List<String> postTexts(java.util.function.Predicate<com.google.gson.JsonObject> which) {
        List<com.google.gson.JsonObject> posts = new ArrayList<>();
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : state().getAsJsonObject("posts").entrySet()) {
            if (which.test(e.getValue().getAsJsonObject())) {
                posts.add(e.getValue().getAsJsonObject());
            }
        }
        // Sorted by descending "updated", so the largest value comes first.
        posts.sort((a, b) -> Long.compare(b.get("updated").getAsLong(), a.get("updated").getAsLong()));
        List<String> out = new ArrayList<>();
        for (com.google.gson.JsonObject p : posts) {
            // Type 6 posts carry their words in textOne; every other type is labelled by its
            // title.
            out.add(p.get(p.get("typeId").getAsInt() == 6 ? "textOne" : "title").getAsString());
        }
        return out;
    }

    /** The dashboard's page at the index (0 the feed, 1 the second tab's grid, ...) once it has its view. */
    public static android.support.v4.app.Fragment dashboardPage(Activity main, int index) {
        final android.support.v4.app.Fragment[] page = new android.support.v4.app.Fragment[1];
        idleUntil(() -> {
            for (android.support.v4.app.Fragment f : ((android.support.v7.app.AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
                if (f instanceof fragment.appMain.FragmentDashBoard1Darshit) {
                    // FragmentPagerAdapter tags each page as "android:switcher:" followed by the
                    // pager id and the position, and that tag locates the page by index.
                    page[0] = f.getChildFragmentManager().findFragmentByTag("android:switcher:" + example.smscollectionm.Kannad.R.id.viewpager + ":" + index);
                }
            }
            // A page that exists but has no view yet does not count, so callers can look inside
            // the page's view straight away.
            return page[0] != null && page[0].getView() != null;
        }, 10000);
        // After the ten seconds run out, the result can be null or a page without a view.
        return page[0];
    }

    /** Scrolls the list to its first row that shows the text and returns that row (null when none does). */
    public static View row(android.support.v7.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            final int position = i;
            // Rows are scrolled into view one at a time because a RecyclerView binds holders only
            // for positions it lays out.
            list.scrollToPosition(position);
            // Each position gets up to two seconds to bind, so the cost of a scan grows with the
            // length of the list.
            idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
            android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /**
     * Taps the dashboard's tab with the name (the tab at the index) and returns its page's list
     * once its first answer has come (the page's loader gone).
     */
    public static android.support.v7.widget.RecyclerView dashboardTab(Activity main, String name, int index) {
        // Tabs are rows of the post-type list, found by their visible name and then clicked.
        row(main.findViewById(example.smscollectionm.Kannad.R.id.recycleviewPostType), name).performClick();
        View page = dashboardPage(main, index).getView();
        android.support.v7.widget.RecyclerView list = page.findViewById(example.smscollectionm.Kannad.R.id.postsRecyclerView);
        // The wait ends when the loader is hidden and the list either has rows or shows the error
        // view, so both outcomes return the list.
        idleUntil(() -> page.findViewById(example.smscollectionm.Kannad.R.id.relative_loader).getVisibility() != View.VISIBLE
                && (list.getAdapter().getItemCount() > 0 || page.findViewById(example.smscollectionm.Kannad.R.id.relative_error).getVisibility() == View.VISIBLE), 10000);
        return list;
    }

    /** Idles as idleUntil does until the main looper's clock has moved on by ms (e.g. past a posted delay). */
    public static void idleFor(long ms) {
        // The target is set on the looper's uptime clock, which advances only through idleUntil's
        // frames; 500 ms takes 32 frames of 16 ms each.
        long end = android.os.SystemClock.uptimeMillis() + ms;
        // The wall-time limit is ms plus ten seconds, which leaves room for the real sleeps
        // between frames.
        idleUntil(() -> android.os.SystemClock.uptimeMillis() >= end, ms + 10000);
    }

    /**
     * Forgets the roots the support FileProvider keeps (statically, for the whole run) from the
     * first test that used it: each test has external storage and cache folders of its own, and
     * files in them would be refused with the old roots.
     */
    public static void freshFileProvider() throws ReflectiveOperationException {
        // The cache is static on FileProvider, so its roots carry over from one test to the next
        // unless it is cleared.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        // The clear runs while holding the map's own lock.
        synchronized (cache.get(null)) {
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        }
    }

    /**
     * Scrolls the list to its end as a user does for its next page and idles until the adapter
     * holds the rows; returns the row count that the adapter's notices to the list add up to (-1
     * once one names a position past the rows it was told of), to hold against its own count.
     */
    public static int scrollForNextPage(android.support.v7.widget.RecyclerView list, int rows) {
        // Starts from the adapter's present count, so later notices are added to or taken from
        // that number.
        final int[] told = {list.getAdapter().getItemCount()};
        android.support.v7.widget.RecyclerView.AdapterDataObserver notices = new android.support.v7.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A general change carries no range, so the count is taken again from the adapter.
                told[0] = list.getAdapter().getItemCount();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                // Once -1 is set it stays, because every later notice keeps it; with 20 rows,
                // inserting 10 at position 20 gives 30, while inserting at position 35 gives -1.
                told[0] = told[0] < 0 || start > told[0] ? -1 : told[0] + count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                // A removal that reaches past the counted rows also sets -1.
                told[0] = told[0] < 0 || start + count > told[0] ? -1 : told[0] - count;
            }
        };
        list.getAdapter().registerAdapterDataObserver(notices);
        // A scroll this large reaches the end of any realistic list, which is where paging is
        // triggered.
        list.scrollBy(0, 100000);
        idleUntil(() -> list.getAdapter().getItemCount() == rows, 10000);
        // Notices that arrive after the wait, whether it succeeded or timed out, are not counted.
        list.getAdapter().unregisterAdapterDataObserver(notices);
        return told[0];
    }
}

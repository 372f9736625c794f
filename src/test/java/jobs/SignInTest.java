package jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.SignInStandInActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.appMain.MainHashDataVishal;
import example.smscollectionm.Kannad.appMain.NewLoginSignUpScreenItemRavi;
import harness.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in with Google or Facebook through the stand-in sign-in screen, the server's email
 * check (a known email signs in, a new one goes on to sign up) and sign-up with email.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The login activity that every step of a test clicks on and reads from; setUp replaces it for
     * each test.
     */
    private Activity login;

    @Before
    public void setUp() throws Exception {
        // Each test starts from the seed, so the known email's id, token and name are always
        // present.
        AppHost.startBackend("stubs/server/seed.json");
        login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NewLoginSignUpScreenItemRavi.class)).get();
    }

    /** Taps the Google or Facebook card, fills the stand-in sign-in screen and hands its answer back. */
    private void signInWith(int cardId, String name, String email, boolean ok) {
        login.findViewById(cardId).performClick();
        // The sign-in start appears both in the for-result list and in the plain started list;
        // draining the plain one stops later nextStarted calls from returning this start instead
        // of the screen opened after login.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(SignInStandInActivity.class.getName(), request.intent.getComponent().getClassName());
        shadowOf(login).getNextStartedActivity(); // the same start, in the plain list
        Activity screen = Robolectric.buildActivity(SignInStandInActivity.class, request.intent).setup().get();
        ((EditText) screen.findViewById(SignInStandInActivity.ID_NAME)).setText(name);
        ((EditText) screen.findViewById(SignInStandInActivity.ID_EMAIL)).setText(email);
        // Either button must finish the screen; its result code and data are then fed back to the
        // login activity as though the framework had returned them.
        screen.findViewById(ok ? SignInStandInActivity.ID_OK : SignInStandInActivity.ID_CANCEL).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(login).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private SharedPreferences prefs() {
        // The app keeps its session in the preferences file k, which the tests read directly.
        return RuntimeEnvironment.getApplication().getSharedPreferences("k", Context.MODE_PRIVATE);
    }

    /**
     * A completed login always opens the main screen tagged with _from set to login.
     */
    private static void assertOpensMainAfterLogin(Intent next) {
        assertNotNull("nothing started", next);
        assertEquals(MainHashDataVishal.class.getName(), next.getComponent().getClassName());
        assertEquals("login", next.getStringExtra("_from"));
    }

    @Test
    public void googleSignInWithKnownEmailOpensMainAsThatUser() {
        // The email differs in case from the seeded one, and the test still expects that user's
        // id, token and full name to be stored.
        signInWith(R.id.cardGoogle, "Asha", "ASHA@example.com", true);
        assertOpensMainAfterLogin(AppHost.nextStarted(login, 10000));
        assertEquals("101", prefs().getString("extra_user_id", ""));
        assertEquals("token-asha-101", prefs().getString("extra_access_token", ""));
        assertEquals("Asha Rao", prefs().getString("extra_full_name", ""));
    }

    @Test
    public void facebookSignInWithNewEmailSignsUpWithNameAndPassword() {
        // nanoTime makes the email new to the server on every run, so it always takes the sign-up
        // path.
        String email = "newcomer" + System.nanoTime() + "@example.com";
        signInWith(R.id.cardFB, "New Comer", email, true);
        View signUp = login.findViewById(R.id.relativeSignUp);
        // The sign-up panel replaces the login panel and shows the email that came from the
        // sign-in screen.
        assertTrue("sign-up panel not shown", AppHost.idleUntil(() -> signUp.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, login.findViewById(R.id.relativeLogin).getVisibility());
        assertEquals(email, ((TextView) login.findViewById(R.id.txtEmail)).getText().toString());
        assertTrue(AppHost.texts(signUp).contains(email));

        // name and password are asked for, in that order
        EditText name = login.findViewById(R.id.edtFullName);
        EditText password = login.findViewById(R.id.edtPassword);
        // A whitespace-only name counts as empty; the name is checked before the password, and
        // nothing starts while either is missing.
        name.setText("  ");
        login.findViewById(R.id.txtSignUp).performClick();
        assertEquals("Enter name", ShadowToast.getTextOfLatestToast());
        name.setText("Nila Comer");
        login.findViewById(R.id.txtSignUp).performClick();
        assertEquals("Enter password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        password.setText("secret1");
        login.findViewById(R.id.txtSignUp).performClick();
        assertOpensMainAfterLogin(AppHost.nextStarted(login, 10000));

        // The server must hold a user with the entered name and password, and the id, token and
        // email stored by the app must be that record's.
        JsonObject user = userByEmail(email);
        assertNotNull("server holds no user " + email, user);
        assertEquals("Nila Comer", user.get("name").getAsString());
        assertEquals("secret1", user.get("password").getAsString());
        assertEquals(user.get("id").getAsString(), prefs().getString("extra_user_id", ""));
        assertEquals(user.get("token").getAsString(), prefs().getString("extra_access_token", ""));
        assertEquals(email, prefs().getString("extra_user_email", ""));
    }

    /**
     * The alert that newAlert last returned; it is kept across calls in one test so each call
     * waits for a different dialog.
     */
    private Dialog seen;

    /** The message of the alert shown since the last one seen, which it then closes. */
    private String newAlert() {
        // The wait's result is ignored; the assertion that follows reports a missing new alert.
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != seen, 3000);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert != seen && alert.isShowing());
        seen = alert;
        // Dismissed so the next sign-in runs with no alert open; the message view can still be
        // read afterwards.
        alert.dismiss();
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void cancelledSignInOrOneWithoutEmailSignsNoOneIn() {
        // Google shows the same alert for a cancel and for an answer with no email, whereas
        // Facebook answers a cancel with a toast and a missing email with an alert.
        String google = "Something went wrong ! Please try with Facebook Login ";
        signInWith(R.id.cardGoogle, "", "", false);
        assertEquals(google, newAlert());
        signInWith(R.id.cardGoogle, "No Mail", "", true);
        assertEquals(google, newAlert());
        signInWith(R.id.cardFB, "", "", false);
        assertEquals("Login has been cancelled..!!", ShadowToast.getTextOfLatestToast());
        signInWith(R.id.cardFB, "No Mail", "", true);
        assertTrue(newAlert().startsWith("Your email is not Authorised with Facebook."));

        // After a second of idling nothing has started, the login panel is still shown, and
        // extra_user_id is still absent, so its default x comes back.
        AppHost.idleFor(1000);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(View.VISIBLE, login.findViewById(R.id.relativeLogin).getVisibility());
        assertEquals("x", prefs().getString("extra_user_id", "x"));
    }

    /**
     * Scans the backend's users object, keyed by id, for an email that matches ignoring case;
     * returns null when there is none, which the caller asserts against.
     */
    private JsonObject userByEmail(String email) {
        JsonObject users = AppHost.state().getAsJsonObject("users");
        for (String id : users.keySet()) {
            JsonObject u = users.getAsJsonObject(id);
            if (email.equalsIgnoreCase(u.get("email").getAsString())) {
                return u;
            }
        }
        return null;
    }
}

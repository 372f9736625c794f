/*
 * Checks the feedback and report screen against the backend. setUp signs in a seeded user, opens
 * the screen and waits until the reasons spinner holds the five entries loaded from the server.
 * One test submits a reason, a text and an image, then checks the new last entry of the server's
 * reports array. The others check that a missing reason or a blank text is refused with a toast
 * and that nothing reaches the server. reports() rereads the server state, so counts taken before
 * and after a submit can be compared.
 */
package jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.appMain.ActivityAppFeedBackJigar;
import harness.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The feedback / spam report screen (ActivityAppFeedBackJigar): a reason from the server's
 * list, a text and an optional image picked through the permission and picker stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private String userId;
    private Activity feedback;
    private Spinner reasons;

    @Before
    public void setUp() throws Exception {
        userId = AppHost.signIn("meena@example.com");
        AppHost.bootToMain();
        feedback = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ActivityAppFeedBackJigar.class)).get();
        reasons = feedback.findViewById(R.id.SpamSpinner);
        // The adapter is null until the load completes; its first entry is the "Select a reason"
        // prompt, as the tests assert.
        assertTrue("no reasons loaded", AppHost.idleUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 5, 10000));
    }

    private JsonArray reports() {
        return AppHost.state().getAsJsonArray("reports");
    }

    /**
     * The item-selected callback follows setSelection, so a short idle lets the screen record the
     * choice before the next step.
     */
    private void chooseReason(int position) {
        reasons.setSelection(position);
        AppHost.idleFor(200);
    }

    @Test
    public void reportWithReasonTextAndImageReachesTheServer() throws Exception {
        assertEquals("Select a reason", reasons.getSelectedItem());
        assertTrue(AppHost.texts(feedback.getWindow().getDecorView()).contains("Feedback"));
        // Counted first so the check below can demand exactly one more report.
        int before = reports().size();

        chooseReason(2);
        assertEquals("Something does not work", reasons.getSelectedItem());
        ((EditText) feedback.findViewById(R.id.edtSpamFeedback)).setText("The share button does nothing.");
        // Written to the device before the tap, so the picker lists it as its only image.
        MediaPick.addToDevice(MediaPick.jpeg("screenshot.jpg", 720, 1280), "image/jpeg");
        feedback.findViewById(R.id.btnImage).performClick();
        MediaPick.grant(feedback);
        MediaPick.pickTheFile(feedback);
        // The preview block turns visible once the picked image has reached the screen.
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.relativeImageView).getVisibility());

        feedback.findViewById(R.id.cardSubmit).performClick();
        assertTrue("screen did not close", AppHost.idleUntil(feedback::isFinishing, 10000));
        assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());

        JsonArray all = reports();
        assertEquals(before + 1, all.size());
        // The newest report is the last element of the array.
        JsonObject report = all.get(all.size() - 1).getAsJsonObject();
        assertEquals(userId, report.get("user_id").getAsString());
        assertEquals("Something does not work", report.get("reason").getAsString());
        assertEquals("The share button does nothing.", report.get("feedback").getAsString());
        // Opened without extras, the screen's report is stored with data_id "0".
        assertEquals("0", report.get("data_id").getAsString());
        // The server names the upload report_ plus digits plus .jpg; on a mismatch the message
        // shows the actual name.
        assertTrue(report.get("image").getAsString(), report.get("image").getAsString().matches("report_\\d+\\.jpg"));
    }

    @Test
    public void reportWithoutReasonOrTextIsRefused() {
        int before = reports().size();
        EditText text = feedback.findViewById(R.id.edtSpamFeedback);
        text.setText("Some words");
        feedback.findViewById(R.id.cardSubmit).performClick();
        // The reason is checked before the text, so with text present and no reason the reason
        // toast appears.
        assertEquals("Select reason first !", ShadowToast.getTextOfLatestToast());

        chooseReason(1);
        // With a reason now chosen, text made only of spaces is refused by the text check.
        text.setText("   ");
        feedback.findViewById(R.id.cardSubmit).performClick();
        assertEquals("Enter your feedback !", ShadowToast.getTextOfLatestToast());

        // Idling lets any stray upload finish before the report count is compared.
        AppHost.idleFor(500);
        assertFalse(feedback.isFinishing());
        // Neither refused submit added a report.
        assertEquals(before, reports().size());
    }

    /** Switching back to "Select a reason" takes the earlier choice back. */
    @Test
    public void switchingBackToTheFirstEntryClearsTheReason() {
        int before = reports().size();
        ((EditText) feedback.findViewById(R.id.edtSpamFeedback)).setText("Some words");
        chooseReason(2);
        // Going from position 2 back to 0 must drop the earlier reason rather than keep it.
        chooseReason(0);
        feedback.findViewById(R.id.cardSubmit).performClick();
        assertEquals("Select reason first !", ShadowToast.getTextOfLatestToast());
        AppHost.idleFor(500);
        assertEquals(before, reports().size());
    }
}

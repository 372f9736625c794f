/*
 * Checks the profile editor against the backend. setUp signs up a new user, boots the main screen
 * and opens the editor, whose fields must show the stored name and email. The main test enters a
 * new name and phone, picks an oversized camera JPEG through MediaPick and sends. It then checks
 * the server's user record, the size of the uploaded image and the values cached in shared
 * preferences. The second test checks that a blank name stops the send; user() rereads the server
 * state on each call, so it always shows the latest step.
 */
package jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Arrays;

import javax.imageio.ImageIO;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.appMain.ActivityAddEditUserVirag;
import harness.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Editing one's profile (ActivityAddEditUserVirag): name and phone, and a new photo picked
 * through the permission and picker stand-ins, compressed before it is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /**
     * The id lets user() find this account among the server's users.
     */
    private String userId;
    private Activity edit;

    @Before
    public void setUp() throws Exception {
        userId = AppHost.signUpNew("Kiran Rao");
        AppHost.bootToMain();
        edit = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ActivityAddEditUserVirag.class)).get();
    }

    private JsonObject user() {
        return AppHost.state().getAsJsonObject("users").getAsJsonObject(userId);
    }

    private EditText field(int id) {
        return edit.findViewById(id);
    }

    @Test
    public void newNamePhoneAndPhotoAreSavedAndThePhotoIsCompressed() throws Exception {
        assertEquals("Kiran Rao", field(R.id.edtUserFullName).getText().toString());
        assertEquals(user().get("email").getAsString(), ((TextView) edit.findViewById(R.id.txtEmail)).getText().toString());
        assertTrue(AppHost.texts(edit.getWindow().getDecorView()).contains("Edit Profile"));

        // a camera photo of more than the 5 MB limit, as picked
        File photo = MediaPick.addToDevice(MediaPick.jpeg("camera.jpg", 3200, 2400), "image/jpeg");
        // This uses integer division, so the 3200 x 2400 noise JPEG must weigh at least 6 MB; the
        // upload therefore really starts above the limit.
        assertTrue(photo.length() / 1024 / 1024 > 5);
        // The tap starts the permission screen, which grant() answers; the permissions it asked
        // for must include the camera.
        edit.findViewById(R.id.imgChangeImage).performClick();
        assertTrue(Arrays.asList(MediaPick.grant(edit)).contains(android.Manifest.permission.CAMERA));
        MediaPick.pickTheFile(edit);

        field(R.id.edtUserFullName).setText("Kiran Kumar");
        field(R.id.edtPhone).setText("9876543210");
        edit.findViewById(R.id.imgSend).performClick();
        // The save is asynchronous; the screen finishing within 10 s marks it as done.
        assertTrue("screen did not close", AppHost.idleUntil(edit::isFinishing, 10000));

        JsonObject u = user();
        assertEquals("Kiran Kumar", u.get("name").getAsString());
        assertEquals("9876543210", u.get("mobile").getAsString());
        String image = u.get("image").getAsString();
        // The name must be profile_ plus the user id, ending in .jpg; on a mismatch the message
        // shows the actual name.
        assertTrue(image, image.startsWith("profile_" + userId) && image.endsWith(".jpg"));
        // the upload is the compressed copy: 1280 px on its longest side, well under the limit
        URL url = new URL(AppHost.baseUrl() + "media/" + image);
        BufferedImage uploaded = ImageIO.read(url);
        // 3200 x 2400 scaled to 1280 on its longer side keeps the 4:3 ratio: 2400 * 1280 / 3200 =
        // 960.
        assertEquals(1280, uploaded.getWidth());
        assertEquals(960, uploaded.getHeight());
        // The size served back must be under 5 MB, not just the decoded picture's size.
        assertTrue(url.openConnection().getContentLength() < 5 * 1024 * 1024);

        // The app caches the signed-in profile in preferences named k, and these keys must follow
        // the saved values.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("k", Context.MODE_PRIVATE);
        assertEquals("Kiran Kumar", prefs.getString("extra_full_name", ""));
        assertEquals("9876543210", prefs.getString("extra_user_phone", ""));
        // The cached image is a full address ending in the media path of the uploaded name.
        assertTrue(prefs.getString("extra_user_image", "").endsWith("/media/" + image));
    }

    @Test
    public void emptyNameIsRefusedOnTheScreen() {
        // Spaces only count as an empty name, so the check refuses it on the screen before any
        // request.
        field(R.id.edtUserFullName).setText("   ");
        field(R.id.edtPhone).setText("9000000000");
        edit.findViewById(R.id.imgSend).performClick();
        assertEquals("Enter your name", ShadowToast.getTextOfLatestToast());
        // Idling gives any stray request time to reach the server before the record is checked
        // unchanged.
        AppHost.idleFor(500);
        assertFalse(edit.isFinishing());
        assertEquals("Kiran Rao", user().get("name").getAsString());
        // The new account's mobile is still an empty string, so the phone was not saved either.
        assertEquals("", user().get("mobile").getAsString());
    }
}

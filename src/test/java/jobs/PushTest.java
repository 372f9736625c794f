/*
 * Feeds data messages to the app's Firebase messaging service and checks the notifications it
 * posts and the screens their taps open. deliver() wraps a map in a RemoteMessage. message()
 * always sets type, title, desc and image, and tests remove keys to cover missing ones. Posted
 * notifications are read back from the shadow NotificationManager and found by title. A tap is
 * reproduced by taking the intent saved in the notification's PendingIntent and starting it with
 * AppHost.
 */
package jobs;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.allother.MyFirebaseFlyeMessagingServiceNewBhavesh;
import example.smscollectionm.Kannad.appMain.ActivityMessageDetailsForKevin;
import example.smscollectionm.Kannad.appMain.ActivityPostDetailsViewForNotificationSavan;
import example.smscollectionm.Kannad.appMain.SplashScreenActivityKanadaSms;
import harness.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push message delivered to the app's messaging service becomes a notification whose
 * tap opens the post (with a feed under it), a message details screen, or the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Delivers the message as the push service does, off the main thread. */
    private static void deliver(Map<String, String> data) throws InterruptedException {
        // A fresh service instance is set up for each message, while notifications posted earlier
        // stay in the manager, so counts add up within a test.
        MyFirebaseFlyeMessagingServiceNewBhavesh service = Robolectric.setupService(MyFirebaseFlyeMessagingServiceNewBhavesh.class);
        Thread delivery = new Thread(() -> service.onMessageReceived(new RemoteMessage(data)));
        delivery.start();
        // Blocks the test until the delivery thread ends, for at most 20 s.
        delivery.join(20000);
    }

    private static Map<String, String> message(String type, String title, String desc, String image) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("title", title);
        data.put("desc", desc);
        data.put("image", image);
        return data;
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static Notification find(String title) {
        for (Notification n : notifications()) {
            // String.valueOf turns a missing title into "null", so such a notification never
            // matches a real title.
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    /** The intent that a tap on the notification with the title starts. */
    private static Intent tap(String title) {
        // The shadow PendingIntent keeps the Intent it was created with, so starting that intent
        // stands for the user's tap.
        return shadowOf(find(title).contentIntent).getSavedIntent();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void messagesBecomeNotificationsThatOpenThePostAMessageOrTheApp() throws Exception {
        AppHost.signIn("asha@example.com");
        AppHost.bootToMain();
        String image = AppHost.baseUrl() + "media/post_2.jpg";

        // A post message carries the post's author, category, type and id in extra keys, and its
        // desc holds markup.
        Map<String, String> post = message("post_detail", "New in Friendship", "<b>Friends forever</b>", image);
        post.put("user_id", "102");
        post.put("user_name", "Ravi Kumar");
        post.put("user_profile", "");
        post.put("url", "");
        post.put("cat_id", "2");
        post.put("post_type_id", "4");
        post.put("data_id", "2");
        deliver(post);
        deliver(message("message_detail", "Festival wishes", "Share your festival greetings today.", ""));
        deliver(message("open_app", "Come back", "New posts are waiting.", ""));
        // Each of the three types posts exactly one notification.
        assertEquals(3, notifications().size());
        Notification first = find("New in Friendship");
        // The bold tags in desc must be gone, leaving only the plain words as the notification
        // text.
        assertEquals("Friends forever", String.valueOf(first.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The picture extra exists only when the image from the "image" URL was put into the
        // notification.
        assertNotNull("the post's picture is not in the notification", first.extras.get(Notification.EXTRA_PICTURE));

        // the post, with the category's feed under it
        Activity detail = AppHost.start(tap("New in Friendship")).get();
        assertEquals(ActivityPostDetailsViewForNotificationSavan.class, detail.getClass());
        assertEquals("Ravi Kumar", text(detail, R.id.txtUserFullName));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imgMainImage).getVisibility());
        // A one-element array holds the list because the lambda below may only change the contents
        // of an effectively final variable.
        RecyclerView[] feed = new RecyclerView[1];
        // The feed under the post loads after the screen opens, so its list is looked up again on
        // each check until it has rows.
        assertTrue("no feed under the post", AppHost.idleUntil(() -> {
            feed[0] = detail.findViewById(R.id.postsRecyclerView);
            return feed[0] != null && feed[0].getAdapter() != null && feed[0].getAdapter().getItemCount() > 0;
        }, 10000));
        assertNotNull(AppHost.row(feed[0], "Friends forever"));

        // the message
        Activity messageScreen = AppHost.start(tap("Festival wishes")).get();
        assertEquals(ActivityMessageDetailsForKevin.class, messageScreen.getClass());
        assertEquals("Festival wishes", text(messageScreen, R.id.txtHeader));
        assertEquals("Share your festival greetings today.", text(messageScreen, R.id.txtMsg));

        // the app
        assertEquals(SplashScreenActivityKanadaSms.class.getName(), tap("Come back").getComponent().getClassName());
    }

    /**
     * A message without an image entry shows the bundled image; the post screen releases its
     * player when it goes (a released player takes no more play).
     */
    @Test
    public void messageWithoutImageOpensAndThePostScreenReleasesItsPlayer() throws Exception {
        AppHost.signIn("asha@example.com");
        // Built by hand with only title and desc, so no "image" extra reaches the message screen.
        Intent message = new Intent(RuntimeEnvironment.getApplication(), ActivityMessageDetailsForKevin.class);
        message.putExtra("title", "Festival wishes");
        message.putExtra("desc", "Share your festival greetings today.");
        Activity messageScreen = AppHost.start(message).get();
        assertEquals("Festival wishes", text(messageScreen, R.id.txtHeader));
        // The shadow drawable records the resource it was created from, which must be the bundled
        // notification image.
        assertEquals(R.drawable.img_notif_img_jamesh, shadowOf(((ImageView) messageScreen.findViewById(R.id.imgMain)).getDrawable()).getCreatedFromResId());

        // Opens the post screen directly with the extras a notification would carry, without the
        // service.
        Intent post = new Intent(RuntimeEnvironment.getApplication(), ActivityPostDetailsViewForNotificationSavan.class);
        post.putExtra("other_user_name", "Ravi Kumar");
        post.putExtra("image", AppHost.baseUrl() + "media/post_2.jpg");
        post.putExtra("cat_id", "2");
        post.putExtra("post_type_id", "4");
        post.putExtra("data_id", "2");
        ActivityController<? extends Activity> detail = AppHost.start(post);
        // The field "player" is read before the screen is destroyed, so the same instance can be
        // checked afterwards.
        SimpleExoPlayer player = ReflectionHelpers.getField(detail.get(), "player");
        detail.pause().stop().destroy();
        player.setPlayWhenReady(true);
        assertFalse(player.getPlayWhenReady());
    }

    @Test
    public void noNotificationWhenSwitchedOffOrWithoutType() throws Exception {
        // A message whose "type" key is missing, and one whose type the service does not handle,
        // must both post nothing.
        Map<String, String> untyped = message("post_detail", "No type", "x", "");
        untyped.remove("type");
        deliver(untyped);
        deliver(message("unknown_kind", "Unknown", "x", ""));
        assertEquals(0, notifications().size());

        // commit() writes synchronously, so the service reads 0 under "extra_is_notification" for
        // the next messages.
        RuntimeEnvironment.getApplication().getSharedPreferences("k", Context.MODE_PRIVATE).edit().putInt("extra_is_notification", 0).commit();
        deliver(message("open_app", "Switched off", "x", ""));
        deliver(message("message_detail", "Switched off too", "x", ""));
        assertEquals(0, notifications().size());

        RuntimeEnvironment.getApplication().getSharedPreferences("k", Context.MODE_PRIVATE).edit().putInt("extra_is_notification", 1).commit();
        // Setting it back to 1 lets notifications through again: exactly one, since nothing was
        // posted before.
        deliver(message("open_app", "Switched on", "x", ""));
        assertEquals(1, notifications().size());
    }

    /** A message with no image key at all becomes a text notification, for each of the three types. */
    @Test
    public void messagesWithoutAnImageKeyStillNotify() throws Exception {
        // Removing the key is a different case from the empty image that message() would otherwise
        // set.
        for (String type : new String[]{"open_app", "post_detail", "message_detail"}) {
            Map<String, String> data = message(type, "No image " + type, "Plain text.", "");
            data.remove("image");
            deliver(data);
            assertEquals("Plain text.", String.valueOf(find("No image " + type).extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
    }
}

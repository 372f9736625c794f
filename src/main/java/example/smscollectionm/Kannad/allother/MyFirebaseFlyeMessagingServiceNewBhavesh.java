/*
 * Turns Firebase data messages into tapable system notifications. onMessageReceived reloads the
 * notification switch from the "k" preferences on each message, then handleAppDataPayload picks a
 * target activity and extras from the "type" field. It then calls showBigPictureNotification when
 * an image URL is present, or showBigTextNotification when it is not. Both post under the shared
 * static counter notificationId. onNewToken subscribes to two topics and saves the new token in
 * the same preferences.
 */
package example.smscollectionm.Kannad.allother;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import example.smscollectionm.Kannad.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * MyFirebaseFlyeMessagingServiceNewBhavesh class handle received message and display in notification
 */
public class MyFirebaseFlyeMessagingServiceNewBhavesh extends FirebaseMessagingService {
    /**
     * Static, so every instance of this service in the process shares it and it restarts at 224
     * when the process starts again. Each posted notification first increments it, so the first
     * one gets id 225.
     */
    private static int notificationId = 224; // notification ids
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private SharedPreferences preferences; // Shared preference object
    private int notificationFlag = 1; // 1 when notifications are enabled
    private String userId = ""; // user id read from preferences

    // Override on message received to handle payload
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Get the shared preferences and user related values
        preferences = getApplicationContext().getSharedPreferences("k", Context.MODE_PRIVATE);
        userId = preferences.getString("extra_user_id", "x");
        // A missing key defaults to 1 (enabled). Because this is read again on every message, a
        // changed setting applies from the next message on.
        notificationFlag = preferences.getInt("extra_is_notification", 1);
        // Payload to get value from data object
        final Map<String, String> data = remoteMessage.getData();
        // Cehck for the validation of the data object
        if (data != null) {
            // Messages without a "type" field are dropped here. Types that none of the three
            // branches match also reach no notification.
            if (data.get("type") != null) {
                //Handle the received data on the type parameter
                handleAppDataPayload(data.get("type"), data);
            }
        }
    }

    /**
     * Method to handle various type payload received
     * @param payloadType : Type of the payload
     * @param data        : Payload Object
     */
    private void handleAppDataPayload(String payloadType, Map<String, String> data) {
        // The empty check only matches a zero-length type. Any other string goes on to the
        // case-insensitive comparisons below.
        if (payloadType == null || payloadType.equalsIgnoreCase("")) {
            return;
        }
        // Get the intent object
        Intent intent = new Intent();

        // Open app type
        if (payloadType.equalsIgnoreCase("open_app")) {
            if (isNotificationEnabled()) {
                intent.setClassName(getApplicationContext(), "example.smscollectionm.Kannad.appMain.SplashScreenActivityKanadaSms");
                // A missing or empty image value selects the text-only notification.
                if (!TextUtils.isEmpty(data.get("image"))) {
                    showBigPictureNotification(data.get("image"), intent, data.get("title"), data.get("desc"));
                } else {
                    showBigTextNotification(intent, data.get("title"), data.get("desc"));
                }
            }
        } else if (payloadType.equalsIgnoreCase("post_detail")) {
            // post detail payload type
            if (isNotificationEnabled()) {
                intent.setClassName(getApplicationContext(), "example.smscollectionm.Kannad.appMain.ActivityPostDetailsViewForNotificationSavan");
                // Extras are copied straight from the payload. A key the sender omitted becomes a
                // null extra rather than being skipped.
                intent.putExtra("other_user_id", data.get("user_id"));
                intent.putExtra("other_user_name", data.get("user_name"));
                intent.putExtra("other_user_profile", data.get("user_profile"));
                intent.putExtra("text", data.get("desc"));
                intent.putExtra("image", data.get("image"));
                intent.putExtra("url", data.get("url"));
                intent.putExtra("cat_id", data.get("cat_id"));
                intent.putExtra("post_type_id", data.get("post_type_id"));
                intent.putExtra("data_id", data.get("data_id"));
                if (!TextUtils.isEmpty(data.get("image"))) {
                    // post detail notification with image
                    showBigPictureNotification(data.get("image"), intent, data.get("title"), data.get("desc"));
                } else {
                    // post detail notification with text
                    showBigTextNotification(intent, data.get("title"), data.get("desc"));
                }
            }
        } else if (payloadType.equalsIgnoreCase("message_detail")) {
            // Message detail type payload
            if (isNotificationEnabled()) {
                // Title, description and image go to the activity as extras, and the same values
                // fill the notification itself.
                intent.setClassName(getApplicationContext(), "example.smscollectionm.Kannad.appMain.ActivityMessageDetailsForKevin");
                intent.putExtra("title", data.get("title"));
                intent.putExtra("desc", data.get("desc"));
                intent.putExtra("image", data.get("image"));
                if (!TextUtils.isEmpty(data.get("image"))) {
                    // message detail payload with image
                    showBigPictureNotification(data.get("image"), intent, data.get("title"), data.get("desc"));
                } else {
                    // message detail payload with text
                    showBigTextNotification(intent, data.get("title"), data.get("desc"));
                }
            }
        }
    }


    /**
     * Method to display big picture notification
     * @param picture : url of the picture
     * @param intent : intent object
     * @param message : message description
     */
    private void showBigPictureNotification(String picture, Intent intent, String title, String message) {
        try {
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // The description may carry HTML markup. It is flattened to plain text because it is
            // used as ticker, summary and content text.
            String desc = Html.fromHtml(message).toString();
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setSummaryText(desc);
            // Download image and store them in bitmap object
            Bitmap bitmap = downloadBitmap(picture);
            // Notification channels exist only from API 26. On older versions the channel id
            // passed to the builder below is ignored.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        /* Create or update. */
                NotificationChannel channel = new NotificationChannel("kndsms_channel",
                        "kndsms_notification",
                        NotificationManager.IMPORTANCE_DEFAULT);
                if (notificationManager != null) {
                    channel.setLightColor(Color.YELLOW);
                    channel.enableVibration(true);
                    channel.setVibrationPattern(new long[]{100, 250, 350});
                    // Creating a channel whose id already exists only updates its name. The light
                    // and vibration settings here therefore stick only from the first creation.
                    notificationManager.createNotificationChannel(channel);
                }
            }
            assert bitmap != null;
            // Get bitmap height and width
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            // Get view height and width
            int dw = getResources().getDisplayMetrics().widthPixels;
            // Calculate bigpicture ratio
            float dhFactor = (float) dw / (float) bw;
            // The picture is scaled to the full display width with its aspect ratio kept. For
            // example, an 800x600 bitmap on a 1080-pixel-wide display gives a factor of 1.35 and a
            // height of 810.
            bigPictureStyle.bigPicture(Bitmap.createScaledBitmap(bitmap, dw, (int) (bh * dhFactor), true));
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The builder keeps only the last style set, so the later setStyle(bigPictureStyle)
            // replaces the BigTextStyle. The expanded view then shows the picture with desc as its
            // summary. The request code notificationId + 1 equals the id used by notify below.
            final Notification notification = new NotificationCompat.Builder(this, "kndsms_channel").setSmallIcon(R.drawable.ic_notification_icon)
                    .setTicker(desc)
                    .setWhen(0)
                    .setColor(getResources().getColor(R.color.colornotif))
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(desc))
                    .setContentIntent(PendingIntent.getActivity(getApplicationContext(), notificationId + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setSound(sound).setVibrate(new long[]{100, 250, 350}).setContentText(desc)
                    .setStyle(bigPictureStyle)
                    .build();
            // The increment must come after the PendingIntent is built so that the posted id
            // matches its request code. A different request code per notification keeps earlier
            // notifications' extras from being overwritten under FLAG_UPDATE_CURRENT.
            notificationId++;
            notificationManager.notify(notificationId, notification);
        } catch (final Exception e) {
            // Any exception thrown above is only printed, and the message then posts no
            // notification.
            e.printStackTrace();
        }
    }

    /**
     * Text-only counterpart of showBigPictureNotification, using the same channel setup, id
     * scheme, sound and vibration pattern, with no image download.
     */
    private void showBigTextNotification(Intent intent, String title, String message) {
        try {
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        /* Create or update. */
                NotificationChannel channel = new NotificationChannel("kndsms_channel",
                        "kndsms_notification",
                        NotificationManager.IMPORTANCE_DEFAULT);
                if (notificationManager != null) {
                    channel.setLightColor(Color.YELLOW);
                    channel.enableVibration(true);
                    channel.setVibrationPattern(new long[]{100, 250, 350});
                    notificationManager.createNotificationChannel(channel);
                }
            }
            // Big text style which display large message
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            // The text is flattened from HTML as in the picture variant and is used both as the
            // collapsed content text and as the expanded big text.
            String desc = Html.fromHtml(message).toString();
            bigTextStyle.bigText(desc);

            // The request code is the id this notification is posted under, so each notification
            // keeps its own PendingIntent and extras under FLAG_UPDATE_CURRENT.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(),
                    notificationId + 1, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationBuilder = new NotificationCompat.Builder(this, "kndsms_channel");
            notificationBuilder.setColor(getResources().getColor(R.color.colornotif));
            notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(desc);
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setVibrate(new long[]{100, 250, 350});
            notificationBuilder.setContentIntent(resultPendingIntent);
            // This increments after building the PendingIntent, as in the picture variant, so the
            // notify id equals the request code notificationId + 1 used above.
            notificationId++;
            if (notificationManager != null) {
                notificationManager.notify(notificationId, notificationBuilder.build());
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so a bad message never crashes the service.
            e.printStackTrace();
        }
    }

    /**
     * Only the stored value 1 counts as enabled. For example, 0 or any other number suppresses all
     * three notification types.
     */
    private boolean isNotificationEnabled() {
        return notificationFlag == 1;
    }

    /**
     * Returns null on any IOException. BitmapFactory.decodeStream can also return null when the
     * response is not a decodable image.
     */
    private static Bitmap downloadBitmap(String url) {
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // The whole response is decoded in memory at full size; scaling happens afterwards in
            // the caller.
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Called when Firebase issues a new registration token for this install.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // preferences is normally set by onMessageReceived. A token can arrive before any message,
        // so it is loaded here when still unset.
        if (preferences == null) {
            preferences = getApplicationContext().getSharedPreferences("k", Context.MODE_PRIVATE);
        }

        try {
            // With no stored language code the default "x" is used, giving the topic
            // "kndvideos_x".
            String langCode = preferences.getString("extra_lng_code", "x");

            // Subscribing again to a topic this instance already follows is harmless, so both
            // subscriptions are repeated on every token refresh.
            FirebaseMessaging.getInstance().subscribeToTopic("kndvideos");
            FirebaseMessaging.getInstance().subscribeToTopic("kndvideos".concat("_").concat(langCode + ""));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only a non-empty token is saved, so an earlier stored token survives a null or empty
        // value.
        if (token != null && !token.isEmpty())
            preferences.edit().putString("extra_user_fcm_token", token).apply();

    }
}

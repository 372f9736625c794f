/*
 * Keeps no per-screen state beyond the one progress dialog. Every method is static and takes the
 * Activity or Context it works on, and most return early when that is null or finishing. Most
 * network calls follow one path: the method builds the Auth header with findheader from its fields
 * in the order the server expects, creates the call from APIclientData's DataZoneAPI and hands it
 * to sendPostAction, which turns the msgcode into a PostEventListner answer or into a logout or
 * reset. The media helpers share buildShareIntent, getUriFromFile and getMimeType, so a local file
 * always leaves the app as a uri from getUriFromFile, with a type taken from its extension.
 */
package util;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.appMain.NewLoginSignUpScreenItemRavi;
import example.smscollectionm.Kannad.appMain.SplashScreenActivityKanadaSms;

import listener.ConfirmationDialogListnerData;
import listener.PostEventListner;
import listener.SnakeBarActionListnerTaf;

import model.allOther.SimpleMsgModelFly;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static helpers shared by the screens: the Auth header hash, network and session checks, toasts,
 * snackbars and dialogs, the post actions that report back through PostEventListner, and sharing,
 * opening and downloading media. Texts come from AppconstantFtg.localLanguageList where a screen
 * shows the same message, with an English fallback for the first run, before the strings exist.
 */
public class UtilsData {

    /**
     * One progress dialog for the whole app. Showing a new one closes the one before it.
     */
    private static ProgressDialog progressDialog;

    // avatar placeholders, one is picked at random for each bind
    private static final int[] USER_PROFILE_IMAGES = {
            R.drawable.img_user_profile_one_ravi,
            R.drawable.img_user_profile_two_ravi,
            R.drawable.img_user_profile_three_ravi,
            R.drawable.img_user_profile_four_ravi
    };

    // backgrounds of a selected top tab; all dark enough for white text
    private static final int[] TAB_BACKGROUNDS = {
            R.drawable.drawable_tab_selected_one_parth,
            R.drawable.drawable_tab_selected_two_parth,
            R.drawable.drawable_tab_selected_three_parth,
            R.drawable.drawable_tab_selected_four_parth
    };

    //------------------------------------- AUTH HEADER -----------------------------------------------

    /**
     * The Auth header value: SHA-256 of the UTF-8 bytes of the given string, in lower-case hex (64
     * characters). Each caller joins its fields in its own order, and the server joins them the
     * same way to check the header.
     */
    public static String findheader(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // String.valueOf turns a null into the text "null", which is then hashed like any
            // other string; callers' concatenations treat null parts the same way.
            byte[] hash = digest.digest(String.valueOf(data).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // b & 0xff makes each signed byte 0 to 255, so -1 prints as ff, and %02x pads 5 to 05;
            // 32 bytes give the 64 characters.
            for (byte b : hash) {
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    //------------------------------------- NETWORK AND SESSION ---------------------------------------

    /**
     * True when the device has a connected network. A null context (a detached fragment) counts as
     * offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can give null, and that is treated as offline too.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // An active network is not enough: it must also be connected, so a network that is still
        // connecting counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * True when NO user is signed in. The prefs hold "x" for a missing user id (the guest), and a
     * cleared or empty value means the same.
     */
    public static boolean checkUserLoginOrNot(String userId) {
        // trim and equalsIgnoreCase make "  " and "X" count as a guest too.
        return userId == null || userId.trim().isEmpty() || userId.equalsIgnoreCase("x");
    }

    /**
     * Ends the session after msgcode 99: the user's keys are removed from prefs "k" (language,
     * sync code, push token and settings stay), and the splash starts afresh in a new task, so the
     * app runs again as a guest.
     */
    public static void UserPrefLogout(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(AppconstantFtg.PREF_NAME, Context.MODE_PRIVATE);
        // apply writes to disk in the background, but the in-memory prefs change at once, so the
        // splash started below already finds the user gone.
        prefs.edit()
                .remove(AppconstantFtg.EXTRA_USER_ID)
                .remove(AppconstantFtg.EXTRA_ACCESS_TOKEN)
                .remove(AppconstantFtg.EXTRA_USER_EMAIL)
                .remove(AppconstantFtg.EXTRA_USER_BIRTH)
                .remove(AppconstantFtg.EXTRA_USER_MOBILE)
                .remove(AppconstantFtg.EXTRA_USER_NAME)
                .remove(AppconstantFtg.EXTRA_USER_IMAGE)
                .remove(AppconstantFtg.EXTRA_FULL_NAME)
                .remove(AppconstantFtg.EXTRA_IS_MOBILE_VERIFIED)
                .remove(AppconstantFtg.EXTRA_IS_EMAIL_VERIFIED)
                .remove(AppconstantFtg.EXTRA_INTREST_NONVAGE)
                .apply();
        Intent intent = new Intent(context, SplashScreenActivityKanadaSms.class);
        // NEW_TASK is needed when context is not an Activity, such as the application context
        // sendPostAction passes. CLEAR_TASK drops every screen behind it, so back cannot return to
        // a signed-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    //------------------------------------- TOASTS ----------------------------------------------------

    public static void showToastShort(String message, Context context) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // id 69 is the "something went wrong" title of the error panels
    public static void showToastShortForErrorOccured(Context context) {
        showToastShort(AppconstantFtg.localLanguageList.get(69, "Something went wrong !"), context);
    }

    // id 67 is the "no internet" title of the error panels
    public static void showToastShortForNoInternet(Context context) {
        showToastShort(AppconstantFtg.localLanguageList.get(67, "No internet connection !"), context);
    }

    //------------------------------------- SNACKBARS -------------------------------------------------

    /**
     * Stays until its action is tapped; the action hands code back through SnakeBarClickAction.
     */
    public static void ShowInfiniteSnackBarForNoInternet(Activity activity, final int code, final SnakeBarActionListnerTaf listener) {
        showActionSnackBar(activity, AppconstantFtg.localLanguageList.get(67, "No internet connection !"), Snackbar.LENGTH_INDEFINITE, code, listener);
    }

    public static void ShowLongSnackBarForServerError(Activity activity, final int code, final SnakeBarActionListnerTaf listener) {
        // LENGTH_LONG lets the bar vanish on its own, and then code is never handed back; the
        // retry happens only on a tap.
        showActionSnackBar(activity, AppconstantFtg.localLanguageList.get(69, "Something went wrong !"), Snackbar.LENGTH_LONG, code, listener);
    }

    /**
     * A message only, for lists that keep what they show: type 1 no internet, 2 server error.
     */
    public static void ShowLongSnackBarForFeedList(Activity activity, int type) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Any type other than 1, not only 2, shows the server error text.
        String message = type == 1
                ? AppconstantFtg.localLanguageList.get(67, "No internet connection !")
                : AppconstantFtg.localLanguageList.get(69, "Something went wrong !");
        // Anchored to the activity's content view, so it shows over whatever layout the screen
        // has.
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    private static void showActionSnackBar(Activity activity, String message, int duration, final int code, final SnakeBarActionListnerTaf listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // id 73 is the "tap to retry" text of the error panels
        Snackbar.make(activity.findViewById(android.R.id.content), message, duration)
                .setAction(AppconstantFtg.localLanguageList.get(73, "Retry"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null listener still gets the Retry button; tapping it then only
                        // dismisses the bar.
                        if (listener != null) {
                            listener.SnakeBarClickAction(code);
                        }
                    }
                })
                .show();
    }

    //------------------------------------- DIALOGS AND KEYBOARD --------------------------------------

    public static void ShowProgressDialog(Activity activity, String message) {
        // Closes the previous dialog first, even when the activity check below then skips the new
        // one, so an old dialog never lingers.
        HideProgressDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        // Not cancelable, so back and outside taps leave it up, and only HideProgressDialog closes
        // it.
        progressDialog.setCancelable(false);
        // Kept in the static field, so a later HideProgressDialog from any screen closes it.
        progressDialog.show();
    }

    public static void HideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // the dialog's window may already be gone with its activity
            e.printStackTrace();
        }
        // Cleared even when dismiss threw, so the next call starts from nothing.
        progressDialog = null;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, a new unattached view is used only so that getWindowToken has
            // a receiver; its token is null.
            view = new View(activity);
        }
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void DialogForAlert(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Asks yes or no and answers DialogConfirmationClickAction(answer, code). An icon of 0 or an
     * empty title leaves that part out. Dismissing the dialog otherwise answers nothing.
     */
    public static void DialogForConfirmationRequest(Activity activity, int icon, String title, String message, String yes, String no, final int code, final ConfirmationDialogListnerData listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (icon != 0) {
            // setIcon takes a drawable resource id, and 0 is never a valid one, hence the check.
            builder.setIcon(icon);
        }
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons dismiss before answering, so the listener can open another dialog
                // right away.
                dialog.dismiss();
                if (listener != null) {
                    listener.DialogConfirmationClickAction(true, code);
                }
            }
        });
        builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.DialogConfirmationClickAction(false, code);
                }
            }
        });
        builder.show();
    }

    /**
     * A post's menu. Everyone can share the post (the same text and media the share buttons send:
     * title and url for videos, title and image for image and GIF posts, text and image
     * otherwise). On one's own post it can also be deleted, after a yes; the answer comes back as
     * action "Deleted".
     */
    public static void DialogForThreeDotAction(final Activity activity, final int pos, String postUserId, final int postId,
                                               final String userId, final String accessToken, final String langCode,
                                               final int postTypeId, String userName, final String title, final String textOne,
                                               final String image, final String url, final PostEventListner listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A guest never owns a post. The login check runs first, so userId is not null when equals
        // is called.
        final boolean isOwnPost = !checkUserLoginOrNot(userId) && userId.equals(postUserId);
        // The which of the click below is the index into this array: 0 is Share, and 1, present
        // only on one's own post, is Delete.
        String[] items = isOwnPost ? new String[]{"Share", "Delete"} : new String[]{"Share"};
        new AlertDialog.Builder(activity)
                .setTitle(userName)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            // Every share ends with a blank line and the app's share link from
                            // resources.
                            String shareLink = "\n\n" + activity.getString(R.string.appsharelink);
                            if (postTypeId == 3) {
                                shareWithAllApps(activity, title + shareLink, url);
                            } else if (postTypeId == 4 || postTypeId == 5) {
                                shareWithAllApps(activity, title + shareLink, image);
                            } else {
                                shareWithAllApps(activity, textOne + shareLink, image);
                            }
                        } else if (which == 1 && isOwnPost) {
                            // ids 39 and 40 are the yes and no of the log-out question
                            new AlertDialog.Builder(activity)
                                    .setMessage("Delete this post ?")
                                    .setPositiveButton(AppconstantFtg.localLanguageList.get(39, "Yes"), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface confirm, int button) {
                                            confirm.dismiss();
                                            // Checked at the tap on yes, not when the menu opens,
                                            // so the state at the moment of confirming decides.
                                            if (!isNetworkAvailable(activity)) {
                                                // Offline, the delete is dropped and the listener
                                                // hears nothing; only the toast tells the user.
                                                showToastShortForNoInternet(activity);
                                                return;
                                            }
                                            // header: userId + accessToken + lngcode + data_id
                                            Call<SimpleMsgModelFly> call = APIclientData.getClient().create(DataZoneAPI.class).DeletePost(
                                                    findheader(userId + accessToken + langCode + postId), userId, accessToken, langCode, postId);
                                            // pos and "Deleted" come back unchanged in
                                            // PostActionReciver, so the caller knows which row the
                                            // answer is for.
                                            sendPostAction(call, pos, "Deleted", activity, listener);
                                        }
                                    })
                                    .setNegativeButton(AppconstantFtg.localLanguageList.get(40, "No"), null)
                                    .show();
                        }
                    }
                })
                .show();
    }

    //------------------------------------- POST ACTIONS ----------------------------------------------

    /**
     * Counts a view of the post; answers action "view".
     */
    public static void sendPostView(int pos, Activity activity, String userId, String accessToken, String langCode,
                                    String postUserId, int postId, PostEventListner listener) {
        // header: userId + accessToken + post_id
        Call<SimpleMsgModelFly> call = APIclientData.getClient().create(DataZoneAPI.class).RegisterPostView(
                findheader(userId + accessToken + postId), userId, accessToken, postId);
        // The answer arrives later through Retrofit's callback on the main thread, with pos handed
        // back as given.
        sendPostAction(call, pos, "view", activity, listener);
    }

    /**
     * Counts a WhatsApp share (the post's download count); answers action "whatsapp".
     */
    public static void sendWhatsAppView(int pos, Activity activity, String userId, String accessToken, String langCode,
                                        String postUserId, int postId, PostEventListner listener) {
        // header: userId + accessToken + post_id
        Call<SimpleMsgModelFly> call = APIclientData.getClient().create(DataZoneAPI.class).RegisterDownloadView(
                findheader(userId + accessToken + postId), userId, accessToken, postId);
        // The server counts this as a download, though the action answered is "whatsapp".
        sendPostAction(call, pos, "whatsapp", activity, listener);
    }

    /**
     * userAction 1 follows otherUserId and 0 unfollows; both answer action "follow". A guest is
     * sent to the sign-in screen instead.
     */
    public static void FollowUnfollowUser(int pos, String userId, String otherUserId, String accessToken, String langCode,
                                          int userAction, Activity activity, PostEventListner listener) {
        // Checked before any call, so a guest never reaches the server and the listener gets no
        // answer.
        if (checkUserLoginOrNot(userId)) {
            if (activity != null) {
                // A null activity skips the sign-in screen as well, and the method still returns
                // without a call.
                activity.startActivity(new Intent(activity, NewLoginSignUpScreenItemRavi.class));
            }
            return;
        }
        // header: lngcode + accessToken + userId + other_user_id + user_action
        Call<SimpleMsgModelFly> call = APIclientData.getClient().create(DataZoneAPI.class).FollowUnFollowUser(
                findheader(langCode + accessToken + userId + otherUserId + userAction), userId, accessToken, langCode, otherUserId, userAction);
        // userAction joins the header as its decimal digits, so a follow and an unfollow between
        // the same users hash differently.
        sendPostAction(call, pos, "follow", activity, listener);
    }

    /**
     * Sends the post's new like state (1 liked, 0 not). The caller has already shown it, so the
     * answer is only read and closed.
     */
    public static void sendLikeDislikePOST(Activity activity, String userId, String accessToken, String langCode,
                                           String postUserId, int postId, int liked) {
        // header: post_user_id + post_id + userId + liked
        APIclientData.getClient().create(DataZoneAPI.class).SendLikeUnlikeForPost(
                findheader(postUserId + postId + userId + liked), userId, accessToken, postUserId, postId, liked)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // the body must be closed, or its connection is never released
                        if (response.body() != null) {
                            response.body().close();
                        }
                        if (response.errorBody() != null) {
                            response.errorBody().close();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        // A failure is only logged; the like already shown stays as it is.
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Runs a post call and answers PostActionReciver(pos, action, ok, message): msgcode 1 ok, 0
     * not ok with the server's message, 99 ends the session, 100 resets the app. A failed call
     * answers not ok with the error text.
     */
    private static void sendPostAction(Call<SimpleMsgModelFly> call, final int pos, final String action,
                                       final Activity activity, final PostEventListner listener) {
        call.enqueue(new Callback<SimpleMsgModelFly>() {
            @Override
            public void onResponse(@NonNull Call<SimpleMsgModelFly> call, @NonNull Response<SimpleMsgModelFly> response) {
                try {
                    // A non-2xx HTTP status gives the generic error text, not the server's
                    // message.
                    if (response.isSuccessful()) {
                        SimpleMsgModelFly body = response.body();
                        // getMsgcode is an Integer compared with an int, so it is unboxed: a null
                        // body or a missing msgcode throws here and lands in the catch below as
                        // not ok.
                        if (body.getMsgcode() == 1) {
                            answer(true, body.getMessage());
                        } else if (body.getMsgcode() == 0) {
                            answer(false, body.getMessage());
                        } else if (body.getMsgcode() == 99) {
                            if (activity != null) {
                                // The application context outlives the activity, which the new
                                // task replaces anyway.
                                UserPrefLogout(activity.getApplicationContext());
                            }
                        } else if (body.getMsgcode() == 100) {
                            if (activity != null) {
                                // the same reset the screens do: every pref is cleared and the
                                // splash starts afresh in a new task
                                showToastShort(body.getMessage(), activity);
                                // Unlike 99, clear removes every key of the prefs file, language
                                // and settings included.
                                activity.getSharedPreferences(AppconstantFtg.PREF_NAME, Context.MODE_PRIVATE).edit().clear().apply();
                                activity.finish();
                                Intent intent = new Intent(activity, SplashScreenActivityKanadaSms.class);
                                // NEW_TASK and CLEAR_TASK together leave the splash as the only
                                // screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                activity.startActivity(intent);
                            }
                        }
                    } else {
                        // Text id 69 is used here too, so a bad status, a throw and a network
                        // failure all read the same to the user.
                        answer(false, AppconstantFtg.localLanguageList.get(69, "Something went wrong !"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    answer(false, AppconstantFtg.localLanguageList.get(69, "Something went wrong !"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SimpleMsgModelFly> call, @NonNull Throwable t) {
                t.printStackTrace();
                answer(false, AppconstantFtg.localLanguageList.get(69, "Something went wrong !"));
            }

            private void answer(boolean ok, String message) {
                // A finishing activity gets no answer while a null activity does, so callers that
                // pass null still hear back.
                if (listener != null && (activity == null || !activity.isFinishing())) {
                    // A null message is sent as "" so that listeners can show it without a null
                    // check.
                    listener.PostActionReciver(pos, action, ok, message == null ? "" : message);
                }
            }
        });
    }

    //------------------------------------- COUNTS, PLACEHOLDERS --------------------------------------

    /**
     * A short count: 999 stays 999, 1234 gives 1.2K, 3456789 gives 3.4M (rounded down, so a
     * count never shows more than it is).
     */
    public static String format(long value) {
        // Values below 1000, negatives included, come back as plain digits: -5000 gives "-5000".
        if (value < 1000) {
            return String.valueOf(value);
        }
        final String suffixes = "KMGTPE";
        int exp = 0;
        double shortValue = value;
        // Divides by 1000 per step, at most six times; Long.MAX_VALUE ends at about 9.2 after six
        // steps and takes E.
        while (shortValue >= 1000 && exp < suffixes.length()) {
            shortValue /= 1000;
            exp++;
        }
        DecimalFormat decimal = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
        // floor works on tenths, then "0.#" drops a zero tenth: 1000 gives 1.0, shown as "1K", and
        // 999999 gives 999.999, floored to 999.9, "999.9K". US symbols keep the point a dot in
        // every locale.
        return decimal.format(Math.floor(shortValue * 10) / 10) + suffixes.charAt(exp - 1);
    }

    public static int getRandomUserProfile() {
        // nextInt(length) gives 0 to length - 1, so each of the four drawables is equally likely.
        return USER_PROFILE_IMAGES[new Random().nextInt(USER_PROFILE_IMAGES.length)];
    }

    public static int getRandomBackground() {
        return TAB_BACKGROUNDS[new Random().nextInt(TAB_BACKGROUNDS.length)];
    }

    //------------------------------------- MEDIA -----------------------------------------------------

    /**
     * The address the player opens for a post's url: trimmed, with spaces encoded, so a url
     * stored with a stray blank or a file name with spaces still plays.
     */
    public static String originalURL(String url) {
        if (url == null) {
            return "";
        }
        // Only spaces are encoded: " a b.mp4 " gives "a%20b.mp4", and other characters pass as
        // they are.
        return url.trim().replace(" ", "%20");
    }

    /**
     * Shares to WhatsApp: the text, and a local file as an attachment or a web address appended
     * to the text.
     */
    public static void shareWithWhatsApp(Activity activity, String text, String urlOrLocalPath) {
        if (activity == null) {
            return;
        }
        Intent intent = buildShareIntent(activity, text, urlOrLocalPath);
        // setPackage limits the intent to WhatsApp, so a missing app raises
        // ActivityNotFoundException instead of showing other apps.
        intent.setPackage("com.whatsapp");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToastShort("WhatsApp is not installed", activity);
        }
    }

    /**
     * Lets the user pick any app that handles the built intent, for files and text alike.
     */
    public static void shareWithAllApps(Activity activity, String text, String urlOrLocalPath) {
        if (activity == null) {
            return;
        }
        Intent intent = buildShareIntent(activity, text, urlOrLocalPath);
        try {
            // The chooser lists every app that takes the intent, under the title "Share via".
            activity.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (ActivityNotFoundException e) {
            showToastShortForErrorOccured(activity);
        }
    }

    private static Intent buildShareIntent(Activity activity, String text, String urlOrLocalPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String message = text == null ? "" : text;
        // Null or empty means no file; anything else is tried as a path.
        File localFile = (urlOrLocalPath == null || urlOrLocalPath.isEmpty()) ? null : new File(urlOrLocalPath);
        if (localFile != null && localFile.isFile()) {
            intent.setType(getMimeType(localFile.getName(), "*/*"));
            intent.putExtra(Intent.EXTRA_STREAM, getUriFromFile(activity, localFile));
            // The read grant lets the receiving app open the uri from getUriFromFile.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
            if (urlOrLocalPath != null && !urlOrLocalPath.trim().isEmpty()) {
                message = message + "\n\n" + urlOrLocalPath.trim();
            }
        }
        // EXTRA_TEXT is set in both cases, so a file share also carries the text.
        intent.putExtra(Intent.EXTRA_TEXT, message);
        return intent;
    }

    /**
     * Saves a post's media into external storage KannadaSMS/Posts (the saved-media screen's
     * folder) under the url's file name, asking for the storage permission first when it is
     * missing. A file of that name already there is not fetched again.
     */
    public static void CheckFileInLocalForDownload(final Activity activity, final String url) {
        if (activity == null) {
            return;
        }
        if (url == null || url.trim().isEmpty()) {
            showToastShortForErrorOccured(activity);
            return;
        }
        // Below Android 6 permissions are granted at install, so the check is needed only from M
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            TedPermission.with(activity)
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            // Runs only after the grant, so the download starts in this callback
                            // rather than straight after check.
                            downloadToPosts(activity, url.trim());
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {
                            showToastShort("Storage permission denied !", activity);
                        }
                    })
                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .check();
            return;
        }
        downloadToPosts(activity, url.trim());
    }

    private static void downloadToPosts(final Activity activity, String url) {
        File postsDir = new File(Environment.getExternalStorageDirectory(), AppconstantFtg.POST_PATH_IMG);
        if (!postsDir.exists()) {
            postsDir.mkdirs();
        }
        // getLastPathSegment leaves out the query, so ".../media/clip.mp4?x=1" saves as clip.mp4.
        String fileName = Uri.parse(url).getLastPathSegment();
        if (fileName == null || fileName.isEmpty()) {
            // A url with no path, such as a bare host, gets a time-based name instead.
            fileName = "post_" + System.currentTimeMillis();
        }
        final File target = new File(postsDir, fileName);
        // Checked before the network, so an already saved file is reported even offline, while an
        // empty leftover file is fetched again.
        if (target.exists() && target.length() > 0) {
            showToastShort("Already downloaded in " + AppconstantFtg.POST_PATH_IMG, activity);
            return;
        }
        if (!isNetworkAvailable(activity)) {
            showToastShortForNoInternet(activity);
            return;
        }
        // The application context lets the download's toasts show after this activity is gone.
        final Context appContext = activity.getApplicationContext();
        showToastShort("Downloading...", appContext);
        PRDownloader.download(url, postsDir.getAbsolutePath(), fileName)
                .build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Reported only by a toast; no listener is told about the saved file.
                        showToastShort("Saved in " + AppconstantFtg.POST_PATH_IMG, appContext);
                    }

                    @Override
                    public void onError(Error error) {
                        // a part-written file would count as downloaded next time
                        if (target.exists()) {
                            target.delete();
                        }
                        showToastShortForErrorOccured(appContext);
                    }
                });
    }

    /**
     * A content uri through the app's FileProvider from Android 7 on (a file uri can't leave the
     * app there), a file uri before it.
     */
    public static Uri getUriFromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority has to match the provider the app declares, or getUriForFile throws.
            return FileProvider.getUriForFile(context.getApplicationContext(), "example.smscollectionm.Kannad.provider", file);
        }
        return Uri.fromFile(file);
    }

    public static void OpenLocalImageInDefaultViewer(Activity activity, String path) {
        openLocalFile(activity, path, "image/*");
    }

    public static void OpenLocalFileInDefaultViewer(Activity activity, String path) {
        openLocalFile(activity, path, "*/*");
    }

    // opens a file of this device in the viewer the system picks for its type
    private static void openLocalFile(Activity activity, String path, String fallbackType) {
        if (activity == null) {
            return;
        }
        // isFile also rejects a folder, so only an existing regular file is opened.
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            showToastShortForErrorOccured(activity);
            return;
        }
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The type from the name tells the system which viewers to offer, and the fallback covers
        // unknown extensions.
        intent.setDataAndType(getUriFromFile(activity, file), getMimeType(file.getName(), fallbackType));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToastShort("No app found to open this file", activity);
        }
    }

    // the type of a file from its extension, e.g. video/mp4 or image/jpeg
    private static String getMimeType(String fileName, String fallback) {
        // Lower-cased first, so "CLIP.MP4" resolves the same as "clip.mp4".
        String type = URLConnection.guessContentTypeFromName(fileName.toLowerCase(Locale.US));
        return type != null ? type : fallback;
    }

    public static void OpenUrlInBrowser(Activity activity, String url) {
        // A null or empty url does nothing, not even a toast.
        if (activity == null || url == null || url.trim().isEmpty()) {
            return;
        }
        try {
            // An address without a scheme may find no app to take it, which lands in the catch.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
        } catch (ActivityNotFoundException e) {
            showToastShort("No browser found", activity);
        }
    }
}

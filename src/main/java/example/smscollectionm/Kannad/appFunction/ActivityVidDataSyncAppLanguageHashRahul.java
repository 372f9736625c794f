/*
 * Shows a header and message while it downloads the app's language strings, then moves on to the
 * next screen. The request uses the language code and user id stored in the "k" preferences. On a
 * good reply it saves the server's sync code, rebuilds AppconstantFtg.localLanguageList and the
 * language table, then opens the splash screen for type "login" or MainHashDataVishal otherwise.
 * With no network, or on a server error, a snackbar's action retries the whole load. Back asks for
 * confirmation; confirming cancels the request and restarts at DummySplashActivityTghJigar in a
 * cleared task.
 */
package example.smscollectionm.Kannad.appFunction;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import database.SqliteDB;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.allother.DummySplashActivityTghJigar;
import example.smscollectionm.Kannad.appMain.MainHashDataVishal;
import example.smscollectionm.Kannad.appMain.SplashScreenActivityKanadaSms;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import listener.ConfirmationDialogListnerData;
import listener.SnakeBarActionListnerTaf;

import model.allOther.LanguageModelFly;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.APIclientData;
import util.AppconstantFtg;
import util.DataZoneAPI;
import util.UtilsData;

public class ActivityVidDataSyncAppLanguageHashRahul extends AppCompatActivity implements ConfirmationDialogListnerData, SnakeBarActionListnerTaf {

    /**
     * Points at this activity; snackbar action codes 0 (no internet) and 1 (server error) come
     * back to SnakeBarClickAction.
     */
    private SnakeBarActionListnerTaf snackBarListener;
    private TextView headerView;
    private TextView messageView;
    /**
     * Points at this activity; dialog id 0 is the cancel confirmation handled in
     * DialogConfirmationClickAction.
     */
    private ConfirmationDialogListnerData confirmationListener;
    private SqliteDB db;
    private String header = "";
    private String message = "";
    private String type = "";
    private SharedPreferences prefs;
    /**
     * Working copy of the last received strings, cleared before each refill.
     */
    private final ArrayList<LanguageModelFly.LanguageString> languageStrings = new ArrayList<>();
    /**
     * Kept so a confirmed cancel can stop the request; replaced by each retry.
     */
    private Call<LanguageModelFly> languageCall;
    private String userId = "";
    private String accessToken = "";
    private String langCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);
        setContentView(R.layout.activity_sync_app_language_secure_bhavin);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        headerView = findViewById(R.id.txtHeader);
        messageView = findViewById(R.id.txtMsg);
        confirmationListener = this;
        snackBarListener = this;
        db = SqliteDB.getInstance(this);
        prefs = this.getApplicationContext().getSharedPreferences("k", Context.MODE_PRIVATE);
        // userId and langCode go into the request; the defaults "x" and "en" are sent as they are
        // when nothing was stored.
        userId = prefs.getString("extra_user_id","x");
        accessToken = prefs.getString("extra_access_token","x");
        langCode = prefs.getString("extra_lng_code","en");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            header = extras.getString("header");
            message = extras.getString("msg", "");
            type = extras.getString("type", "");

            if (message.equalsIgnoreCase("")) {
                UtilsData.showToastShortForErrorOccured(this);
                onBackPressed();
            } else {
                headerView.setText(header);
                messageView.setText(message);
                // The download starts only when a message is present; without one, the error toast
                // path exits instead.
                loadLanguageIfOnline();

            }
        } else {
            UtilsData.showToastShortForErrorOccured(this);
            onBackPressed();
        }
    }

    /**
     * Called at creation and from both snackbar actions, so every retry checks the network again
     * before sending a new request.
     */
    private void loadLanguageIfOnline() {
        if (UtilsData.isNetworkAvailable(this)) {
            fetchLanguageStrings();
        } else {
            // An infinite snackbar stays until its action is pressed, which calls this method
            // again.
            UtilsData.ShowInfiniteSnackBarForNoInternet(this, 0, snackBarListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    public void onBackPressed() {
        // No call to super: back only opens a confirmation dialog with id 0 and never closes the
        // screen directly.
        UtilsData.DialogForConfirmationRequest(this, 0, "", "Are you want to cancel_short_morgan this process ?",
                "ok", "cancel_short_morgan", 0, confirmationListener);
    }

    @Override
    public void DialogConfirmationClickAction(boolean confirm, int id) {
        // Other dialog ids are ignored.
        if (id == 0) {
            // On cancel the dialog just closes and the sync screen stays. On ok the request in
            // flight is cancelled, so it neither stores strings nor opens a screen.
            if (confirm) {
                if (languageCall != null) {
                    languageCall.cancel();
                }
                Intent intent = new Intent(this, DummySplashActivityTghJigar.class);
                intent.putExtra("Exitme", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Each call builds a fresh call and overwrites languageCall, so a cancel reaches only the
     * latest request.
     */
    private void fetchLanguageStrings() {
        languageCall = APIclientData.getClient().create(DataZoneAPI.class).LanguageStringsAPI(langCode,userId);
        languageCall.enqueue(new Callback<LanguageModelFly>() {
            @Override
            public void onResponse(@NonNull Call<LanguageModelFly> call, @NonNull Response<LanguageModelFly> response) {
                try {
                    if (response.isSuccessful()) {
                        // A null body throws here and is caught below, ending in the server-error
                        // snackbar.
                        if (response.body().getMsgcode() == 1) {
                            if (response.body().getLanguageStrings().size() > 0){
                                // The sync code is stored before the strings are written, in the
                                // same "k" preferences file this screen reads at creation.
                                getApplicationContext().getSharedPreferences("k", Context.MODE_PRIVATE).edit().putInt("extra_lng_synch_code",response.body().getSync_app_lang()).apply();
                                languageStrings.clear();
                                languageStrings.addAll(response.body().getLanguageStrings());
                                // Both the in-memory list and the database table are emptied
                                // before the new strings go in, so no entry from an earlier sync
                                // is kept.
                                AppconstantFtg.localLanguageList.clear();
                                if (db != null){
                                    db.DeleteLanguageTable();
                                }
                                // Fills localLanguageList keyed by each string's server id; the
                                // whole collection is then written to the database in one bulk
                                // insert.
                                for (int j=0;j<languageStrings.size();j++) {
                                    AppconstantFtg.localLanguageList.put(languageStrings.get(j).getServerId(),languageStrings.get(j).getLngString());
                                }
                                db.InsertBulkLngStr(AppconstantFtg.localLanguageList);
                                // "login" goes back through the splash screen; any other type
                                // opens the main screen with "_from" set to "splash".
                                if (type.equalsIgnoreCase("login")){
                                    finish();
                                    startActivity(new Intent(ActivityVidDataSyncAppLanguageHashRahul.this, SplashScreenActivityKanadaSms.class));
                                    overridePendingTransition(0, 0);
                                }else {
                                    Intent intent = new Intent(ActivityVidDataSyncAppLanguageHashRahul.this, MainHashDataVishal.class);
                                    intent.putExtra("_from", "splash");
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                }
                            }else {
                                // A successful reply with an empty list shows the server's message
                                // and stays on this screen without a retry.
                                UtilsData.showToastShort(""+response.body().getMessage(),ActivityVidDataSyncAppLanguageHashRahul.this);
                            }
                        } else if (response.body().getMsgcode() == 0) {
                            // msgcode 0 also only shows the server message; any other msgcode does
                            // nothing.
                            UtilsData.showToastShort(""+response.body().getMessage(),ActivityVidDataSyncAppLanguageHashRahul.this);
                        }
                    } else {
                        // An HTTP error status shows the snackbar with action code 1, which lets
                        // the user retry.
                        UtilsData.ShowLongSnackBarForServerError(ActivityVidDataSyncAppLanguageHashRahul.this,1,snackBarListener);
                    }
                } catch (Exception ex) {
                    UtilsData.ShowLongSnackBarForServerError(ActivityVidDataSyncAppLanguageHashRahul.this,1,snackBarListener);
                }
            }

            @Override
            public void onFailure(@NonNull Call<LanguageModelFly> call, @NonNull Throwable throwable) {
                // A call cancelled from the confirmation dialog also lands here; it is skipped so
                // no snackbar appears after leaving.
                if (!call.isCanceled()) {
                    throwable.printStackTrace();
                    UtilsData.ShowLongSnackBarForServerError(ActivityVidDataSyncAppLanguageHashRahul.this,1,snackBarListener);
                }
            }
        });
    }

    @Override
    public void SnakeBarClickAction(int actionCode) {
        // Both actions retry the same way; other codes are ignored.
        switch (actionCode) {
            case 0:
                loadLanguageIfOnline();
                break;

            case 1:
                loadLanguageIfOnline();
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wrapper, as on the other screens.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}

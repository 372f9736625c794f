/*
 * Shows a pulsing logo, checks connectivity, then asks the server for app configuration using the
 * user id, access token and language code read from private preferences. A reply with msgcode 1
 * refills the static category lists in AppconstantFtg, stores ad settings in preferences, and then
 * picks one next screen: maintenance, language sync, update, or the main screen. If no language is
 * chosen yet or no language strings are found in memory or the local database, it switches to
 * Kannada, subscribes to a push topic, downloads the strings, stores them in the database and in
 * memory, and opens the main screen. Network and server errors show snack bars whose action calls
 * SnakeBarClickAction, which reruns the whole flow from the connectivity check.
 */
package example.smscollectionm.Kannad.appMain;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import database.SqliteDB;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.allother.ZoneVidAppSecurityVivek;
import example.smscollectionm.Kannad.appFunction.ActivityAppMaintenanceModuleVirag;
import example.smscollectionm.Kannad.appFunction.ActivityKndAppUpJamesh;
import example.smscollectionm.Kannad.appFunction.ActivitySMSTotalAppAccessDeniedAakash;
import example.smscollectionm.Kannad.appFunction.ActivityVidDataSyncAppLanguageHashRahul;
import example.smscollectionm.Kannad.appFunction.ActivityVidDataYourAccountDisableByJigar;

import com.google.firebase.messaging.FirebaseMessaging;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Random;

import listener.SnakeBarActionListnerTaf;

import model.allOther.DadaSplashModelFlyStatus;
import model.allOther.DataAllCatArray;
import model.allOther.DataPostTypeVideoFly;
import model.allOther.DataTopTabCategoeySMS;
import model.allOther.DataTrendingCategoryFlyVideo;
import model.allOther.LanguageModelFly;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.APIclientData;
import util.AppconstantFtg;
import util.DataZoneAPI;
import util.UtilsData;

public class SplashScreenActivityKanadaSms extends AppCompatActivity implements SnakeBarActionListnerTaf {
  
    /**
     * Both calls are kept in fields so onDestroy can cancel whichever one is in flight.
     * languageCall stays null unless the language download branch runs.
     */
    private Call<DadaSplashModelFlyStatus> splashCall;
    private Call<LanguageModelFly> languageCall;

    
    SnakeBarActionListnerTaf snackBarListener;
    /**
     * Replaced in onCreate. A missing preference gives "x", and that value is sent to the server
     * as it is.
     */
    private String userId = "";
    SqliteDB db;
    SharedPreferences prefs;
    
    /**
     * "x" means no language has been chosen yet. It skips the language sync check and sends the
     * flow into the Kannada download branch.
     */
    String langCode = "";
    private String accessToken = "";

    /**
     * Staging copy of the downloaded strings. It is cleared and refilled on each successful
     * download, before the strings are keyed into localLanguageList.
     */
    final ArrayList<LanguageModelFly.LanguageString> languageStrings = new ArrayList<>();

    /**
     * Sent as the "_from" extra only on the path where strings are already present. Nothing in
     * this class changes it.
     */
    private String fromScreen = "splash";
    ImageView logoImage;
    private int retryCount = 0;

    /**
     * Each call builds a new Random and returns a single coin flip.
     */
    public boolean getRandomBoolean() {
        return new Random().nextBoolean();
        
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent with the boolean extra EXIT set to true finishes the activity at once. All
        // setup is skipped, including the server request and the animations.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        db = SqliteDB.getInstance(this);
        // Each of the three keys falls back to "x" when it is absent, so a fresh install starts
        // with userId, accessToken and langCode all equal to "x".
        prefs = getApplicationContext().getSharedPreferences("k", Context.MODE_PRIVATE);
        userId = prefs.getString("extra_user_id", "x");
        accessToken = prefs.getString("extra_access_token", "x");
        langCode = prefs.getString("extra_lng_code", "x");
        // The activity is its own snack bar listener, so a tap on a retry action lands in
        // SnakeBarClickAction.
        snackBarListener = this;
        setContentView(R.layout.activity_spash_screen_alert_vishal);
        logoImage = findViewById(R.id.imgLogo);
        
        // Log the SHA hash of each signing certificate
        try {
            
            PackageInfo info = getPackageManager().getPackageInfo(
                    
                    getPackageName(),
                    
                    
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                
                // Java's "SHA" digest is SHA-1. digest() resets the instance, but a new one is
                // made per certificate anyway, so each certificate gets its own Base64 hash. A
                // failure here only prints a stack trace and the splash goes on.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("keyhashshhsh", Base64.encodeToString(md.digest(), Base64.DEFAULT));
                
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        
        // The two animations chain through their end listeners. fadeIn (opacity 0.6 to 1.0 over
        // 500 ms) starts fadeOut, and fadeOut (1.0 to 0.6 over 500 ms) starts fadeIn again. The
        // logo pulses on a one second cycle with no end condition.
        final AlphaAnimation fadeIn = new AlphaAnimation(0.6f
                ,1.0f );
        fadeIn.setDuration(500);
        final AlphaAnimation fadeOut = new AlphaAnimation(1.0f ,0.6f );
        fadeOut.setDuration(500);
        // Both listeners must be attached before the first startAnimation, or the first fadeIn
        // would end without starting fadeOut.
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                logoImage.startAnimation(fadeOut);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        fadeOut.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                logoImage.startAnimation(fadeIn);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        logoImage.startAnimation(fadeIn);

        // The static counters in ZoneVidAppSecurityVivek are reset to 0 and 1 each time this
        // screen is created, before any request starts.
        ZoneVidAppSecurityVivek.globalAdCount = 0;
        ZoneVidAppSecurityVivek.openActCount = 1;
        checkNetworkAndLoad();
        try {
            Intent appLinkIntent = getIntent();
            String appLinkAction = appLinkIntent.getAction();
            Uri appLinkData = appLinkIntent.getData(); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    
    /**
     * Entry point for the first load and for every retry. With no network, an infinite snack bar
     * with action code 0 is shown and no request is made until its action is tapped.
     */
    private void checkNetworkAndLoad() {
        if (UtilsData.isNetworkAvailable(this)) {
            callSplashApi();
        } else {
            UtilsData.ShowInfiniteSnackBarForNoInternet(this, 0, snackBarListener);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
    }
    private void callSplashApi() {
        // UtilsData.findheader hashes the plain concatenation userId + accessToken + langCode, in
        // that order. On a fresh install that is "x" + "x" + "x" = "xxx". The same three values
        // are also sent as separate parameters.
        String secureHashString = UtilsData.findheader(userId + accessToken + langCode);
        splashCall = APIclientData.getClient().create(DataZoneAPI.class).SplashAPI(secureHashString, userId, accessToken, langCode);
        // Retrofit enqueue runs the request in the background and delivers onResponse and
        // onFailure on the Android main thread. This is why the callbacks can touch views and
        // start activities directly.
        splashCall.enqueue(new Callback<DadaSplashModelFlyStatus>() {
            @Override
            public void onResponse(@NonNull Call<DadaSplashModelFlyStatus> call, @NonNull Response<DadaSplashModelFlyStatus> response) {
                try {
                    if (response.isSuccessful()) {
                        // Only msgcode 1 carries usable configuration. 0 shows a toast, 99 logs
                        // out, 100 wipes preferences and restarts, 101 and 102 open blocking
                        // screens, and any other code does nothing, which leaves the logo pulsing.
                        // A null body throws and ends in the catch below, which shows the server
                        // error snack bar.
                        if (response.body().getMsgcode() == 1) {
                            
                            final DadaSplashModelFlyStatus responseObj = response.body();
                            // The four static lists are cleared before they are refilled, so a
                            // second successful call after a retry does not duplicate entries.
                            AppconstantFtg.arrDataTopTabCategoeySMS.clear();
                            AppconstantFtg.arrDataTrendingCategoryFlyVideo.clear();
                            AppconstantFtg.arrDataPostTypeVideoFly.clear();
                            AppconstantFtg.ArrAllCategory.clear();
                            for (int i = 0; i < responseObj.getTabArray().size(); i++) {
                                // The first tab gets a leading flag of 1 and every later tab gets
                                // 0. For example, three tabs get flags 1, 0, 0.
                                AppconstantFtg.arrDataTopTabCategoeySMS.add(new DataTopTabCategoeySMS((i==0?1:0),responseObj.getTabArray().get(i).getCatId(), responseObj.getTabArray().get(i).getCatName(), responseObj.getTabArray().get(i).getImage()));
                            }
                            
                            for (int j = 0; j < responseObj.getTrendingArray().size(); j++) {
                                AppconstantFtg.arrDataTrendingCategoryFlyVideo.add(new DataTrendingCategoryFlyVideo(responseObj.getTrendingArray().get(j).getCatId(), responseObj.getTrendingArray().get(j).getCatName(), responseObj.getTrendingArray().get(j).getImage()));
                            }
                            for (int i = 0; i < responseObj.getCatArray().size(); i++) {
                                AppconstantFtg.ArrAllCategory.add(new DataAllCatArray(responseObj.getCatArray().get(i).getCatId(), responseObj.getCatArray().get(i).getCatName(), responseObj.getCatArray().get(i).getImage()));
                            }
                            for (int i = 0; i < responseObj.getPost_type_array().size(); i++) {
                                // Every post type entry is built with a trailing 0.
                                AppconstantFtg.arrDataPostTypeVideoFly.add(new DataPostTypeVideoFly(responseObj.getPost_type_array().get(i).getPost_type_id(), responseObj.getPost_type_array().get(i).getPost_type_key(), responseObj.getPost_type_array().get(i).getPost_type_name(), responseObj.getPost_type_array().get(i).getPost_type_icon(), responseObj.getPost_type_array().get(i).getPost_type_icon_selected(),0));
                            }
                            // All settings come from index 0 of appInfo. An empty appInfo list
                            // throws here, and the outer catch shows the server error snack bar.
                            prefs.edit().putString("store_url", responseObj.getAppInfo().get(0).getStoreUrl()).apply();
                            prefs.edit().putInt("ad_limit_count", responseObj.getAppInfo().get(0).getAdLimit()).apply();
                            
                            // A non-empty banner value replaces AppconstantFtg.isShowStatusMaker.
                            // An empty value keeps the old one, and the stored fan_inter_id below
                            // follows the same rule.
                            if(!responseObj.getAppInfo().get(0).getFanBanner().isEmpty()){
                                AppconstantFtg.isShowStatusMaker=responseObj.getAppInfo().get(0).getFanBanner();
                            }
                            
                            if(!responseObj.getAppInfo().get(0).getFanFull().isEmpty()){
                                prefs.edit().putString("fan_inter_id", responseObj.getAppInfo().get(0).getFanFull()).apply();
                            }
                            if(!responseObj.getAppInfo().get(0).getFanMedium().isEmpty()){
                                
                            }
                            
                            prefs.edit().putInt("ad_scroll_count", responseObj.getAppInfo().get(0).getAdScrollLimit()).apply();
                            prefs.edit().putInt("ad_activity_open_limit", responseObj.getAppInfo().get(0).getAdActivityOpenLimit()).apply();
                            prefs.edit().putInt("ad_enable_not", responseObj.getAppInfo().get(0).getIsAdEnabled()).apply();
                            
                            
                            // The redirects are checked in a fixed order: maintenance, then
                            // language sync, then update. Each one returns after startActivity
                            // without finish(), so this screen stays on the back stack and the
                            // main screen is not opened.
                            if (responseObj.getAppInfo().get(0).getIsAppMaintenance().equalsIgnoreCase("yes")) {
                                Intent i = new Intent(SplashScreenActivityKanadaSms.this, ActivityAppMaintenanceModuleVirag.class);
                                i.putExtra("header", "App is under maintenance mode!");
                                i.putExtra("msg", responseObj.getAppInfo().get(0).getMaintainanceMessage());
                                startActivity(i);
                                return;
                            }
                            // The stored sync code defaults to 1 when it is missing. For example,
                            // stored 1, server 2 and langCode "kn" open the sync screen. With
                            // langCode "x" this check is skipped and the download branch below
                            // runs instead.
                            if (prefs.getInt("extra_lng_synch_code", 1) < responseObj.getAppInfo().get(0).getSyncAppLanguage() && !langCode.equalsIgnoreCase("x")) {
                                Intent i = new Intent(SplashScreenActivityKanadaSms.this, ActivityVidDataSyncAppLanguageHashRahul.class);
                                i.putExtra("header", "Sync App Language");
                                i.putExtra("msg", responseObj.getAppInfo().get(0).getSyncAppMessage());
                                i.putExtra("type", responseObj.getType());
                                startActivity(i);
                                return;
                            }

                            if (responseObj.getAppInfo().get(0).getVersionCode()> 26) {
                                Intent i = new Intent(SplashScreenActivityKanadaSms.this, ActivityKndAppUpJamesh.class);
                                // The server's compulsory update flag and message are passed
                                // through unchanged, and the update screen decides how to use
                                // them.
                                i.putExtra("is_complusary_update", responseObj.getAppInfo().get(0).getIsCompulsoryUpdate());
                                i.putExtra("header", "App Update");
                                i.putExtra("msg", responseObj.getAppInfo().get(0).getUpdateMessage());
                                i.putExtra("type", responseObj.getType());
                                startActivity(i);
                                return;
                            }
                            // The static map is loaded from SQLite only while it is empty, so a
                            // process that already holds strings keeps its in-memory copy. Column
                            // 0 is the server id and column 1 the string. The cursor is closed by
                            // try-with-resources. A database error only leaves the map empty,
                            // which sends the flow into the download branch.
                            if (AppconstantFtg.localLanguageList.size() <= 0) {
                                
                                AppconstantFtg.localLanguageList.clear();
                                try (Cursor cursor = db.ShowTableLngStrList()) {
                                    if (cursor.getCount() > 0) {
                                        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                                            final int id = cursor.getInt(0);
                                            String value = cursor.getString(1);
                                            
                                            AppconstantFtg.localLanguageList.put(id, value);
                                            
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                
                            }
                            // First run, or no strings stored yet (an earlier download failed):
                            // Kannada is set as the language and stored, and the strings are
                            // downloaded. Once they are stored, the next launch skips this branch.
                            if (langCode.equalsIgnoreCase("x") || AppconstantFtg.localLanguageList.size() <= 0) {
                                langCode = "kn";
                                prefs.edit().putString("extra_lng_code", langCode).apply();
                                prefs.edit().putString("extra_lng_regional", "Kannada").apply();
                                
                                
                                // The push topic name is "kndvideos_" plus the language code, for
                                // example "kndvideos_kn". It is subscribed on a background thread.
                                // A failure only prints a stack trace and the download still
                                // proceeds.
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... params) {
                                        try {
                                            
                                            FirebaseMessaging.getInstance().subscribeToTopic("kndvideos_" + langCode);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return null;
                                    }
                                    @Override
                                    protected void onPostExecute(Void endResult) {
                                        
                                        
                                        }
                                }.execute();
                                
                                
                                UtilsData.hideKeyboard(SplashScreenActivityKanadaSms.this);
                                // The progress dialog shown here is hidden first thing in both
                                // callbacks, so it closes whether the request succeeds, fails or
                                // is cancelled.
                                UtilsData.ShowProgressDialog(SplashScreenActivityKanadaSms.this, getResources().getString(R.string.str_please_wait));
                                DataZoneAPI apiService = APIclientData.getClient().create(DataZoneAPI.class);
                                // The language request sends only langCode and userId. It carries
                                // no hash header, unlike the splash request.
                                languageCall = apiService.LanguageStringsAPI(langCode, userId);
                                languageCall.enqueue(new Callback<LanguageModelFly>() {
                                    @Override
                                    public void onResponse(@NonNull final Call<LanguageModelFly> call, @NonNull final Response<LanguageModelFly> response) {
                                        UtilsData.HideProgressDialog();
                                        try {
                                            if (response.isSuccessful()) {
                                                if (response.body().getMsgcode() == 1) {
                                                    
                                                    // Strings are applied only when at least one is
                                                    // returned. An empty list, or msgcode 0, only shows
                                                    // a toast. The splash then stays up with no retry
                                                    // snack bar, and any other msgcode does nothing.
                                                    if (response.body().getLanguageStrings().size() > 0) {
                                                        LanguageModelFly resObj = response.body();
                                                        
                                                        // The sync code is stored here, so the comparison on
                                                        // the next launch uses the version of the strings
                                                        // that was just downloaded.
                                                        prefs.edit().putInt("extra_lng_synch_code", resObj.getSync_app_lang()).apply();
                                                        
                                                        languageStrings.clear();
                                                        languageStrings.addAll(response.body().getLanguageStrings());
                                                        
                                                        // The memory map and the database table are both
                                                        // replaced as a whole. The table is deleted before
                                                        // the bulk insert, so ids the server no longer sends
                                                        // do not survive.
                                                        AppconstantFtg.localLanguageList.clear();
                                                        if (db != null) {
                                                            db.DeleteLanguageTable();
                                                        }
                                                        for (int i = 0; i < languageStrings.size(); i++) {
                                                            AppconstantFtg.localLanguageList.put(languageStrings.get(i).getServerId(), languageStrings.get(i).getLngString());
                                                        }
                                                        db.InsertBulkLngStr(AppconstantFtg.localLanguageList);
                                                        // The main screen opens without the "_from" extra on
                                                        // this path. finish() removes the splash from the
                                                        // back stack.
                                                        startActivity(new Intent(SplashScreenActivityKanadaSms.this,MainHashDataVishal.class));
                                                        finish();
                                                    } else {
                                                        UtilsData.showToastShort("" + response.body().getMessage(), SplashScreenActivityKanadaSms.this);
                                                    }
                                                } else if (response.body().getMsgcode() == 0) {
                                                    
                                                    UtilsData.showToastShort("" + response.body().getMessage(), SplashScreenActivityKanadaSms.this);
                                                }
                                            } else {
                                                // Action code 1 marks a server error. Tapping it
                                                // reruns the whole flow from the splash request, not
                                                // only the language download.
                                                UtilsData.ShowLongSnackBarForServerError(SplashScreenActivityKanadaSms.this, 1, snackBarListener);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            UtilsData.ShowLongSnackBarForServerError(SplashScreenActivityKanadaSms.this, 1, snackBarListener);
                                        }
                                    }
                                    @Override
                                    public void onFailure(@NonNull final Call<LanguageModelFly> call, @NonNull Throwable t) {
                                        UtilsData.HideProgressDialog();
                                        // A cancelled call, such as one cancelled by onDestroy,
                                        // ends silently. Only real failures show the retry snack
                                        // bar.
                                        if (!call.isCanceled()) {
                                            t.printStackTrace();
                                            
                                            UtilsData.ShowLongSnackBarForServerError(SplashScreenActivityKanadaSms.this, 1, snackBarListener);
                                        }
                                    }
                                });
                            } else {
                                // Normal launch: a language is chosen and strings are present. The
                                // main screen gets "_from" set to "splash", and finish() keeps
                                // Back from returning here.
                                Intent in = new Intent(SplashScreenActivityKanadaSms.this, MainHashDataVishal.class);
                                in.putExtra("_from", fromScreen);
                                startActivity(in);
                                finish();
                            }
                        } else if (response.body().getMsgcode() == 0) {
                            UtilsData.showToastShort("" + response.body().getMessage(), SplashScreenActivityKanadaSms.this);
                        } else if (response.body().getMsgcode() == 99) {
                            // Logout is handed to UtilsData. This screen itself stays open.
                            UtilsData.UserPrefLogout(getApplicationContext());
                        } else if (response.body().getMsgcode() == 100) {
                            UtilsData.showToastShort(response.body().getMessage(), SplashScreenActivityKanadaSms.this);
                            // Clearing every preference makes userId, accessToken and langCode
                            // read back as "x". The new instance, started in a cleared task, then
                            // goes through the first run path.
                            prefs.edit().clear().apply();
                            SplashScreenActivityKanadaSms.this.finish();
                            Intent i = new Intent(SplashScreenActivityKanadaSms.this, SplashScreenActivityKanadaSms.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                        } else if (response.body().getMsgcode() == 101) {
                            // The access denied and account disabled screens open without
                            // finish(), so this activity stays underneath them.
                            Intent i = new Intent(SplashScreenActivityKanadaSms.this, ActivitySMSTotalAppAccessDeniedAakash.class);
                            i.putExtra("header", "App Access Denied");
                            i.putExtra("msg", response.body().getMessage());
                            startActivity(i);
                        } else if (response.body().getMsgcode() == 102) {
                            Intent i = new Intent(SplashScreenActivityKanadaSms.this, ActivityVidDataYourAccountDisableByJigar.class);
                            i.putExtra("header", "Account temporary disable");
                            i.putExtra("msg", response.body().getMessage());
                            startActivity(i);
                        }
                    } else {
                        UtilsData.ShowLongSnackBarForServerError(SplashScreenActivityKanadaSms.this, 1, snackBarListener);
                    }
                } catch (Exception e) {
                    UtilsData.ShowLongSnackBarForServerError(SplashScreenActivityKanadaSms.this, 1, snackBarListener);
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(@NonNull final Call<DadaSplashModelFlyStatus> call, @NonNull Throwable t) {
                // A call cancelled by onDestroy is ignored here. Only real failures show the retry
                // snack bar.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    
                    UtilsData.ShowLongSnackBarForServerError(SplashScreenActivityKanadaSms.this, 1, snackBarListener);
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        // This must run before super.onDestroy so the pending splash and language requests cannot
        // call back into a destroyed activity.
        if (splashCall != null) {
            splashCall.cancel();
        }
        if (languageCall != null) {
            languageCall.cancel();
        }
        // Cancelling first means a request cancelled here ends through onFailure with isCanceled()
        // true, which the callbacks ignore.
        super.onDestroy();
    }
    
    @Override
    public void SnakeBarClickAction(int actionCode) {
        // Action code 0 (no network) and action code 1 (server error) both rerun
        // checkNetworkAndLoad, which checks connectivity again and restarts from the splash
        // request. Other codes are ignored.
        switch (actionCode) {
            case 0:
            case 1:
                checkNetworkAndLoad();
                break;
            default:
                break;
        }
        
    }
}

/*
 * Shows an app-update prompt from the intent's "header", "msg", "is_complusary_update" and "type"
 * extras, with an update link and a skip link. The update link uses "store_url", read from the "k"
 * preferences at creation, and opens the store page first through a market link and then through
 * the plain URL. Skip is hidden when the update is compulsory or the type is "login"; otherwise it
 * continues to MainHashDataVishal. Back, and the error path for missing extras, start
 * DummySplashActivityTghJigar in a cleared task with "Exitme" set.
 */
package example.smscollectionm.Kannad.appFunction;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.allother.DummySplashActivityTghJigar;
import example.smscollectionm.Kannad.appMain.MainHashDataVishal;
import example.smscollectionm.Kannad.appMain.SplashScreenActivityKanadaSms;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import util.UtilsData;

public class ActivityKndAppUpJamesh extends AppCompatActivity implements View.OnClickListener {

    private TextView headerView;
    private TextView messageView;
    private TextView skipView;
    private TextView appUpdateView;
    /**
     * Holds the raw extra; only an empty value is treated as an error, and only "yes" in any case
     * makes the update compulsory.
     */
    private String isCompulsoryUpdate = "";
    private String message = "";
    private String header = "";
    private String type = "";
    private SharedPreferences prefs;
    private String storeUrl;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);
        setContentView(R.layout.activity_app_update_second_hardik);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        prefs = getSharedPreferences("k", MODE_PRIVATE);
        // Read once here, so a preference change while this screen is open is not seen; an empty
        // value makes the update link do nothing.
        storeUrl = prefs.getString("store_url","");
        headerView = findViewById(R.id.txtHeader);
        messageView = findViewById(R.id.txtMsg);
        skipView = findViewById(R.id.txtSkip);
        appUpdateView = findViewById(R.id.txtAppUpdate);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isCompulsoryUpdate = extras.getString("is_complusary_update", "");
            message = extras.getString("msg");
            header = extras.getString("header");
            type = extras.getString("type", "");

            // Here the compulsory flag, not the message, is the required extra; an empty or absent
            // value exits through onBackPressed.
            if (isCompulsoryUpdate.equalsIgnoreCase("")) {
                UtilsData.showToastShortForErrorOccured(this);
                onBackPressed();
            } else {
                appUpdateView.setOnClickListener(this);
                skipView.setOnClickListener(this);
                headerView.setText(header);
                messageView.setText(message);
                // With skip gone, the only ways out are the update link and the back key.
                if (isCompulsoryUpdate.equalsIgnoreCase("yes") || type.equalsIgnoreCase("login")){
                    skipView.setVisibility(View.GONE);
                }
            }
        } else {
            UtilsData.showToastShortForErrorOccured(this);
            onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtAppUpdate: {
                if (!storeUrl.isEmpty()) {
                    // Package id that follows "?id=" in the store URL
                    int idIndex = storeUrl.lastIndexOf("?id=");
                    // Takes everything after the last "?id=", so "...details?id=a.b.c&hl=en" gives
                    // "a.b.c&hl=en"; a URL without "?id=" is used whole as the id.
                    String url = idIndex >= 0 ? storeUrl.substring(idIndex + "?id=".length()) : storeUrl;
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                    } catch (Exception e) {
                        // No market app to handle the link, open the store URL instead
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
                    }
                }
                break;
            }

            case R.id.txtSkip:{
                if (type.equalsIgnoreCase("login")){
                    finish();
                    startActivity(new Intent(ActivityKndAppUpJamesh.this, SplashScreenActivityKanadaSms.class));
                    overridePendingTransition(0, 0);
                }else {
                    // Passes "_from" = "splash" to the main screen, and finish afterwards drops
                    // this prompt from the back stack.
                    Intent intent = new Intent(this, MainHashDataVishal.class);
                    intent.putExtra("_from", "splash");
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        try{
            Intent intent = new Intent(this, DummySplashActivityTghJigar.class);
            intent.putExtra("Exitme", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wrapper, the same as on the other screens in this package.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}

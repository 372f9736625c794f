/*
 * Shows an account-disabled notice from the "msg" and "header" extras and keeps the screen on. The
 * close link here only shows a short toast and leaves the screen open. The back key is the way
 * out: it starts DummySplashActivityTghJigar as the root of a cleared task with "Exitme" set to
 * true.
 */
package example.smscollectionm.Kannad.appFunction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.allother.DummySplashActivityTghJigar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import util.UtilsData;

public class ActivityVidDataYourAccountDisableByJigar extends AppCompatActivity implements View.OnClickListener {

    private TextView headerView;
    private TextView messageView;
    private TextView closeAppView;
    private String message = "";
    private String header = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry animation; onPause sets the reverse pair for leaving.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.activity_your_account_disable_by_you_alert_vishal);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        headerView = findViewById(R.id.txtHeader);
        messageView = findViewById(R.id.txtMsg);
        closeAppView = findViewById(R.id.txtCloseApp);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Defaults to "" so a missing message takes the error path below rather than being
            // shown.
            message = extras.getString("msg", "");
            header = extras.getString("header");

            // With no extras, or a missing or empty message, it shows an error toast and exits the
            // app right away.
            if (message.equalsIgnoreCase("")) {
                UtilsData.showToastShortForErrorOccured(this);
                onBackPressed();
            } else {
                closeAppView.setOnClickListener(this);
                headerView.setText(header);
                messageView.setText(message);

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
            if (view.getId() == R.id.txtCloseApp) {
                // Unlike the other notice screens, this click does not call onBackPressed, so the
                // screen stays.
                UtilsData.showToastShort("Enble Your account", this);
            }
        }


    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(this, DummySplashActivityTghJigar.class);
            intent.putExtra("Exitme", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wrapper so its inflation interceptors apply to this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}

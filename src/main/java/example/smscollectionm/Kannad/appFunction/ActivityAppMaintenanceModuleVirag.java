/*
 * Shows a maintenance notice built from the "header" and "msg" extras of the launching intent, and
 * keeps the screen on while it is visible. The close link and the back key both go through
 * onBackPressed. That method starts DummySplashActivityTghJigar in a fresh task with "Exitme" set
 * to true, so every activity of the old task, this one included, is cleared.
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

public class ActivityAppMaintenanceModuleVirag extends AppCompatActivity implements View.OnClickListener {

    private TextView headerView;
    private TextView messageView;
    private TextView closeAppView;
    private String header = "";
    private String message = "";

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Entry animation pair; onPause sets the reverse pair for leaving.
        overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);
        setContentView(R.layout.activity_app_maintenance_status_screen_subham);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        headerView = findViewById(R.id.txtHeader);
        messageView = findViewById(R.id.txtMsg);
        closeAppView = findViewById(R.id.txtCloseApp);
        // Expects "header" and "msg" extras. With no extras at all, or a missing or empty message,
        // it shows an error toast and exits at once.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "header" gives null, which setText shows as empty text; only the message
            // is checked.
            header = extras.getString("header");
            message = extras.getString("msg", "");

            if (message.equalsIgnoreCase("")) {
                UtilsData.showToastShortForErrorOccured(this);
                // onBackPressed does not finish this activity itself; the clearing task flags
                // remove it.
                onBackPressed();
            } else {
                headerView.setText(header);
                messageView.setText(message);
                closeAppView.setOnClickListener(this);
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
        if (view.getId() == R.id.txtCloseApp){
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        try{
            Intent intent = new Intent(this, DummySplashActivityTghJigar.class);
            intent.putExtra("Exitme", true);
            // NEW_TASK with CLEAR_TASK starts the target as the root of a task emptied of all
            // earlier activities.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }catch (Exception ex){
            // A failure to start the splash activity is only logged, and this screen stays open.
            ex.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump's inflation interceptors apply to this activity's
        // views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

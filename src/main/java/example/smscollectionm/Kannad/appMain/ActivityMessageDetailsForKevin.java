/*
 * Shows one message built from launch extras: a title, a description and an optional image
 * address. When extras are present, the texts are filled in and the image is either a bundled
 * drawable, for an empty address, or loaded by Glide. Without extras, an error toast appears and
 * the screen leaves. Both the Back key and the update text go through openSplashScreen, which
 * closes this screen and restarts the app at SplashScreenActivityKanadaSms in a fresh task.
 */
package example.smscollectionm.Kannad.appMain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import example.smscollectionm.Kannad.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import util.UtilsData;

public class ActivityMessageDetailsForKevin extends AppCompatActivity implements View.OnClickListener {

    private String description = "";
    private String title = "";
    private String imageUrl = "";

    private TextView headerText;
    private TextView messageText;
    private TextView updateText;

    private ImageView imageView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.activity_app_message_video_denish);

        // Keeps the display on while this screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        headerText = findViewById(R.id.txtHeader);
        messageText = findViewById(R.id.txtMsg);
        updateText = findViewById(R.id.txtAppUpdate);
        imageView = findViewById(R.id.imgMain);


        Bundle bundleExtras = getIntent().getExtras();
        if (bundleExtras != null) {

            title = bundleExtras.getString("title");
            description = bundleExtras.getString("desc");
            // getString with a default returns "" when the key is missing or maps to null, so the
            // equalsIgnoreCase check below never sees null.
            imageUrl = bundleExtras.getString("image", "");

            updateText.setOnClickListener(this);
            headerText.setText(title);
            messageText.setText(description);
            if (imageUrl.equalsIgnoreCase("")) {
                imageView.setImageResource(R.drawable.img_notif_img_jamesh);
            } else {
                // Placeholder, error and fallback share one gray drawable, so loading, a failed
                // load and a null model all look the same; dontAnimate drops the fade when the
                // image arrives.
                Glide.with(this)
                        .load(imageUrl)
                        .dontAnimate()
                        .placeholder(R.drawable.default_gray_image_behaviour_image_rahul)
                        .error(R.drawable.default_gray_image_behaviour_image_rahul)
                        .fallback(R.drawable.default_gray_image_behaviour_image_rahul)
                        .into(imageView);
            }

        } else {
            UtilsData.showToastShortForErrorOccured(this);
            // onBackPressed is overridden below, so this leads to the splash screen rather than
            // just closing.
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
            case R.id.txtAppUpdate:
                openSplashScreen();
                break;
        }
    }

    private void openSplashScreen() {
        finish();
        Intent intent = new Intent(this, SplashScreenActivityKanadaSms.class);
        // CLEAR_TASK together with NEW_TASK removes the task's existing activities before the
        // splash screen starts, so Back from there cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The default back behavior is not called, so leaving always restarts at the splash
        // screen.
        openSplashScreen();

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets ViewPump intercept view inflation here.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }
}

/*
 * Shows one image handed over in the launching Intent as a serialized DataLocalForImageShareFly
 * under the "model" extra, with a zoomable view, the model's title in the toolbar and its location
 * below, plus share and download actions in the toolbar menu. onCreate reads the model into
 * imageData and closes the screen when either the extras or the model are missing. The menu
 * handlers then reuse imageData's image URL. Opening and closing use paired custom transitions,
 * and the base context is wrapped by ViewPump so its inflation hooks apply to this screen.
 */
package example.smscollectionm.Kannad.allother;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import customclass.TouchImageViewDataItem;

import example.smscollectionm.Kannad.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import model.localModelData.DataLocalForImageShareFly;

import util.UtilsData;

public class ActivityImgViewerForDataManish extends AppCompatActivity {

    private TouchImageViewDataItem imageView;
    private Toolbar toolbar;
    private TextView locationText;
    private String shareText = "";

    private DataLocalForImageShareFly imageData = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the entry animation right after super; onPause sets the reverse pair for the exit.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.actvity_img_viewer_secure_bhavin);

        toolbar = findViewById(R.id.toolbar);
        imageView = findViewById(R.id.imgMainImage);
        locationText = findViewById(R.id.txtLocation);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent().getExtras() != null) {

            // The extra is read back with getSerializable and cast, so the sender must put a
            // DataLocalForImageShareFly under exactly the key "model".
            imageData = (DataLocalForImageShareFly) getIntent().getExtras().getSerializable("model");

            if (imageData != null) {
                getSupportActionBar().setTitle(imageData.getTitle());

                // Glide loads the URL into the touch image view and shows the same gray drawable
                // while loading, after a failed load and when the URL is null.
                Glide.with(ActivityImgViewerForDataManish.this).load(imageData.getImg_url())
                        .placeholder(R.drawable.default_gray_image_behaviour_image_rahul)
                        .error(R.drawable.default_gray_image_behaviour_image_rahul)
                        .fallback(R.drawable.default_gray_image_behaviour_image_rahul)
                        .into(imageView);

                // Get Share Content.
                shareText = imageData.getTitle().trim() + "\n\n" + getString(R.string.appsharelink);

                // Set Location Text.
                locationText.setText(imageData.getLocation());

            } else {
                // Without a model there is nothing to show, so the screen closes itself; the same
                // happens below when no extras were passed at all.
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow enabled in onCreate behaves like the back button.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            case R.id.action_update_share: {
                // Shares the image URL together with a text built from the app name, three line
                // breaks and the share link.
                UtilsData.shareWithAllApps(ActivityImgViewerForDataManish.this,
                        getResources().getString(R.string.app_name) + "\n\n\n" + getString(R.string.appsharelink), imageData.getImg_url());
                return true;
            }

            case R.id.action_download: {
                // Passes the image URL to the utility that checks local storage before downloading
                // it.
                UtilsData.CheckFileInLocalForDownload(ActivityImgViewerForDataManish.this, imageData.getImg_url());
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping happens here, before any layout is inflated, so every view in this activity
        // goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

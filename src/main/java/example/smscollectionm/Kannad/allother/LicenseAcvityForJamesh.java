/*
 * Shows the app's open-source license notices in a WebView, plus a full-screen dialog listing
 * media sources. onCreate sets up the action bar with an up button and title and wires the sources
 * button to build that dialog. It then registers each library's name, link and license type with a
 * Licenser builder and loads the generated HTML into the WebView. The up button returns through
 * onBackPressed, and the base context is wrapped by ViewPump so its inflation hooks apply to this
 * screen.
 */
package example.smscollectionm.Kannad.allother;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.marcoscg.licenser.Library;
import com.marcoscg.licenser.License;
import com.marcoscg.licenser.Licenser;

import example.smscollectionm.Kannad.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class LicenseAcvityForJamesh extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_licenses_five_subham);

        // The theme has to supply an action bar, because the three calls below dereference it
        // directly.
        assert getSupportActionBar() != null;
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Licenses");

        // A new dialog is built on every tap, so nothing from an earlier dialog carries over.
        findViewById(R.id.btnsources).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    final Dialog dialog = new Dialog(LicenseAcvityForJamesh.this);
                    // The no-title feature has to be requested before setContentView; requesting a
                    // window feature after the content is set throws.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_media_sources_common_denish);
                    // A transparent window background lets the dialog layout's own background and
                    // shape show through.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(true);

                    // This text view is the only control in the layout that closes the dialog
                    // besides touching outside it.
                    TextView txtPositive = dialog.findViewById(R.id.txtDialogRetryCancel);

                    txtPositive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    // Sizes the window to fill the whole screen once the dialog is showing.
                    dialog.show();
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                } catch (Exception e) {
                    // Any failure while building or showing the dialog is only printed, so the tap
                    // simply shows nothing.
                    e.printStackTrace();
                }
            }
        });

        // Each setLibrary call adds one entry made of a display name, a link and a License
        // constant, and all entries go into a single HTML page under the custom notice title.
        // Adding a library to the notices means adding one more call to this chain.
        Licenser licenser = new Licenser().setCustomNoticeTitle("Notices for files:")
                .setLibrary(new Library("Android Support Libraries", "https://developer.android.com/topic/libraries/support-library/index.html", License.APACHE))
                .setLibrary(new Library("Retrofit", "https://github.com/square/retrofit/blob/master/LICENSE.txt", License.APACHE))
                .setLibrary(new Library("Otto - An event bus by Square", "https://github.com/square/otto/blob/master/README.md", License.APACHE))
                .setLibrary(new Library("Firebase", "https://github.com/firebase/FirebaseUI-Android/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("SDP - a scalable size unit", "https://github.com/intuit/sdp/blob/master/LICENSE", License.MIT))
                .setLibrary(new Library("Universal Image Loader", "https://github.com/nostra13/Android-Universal-Image-Loader/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("Android-SpinKit", "https://github.com/ybq/Android-SpinKit/blob/master/LICENSE", License.MIT))
                .setLibrary(new Library("Compressor", "https://github.com/zetbaitsu/Compressor", License.APACHE))
                .setLibrary(new Library("CircleImageView", "https://github.com/hdodenhof/CircleImageView/blob/master/LICENSE.txt", License.APACHE))
                .setLibrary(new Library("RichLink-Preview", "https://github.com/PonnamKarthik/RichLinkPreview/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("HtmlTextView for Android", "https://github.com/PrivacyApps/html-textview/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("Toggle", "https://github.com/Angads25/android-toggle/blob/release/LICENSE", License.APACHE))
                .setLibrary(new Library("TedPermission", "https://github.com/ParkSangGwon/TedPermission", License.APACHE))
                .setLibrary(new Library("PRDownloader", "https://github.com/MindorksOpenSource/PRDownloader/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("ImageViewTouch", "https://github.com/sephiroth74/ImageViewZoom/blob/master/LICENSE", License.MIT))
                .setLibrary(new Library("Show/Hide Password", "https://github.com/scottyab/showhidepasswordedittext/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("Top Snackbar", "https://github.com/AndreiD/TSnackBar", License.APACHE))
                .setLibrary(new Library("ImagePickerUtil", "https://github.com/himangipatel/ImagePickerUtil", License.APACHE))
                .setLibrary(new Library("Android-pagecurl", "https://github.com/harism/android-pagecurl/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("Matisse", "https://github.com/zhihu/Matisse/blob/master/LICENSE.txt", License.APACHE))
                .setLibrary(new Library("TouchImageView", "https://github.com/MikeOrtiz/TouchImageView/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("StickyScrollView", "https://github.com/nitrico/StickyScrollView", License.APACHE))
                .setLibrary(new Library("Icon made by", "https://www.flaticon.com/", License.APACHE))
                .setLibrary(new Library("FinestWebView", "https://github.com/TheFinestArtist/FinestWebView-Android", License.MIT))
                .setLibrary(new Library("Calligraphy", "https://github.com/InflationX/Calligraphy/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("ExoPlayer", "https://github.com/google/ExoPlayer/blob/release-v2/LICENSE", License.APACHE))
                .setLibrary(new Library("AndroidStaggeredGrid", "https://github.com/etsy/AndroidStaggeredGrid", License.APACHE))
                .setLibrary(new Library("SmartAd", "https://github.com/ShockUtility/SmartAdForAndroid", License.MIT))
                .setLibrary(new Library("Glide", "https://github.com/bumptech/glide/blob/master/LICENSE", License.MIT))
                .setLibrary(new Library("Glide", "https://github.com/bumptech/glide/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("Smart App Rate", "https://github.com/codemybrainsout/smart-app-rate/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("Licenser", "https://github.com/marcoscgdev/Licenser", License.MIT));

        // The WebView is looked up only after the licenser is fully built, because the HTML is
        // generated once here.
        WebView webView = findViewById(R.id.webView);
        // The generated HTML is passed with its charset in the MIME type and a null encoding
        // argument, so it is not treated as base64.
        webView.loadData(licenser.getHTMLContent(), "text/html; charset=UTF-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handles only the toolbar up arrow enabled in onCreate; every other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Adds nothing to the default pause behaviour; this screen sets no transitions of its own.
        super.onPause();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping happens before inflation so ViewPump applies to the layout set in onCreate.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }
}

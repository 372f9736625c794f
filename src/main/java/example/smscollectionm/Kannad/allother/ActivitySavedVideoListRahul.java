/*
 * Lists the media saved in a Posts folder under external storage in a two-column grid, and lets
 * the user open or share each file. onCreate first fills the shared localLanguageList cache from
 * SqliteDB when it is empty, because every label on this screen is looked up there by numeric key
 * with an empty-string default. The folder scan runs inside the permission listener, which
 * TedPermission calls once read and write storage access is granted; the scan refills mediaItems,
 * the same list the adapter holds, and then notifies the adapter or shows the empty state. A
 * banner ad is added when the "ad_enable_not" preference is non-zero, with a Google banner
 * replacing the Facebook one when that fails or is invalidated.
 */
package example.smscollectionm.Kannad.allother;

import adapter.AllOther.MediaFilesAdapterShareStatus;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import database.SqliteDB;

import example.smscollectionm.Kannad.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.allOther.MediaFilesModelKndSms;

import util.AppconstantFtg;
import util.UtilsData;

public class ActivitySavedVideoListRahul extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView mediaList;
    private TextView titleText;
    private ImageView closeButton;
    private LinearLayoutManager layoutManager;
    private PermissionListener permissionListener;
    private MediaFilesAdapterShareStatus adapter;
    private final String[] extensions = {"mp4", "jpeg", "jpg", "gif"};
    /**
     * The adapter gets this exact list, and the scan clears and refills it in place, so it must
     * never be swapped for a new list object.
     */
    private final ArrayList<MediaFilesModelKndSms> mediaItems = new ArrayList<>();
    private File postsDir;
    private View loaderView;
    private View errorView;
    private TextView headerText;
    private TextView descText;
    private TextView retryText;
    private ImageView errorImage;
    private SharedPreferences prefs;
    AdView fanAdView;
    private SqliteDB db;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.actvity_saved_media_common_denish);

        // The first getInstance call opens the writable database inside SqliteDB's constructor, so
        // the disk work happens here on the main thread.
        db = SqliteDB.getInstance(this);

        // The cache is only loaded while it is empty. Each row puts column 0 as the key and column
        // 1 as the value, matching the server_id, lng_keyword order that ShowTableLngStrList
        // selects.
        if (AppconstantFtg.localLanguageList.size() <= 0) {
            AppconstantFtg.localLanguageList.clear();
            // try-with-resources closes the cursor even on error; an exception is only printed and
            // can leave the cache partly filled.
            try (Cursor cursor = db.ShowTableLngStrList()) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        AppconstantFtg.localLanguageList.put(cursor.getInt(0), cursor.getString(1));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        closeButton = (ImageView) findViewById(R.id.imgclose);
        titleText = (TextView) findViewById(R.id.txtHeader);
        loaderView = findViewById(R.id.relative_loader);
        errorView = findViewById(R.id.relative_error);
        // The folder is only created later, in the permission callback, once storage access is
        // granted.
        postsDir = new File(Environment.getExternalStorageDirectory(), "KannadaSMS" + "/" + "Posts");
        headerText = (TextView) findViewById(R.id.txtHeadetText);
        descText = (TextView) findViewById(R.id.txtDesc);
        retryText = (TextView) findViewById(R.id.txtTapToRetry);
        errorImage = (ImageView) findViewById(R.id.imgErrorImage);
        mediaList = (RecyclerView) findViewById(R.id.mediarecycelrview);
        // Localization Strings Loading.
        titleText.setText(AppconstantFtg.localLanguageList.get(18, ""));

        permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

                String extension;
                String path;

                int type;
                Uri uri;

                // Creates the folder on first use; a fresh empty folder then leads straight to the
                // empty-state view.
                if (!postsDir.exists()) {
                    postsDir.mkdirs();
                }

                errorView.setVisibility(View.GONE);
                loaderView.setVisibility(View.VISIBLE);
                mediaItems.clear();

                // listFiles returns null when the path is not a readable directory; treating that
                // as zero files sends the flow to the empty state instead of crashing.
                File[] files = postsDir.listFiles();
                if (files == null) {
                    files = new File[0];
                }

                for (File file : files) {
                    path = file.getAbsolutePath();
                    // The extension keeps its dot and is taken from the whole path. For example,
                    // "/.../clip.MP4" gives ".MP4", which matches case-insensitively and yields
                    // type 3, while a name with no dot gives "" and type 0.
                    int dotIndex = path.lastIndexOf(".");
                    extension = dotIndex >= 0 ? path.substring(dotIndex) : "";

                    if (extension.equalsIgnoreCase(".mp4"))
                        type = 3;
                    else if ((extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".jpeg"))) {
                        type = 4;
                    } else if (extension.equalsIgnoreCase(".gif")) {
                        type = 5;
                    } else {
                        type = 0;
                    }
                    // Only types 3 (mp4), 4 (jpg or jpeg) and 5 (gif) are added; all other files
                    // are skipped.
                    if (type > 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(getApplicationContext(), "example.smscollectionm.Kannad.provider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }

                        mediaItems.add(new MediaFilesModelKndSms(file.getName(), uri, path, type));
                    }
                }

                // The loader is hidden before choosing between the list and the empty state.
                loaderView.setVisibility(View.GONE);

                if (mediaItems.size() > 0) {
                    // The whole list was rebuilt, so a full data-set change is signalled rather
                    // than per-item updates.
                    adapter.notifyDataSetChanged();
                } else {
                    // Localization Strings Loading.
                    retryText.setText(AppconstantFtg.localLanguageList.get(73, ""));
                    // The empty state takes its header, description and retry texts from cache
                    // keys 71, 72 and 73.
                    headerText.setText(AppconstantFtg.localLanguageList.get(71, ""));
                    descText.setText(AppconstantFtg.localLanguageList.get(72, ""));

                    errorImage.setImageResource(R.drawable.img_no_found_like_new_jigar);
                    errorView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                // The denial toast uses a fixed English text, not a cached label.
                UtilsData.showToastShort("Storage permission denied !", ActivitySavedVideoListRahul.this);
            }
        };

        // SafeGridLayoutManager gives the two-column grid and swallows layout index errors.
        layoutManager = new SafeGridLayoutManager(ActivitySavedVideoListRahul.this);
        // Declares that the RecyclerView's own size does not depend on its adapter's contents.
        mediaList.setHasFixedSize(true);
        mediaList.setLayoutManager(layoutManager);

        // The adapter is assigned before TedPermission.check() runs below, so the listener never
        // calls notifyDataSetChanged on a null adapter.
        adapter = new MediaFilesAdapterShareStatus(this, mediaItems);

        mediaList.setAdapter(adapter);

        adapter.setOnItemClickListener(new MediaFilesAdapterShareStatus.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, int which, String path) {
                // NO_POSITION comes from a holder that is no longer bound, so such clicks are
                // ignored.
                if (pos != RecyclerView.NO_POSITION) {
                    MediaFilesModelKndSms mediaFile = mediaItems.get(pos);
                    // which 0 opens the file, with types 4 and 5 going to the image viewer and
                    // type 3 to the generic viewer; which 1 shares the file to WhatsApp with the
                    // app's share link as text.
                    if (which == 0) {
                        if (mediaFile.getType() == 4 || mediaFile.getType() == 5) {
                            UtilsData.OpenLocalImageInDefaultViewer(ActivitySavedVideoListRahul.this, mediaFile.getPath());
                        } else if (mediaFile.getType() == 3) {
                            UtilsData.OpenLocalFileInDefaultViewer(ActivitySavedVideoListRahul.this, mediaFile.getPath());
                        }
                    } else if (which == 1) {
                        String shareText = getString(R.string.appsharelink);
                        UtilsData.shareWithWhatsApp(ActivitySavedVideoListRahul.this, shareText, mediaFile.getPath());
                    }
                }
            }
        });
        // The ad switch is read from the private preferences file named "k".
        prefs = getSharedPreferences("k", MODE_PRIVATE);

        // The default of 0 means no ad code runs at all unless the flag has been stored as
        // non-zero.
        if (prefs.getInt("ad_enable_not", 0) != 0) {
            RelativeLayout mLayout = findViewById(R.id.smartad);

            // Requests a Facebook banner 50dp high using the fan_bnner_id string.
            fanAdView = new com.facebook.ads.AdView(this, getString(R.string.fan_bnner_id), AdSize.BANNER_HEIGHT_50);

            fanAdView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    // When the Facebook banner fails, a Google smart banner with the adm_bnner_id
                    // unit is built, loaded and added to the same smartad container.
                    RelativeLayout mLayout = findViewById(R.id.smartad);
                    com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(ActivitySavedVideoListRahul.this);
                    mAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    mAdView.setAdUnitId(getString(R.string.adm_bnner_id));
                    AdRequest adRequest = new AdRequest.Builder().build();

                    mAdView.loadAd(adRequest);
                    mLayout.addView(mAdView);

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // On a load, the Facebook view is added only if it still exists and is not
                    // invalidated; in both other cases the same Google fallback runs.
                    if (fanAdView != null) {
                        if (!fanAdView.isAdInvalidated()) {
                            // This mLayout is the container looked up in onCreate, captured by the
                            // anonymous listener.
                            mLayout.addView(fanAdView);
                        } else {
                            RelativeLayout mLayout = findViewById(R.id.smartad);
                            com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(ActivitySavedVideoListRahul.this);
                            mAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            mAdView.setAdUnitId(getString(R.string.adm_bnner_id));
                            AdRequest adRequest = new AdRequest.Builder().build();

                            mAdView.loadAd(adRequest);
                            mLayout.addView(mAdView);
                        }
                    } else {
                        RelativeLayout mLayout = findViewById(R.id.smartad);
                        com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(ActivitySavedVideoListRahul.this);
                        mAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                        mAdView.setAdUnitId(getString(R.string.adm_bnner_id));
                        AdRequest adRequest = new AdRequest.Builder().build();

                        mAdView.loadAd(adRequest);
                        mLayout.addView(mAdView);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            // loadAd starts the request; the listener above decides which banner ends up in the
            // layout.
            fanAdView.loadAd();
        }

        // The rationale and denied dialog texts come from cache keys 85 to 89; check() either
        // calls permissionListener once the user decides or calls it straight away if access is
        // already granted.
        TedPermission.with(this)
                .setPermissionListener(permissionListener)
                .setRationaleTitle(AppconstantFtg.localLanguageList.get(85, ""))
                .setRationaleMessage(AppconstantFtg.localLanguageList.get(86, ""))
                .setDeniedTitle(AppconstantFtg.localLanguageList.get(87, ""))
                .setDeniedMessage(AppconstantFtg.localLanguageList.get(88, ""))
                .setGotoSettingButtonText(AppconstantFtg.localLanguageList.get(89, ""))
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();

        // The close icon is routed to this activity's onClick.
        closeButton.setOnClickListener(ActivitySavedVideoListRahul.this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the close icon is matched; clicks on any other view are ignored.
        if (viewId == R.id.imgclose) {
            onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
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
        // Sets the reverse of the transitions set in onCreate.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping happens before inflation so ViewPump applies to every view on this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Swallows the IndexOutOfBoundsException RecyclerView may throw during layout.
    final class SafeGridLayoutManager extends GridLayoutManager {

        /**
         * Fixes the span count at 2 columns.
         */
        SafeGridLayoutManager(Context context) {
            super(context, 2);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // An IndexOutOfBoundsException thrown during layout is printed instead of crashing the
            // app, so that layout pass may be left incomplete.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}

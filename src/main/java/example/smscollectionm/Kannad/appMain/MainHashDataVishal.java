/*
 * Hosts three fragments in a ViewPager with tabs, and gives the dashboard the category lists held
 * in AppconstantFtg as arguments. Adding a post runs in steps that share postTypeId.
 * DialogForBottomAddPost records the chosen type, and on API 23 and up a storage permission check
 * leads to openMediaPicker. The picker's result comes back to onActivityResult, onMediaPicked
 * prepares and size-checks the file, and openAddPost starts the post screen. The post screen's
 * result is then passed on to the dashboard's child pages.
 */
package example.smscollectionm.Kannad.appMain;

import adapter.AllOther.ViewPagerAdapterBehaviourShareGif;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import example.smscollectionm.Kannad.R;

import fragment.appMain.FragmentCategoryJigar;
import fragment.appMain.FragmentDashBoard1Darshit;
import fragment.appMain.FragmentUserProfileParth;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.EnumSet;
import java.util.List;

import matisse.Matisse;
import matisse.MimeType;
import matisse.engine.impl.GlideEngine;

import util.AppconstantFtg;
import util.ImagePicker.FilePickUtilsNew;
import util.UtilsData;

/**
 * The main screen: dashboard, categories and profile as pages behind a tab bar. "_from" names the
 * screen that opened it (splash, login, in_app); after a sign-in it opens on the profile, which
 * shows the new account. DialogForBottomAddPost offers the post types and starts AddUserPostHardik
 * for request 1484, whose result the dashboard's feeds refresh on.
 */
public class MainHashDataVishal extends AppCompatActivity {

    private ViewPager viewPager;
    /**
     * Kept so that add-post results can be forwarded to the dashboard's child pages.
     */
    private FragmentDashBoard1Darshit dashBoardFragment;
    /**
     * Set when a row is tapped and read again after the permission and picker screens return. It
     * is what links the steps of adding a post.
     */
    private int postTypeId = 0;
    private PermissionListener permissionListener;
    private final int addPostRequestCode = 1484, pickMediaRequestCode = 1485;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dashboard needs the lists the splash fills, with two tabs at least. Without them, as
        // after the process was restarted, the splash runs again.
        if (AppconstantFtg.arrDataTopTabCategoeySMS.size() < 2) {
            // The screen finishes before starting the splash, so it is not left in the back stack
            // under it.
            finish();
            startActivity(new Intent(this, SplashScreenActivityKanadaSms.class));
            return;
        }
        setContentView(R.layout.activity_main_hash_data_vishal);
        viewPager = findViewById(R.id.viewpager);
        TabLayout tabLayout = findViewById(R.id.tabsMain);

        dashBoardFragment = new FragmentDashBoard1Darshit();
        Bundle args = new Bundle();
        args.putParcelableArrayList("tab_cat", AppconstantFtg.arrDataTopTabCategoeySMS);
        args.putParcelableArrayList("trend_cat", AppconstantFtg.arrDataTrendingCategoryFlyVideo);
        args.putParcelableArrayList("all_cat", AppconstantFtg.ArrAllCategory);
        dashBoardFragment.setArguments(args);

        ViewPagerAdapterBehaviourShareGif pagerAdapter = new ViewPagerAdapterBehaviourShareGif(getSupportFragmentManager());
        // The order of pages fixes their indexes: 0 Home, 1 Category, 2 Profile. The
        // setCurrentItem(2) call below relies on that.
        pagerAdapter.addFragment(dashBoardFragment, "Home");
        pagerAdapter.addFragment(new FragmentCategoryJigar(), "Category");
        pagerAdapter.addFragment(new FragmentUserProfileParth(), "Profile");
        // All three pages stay alive, so each has its view when first shown and loads then, in
        // setUserVisibleHint.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        if ("login".equalsIgnoreCase(getIntent().getStringExtra("_from"))) {
            // Posted, so the profile page has its view when it is shown and loads.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(2);
                }
            });
        }

        // Created once and reused for every permission check. A denial does nothing, so no post is
        // started.
        permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                openMediaPicker();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }
        };
    }

    /**
     * Called from the profile's add-post row. A text post opens AddUserPostHardik at once; image,
     * GIF and video posts first pick their file. Posting needs an account, so a signed-out user
     * gets the login screen instead.
     */
    public void DialogForBottomAddPost() {
        // A true result sends the user to log in. True therefore means no account is signed in.
        if (UtilsData.checkUserLoginOrNot(getSharedPreferences("k", Context.MODE_PRIVATE).getString("extra_user_id", "x"))) {
            startActivity(new Intent(this, NewLoginSignUpScreenItemRavi.class));
            return;
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_bottom_add_post_vishal);
        ((TextView) dialog.findViewById(R.id.txtHeader)).setText(AppconstantFtg.localLanguageList.get(17, ""));
        // The rows carry the names of the profile page's post tabs: text, image, GIF and video,
        // post types 6, 4, 5 and 3.
        int[] rowIds = {R.id.txtPostText, R.id.txtPostImage, R.id.txtPostGif, R.id.txtPostVideo};
        // Keys into localLanguageList for each row's label, in the same order as rowIds.
        int[] labelKeys = {138, 136, 137, 135};
        final int[] postTypeIds = {6, 4, 5, 3};
        for (int i = 0; i < rowIds.length; i++) {
            // Copied into a final local so each click listener keeps its own row's type.
            final int rowPostTypeId = postTypeIds[i];
            TextView row = dialog.findViewById(rowIds[i]);
            row.setText(AppconstantFtg.localLanguageList.get(labelKeys[i], ""));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed first, so it is gone before the permission prompt or
                    // picker appears.
                    dialog.dismiss();
                    postTypeId = rowPostTypeId;
                    if (postTypeId == 6) {
                        openAddPost("", "");
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Runtime permissions exist only from API 23. Below that they are granted
                        // at install, and the picker opens directly.
                        TedPermission.with(MainHashDataVishal.this).setPermissionListener(permissionListener).setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).check();
                    } else {
                        openMediaPicker();
                    }
                }
            });
        }
        dialog.show();
    }

    private void openMediaPicker() {
        if (postTypeId == 3) {
            // The image picker lists images only, so a video comes from the system's picker.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), pickMediaRequestCode);
            return;
        }
        // GIF posts limit the picker to GIFs, and image posts accept every image type. Only one
        // file can be chosen, so onActivityResult reads only the first path.
        Matisse.from(this)
                .choose(postTypeId == 5 ? EnumSet.of(MimeType.GIF) : MimeType.ofImage())
                .countable(false)
                .maxSelectable(1)
                .theme(R.style.Matisse_Group)
                .imageEngine(new GlideEngine())
                .forResult(pickMediaRequestCode);
    }

    /**
     * An image is compressed as the profile photo is; a GIF goes as picked, since compressing it
     * would drop its frames; a video goes as the post's file. Files over the size limits
     * (AppconstantFtg, in whole MB) are refused.
     */
    private void onMediaPicked(String path) {
        // Only one of the two paths gets set: filePath for a video, imagePath otherwise. Both go
        // to AddUserPostHardik.
        String imagePath = "", filePath = "";
        if (postTypeId == 3) {
            filePath = path;
        } else if (postTypeId == 5) {
            imagePath = path;
        } else {
            imagePath = FilePickUtilsNew.compressMultipleSelectedImage(path, this);
        }
        // The existence check covers whichever path was set: the copied video or the image,
        // compressed or not.
        File file = new File(postTypeId == 3 ? filePath : imagePath);
        if (!file.exists()) {
            UtilsData.showToastShortForErrorOccured(this);
        } else if (postTypeId == 3 && file.length() / 1024 / 1024 > AppconstantFtg.MAX_FILE_SIZE) {
            UtilsData.showToastShort("Video must be under " + AppconstantFtg.MAX_FILE_SIZE + " MB", this);
        } else if (postTypeId != 3 && file.length() / 1024 / 1024 > AppconstantFtg.MAX_IMAGE_SIZE) {
            UtilsData.showToastShort(AppconstantFtg.localLanguageList.get(105, ""), this);
        } else {
            openAddPost(imagePath, filePath);
        }
    }

    /**
     * The system's picker hands back a uri, while AddUserPostHardik reads a file path, so the video
     * is copied into the cache first. "" when it cannot be read.
     */
    private String copyToCache(Uri uri) {
        // A timestamped name gives each pick its own file. The .mp4 extension is fixed, whatever
        // format was picked.
        File file = new File(getCacheDir(), "post_video_" + System.currentTimeMillis() + ".mp4");
        // try-with-resources closes both streams, whether the copy finishes or fails.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void openAddPost(String imagePath, String filePath) {
        Intent intent = new Intent(this, AddUserPostHardik.class);
        intent.putExtra("post_type_id", postTypeId);
        intent.putExtra("custom_image", imagePath);
        intent.putExtra("custom_file", filePath);
        // Uses the add-post request code, whose result onActivityResult forwards to the dashboard
        // pages.
        startActivityForResult(intent, addPostRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickMediaRequestCode && resultCode == RESULT_OK) {
            // Read first for image and GIF picks. A video pick comes from the system's picker and
            // is read from data.getData() instead.
            List<String> paths = Matisse.obtainPathResult(data);
            if (postTypeId == 3 && data.getData() != null) {
                onMediaPicked(copyToCache(data.getData()));
            } else if (paths.size() > 0) {
                onMediaPicked(paths.get(0));
            }
        } else if (requestCode == addPostRequestCode && dashBoardFragment.isAdded()) {
            // The result came to this activity, so it is handed to the dashboard's feed pages
            // that have their views, which refresh on RESULT_OK.
            for (Fragment page : dashBoardFragment.getChildFragmentManager().getFragments()) {
                // The dashboard is checked with isAdded before its child fragment manager is used,
                // and each page is checked for a view before it gets the result.
                if (page.getView() != null) {
                    page.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The same ViewPump wrapping as the video screen, so views inflated here also pass through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

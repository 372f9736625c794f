/*
 * Lets the user send feedback with a reason picked from a server-supplied list, a typed text and
 * an optional single image, sent as one multipart request. onCreate fills the shared
 * localized-string table from SQLite if it is empty, labels the views, and asynchronously loads
 * the reason list into the spinner. The spinner listener stores the chosen reason id, the image
 * button opens the Matisse picker after a runtime permission check, and onActivityResult
 * compresses and previews the picked file. onClick on the submit card reads that shared state
 * (selectedReasonId, hasImage, imagePath), validates it and posts it. Most server replies close
 * the screen or force a logout.
 */
package example.smscollectionm.Kannad.appMain;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import database.SqliteDB;

import example.smscollectionm.Kannad.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import matisse.Matisse;
import matisse.MimeType;
import matisse.engine.impl.GlideEngine;
import matisse.internal.entity.CaptureStrategy;

import model.allOther.SaveHashModelFlyStatus;
import model.spam.SpamReasonModelFlyVideo;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.APIclientData;
import util.AppconstantFtg;
import util.DataZoneAPI;
import util.ImagePicker.FilePickUtilsNew;
import util.UtilsData;

public class ActivityAppFeedBackJigar extends AppCompatActivity implements View.OnClickListener {

    private TextView submitText;
    private CardView submitCard;
    EditText feedbackEdit;
    SharedPreferences prefs;
    private SqliteDB db;
    private Call<SpamReasonModelFlyVideo> reasonCall;
    private Call<SaveHashModelFlyStatus> submitCall;
    Spinner spamSpinner;
    Button imageButton;
    ArrayAdapter<String> reasonAdapter;
    //image work
    private final int baseCode = 0;
    private PermissionListener permissionListener;
    private RelativeLayout imageContainer;
    /**
     * True only while imagePath points to an existing compressed file that passed the size check;
     * submit attaches an image part only when this is set.
     */
    Boolean hasImage = false;
    private String imagePath = "";
    private ImageView mainImage, closeImage, cancelImage;
    private String userId = "";
    private String accessToken = "";
    private String lngCode = "";
    String pendingText = "", pendingLabel = "";
    /**
     * Kept in the same order as reasonAdapter's entries, so a spinner position can be used
     * directly as an index into this list.
     */
    final ArrayList<SpamReasonModelFlyVideo.SpamReasonList> reasonList = new ArrayList<>();
    /**
     * -1 means no usable reason is chosen; submit refuses to send while it holds this value.
     */
    private int selectedReasonId = -1;
    private String feedbackText = "";
    private TextView headerText;
    /**
     * Passed to Matisse in openImagePicker and matched in onActivityResult, so both must use this
     * same value.
     */
    private final int imageRequestCode=1453;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.activity_app_feedback_vid_fly_screen_vishal);

        db=SqliteDB.getInstance(this);
        // The string table is shared, so it is read from the database only when no earlier screen
        // has already filled it.
        if (AppconstantFtg.localLanguageList.size() <= 0) {
            AppconstantFtg.localLanguageList.clear();
            // try-with-resources closes the cursor. Any failure is only printed, so the table can
            // stay empty and every get(key, "") below then yields an empty label.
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
        // Each get call looks up a localized text by integer key and falls back to "" when the key
        // is missing.
        String headerString = AppconstantFtg.localLanguageList.get(95,"");
        // init
        spamSpinner = (Spinner) findViewById(R.id.SpamSpinner);
        imageButton = (Button) findViewById(R.id.btnImage);
        submitText = (TextView) findViewById(R.id.txtSubmit);
        submitCard = (CardView) findViewById(R.id.cardSubmit);
        imageContainer = (RelativeLayout) findViewById(R.id.relativeImageView);
        mainImage = (ImageView) findViewById(R.id.imgMainImage);
        feedbackEdit = (EditText) findViewById(R.id.edtSpamFeedback);
        closeImage = (ImageView) findViewById(R.id.imgclose);
        cancelImage = (ImageView) findViewById(R.id.imgCancelSelectedImage);
        headerText=(TextView)findViewById(R.id.txtHeader);

        headerText.setText(headerString);
        feedbackEdit.setHint(AppconstantFtg.localLanguageList.get(96,""));
        submitText.setText(AppconstantFtg.localLanguageList.get(97,""));
        imageButton.setText(AppconstantFtg.localLanguageList.get(98,""));

        // Session values come from the "k" preferences file; a missing id or token falls back to
        // "x" and a missing language to "en".
        prefs = getApplicationContext().getSharedPreferences("k", Context.MODE_PRIVATE);
        userId = prefs.getString("extra_user_id", "x");
        accessToken = prefs.getString("extra_access_token", "x");
        lngCode = prefs.getString("extra_lng_code", "en");



        // The adapter starts empty and is only filled and attached to the spinner once the reason
        // list arrives; getView just delegates to the default row.
        reasonAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_size_first_milan) {
            @Override
            @NonNull
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        };
        reasonAdapter.setDropDownViewResource(R.layout.selectedlistitem_sub_data_ravi);

        // Without a network connection no reasons can be loaded, so the screen shows a toast and
        // closes at once.
        if (UtilsData.isNetworkAvailable(this)) {

            final DataZoneAPI dataServiceApi = APIclientData.getClient().create(DataZoneAPI.class);
            // The empty strings add nothing: for userId "7", token "ab" and language "en" the
            // input is "7abenapp". Its UtilsData.findheader result is sent as the key argument of
            // the request.
            final String keyData = userId + "" + accessToken + "" + lngCode + "app";
            final String key = UtilsData.findheader(keyData);
            this.reasonCall = dataServiceApi.GetSpamReasonList(key, userId, accessToken, lngCode, "app");
            this.reasonCall.enqueue(new Callback<SpamReasonModelFlyVideo>() {

                public void onResponse(Call<SpamReasonModelFlyVideo> call, Response<SpamReasonModelFlyVideo> response) {
                    try {
                        if (response.isSuccessful()) {
                            // A null body throws here and is caught below, which closes the screen
                            // with an error toast.
                            if (response.body().getMsgcode() == 1) {
                                if (response.body().getSpamReasonList().size() > 0) {
                                    // Clearing and refilling reasonList while appending titles in
                                    // the same order keeps list index and spinner position aligned
                                    // for onItemSelected.
                                    reasonList.clear();
                                    reasonList.addAll(response.body().getSpamReasonList());
                                    for (SpamReasonModelFlyVideo.SpamReasonList reason : reasonList) {
                                        reasonAdapter.add(reason.getSpamTitle());
                                    }
                                    spamSpinner.setAdapter(reasonAdapter);
                                    // Selecting position 0 fires onItemSelected, which leaves
                                    // selectedReasonId at -1.
                                    spamSpinner.setSelection(0);
                                } else onBackPressed();
                            } else if (response.body().getMsgcode() == 0) {
                                UtilsData.showToastShort("" + response.body().getMessage(), ActivityAppFeedBackJigar.this);
                                onBackPressed();
                            } else if (response.body().getMsgcode() == 99) {
                                // Only the logout helper runs for this code; the activity itself
                                // stays open.
                                UtilsData.UserPrefLogout(getApplicationContext());
                            } else if (response.body().getMsgcode() == 100) {
                                UtilsData.showToastShort(response.body().getMessage(), ActivityAppFeedBackJigar.this);
                                // All stored preferences are wiped, and the splash screen starts
                                // in a new task that replaces the whole back stack.
                                prefs.edit().clear().apply();
                                finish();
                                Intent intent = new Intent(ActivityAppFeedBackJigar.this, SplashScreenActivityKanadaSms.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        } else {
                            // A non-2xx HTTP status closes the screen and shows a generic error
                            // toast.
                            onBackPressed();
                            UtilsData.showToastShortForErrorOccured(ActivityAppFeedBackJigar.this);
                        }
                    } catch (Exception e) {
                        onBackPressed();
                        UtilsData.showToastShortForErrorOccured(ActivityAppFeedBackJigar.this);
                    }
                }


                public void onFailure(Call<SpamReasonModelFlyVideo> call, Throwable t) {
                    // onDestroy cancels this call, and the cancelled failure is skipped so a
                    // destroyed screen does not try to close itself or show a toast.
                    if (!call.isCanceled()) {
                        onBackPressed();
                        UtilsData.showToastShortForErrorOccured(ActivityAppFeedBackJigar.this);
                    }
                }
            });

        } else {
            UtilsData.showToastShortForNoInternet(this);
            onBackPressed();
        }


        submitCard.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        imageContainer.setOnClickListener(this);

        spamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0, which setSelection(0) shows first, never counts as a choice: it
                // sets -1 again, so submit stays blocked until another entry is picked, also after
                // switching back to it.
                if (i != 0) {
                    // Relies on the alignment of reasonList and the adapter; the id sent to the
                    // server is the reason's own id, not the spinner position.
                    selectedReasonId = reasonList.get(i).getSpamReasonId();
                } else {
                    selectedReasonId = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        closeImage.setOnClickListener(this);
        cancelImage.setOnClickListener(this);

        // Created once here and reused each time the image button asks for permissions. On grant
        // the picker opens on the UI thread 300 ms later; on denial nothing happens.
        permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                /*open the image picker*/
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityAppFeedBackJigar.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                openImagePicker();
                            }
                        });
                    }
                }, 300L);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
            }

        };

    }


    @Override
    public void onDestroy() {
        // Only the reason-list request is cancelled here, which makes its onFailure skip its own
        // handling.
        if (reasonCall != null) reasonCall.cancel();
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.imgclose:
                onBackPressed();
                break;
            case R.id.cardSubmit:
                // Trimmed, so feedback made only of spaces counts as empty.
                feedbackText = feedbackEdit.getText().toString().trim();
                // The reason is checked before the text, so with neither set only the reason toast
                // appears.
                if (selectedReasonId == -1) {
                    UtilsData.showToastShort("Select reason first !", ActivityAppFeedBackJigar.this);
                    return;
                }
                if (feedbackText.isEmpty()) {
                    UtilsData.showToastShort("Enter your feedback !", ActivityAppFeedBackJigar.this);
                    return;
                }
                UtilsData.hideKeyboard(ActivityAppFeedBackJigar.this);
                // The progress dialog stays up until one of the two callbacks below hides it.
                UtilsData.ShowProgressDialog(ActivityAppFeedBackJigar.this, AppconstantFtg.localLanguageList.get(90,""));

                MultipartBody.Part body = null;
                // With no image, body stays null and is passed to SendPostSpam as is.
                if (hasImage) {
                    File file = new File(imagePath);
                    // imagePath is the compressed copy made in onActivityResult, not the file the
                    // user picked.
                    RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
                    body = MultipartBody.Part.createFormData("image", file.getName(), imageBody);
                }

                // Each text value is wrapped as its own multipart part; the type part is always
                // the fixed string "0".
                RequestBody user_id = RequestBody.create(MediaType.parse("multipart/form-data"), userId);
                RequestBody access_token = RequestBody.create(MediaType.parse("multipart/form-data"), accessToken);
                RequestBody lang_code = RequestBody.create(MediaType.parse("multipart/form-data"), lngCode);
                RequestBody spam_description = RequestBody.create(MediaType.parse("multipart/form-data"), feedbackText);
                RequestBody spam_reason = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(selectedReasonId));
                RequestBody spam_type = RequestBody.create(MediaType.parse("multipart/form-data"), "0");

                final DataZoneAPI dataServiceApi = APIclientData.getClient().create(DataZoneAPI.class);
                // Unlike the reason-list key, this one includes the feedback text, the fixed "0"
                // and the reason id but no language: "7", "ab", "hi", "0" and 3 give "7abhi03".
                final String keyData = userId + "" + accessToken + "" + feedbackText + "" + "0" + "" + selectedReasonId;
                final String key = UtilsData.findheader(keyData);
                this.submitCall = dataServiceApi.SendPostSpam(key, user_id, access_token, lang_code, spam_description, spam_reason, spam_type,
                        body);
                this.submitCall.enqueue(new Callback<SaveHashModelFlyStatus>() {

                    public void onResponse(Call<SaveHashModelFlyStatus> call, Response<SaveHashModelFlyStatus> response) {
                        UtilsData.HideProgressDialog();
                        try {
                            if (response.isSuccessful()) {
                                if (response.body().getMsgcode() == 1) {
                                    // The field and image flag are reset before finishing on
                                    // success.
                                    feedbackEdit.setText("");
                                    hasImage = false;
                                    UtilsData.showToastShort("" + response.body().getMessage(), ActivityAppFeedBackJigar.this);
                                    finish();
                                } else if (response.body().getMsgcode() == 0) {
                                    UtilsData.showToastShort("" + response.body().getMessage(), ActivityAppFeedBackJigar.this);
                                    finish();
                                } else if (response.body().getMsgcode() == 99) {
                                    // As with the reason list, this code only calls the logout
                                    // helper; the dialog is already hidden.
                                    UtilsData.UserPrefLogout(getApplicationContext());
                                }
                                else if (response.body().getMsgcode() == 100) {
                                    UtilsData.showToastShort(response.body().getMessage(), ActivityAppFeedBackJigar.this);
                                    prefs.edit().clear().apply();
                                    finish();
                                    Intent intent = new Intent(ActivityAppFeedBackJigar.this, SplashScreenActivityKanadaSms.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            } else {
                                // On a non-2xx status the screen stays open, so the user can edit
                                // and submit again.
                                UtilsData.showToastShortForErrorOccured(ActivityAppFeedBackJigar.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UtilsData.showToastShortForErrorOccured(ActivityAppFeedBackJigar.this);
                        }

                    }


                    public void onFailure(Call<SaveHashModelFlyStatus> call, Throwable t) {
                        UtilsData.HideProgressDialog();
                        // The dialog is hidden even when the call was cancelled; only the error
                        // toast depends on the cancel check.
                        if (!call.isCanceled()) {
                            t.printStackTrace();
                            UtilsData.showToastShortForErrorOccured(ActivityAppFeedBackJigar.this);
                        }
                    }
                });
                break;
            case R.id.btnImage:
                // Runtime permissions exist only from API 23; on older releases install-time
                // grants apply, so the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    TedPermission.with(this)
                            .setPermissionListener(permissionListener)
                            .setRationaleTitle(AppconstantFtg.localLanguageList.get(85, ""))
                            .setRationaleMessage(AppconstantFtg.localLanguageList.get(86, ""))
                            .setDeniedTitle(AppconstantFtg.localLanguageList.get(87, ""))
                            .setDeniedMessage(AppconstantFtg.localLanguageList.get(88, ""))
                            .setGotoSettingButtonText(AppconstantFtg.localLanguageList.get(89, ""))
                            .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .check();
                } else {
                    openImagePicker();
                }
                break;
            case R.id.imgCancelSelectedImage:
                // Clearing both flag and path makes the next submit send no image and leaves
                // nothing to open in the viewer.
                hasImage = false;
                imagePath = "";
                imageContainer.setVisibility(View.GONE);
                mainImage.setImageBitmap(null);
                break;
            case R.id.relativeImageView:
                // Opens the compressed file held in imagePath, since the preview container is only
                // clickable while it is visible.
                UtilsData.OpenLocalImageInDefaultViewer(ActivityAppFeedBackJigar.this, imagePath);
                break;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // imageRequestCode is a final int with a constant initializer, so it can be used as a
            // case label here.
            case imageRequestCode: {
                if (resultCode == RESULT_OK) {
                    List<String> mSelected = Matisse.obtainPathResult(data);
                    if (mSelected.size() > 0) {
                        // Only the first path is used because the picker allows one selection. An
                        // empty result from compression leaves the previous image state untouched.
                        String myPath = FilePickUtilsNew.compressMultipleSelectedImage(mSelected.get(0), this);
                        if (!myPath.equalsIgnoreCase("")) {
                            File myFile = new File(myPath);
                            if (myFile.exists()) {
                                // The flag and path are set before the size check and reset again
                                // if the file is too large.
                                hasImage = true;
                                imagePath = myFile.getPath();
                                try {
                                    // Integer division gives whole megabytes, rounded down:
                                    // 3,000,000 bytes gives 2929 KB and then 2 MB, so a file is
                                    // rejected only when that truncated count exceeds
                                    // MAX_IMAGE_SIZE.
                                    if (((myFile.length() / 1024) / 1024) > AppconstantFtg.MAX_IMAGE_SIZE) {
                                        hasImage = false;
                                        imagePath = "";
                                        imageContainer.setVisibility(View.GONE);
                                        UtilsData.showToastShort(AppconstantFtg.localLanguageList.get(105, ""), this);
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Glide is given a URI built by UtilsData.getUriFromFile rather
                                // than a raw path.
                                String contentURI = UtilsData.getUriFromFile(this, myFile).toString();
                                //show
                                imageContainer.setVisibility(View.VISIBLE);
                                Glide.with(this)
                                        .load(contentURI)
                                        .placeholder(R.drawable.default_gray_image_behaviour_image_rahul)
                                        .error(R.drawable.default_gray_image_behaviour_image_rahul)
                                        .fallback(R.drawable.default_gray_image_behaviour_image_rahul)
                                        .into(mainImage);

                            } else {
                                // A compressed path that no longer exists on disk leaves the
                                // screen with no image to submit.
                                imagePath = "";
                                hasImage = false;
                            }

                        }
                    }

                }
            }
            break;

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Overrides the transition after pausing so the closing animation pairs with the one set
        // in onCreate.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    private void openImagePicker() {
        // Configures the picker for one image, with camera capture through the app's file provider
        // authority and a portrait-only screen; the chosen path comes back through
        // onActivityResult under imageRequestCode.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(false, "example.smscollectionm.Kannad.provider"))
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Group)
                .imageEngine(new GlideEngine())
                .forResult(imageRequestCode);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}

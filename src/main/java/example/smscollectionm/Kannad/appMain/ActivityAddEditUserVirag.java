/*
 * Lets the signed-in user edit a stored profile (full name, phone, birth date, a yes/no interest
 * flag and a photo) and upload it to the server. onCreate fills the screen from a private
 * SharedPreferences file and localized strings from a shared language cache, then routes taps
 * through onClick. A new photo comes from the Matisse picker, guarded by a runtime permission
 * check, and is compressed and size-checked in onActivityResult. The send tap reads the fields,
 * checks connectivity in submitIfOnline and posts a multipart form with Retrofit in submitProfile.
 * A successful reply rewrites the stored profile keys and closes the screen, and the snackbar
 * callback retries the upload after a server error.
 */
package example.smscollectionm.Kannad.appMain;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import database.SqliteDB;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.allother.ActivityImgViewerForDataManish;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import listener.SnakeBarActionListnerTaf;

import matisse.Matisse;
import matisse.MimeType;
import matisse.engine.impl.GlideEngine;
import matisse.internal.entity.CaptureStrategy;

import model.allOther.DadaUserLoginModelVideoFly;
import model.localModelData.DataLocalForImageShareFly;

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

/**
 * Serves as the click listener for every tappable view here, and as the snackbar action listener
 * so a retry tap on an error snackbar comes back to SnakeBarClickAction.
 */
public class ActivityAddEditUserVirag extends AppCompatActivity
        implements View.OnClickListener ,SnakeBarActionListnerTaf

{


     /**
      * Request code passed to Matisse.forResult; onActivityResult accepts a picker result only
      * when the returned code equals this field, which it reads as this.requestCode because its
      * own parameter has the same name.
      */
     final int requestCode = 1453;

    private EditText fullNameEdit;
    private EditText phoneEdit;
    EditText birthdateEdit;
    private RadioGroup interestGroup;
    private RadioButton interestYesButton=null;
    private RadioButton interestNoButton=null;

    private TextInputLayout fullNameLayout;
    private TextInputLayout phoneLayout;
    private TextInputLayout birthdateLayout;
    private TextView headerText;
    private TextView displayNonVegText;
    private ImageView closeButton;
    private ImageView sendButton;
    private ImageView userImage;
    private ImageView changeImageButton;
    private TextView emailText;
    private TextView uniqueNameText;
    private SharedPreferences prefs;

    /**
     * Snapshot of the form taken on the send tap; submitProfile and the header string read these,
     * not the live EditTexts, so a snackbar retry resends the values from the last send tap.
     */
    private String nameValue = "";
    private String mobileValue = "";
    private String birthDateValue = "";


    private PermissionListener permissionListener;

    private SnakeBarActionListnerTaf snackBarListener;


    /**
     * Set together with imagePath in onActivityResult, and both are reset when the compressed file
     * is missing or too large; submitProfile attaches an image part only while this is true.
     */
    private Boolean hasNewImage = false;
    private String imagePath ="";



    private SqliteDB database;
    /**
     * Kept in a field so the enqueued Retrofit call can be referenced after submitProfile returns;
     * onFailure reads its cancelled state to stay quiet.
     */
    private Call<DadaUserLoginModelVideoFly> userCall;

   private String userId = "";
   private String accessToken ="";
   private String langCode ="";

    /**
     * Profile values loaded from preferences in onCreate. imageUrl, fullName and userName also
     * feed the full-screen image viewer, and interestNonVage is the 0/1 value that is sent to the
     * server.
     */
    private String fullName="";
    private String userName="";
    private String email ="";
    private String  imageUrl ="";
    private String phone = "";
    private String birthDate = "";
    private int interestNonVage = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        database = SqliteDB.getInstance(this);
        // The language list is a static cache shared across screens, so the database is read only
        // when it is still empty; every label and hint below reads from it.
        if(AppconstantFtg.localLanguageList.size() <= 0) {
            AppconstantFtg.localLanguageList.clear();
            // try-with-resources closes the cursor even if a row read throws. Each row maps column
            // 0, an int key, to column 1, the text shown for that key.
            try (Cursor cursor = database.ShowTableLngStrList()) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (cursor.isAfterLast() == false) {
                        AppconstantFtg.localLanguageList.put(cursor.getInt(0), cursor.getString(1));
                        cursor.moveToNext();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }

        // Handed to the snackbar helper so that its retry action calls SnakeBarClickAction on this
        // activity.
        snackBarListener = this;


        setContentView(R.layout.activity_add_edit_user_general_profile_view_denish);

        emailText = findViewById(R.id.txtEmail);
        uniqueNameText = findViewById(R.id.txtUniqueName);

        closeButton = findViewById(R.id.imgclose);
        userImage =  findViewById(R.id.imgUser);
        changeImageButton =findViewById(R.id.imgChangeImage);
        headerText = findViewById(R.id.txtHeader);
        sendButton = findViewById(R.id.imgSend);

        fullNameEdit =findViewById(R.id.edtUserFullName);
        phoneEdit =findViewById(R.id.edtPhone);
        birthdateEdit = findViewById(R.id.edtBirthdate);

        fullNameLayout  =  findViewById(R.id.textUserFullName);
        phoneLayout     =  findViewById(R.id.textPhone);
        birthdateLayout =  findViewById(R.id.TextBirthdate);
        displayNonVegText =  findViewById(R.id.iDisplayNonVage);
        interestYesButton = findViewById(R.id.radioYes);
        interestNoButton = findViewById(R.id.radioNo);
        // The numeric arguments are lookup keys into the cached string list, and the second
        // argument is the fallback text.
        headerText.setText(AppconstantFtg.localLanguageList.get(34, ""));





        interestGroup = findViewById(R.id.radioIntrestNonVage);


        fullNameLayout.setHint(AppconstantFtg.localLanguageList.get(35, ""));
        phoneLayout.setHint(AppconstantFtg.localLanguageList.get(36, ""));
        birthdateLayout.setHint(AppconstantFtg.localLanguageList.get(37, ""));
        displayNonVegText.setText(AppconstantFtg.localLanguageList.get(38, ""));
        interestYesButton = findViewById(R.id.radioYes);
        interestNoButton = findViewById(R.id.radioNo);
        interestYesButton.setText(AppconstantFtg.localLanguageList.get(39, ""));
        interestNoButton.setText(AppconstantFtg.localLanguageList.get(40, ""));






        // The same preference keys read here are overwritten by a successful upload, so the next
        // opening of this screen shows the server's copy of the profile.
        prefs = getApplicationContext().getSharedPreferences(
                "k", MODE_PRIVATE);


        // The id, token and language code fall back to fixed defaults when absent and are sent
        // unchanged as form fields.
        userId = prefs.getString("extra_user_id", "x");
        accessToken     = prefs.getString("extra_access_token", "x");
        langCode        = prefs.getString("extra_lng_code", "en");

        fullName        = prefs.getString("extra_full_name", "");
        userName        = prefs.getString("extra_user_name", "");
        email           = prefs.getString("extra_user_email", "");
        imageUrl        = prefs.getString("extra_user_image", "");
        phone           = prefs.getString("extra_user_phone", "");
        birthDate       = prefs.getString("extra_user_birth", "");
        interestNonVage = prefs.getInt("extra_intrest_nonvage", 0);

        // Any stored value other than 1 is treated as 0. For example, a stored 2 checks No and
        // resets the field to 0, so only 0 or 1 is ever sent.
        if (interestNonVage ==1){
            this.interestNonVage =1;
            interestYesButton.setChecked(true);
            interestNoButton.setChecked(false);
        }else{
            this.interestNonVage =0;
            interestYesButton.setChecked(false);
            interestNoButton.setChecked(true);
        }



        // The same random default picture is shown while the stored image URL loads and when it
        // cannot be loaded.
        int defaultImage = UtilsData.getRandomUserProfile();
         Glide.with(this)
                 .load(imageUrl)
                 .placeholder(defaultImage)
                 .error(defaultImage)
                 .fallback(defaultImage)
                 .into(userImage);

        fullNameEdit.setText(fullName);
        phoneEdit.setText(phone);
        birthdateEdit.setText( birthDate);

        emailText.setText(email);
        uniqueNameText.setText(userName);




        sendButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // A tap on the birth date field opens a date picker, so the date is set through the dialog
        // and not typed.
        birthdateEdit.setOnClickListener(this);

        userImage.setOnClickListener(this);
        changeImageButton.setOnClickListener(this);

        // Called by TedPermission after a check. On grant it waits 300 ms, then opens the picker
        // on the UI thread. On denial nothing happens and the user can tap again.
        permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Permission granted -- open image picker

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run()
                            {
                                ActivityAddEditUserVirag.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run()
                                    {
                                        openImagePicker();
                                    }
                                });
                            }
                }, 300);

            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                // Permission denied

            }

        };


        // Keeps interestNonVage in step with the radio buttons as they change: radioYes gives 1
        // and radioNo gives 0. Any other id leaves the value as it was.
        interestGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {

                switch(checkedId) {
                    case R.id.radioYes: {
                        interestNonVage =1;
                        break;
                    }
                    case R.id.radioNo:{
                        interestNonVage =0;
                        break;
                    }
                }

            }
        });



    }


    /**
     * Builds a multipart form from the values captured on the send tap and posts it
     * asynchronously, showing a progress dialog until either callback runs. Called only through
     * submitIfOnline.
     */
    private void submitProfile() {


        UtilsData.hideKeyboard(ActivityAddEditUserVirag.this);

        UtilsData.ShowProgressDialog(ActivityAddEditUserVirag.this,AppconstantFtg.localLanguageList.get(90, ""));
        MultipartBody.Builder builder= new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        builder.addFormDataPart("userId",userId);
        builder.addFormDataPart("accessToken",accessToken);
        builder.addFormDataPart("lngcode",langCode);
        builder.addFormDataPart("name",nameValue);
        builder.addFormDataPart("mobile",mobileValue);
        builder.addFormDataPart("birth_date",birthDateValue);
        // Appending an empty string turns the int into the text "0" or "1" for the form part.
        builder.addFormDataPart("interested_in_nonvage", interestNonVage+"");


        // The picked file is added as the "image" part under its own file name only when
        // onActivityResult accepted a new image; otherwise the profile is sent without one.
        if(hasNewImage) {
            File file = new File(imagePath);
            MediaType mediaType = MediaType.parse("multipart/form-data");
            RequestBody requestFile = RequestBody.create(mediaType, file);
            builder.addFormDataPart("image",file.getName(), requestFile);
        }


        MultipartBody requestBody = builder.build();

        //Creating an object of our api interface
        DataZoneAPI api = APIclientData.getClient().create(DataZoneAPI.class);


        // The header input is these five values joined in this order with no separator. For
        // example, userId "7", mobile "555", interest 1, name "Ann" and language "en" give
        // "75551Annen". Changing the order or the fields changes what findheader receives.
        String headerDataString = userId + mobileValue + interestNonVage +nameValue +langCode ;
        userCall = api.CreateUserGeneralInfo(UtilsData.findheader(headerDataString), requestBody);


        userCall.enqueue(new Callback<DadaUserLoginModelVideoFly>() {
            @Override
            public void onResponse(Call<DadaUserLoginModelVideoFly> call, Response<DadaUserLoginModelVideoFly> response) {
                // The dialog is dismissed first in both callbacks, so it closes whatever the
                // outcome, even if reading the body later throws.
                UtilsData.HideProgressDialog();
                try
                {
                    if (response.isSuccessful())
                    {

                        // msgcode 1 means the update succeeded and msgcode 0 shows the server's
                        // message. Any other code closes the dialog and does nothing more.
                        if(response.body().getMsgcode() == 1)
                        {


                            // The first profile in the reply is taken as the new profile, and each
                            // key is written back with its own editor and apply before the screen
                            // closes.
                            DadaUserLoginModelVideoFly.UserProfile profile = response.body().getUserProfile().get(0);
                            prefs.edit().putString("extra_user_id",         profile.getUserID()).apply();
                            prefs.edit().putString("extra_access_token",        profile.getToken()).apply();

                            prefs.edit().putString("extra_user_name",         profile.getUserName()).apply();
                            prefs.edit().putString("extra_full_name",    profile.getName()).apply();
                            prefs.edit().putString("extra_user_image",        profile.getProfileImg()).apply();
                            prefs.edit().putString("extra_user_phone",        profile.getMobile()).apply();
                            prefs.edit().putString("extra_user_email",        profile.getEmail()).apply();
                            prefs.edit().putString("extra_user_birth",    profile.getBirthdate()).apply();
                            prefs.edit().putInt("extra_intrest_nonvage",    profile.getInterestedInNonvage()).apply();



                            finish();

                        }
                        else if(response.body().getMsgcode() == 0)
                        {
                            UtilsData.showToastShort(response.body().getMessage(), ActivityAddEditUserVirag.this);


                        }


                    }
                    else
                    {
                        // A non-2xx response shows a server error snackbar with action code 1, and
                        // its action goes back through SnakeBarClickAction to resend.
                        UtilsData.ShowLongSnackBarForServerError(ActivityAddEditUserVirag.this,1, snackBarListener);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<DadaUserLoginModelVideoFly> call, Throwable t) {

                 UtilsData.HideProgressDialog();
                // A cancelled call ends here too. It only closes the dialog, without logging or
                // showing an error.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    UtilsData.ShowLongSnackBarForServerError(ActivityAddEditUserVirag.this,1, snackBarListener);
                }
            }
        });

    }


    @Override
    public void onClick(View v) {

        // Each tappable view is routed here by id.
        switch (v.getId()) {
            case R.id.imgclose:
                onBackPressed();
                break;

            case R.id.imgChangeImage:
                // From API 23 on, the camera and storage permissions are requested at runtime. The
                // return ends the tap, and the picker then opens only through the permission
                // listener. Older versions grant at install time and open the picker directly.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    TedPermission.with(this)
                            .setPermissionListener(permissionListener)
                            .setRationaleTitle(AppconstantFtg.localLanguageList.get(85, ""))
                            .setRationaleMessage(AppconstantFtg.localLanguageList.get(86, ""))
                            .setDeniedTitle(AppconstantFtg.localLanguageList.get(87, ""))
                            .setDeniedMessage(AppconstantFtg.localLanguageList.get(88, ""))
                            .setGotoSettingButtonText(AppconstantFtg.localLanguageList.get(89, ""))
                            .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .check();
                    return;
                } else {

                    openImagePicker();
                }
                break;

            case R.id.imgSend:

                // The name and mobile number are trimmed and the birth date is taken as shown.
                // Only the name is required, so an empty phone or date is sent as an empty string.
                nameValue = fullNameEdit.getText().toString().trim();
                mobileValue = phoneEdit.getText().toString().trim();
                birthDateValue = birthdateEdit.getEditableText().toString();

                if(nameValue.isEmpty()){
                    UtilsData.showToastShort(AppconstantFtg.localLanguageList.get(106, ""), this);
                    return;
                }

                submitIfOnline();
                break;

                case R.id.edtBirthdate:

                    // The dialog opens on today's date, not on the saved birth date.
                    final Calendar c = Calendar.getInstance();

                                                             // Launch Date Picker Dialog
                    DatePickerDialog dpd = new DatePickerDialog(this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // Display Selected date in textbox

                                    Calendar  calendarDate = Calendar.getInstance();
                                    // monthOfYear is zero-based, like Calendar months. Picking 5
                                    // March 1990 formats as "05-Mar-1990", and Locale.US keeps the
                                    // month abbreviation in English in every device language.
                                    calendarDate .set(year, monthOfYear, dayOfMonth);
                                    SimpleDateFormat simpleDate =  new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                                    String formattedDate  = simpleDate.format(calendarDate.getTime());


                                    birthdateEdit.setText(formattedDate);

                                }
                            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                    dpd.show();



                break;

            case R.id.imgUser:
                // The viewer opens only when an image URL is stored; a freshly picked local image
                // that is not yet uploaded is not viewable here.
                if(!imageUrl.equalsIgnoreCase("")) {
                    DataLocalForImageShareFly imageShareModel = new DataLocalForImageShareFly(imageUrl,fullName,userName);
                    Intent iProfileView = new Intent(this, ActivityImgViewerForDataManish.class);
                    iProfileView.putExtra("model", imageShareModel);
                    startActivity(iProfileView);


                }
                break;


        }
    }

    /**
     * Both the send button and the snackbar retry go through this network check, so no upload
     * starts while the device is offline; instead a short no-internet toast is shown.
     */
    private void submitIfOnline() {

        if(UtilsData.isNetworkAvailable(ActivityAddEditUserVirag.this)){

            submitProfile();

        }else {
            UtilsData.showToastShortForNoInternet(ActivityAddEditUserVirag.this);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Sets the closing animation pair, the reverse of the one set when the screen opens in
        // onCreate.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results from other requests, or a cancelled picker, are ignored.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            List<String> path = Matisse.obtainPathResult(intent);

            if(path.size()> 0) {

                // Only the first selected path is used, and the picker allows one anyway. An empty
                // returned path leaves any earlier choice in place.
                String localNewfile = FilePickUtilsNew.compressMultipleSelectedImage( path.get(0),ActivityAddEditUserVirag.this);

                if(!localNewfile.equalsIgnoreCase("")) {

                    File localImageFile = new File(localNewfile);

                    if(localImageFile.exists()) {
                        hasNewImage = true;
                        imagePath = localImageFile.getPath();
                        try {
                            // Integer division truncates at each step. For example, 2,621,440
                            // bytes gives 2560 KB and then 2 MB, so a file of 2.9 MB counts as 2.
                            long fileSizeInKB = localImageFile.length() / 1024;
                            long fileSizeInMB = fileSizeInKB / 1024;

                            // When the limit is exceeded, the new image is discarded and a warning
                            // is shown. The preview keeps the previous picture, and the return
                            // skips the preview update.
                            if (fileSizeInMB > AppconstantFtg.MAX_IMAGE_SIZE) {
                                hasNewImage = false;
                                imagePath ="";
                                UtilsData.showToastShort(AppconstantFtg.localLanguageList.get(105, ""), ActivityAddEditUserVirag.this);
                                return;
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // The preview is loaded from a content URI built from the compressed file,
                        // with the same random default image for loading and errors.
                        Uri localImageUri = UtilsData.getUriFromFile(ActivityAddEditUserVirag.this, localImageFile);
                        int defaultImage = UtilsData.getRandomUserProfile();

                        Glide.with(this)
                                .load(localImageUri.toString())
                                .placeholder(defaultImage)
                                .error(defaultImage)
                                .fallback(defaultImage)
                                .into(userImage);

                    }else{
                        hasNewImage = false;
                        imagePath ="";
                    }
                }
            }
        }
    }


    /**
     * Opens a single-image picker that can also take a photo, with captures stored through the
     * given file provider authority, and its result comes back to onActivityResult with the
     * request code.
     */
    private void openImagePicker(){
        Matisse.from(ActivityAddEditUserVirag.this)
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(false,"example.smscollectionm.Kannad.provider"))
                .maxSelectable(1)

                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Group)
                .imageEngine(new GlideEngine())
                .forResult(requestCode);
    }

    /**
     * Action codes 0 and 1 both retry the upload through the network check, and any other code is
     * ignored.
     */
    @Override
    public void SnakeBarClickAction(int actionCode) {
        switch (actionCode) {
            case 0:


                submitIfOnline();
                break;


            case 1:     // 1 for  Server Error

                submitIfOnline();

                break;



            default:


        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump before the activity uses it, so that the library
        // can intercept view inflation for this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

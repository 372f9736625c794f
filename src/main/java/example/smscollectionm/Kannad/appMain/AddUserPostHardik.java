/*
 * Lets a user compose a post and upload it as a multipart request. A post is either a text post
 * (post type 6) on a chosen background color, or a media post built from an image path or video
 * file passed in the launching intent. onCreate reads the intent extras and stored credentials,
 * fills the shared language table from SQLite when it is empty, prepares the media preview, wires
 * two RecyclerViews and then calls loadScreenData. That fetch fills catList and backgroundList,
 * which the chip and background adapters display; taps on either list and the hashtag picker's
 * result update selectedCatId and selectedColor. The preview button runs sendPost, which checks
 * the text and category, uploads, and finishes with RESULT_OK when the server answers with message
 * code 1.
 */
package example.smscollectionm.Kannad.appMain;

import adapter.AllOther.ChipModulePostKeyhashAdapterDisplay;
import adapter.mainApp.AdapterSelectBackgroundUserPost;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.bumptech.glide.Glide;

import database.SqliteDB;

import example.smscollectionm.Kannad.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import listener.SnakeBarActionListnerTaf;

import model.allOther.DadaCatModuleAndBackgroundSms;
import model.allOther.SaveHashModelFlyStatus;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.APIclientData;
import util.AppconstantFtg;
import util.DataZoneAPI;
import util.UtilsData;

/**
 * Acts as its own click listener and snackbar action listener, so every clickable view and every
 * retry snackbar routes back into this instance.
 */
public class AddUserPostHardik extends AppCompatActivity implements View.OnClickListener, SnakeBarActionListnerTaf {

    /**
     * Set to this activity in onCreate and handed to the snackbar helpers, so a tapped snackbar
     * action arrives in SnakeBarClickAction.
     */
    private SnakeBarActionListnerTaf snackBarListener;
    /**
     * Latest upload call; replaced on each sendPost.
     */
    private Call<SaveHashModelFlyStatus> saveHashCall;
    /**
     * Category and background fetch call; replaced on each loadScreenData retry.
     */
    private Call<DadaCatModuleAndBackgroundSms> catCall;

    /**
     * 0 means no category has been chosen, and sendPost refuses to submit while it stays 0.
     */
    private int selectedCatId = 0;
    /**
     * Filled from shared preferences in onCreate; requestLangCode copies langCode and is the value
     * the upload sends.
     */
    private String userId = "", accessToken = "", langCode = "", requestLangCode = "";

    private RecyclerView categoryRecycler;
    private RecyclerView backgroundRecycler;
    private TextView hashtagHeaderText, headerText, hashtagMediaText, hashtagTextText;
    private TextInputLayout titleInputLayout;
    private EditText titleEdit, writeSomethingEdit;
    private RelativeLayout mediaViewLayout, writeSomethingLayout, hashTagLayout;
    private View loaderView, errorView;
    private TextView errorTitleText, errorDescText, retryText;
    private ImageView errorImage;
    private ImageView mainImage, closeImage;
    private Button previewButton;
    /**
     * Shared by reference with chipAdapter, so it is cleared and refilled in place rather than
     * reassigned, followed by an adapter notify.
     */
    private ArrayList<DadaCatModuleAndBackgroundSms.CatList> catList = new ArrayList<>();
    private ChipsLayoutManager chipsLayoutManager;
    /**
     * Shared by reference with backgroundAdapter and refilled in place for the same reason as
     * catList.
     */
    private ArrayList<DadaCatModuleAndBackgroundSms.BackgroundList> backgroundList = new ArrayList<>();
    private SharedPreferences prefs;
    private ChipModulePostKeyhashAdapterDisplay chipAdapter;
    private AdapterSelectBackgroundUserPost backgroundAdapter;
    /**
     * selectedColor starts as white and is replaced by the first background once loaded; postText
     * is captured at submit time; imagePath comes from the custom_image extra.
     */
    private String selectedColor = "#ffffff", postText = "", imagePath = "";
    /**
     * True when a preview image is shown, whether it comes from imagePath or from a generated
     * video thumbnail.
     */
    private Boolean hasImage = false;
    private String filePath = "";
    /**
     * True only when a video thumbnail was written successfully; it decides whether the video and
     * its thumbnail are uploaded.
     */
    private Boolean hasFile = false;
    /**
     * JPEG in the cache directory named after the video file plus .jpg, e.g. clip.mp4 becomes
     * clip.mp4.jpg.
     */
    private File thumbnailFile;
    private SqliteDB db;
    /**
     * 6 selects the text-post layout and checks; any other value is handled as a media post.
     */
    private int postTypeId = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry animation; onPause plays the matching exit pair.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        db = SqliteDB.getInstance(this);

        // The language table is global, so it is loaded from the database only when it is found
        // empty; each row maps an int key in column 0 to a string in column 1.
        if (AppconstantFtg.localLanguageList.size() <= 0) {
            AppconstantFtg.localLanguageList.clear();
            // try-with-resources closes the cursor even when reading fails; on an error the table
            // may stay empty, and the get calls below then fall back to empty strings.
            try (Cursor c = db.ShowTableLngStrList()) {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        AppconstantFtg.localLanguageList.put(c.getInt(0), c.getString(1));
                        c.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        snackBarListener = this;
        setContentView(R.layout.activity_add_post_media_take_vid_fly_screen_hardik);

        // Without extras there is nothing to post, so the screen closes before any view is looked
        // up.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            postTypeId = data.getInt("post_type_id");
            // Text posts take no media extras, so imagePath and filePath stay empty strings for
            // type 6.
            if (postTypeId != 6) {
                imagePath = data.getString("custom_image");
                filePath = data.getString("custom_file");
            }
        } else {
            finish();
            return;
        }

        // Credentials fall back to "x" and the language to "en" when nothing has been saved.
        prefs = getApplicationContext().getSharedPreferences("k", Context.MODE_PRIVATE);
        userId = prefs.getString("extra_user_id", "x");
        accessToken = prefs.getString("extra_access_token", "x");
        langCode = prefs.getString("extra_lng_code", "en");
        requestLangCode = langCode;

        categoryRecycler = findViewById(R.id.recycleviewForCategory);
        hashtagHeaderText = findViewById(R.id.txtHastTagHeaderText);
        titleInputLayout = findViewById(R.id.textInputTitle);
        hashtagMediaText = findViewById(R.id.txtHasgtagForMedia);
        hashtagTextText = findViewById(R.id.txtHasgtagForText);
        mediaViewLayout = findViewById(R.id.relativeMediaView);
        writeSomethingLayout = findViewById(R.id.relativeWriteSomething);
        mainImage = findViewById(R.id.imgMainImage);
        closeImage = findViewById(R.id.imgclose);
        headerText = findViewById(R.id.txtHeader);
        previewButton = findViewById(R.id.btnPreview);
        titleEdit = findViewById(R.id.edtTitle);
        writeSomethingEdit = findViewById(R.id.edtWriteSomething);
        backgroundRecycler = findViewById(R.id.recycleviewBackground);
        hashTagLayout = findViewById(R.id.relativeHashTagView);
        loaderView = findViewById(R.id.relative_loader);
        errorView = findViewById(R.id.relative_error);
        errorImage = findViewById(R.id.imgErrorImage);
        errorTitleText = findViewById(R.id.txtHeadetText);
        errorDescText = findViewById(R.id.txtDesc);
        retryText = findViewById(R.id.txtTapToRetry);

        // Only one compose area is shown: the write-something box for type 6, the media preview
        // otherwise.
        if (postTypeId == 6) {
            writeSomethingLayout.setVisibility(View.VISIBLE);
            mediaViewLayout.setVisibility(View.GONE);
        } else {
            mediaViewLayout.setVisibility(View.VISIBLE);
            writeSomethingLayout.setVisibility(View.GONE);
            // Glide shows the gray drawable while loading and also when the load fails or the
            // source is null.
            if (!imagePath.equalsIgnoreCase("")) {
                hasImage = true;
                Glide.with(this).load(imagePath)
                        .placeholder(R.drawable.default_gray_image_behaviour_image_rahul)
                        .error(R.drawable.default_gray_image_behaviour_image_rahul)
                        .fallback(R.drawable.default_gray_image_behaviour_image_rahul)
                        .into(mainImage);
            }

            if (!filePath.equalsIgnoreCase("")) {
                File videoFile = new File(filePath);
                String videoName = videoFile.getName();

                thumbnailFile = new File(getCacheDir(), videoName + ".jpg");
                try {
                    // MINI_KIND asks for a reduced-size frame; a null result leaves hasFile false,
                    // so neither the video nor a thumbnail is uploaded.
                    Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(filePath,
                            MediaStore.Images.Thumbnails.MINI_KIND);

                    if (thumbnail != null) {
                        OutputStream fos = new FileOutputStream(thumbnailFile);
                        // The frame is written as a quality-90 JPEG to the cache file so that
                        // sendPost can upload it as the image part.
                        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        fos.flush();
                        fos.close();
                        mainImage.setImageBitmap(thumbnail);
                        hasImage = true;
                        hasFile = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // The header stays blank until a category is chosen, after which it shows that category's
        // name.
        headerText.setText("");
        // Labels and hints are looked up in the language table by integer key, with an empty
        // string when the key is missing.
        previewButton.setText(AppconstantFtg.localLanguageList.get(59, ""));

        writeSomethingEdit.setHint(AppconstantFtg.localLanguageList.get(122, ""));
        titleInputLayout.setHint(AppconstantFtg.localLanguageList.get(123, ""));
        hashtagHeaderText.setText(AppconstantFtg.localLanguageList.get(121, ""));

        ViewCompat.setNestedScrollingEnabled(backgroundRecycler, false);
        backgroundRecycler.setNestedScrollingEnabled(false);
        // Uses the horizontal manager defined at the end of the class, so an index error during
        // layout is logged instead of crashing.
        LinearLayoutManager linearLayoutManager = new SafeLinearLayoutManager(this);
        backgroundRecycler.setHasFixedSize(true);
        backgroundRecycler.setLayoutManager(linearLayoutManager);
        backgroundAdapter = new AdapterSelectBackgroundUserPost(AddUserPostHardik.this, backgroundList);
        backgroundRecycler.setAdapter(backgroundAdapter);
        backgroundAdapter.notifyDataSetChanged();
        backgroundAdapter.setOnItemClickListener(new AdapterSelectBackgroundUserPost.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int viewType) {
                // NO_POSITION occurs when the tapped holder is no longer bound; such taps are
                // ignored.
                if (view != null && position != RecyclerView.NO_POSITION) {
                    DadaCatModuleAndBackgroundSms.BackgroundList selectedItem = backgroundList.get(position);
                    // Selection is single-choice but matched by color code, so every entry sharing
                    // the tapped code is marked selected and all others are cleared.
                    for (int i = 0; i < backgroundList.size(); i++) {
                        if (backgroundList.get(i).getColorCode().equals(selectedItem.getColorCode())) {
                            backgroundList.get(i).setIsSelected(1);
                        } else {
                            backgroundList.get(i).setIsSelected(0);
                        }
                    }
                    backgroundAdapter.notifyDataSetChanged();
                    selectedColor = selectedItem.getColorCode();
                    // Color.parseColor accepts forms such as #ffffff and throws
                    // IllegalArgumentException for anything it cannot parse.
                    writeSomethingLayout.setBackgroundColor(Color.parseColor(selectedColor));
                }
            }
        });

        categoryRecycler.setHasFixedSize(true);
        // The same item_space offset is applied horizontally and vertically between chips.
        categoryRecycler.addItemDecoration(new SpacingItemDecoration(getResources()
                .getDimensionPixelOffset(R.dimen.item_space),
                getResources().getDimensionPixelOffset(R.dimen.item_space)));
        // Chips wrap into rows of at most four, and each child is placed from the start edge.
        chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setChildGravity(Gravity.CENTER_HORIZONTAL)
                .setScrollingEnabled(true)
                .setMaxViewsInRow(4)
                .setGravityResolver(new IChildGravityResolver() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.START;
                    }
                })
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                .withLastRow(true)
                .build();
        categoryRecycler.setLayoutManager(chipsLayoutManager);
        chipAdapter = new ChipModulePostKeyhashAdapterDisplay(AddUserPostHardik.this, catList);
        categoryRecycler.setAdapter(chipAdapter);
        categoryRecycler.setItemAnimator(new DefaultItemAnimator());
        chipAdapter.setOnItemClickListener(new ChipModulePostKeyhashAdapterDisplay.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int viewType) {
                // Same guard as the background list: unbound holders are ignored.
                if (view != null && position != RecyclerView.NO_POSITION) {
                    DadaCatModuleAndBackgroundSms.CatList selectedCat = catList.get(position);

                    for (int i = 0; i < catList.size(); i++) {
                        // Compared with equals on the id object; every chip with the tapped id
                        // becomes selected and all the others are cleared before the adapter
                        // redraws.
                        if (catList.get(i).getCatId().equals(selectedCat.getCatId())) {
                            catList.get(i).setIsSelected(1);
                        } else {
                            catList.get(i).setIsSelected(0);
                        }
                    }
                    chipAdapter.notifyDataSetChanged();

                    selectedCatId = selectedCat.getCatId();
                    headerText.setText("" + selectedCat.getCatName());
                }
            }
        });

        // The fetch starts only after both adapters exist, because its callback notifies them.
        loadScreenData();

        // Every listener is this activity's onClick; the error view doubles as the retry button.
        closeImage.setOnClickListener(this);
        errorView.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        hashTagLayout.setOnClickListener(this);
        hashtagMediaText.setOnClickListener(this);
        hashtagTextText.setOnClickListener(this);
    }

    /**
     * Hides any earlier error and shows the loader before fetching; when offline it shows error
     * type 1 and sends no request.
     */
    private void loadScreenData() {
        if (UtilsData.isNetworkAvailable(AddUserPostHardik.this)) {
            hideErrorView();
            loaderView.setVisibility(View.VISIBLE);
            fetchCategoriesAndBackgrounds();
        } else {
            showErrorState(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPreview:
                // Ignore repeated taps on the preview button for half a second
                if (clickEnabled) {
                    // The flag is reset by a Handler callback 500 ms later; if scheduling throws,
                    // it is reset at once so the button does not stay locked.
                    clickEnabled = false;
                    try {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        clickEnabled = true;
                                    }
                                });
                            }
                        }, 500);
                    } catch (Exception e) {
                        clickEnabled = true;
                        e.printStackTrace();
                    }
                    // Only the first tap inside the window reaches the submit; later taps fall
                    // through to break.
                    submitPostIfOnline();
                }
                break;
            case R.id.imgclose:
                onBackPressed();
                break;
            case R.id.relative_error:
                loadScreenData();
                break;
            case R.id.relativeHashTagView:
            case R.id.txtHasgtagForMedia:
            case R.id.txtHasgtagForText:
                // The whole category list goes to the picker under ArrModel, and its answer comes
                // back in onActivityResult under request code 1486.
                startActivityForResult(new Intent(this, ActovotySelecthashTagForAddKevin.class).putExtra("ArrModel", catList), 1486);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The category picked in ActovotySelecthashTagForAddKevin is selected as a chip tap selects it.
        if (requestCode == 1486 && resultCode == RESULT_OK) {
            // A missing intCatId yields 0, which sendPost treats as no category chosen.
            selectedCatId = data.getIntExtra("intCatId", 0);
            headerText.setText("" + data.getStringExtra("strCatName"));
            // getCatId is compared with == against the int selectedCatId, so the ids are compared
            // by value.
            for (DadaCatModuleAndBackgroundSms.CatList cat : catList) cat.setIsSelected(cat.getCatId() == selectedCatId ? 1 : 0);
            chipAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gate for the preview button; it is read and written only on the main thread, since the reset
     * goes through runOnUiThread.
     */
    boolean clickEnabled = true;

    /**
     * When offline, shows a persistent snackbar with action code 0, whose action calls back here
     * through SnakeBarClickAction.
     */
    private void submitPostIfOnline() {
        if (UtilsData.isNetworkAvailable(AddUserPostHardik.this)) {
            sendPost();
        } else {
            UtilsData.ShowInfiniteSnackBarForNoInternet(AddUserPostHardik.this, 0, snackBarListener);
        }
    }

    @Override
    public void onBackPressed() {
        UtilsData.hideKeyboard(this);
        // No result is set on this path, so the caller receives RESULT_CANCELED.
        finish();
    }

    @Override
    public void SnakeBarClickAction(int actionCode) {
        // Code 0 comes from the no-internet snackbar and code 1 from the server-error snackbar;
        // both retry the submission, and any other code does nothing.
        switch (actionCode) {
            case 0:
                submitPostIfOnline();
                break;
            case 1:
                submitPostIfOnline();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Exit animation, paired with the one played in onCreate.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    /**
     * Type 1 is used when offline, 2 for a failed or unreadable response, and 3 for an empty or
     * rejected category result; any other value shows the view with its previous texts.
     */
    private void showErrorState(int errorType) {
        retryText.setText(AppconstantFtg.localLanguageList.get(73, ""));

        if (errorType == 1) {
            errorTitleText.setText(AppconstantFtg.localLanguageList.get(67, ""));
            errorDescText.setText(AppconstantFtg.localLanguageList.get(68, ""));
            errorImage.setImageResource(R.drawable.img_app_no_internet_conncted_secure_milan);
        } else if (errorType == 2) {
            errorTitleText.setText(AppconstantFtg.localLanguageList.get(69, ""));
            errorDescText.setText(AppconstantFtg.localLanguageList.get(70, ""));
            errorImage.setImageResource(R.drawable.img_app_something_went_wrong_for_tag_jigar);
        } else if (errorType == 3) {
            errorTitleText.setText(AppconstantFtg.localLanguageList.get(71, ""));
            errorDescText.setText(AppconstantFtg.localLanguageList.get(72, ""));
            errorImage.setImageResource(R.drawable.img_no_found_like_new_jigar);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    private void sendPost() {

        // Text posts require non-empty trimmed text; media posts take the title field, which may
        // be empty, as the post text.
        if (postTypeId == 6) {
            postText = writeSomethingEdit.getText().toString().trim();
            if (postText.equalsIgnoreCase("")) {
                UtilsData.showToastShort("Enter Text", this);
                return;
            }
        } else {
            postText = titleEdit.getText().toString().trim();
        }

        // A category is required for every post type, checked after the text so that the text
        // error is shown first.
        if (selectedCatId == 0) {
            UtilsData.showToastShort("select category", this);
            return;
        }

        UtilsData.hideKeyboard(AddUserPostHardik.this);

        // The progress dialog is hidden again in both the response and the failure callback.
        UtilsData.ShowProgressDialog(AddUserPostHardik.this, AppconstantFtg.localLanguageList.get(90, ""));

        MultipartBody.Part mainImg = null;
        // Built from imagePath; for a video, the thumbnail part below replaces it.
        if (hasImage) {
            File mainImageFile = new File(imagePath);
            mainImg = MultipartBody.Part.createFormData("image",
                    mainImageFile.getName(),
                    RequestBody.create(MediaType.parse("image/*"),
                            mainImageFile));
        }

        // A video thumbnail, when present, is sent as the image instead
        if (hasFile)
            mainImg = MultipartBody.Part.createFormData("image",
                    thumbnailFile.getName(),
                    RequestBody.create(MediaType.parse("image/*"),
                            thumbnailFile));

        // Parts left null are omitted by Retrofit, so text posts and image-only posts send no file
        // part.
        MultipartBody.Part file = null;
        if (hasFile) {
            File videoFile = new File(filePath);
            file = MultipartBody.Part.createFormData("file",
                    videoFile.getName(),
                    RequestBody.create(MediaType.parse("*/*"),
                            videoFile));
        }

        // Plain fields are sent as text parts; description, tags and key tags are sent empty, and
        // the part named latitude is sent as "0".
        RequestBody userIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), userId);
        RequestBody accessTokenBody = RequestBody.create(MediaType.parse("multipart/form-data"), accessToken);
        RequestBody langCodeBody = RequestBody.create(MediaType.parse("multipart/form-data"), requestLangCode);
        RequestBody catId = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(selectedCatId));
        RequestBody postTitle = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(postText));
        RequestBody backgroundColor = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(selectedColor));
        RequestBody postType = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(postTypeId));
        RequestBody postDesc = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(""));
        RequestBody postTags = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(""));
        RequestBody postKeyTags = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(""));
        RequestBody latitude = RequestBody.create(MediaType.parse("multipart/form-data"), "0");

        final DataZoneAPI apiService = APIclientData.getClient().create(DataZoneAPI.class);
        // findheader receives userId, category id, token, post type and "0" joined as one string,
        // e.g. user 12, category 5, token abc and type 6 give 125abc60.
        String header = UtilsData.findheader(userId + selectedCatId + accessToken + postTypeId + "0");

        // The two calls differ in argument order: text posts pass backgroundColor right after
        // postType, while other types pass postTitle there and postDesc twice.
        if (postTypeId == 6)
            saveHashCall = apiService.SendUserAddedPost(header, userIdBody, accessTokenBody, langCodeBody, postType, backgroundColor, postTitle, postDesc, postTags, postKeyTags, latitude, catId, mainImg, file);
        else
            saveHashCall = apiService.SendUserAddedPost(header, userIdBody, accessTokenBody, langCodeBody, postType, postTitle, postDesc, postDesc, postTags, postKeyTags, latitude, catId, mainImg, file);

        saveHashCall.enqueue(new Callback<SaveHashModelFlyStatus>() {
            @Override
            public void onResponse(Call<SaveHashModelFlyStatus> call, Response<SaveHashModelFlyStatus> response) {
                UtilsData.HideProgressDialog();
                try {
                    // Code 1 finishes with RESULT_OK for the caller; 0 shows the server message
                    // and keeps the form for editing; 99 calls UserPrefLogout; 100 clears
                    // preferences and restarts at the splash screen in a fresh task.
                    if (response.isSuccessful()) {
                        if (response.body().getMsgcode() == 1) {
                            UtilsData.showToastShort("" + response.body().getMessage(), AddUserPostHardik.this);
                            Intent resultIntent = new Intent();
                            setResult(Activity.RESULT_OK, resultIntent);
                            finish();
                        } else if (response.body().getMsgcode() == 0) {
                            UtilsData.showToastShort("" + response.body().getMessage(), AddUserPostHardik.this);
                        } else if (response.body().getMsgcode() == 99) {
                            UtilsData.UserPrefLogout(getApplicationContext());
                        } else if (response.body().getMsgcode() == 100) {
                            UtilsData.showToastShort(response.body().getMessage(), AddUserPostHardik.this);
                            prefs.edit().clear().apply();
                            finish();
                            Intent intent = new Intent(AddUserPostHardik.this, SplashScreenActivityKanadaSms.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    } else {
                        // HTTP errors offer a retry snackbar with action code 1.
                        UtilsData.ShowLongSnackBarForServerError(AddUserPostHardik.this, 1, snackBarListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SaveHashModelFlyStatus> call, Throwable t) {
                UtilsData.HideProgressDialog();
                // Cancelled calls end silently; any other failure offers the same retry snackbar
                // as an HTTP error.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    UtilsData.ShowLongSnackBarForServerError(AddUserPostHardik.this, 1, snackBarListener);
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so that its interceptors apply to views inflated by this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void fetchCategoriesAndBackgrounds() {
        DataZoneAPI apiInterface = APIclientData.getClient().create(DataZoneAPI.class);

        // The header input is userId, token, "0" and langCode joined as one string, in line with
        // the trailing 0 passed to the request.
        String header = UtilsData.findheader(userId + accessToken + "0" + langCode);
        catCall = apiInterface.getCatModulesAndBackground(header, userId, accessToken, langCode, 0);

        catCall.enqueue(new Callback<DadaCatModuleAndBackgroundSms>() {
            @Override
            public void onResponse(Call<DadaCatModuleAndBackgroundSms> call, Response<DadaCatModuleAndBackgroundSms> response) {
                try {
                    loaderView.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if (response.body().getMsgcode() == 1) {
                            // An empty category list shows error 3, but the backgrounds are still
                            // applied when present.
                            if (response.body().getCatList().size() > 0) {
                                catList.clear();
                                catList.addAll(response.body().getCatList());
                                chipAdapter.notifyDataSetChanged();
                            } else {
                                showErrorState(3);
                            }

                            if (response.body().getBackgroundList().size() > 0) {
                                backgroundList.clear();
                                backgroundList.addAll(response.body().getBackgroundList());
                                // The first background becomes the default selection and its color
                                // fills the text area, so after a load with backgrounds
                                // selectedColor matches a listed entry.
                                backgroundList.get(0).setIsSelected(1);
                                backgroundAdapter.notifyDataSetChanged();
                                selectedColor = backgroundList.get(0).getColorCode();
                                writeSomethingLayout.setBackgroundColor(Color.parseColor(selectedColor));
                            }

                        } else if (response.body().getMsgcode() == 0) {
                            // A rejected fetch shows the same empty-result error as an empty
                            // category list.
                            showErrorState(3);
                        } else if (response.body().getMsgcode() == 99) {
                            UtilsData.UserPrefLogout(getApplicationContext());
                        } else if (response.body().getMsgcode() == 100) {
                            UtilsData.showToastShort(response.body().getMessage(), AddUserPostHardik.this);
                            prefs.edit().clear().apply();
                            finish();
                            Intent intent = new Intent(AddUserPostHardik.this, SplashScreenActivityKanadaSms.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    } else {
                        showErrorState(2);
                    }
                } catch (Exception e) {
                    // Any exception, including a missing body, shows error type 2; the loader was
                    // already hidden at the top of the callback.
                    showErrorState(2);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DadaCatModuleAndBackgroundSms> call, Throwable t) {
                // Cancelled fetches leave the screen untouched; other failures hide the loader and
                // show error type 2, and tapping it retries.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    showErrorState(2);
                    if (loaderView != null) {
                        loaderView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    // Horizontal layout manager that swallows layout index errors from stale adapter data
    final class SafeLinearLayoutManager extends LinearLayoutManager {
        SafeLinearLayoutManager(Context context) {
            // Always horizontal and not reversed, matching the color strip it lays out.
            super(context, LinearLayoutManager.HORIZONTAL, false);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // An IndexOutOfBoundsException during layout is logged and that layout pass is skipped
            // instead of crashing; other exceptions still propagate.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}

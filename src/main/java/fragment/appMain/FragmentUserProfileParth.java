/*
 * Builds the account tab of the main screen: a header with the stored name, picture and
 * notification switch, live follower, following and post counts, and a list of menu rows. Identity
 * and settings come from the "k" preferences file, read in onCreate and read again in onResume, so
 * the header follows whatever was last written there. onViewCreated binds the views and routes
 * every tappable row to the single onClick. Loading runs once per instance, triggered by
 * visibility, and again on swipe refresh or a tap on the error view. loadData hands off to
 * fetchFollowCounts, whose Retrofit callbacks fill the counts or pick an error view. Logging out,
 * or the server's code 100, clears the preferences and restarts at the splash activity in a fresh
 * task.
 */
package fragment.appMain;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.github.angads25.toggle.LabeledSwitch;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import database.SqliteDB;

import example.smscollectionm.Kannad.R;
import example.smscollectionm.Kannad.allother.ActivitySavedVideoListRahul;
import example.smscollectionm.Kannad.allother.LicenseAcvityForJamesh;
import example.smscollectionm.Kannad.appMain.ActivityAppFeedBackJigar;
import example.smscollectionm.Kannad.appMain.ActivityFollowersFollowingAnkit;
import example.smscollectionm.Kannad.appMain.ActivityUserAddedPostVishal;
import example.smscollectionm.Kannad.appMain.MainHashDataVishal;
import example.smscollectionm.Kannad.appMain.NewLoginSignUpScreenItemRavi;
import example.smscollectionm.Kannad.appMain.SplashScreenActivityKanadaSms;

import java.io.IOException;
import java.util.ArrayList;

import model.allOther.DadaSplashModelFlyStatus;
import model.appDashboard.DataFollowerFolloingCountFly;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.APIclientData;
import util.AppconstantFtg;
import util.DataZoneAPI;
import util.UtilsData;

/**
 * Implementing View.OnClickListener lets one onClick handle every row, switching on the clicked
 * view's id.
 */
public class FragmentUserProfileParth extends Fragment implements View.OnClickListener {

    private ImageView userIcon;
    private TextView userNameLabel;
    private TextView uniqueNameLabel;
    private TextView editProfileLabel;
    private TextView settingsLabel;
    private TextView importantLabel;
    private TextView myUploadedLabel;
    private TextView addPostLabel;
    private TextView myDownloadedLabel;
    private RelativeLayout myUploadedLayout, addPostLayout, myDownloadedLayout;
    private RelativeLayout notificationSettingsLayout, appFeedbackLayout, rateUsLayout;
    private RelativeLayout shareAppLayout, privacyPolicyLayout, newLicencesLayout;
    private RelativeLayout userAgreementLayout, communityGuideLayout, checkUpdateLayout, logOutLayout;
    private TextView notificationSettingsLabel;
    private TextView changeLanguageLabel;
    private TextView appFeedbackLabel;
    private TextView rateUsLabel;
    private TextView shareAppLabel;
    private TextView privacyPolicyLabel;
    private TextView newLicencesLabel;
    private TextView userAgreementLabel;
    private TextView communityGuideLabel;
    private TextView checkUpdateLabel;
    private TextView logOutLabel;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * The "k" preferences file is the shared source of the user fields below, and the logout paths
     * clear it entirely.
     */
    private SharedPreferences prefs;
    private RelativeLayout followerLayout, followingLayout, postCountLayout;
    private TextView followerCountLabel, followingCountLabel, postCountLabel;
    private TextView followerTextLabel, followingTextLabel, postTextLabel;
    private RelativeLayout loaderLayout;
    private View errorLayout;
    private ImageView errorImage;
    private TextView errorHeadingLabel;
    private TextView errorDescLabel;
    private TextView retryLabel;
    private LabeledSwitch notificationSwitch;
    private SqliteDB dbHelper;
    /**
     * Both default to "x" when the key is absent. Together with languageCode they are sent with
     * the count request and fed into its header.
     */
    private String userId = "", accessToken = "";
    /**
     * Defaults to "en". Besides the request, logout appends it to a messaging topic name before
     * unsubscribing.
     */
    String languageCode = "";
    private String fullName = "", userName = "", userImage = "";
    /**
     * Holds 1 for on and 0 for off. It mirrors the "extra_is_notification" preference and drives
     * the switch in bindUserHeader.
     */
    private int notificationEnabled = 1;
    private final ArrayList<DadaSplashModelFlyStatus.LngArray> lngArrayList = new ArrayList<>();
    /**
     * Counts taps on the unique-name label. The dialog opens only when the count equals exactly 5,
     * so a sixth tap does nothing unless the dialog has reset it to 0.
     */
    int securityTapCount = 0;
    /**
     * Set after the first automatic load. It keeps visibility changes from refetching, while
     * refresh and retry call loadData directly and ignore it.
     */
    private boolean dataLoaded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are read before any view exists, so bindUserHeader in onViewCreated can use
        // them straight away.
        prefs = getActivity().getSharedPreferences("k", Context.MODE_PRIVATE);
        userId = prefs.getString("extra_user_id", "x");
        accessToken = prefs.getString("extra_access_token", "x");
        languageCode = prefs.getString("extra_lng_code", "en");
        fullName = prefs.getString("extra_full_name", "");
        userName = prefs.getString("extra_user_name", "");
        userImage = prefs.getString("extra_user_image", "");
        notificationEnabled = prefs.getInt("extra_is_notification", 1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_profile_dashboard_list_view_vishal, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Obtained through getInstance, so the same helper is shared with other callers of
        // SqliteDB.
        dbHelper = SqliteDB.getInstance(getActivity());
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        followerLayout = (RelativeLayout) view.findViewById(R.id.raltiveFollower);
        followingLayout = (RelativeLayout) view.findViewById(R.id.raltiveFollowing);
        followerCountLabel = (TextView) view.findViewById(R.id.txtFollowerCount);
        followingCountLabel = (TextView) view.findViewById(R.id.txtFollowingCount);
        postCountLayout = (RelativeLayout) view.findViewById(R.id.raltivePostCount);
        postCountLabel = (TextView) view.findViewById(R.id.txtPostCount);
        followerTextLabel = (TextView) view.findViewById(R.id.txtFollowerText);
        followingTextLabel = (TextView) view.findViewById(R.id.txtFollowingText);
        postTextLabel = (TextView) view.findViewById(R.id.txtPostText);
        notificationSwitch = (LabeledSwitch) view.findViewById(R.id.allSwitch);
        userIcon = (ImageView) view.findViewById(R.id.imgUserIcon);
        userNameLabel = (TextView) view.findViewById(R.id.txtUserName);
        uniqueNameLabel = (TextView) view.findViewById(R.id.txtUserUniqueName);
        editProfileLabel = (TextView) view.findViewById(R.id.txtEditProfile);
        settingsLabel = (TextView) view.findViewById(R.id.txtSettings);
        importantLabel = (TextView) view.findViewById(R.id.txtImportante);
        myUploadedLabel = (TextView) view.findViewById(R.id.txtMyUploaded);
        addPostLabel = (TextView) view.findViewById(R.id.txtAddPOst);
        myDownloadedLabel = (TextView) view.findViewById(R.id.txtMyDownloaded);
        myUploadedLayout = (RelativeLayout) view.findViewById(R.id.realtiveMyUploaded);
        addPostLayout = (RelativeLayout) view.findViewById(R.id.realtiveAddPOst);
        myDownloadedLayout = (RelativeLayout) view.findViewById(R.id.realtiveMyDownloaded);


        notificationSettingsLayout = (RelativeLayout) view.findViewById(R.id.realtiveNotificationSettings);
        appFeedbackLayout = (RelativeLayout) view.findViewById(R.id.realtiveAppFeedBack);
        rateUsLayout = (RelativeLayout) view.findViewById(R.id.realtiveRateUs);
        shareAppLayout = (RelativeLayout) view.findViewById(R.id.realtiveShareApp);
        privacyPolicyLayout = (RelativeLayout) view.findViewById(R.id.realtivePrivacyPolicy);
        newLicencesLayout = (RelativeLayout) view.findViewById(R.id.realtiveAppNewLicences);
        userAgreementLayout = (RelativeLayout) view.findViewById(R.id.realtiveUserAggrement);
        communityGuideLayout = (RelativeLayout) view.findViewById(R.id.realtiveCommunityGuide);
        checkUpdateLayout = (RelativeLayout) view.findViewById(R.id.realtiveCheckUpdate);
        logOutLayout = (RelativeLayout) view.findViewById(R.id.realtiveLogOut);

        notificationSettingsLabel = (TextView) view.findViewById(R.id.txtNotificationSettings);
        changeLanguageLabel = (TextView) view.findViewById(R.id.txtChangeAppLanguage);
        appFeedbackLabel = (TextView) view.findViewById(R.id.txtAppFeedBack);
        rateUsLabel = (TextView) view.findViewById(R.id.txtRateUs);
        shareAppLabel = (TextView) view.findViewById(R.id.txtShareApp);
        privacyPolicyLabel = (TextView) view.findViewById(R.id.txtPrivacyPolicy);
        newLicencesLabel = (TextView) view.findViewById(R.id.txtAppNewLicences);
        userAgreementLabel = (TextView) view.findViewById(R.id.txtUserAggrement);
        communityGuideLabel = (TextView) view.findViewById(R.id.txtCommunityGuide);
        checkUpdateLabel = (TextView) view.findViewById(R.id.txtCheckUpdate);
        logOutLabel = (TextView) view.findViewById(R.id.txtLogOut);
        checkUpdateLabel.setText("Check Update - 26");
        loaderLayout = (RelativeLayout) view.findViewById(R.id.relative_loader);
        errorLayout = view.findViewById(R.id.relative_error);
        errorImage = (ImageView) view.findViewById(R.id.imgErrorImage);
        errorHeadingLabel = (TextView) view.findViewById(R.id.txtHeadetText);
        errorDescLabel = (TextView) view.findViewById(R.id.txtDesc);
        retryLabel = (TextView) view.findViewById(R.id.txtTapToRetry);

        setLabelTexts();
        // Needs the fields loaded in onCreate. It also puts the switch into its stored position
        // before the toggle listener is attached below.
        bindUserHeader();
        setLabelTexts();

        editProfileLabel.setOnClickListener(this);
        myUploadedLayout.setOnClickListener(this);
        addPostLayout.setOnClickListener(this);
        myDownloadedLayout.setOnClickListener(this);
        notificationSettingsLayout.setOnClickListener(this);
        appFeedbackLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        newLicencesLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        communityGuideLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        logOutLayout.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        followerLayout.setOnClickListener(this);
        followingLayout.setOnClickListener(this);
        postCountLayout.setOnClickListener(this);
        editProfileLabel.setOnClickListener(this);
        uniqueNameLabel.setOnClickListener(this);
        // Each toggle writes the preference right away with apply(), an asynchronous write, and
        // updates the in-memory field so a later bindUserHeader matches the switch. Any exception
        // is only logged.
        notificationSwitch.setOnToggledListener((labeledSwitch, isOn) -> {
            try {
                if (isOn) {
                    prefs.edit().putInt("extra_is_notification", 1).apply();
                    notificationEnabled = 1;
                } else {
                    prefs.edit().putInt("extra_is_notification", 0).apply();
                    notificationEnabled = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // The keyboard is hidden and the spinner is shown first. When offline, the spinner stops
        // at once and a snackbar appears.
        swipeRefresh.setOnRefreshListener(() -> {
            UtilsData.hideKeyboard(getActivity());
            swipeRefresh.setRefreshing(true);
            if (!UtilsData.isNetworkAvailable(getActivity())) {
                swipeRefresh.setRefreshing(false);
                UtilsData.ShowLongSnackBarForFeedList(getActivity(), 1);
            }
            // The runnable runs after this listener returns and checks the network again. When
            // online, loadData runs and its callback later stops the spinner. When still offline,
            // another snackbar is shown.
            new Handler().post(() -> {
                if (UtilsData.isNetworkAvailable(getActivity())) {
                    loadData();
                } else {
                    UtilsData.ShowLongSnackBarForFeedList(getActivity(), 1);
                }
            });
        });

        // The first page shown gets its visible hint before its view exists, so it loads here.
        if (getUserVisibleHint() && !dataLoaded) {
            loadData();
            dataLoaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super receives the pager's hint. Data loads at most once per fragment instance through
        // this path or onViewCreated. If the hint arrives before the view is attached, isVisible()
        // is false and dataLoaded stays false, so onViewCreated or a later call can still load.
        // Swipe refresh and a tap on the error view reload regardless of the flag.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isVisible() && !dataLoaded) {
            loadData();
            dataLoaded = true;
        }
    }

    /**
     * When online, it clears the error view, shows the loader and hides the refreshable list until
     * a callback in fetchFollowCounts reverses both. When offline, it shows the type 1 error and
     * leaves the loader and list untouched.
     */
    private void loadData() {
        if (UtilsData.isNetworkAvailable(getActivity())) {
            hideErrorView();
            loaderLayout.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
            fetchFollowCounts();
        } else {
            showErrorView(1, "");
        }
    }

    /**
     * The same random drawable serves as placeholder, error and fallback image. Whether the stored
     * image string loads, fails or is empty, the avatar view always ends up filled.
     */
    private void bindUserHeader() {
        int placeHolderImage = UtilsData.getRandomUserProfile();
        Glide.with(this).load(userImage).placeholder(placeHolderImage).error(placeHolderImage).fallback(placeHolderImage).into(userIcon);
        // An empty full name falls back to localized text. The lookups here and below return ""
        // when a key is missing.
        if (!fullName.equalsIgnoreCase("")) {
            userNameLabel.setText(fullName);
        } else {
            userNameLabel.setText(AppconstantFtg.localLanguageList.get(109, ""));
        }

        // The unique-name label is set only for a non-empty user name. Otherwise it keeps whatever
        // text it already had, including the text from an earlier bind.
        if (!userName.equalsIgnoreCase("")) {
            uniqueNameLabel.setText(AppconstantFtg.localLanguageList.get(14, "") + " " + userName);
        }

        // The switch is set from the stored value every time the header is bound, so onResume
        // brings it back in line with the preference.
        if (notificationEnabled == 1) {
            notificationSwitch.setOn(true);
        } else {
            notificationSwitch.setOn(false);
        }
    }

    /**
     * Fills every static label from localLanguageList by key, with "" as the fallback, so a
     * missing key leaves that label blank rather than failing.
     */
    private void setLabelTexts() {
        followerTextLabel.setText(AppconstantFtg.localLanguageList.get(115, ""));
        followingTextLabel.setText(AppconstantFtg.localLanguageList.get(116, ""));
        postTextLabel.setText(AppconstantFtg.localLanguageList.get(117, ""));
        editProfileLabel.setText(AppconstantFtg.localLanguageList.get(15, ""));
        myUploadedLabel.setText(AppconstantFtg.localLanguageList.get(16, ""));
        addPostLabel.setText(AppconstantFtg.localLanguageList.get(17, ""));
        myDownloadedLabel.setText(AppconstantFtg.localLanguageList.get(18, ""));
        settingsLabel.setText(AppconstantFtg.localLanguageList.get(19, ""));
        importantLabel.setText(AppconstantFtg.localLanguageList.get(27, ""));
        notificationSettingsLabel.setText(AppconstantFtg.localLanguageList.get(20, ""));
        changeLanguageLabel.setText(AppconstantFtg.localLanguageList.get(23, ""));
        appFeedbackLabel.setText(AppconstantFtg.localLanguageList.get(24, ""));
        rateUsLabel.setText(AppconstantFtg.localLanguageList.get(25, ""));
        shareAppLabel.setText(AppconstantFtg.localLanguageList.get(26, ""));
        privacyPolicyLabel.setText(AppconstantFtg.localLanguageList.get(28, ""));
        newLicencesLabel.setText(AppconstantFtg.localLanguageList.get(29, ""));
        userAgreementLabel.setText(AppconstantFtg.localLanguageList.get(30, ""));
        communityGuideLabel.setText(AppconstantFtg.localLanguageList.get(31, ""));
        checkUpdateLabel.setText(AppconstantFtg.localLanguageList.get(32, ""));
        logOutLabel.setText(AppconstantFtg.localLanguageList.get(33, ""));
    }

    @Override
    public void onClick(View view) {
        // Evaluated once per click. When it returns true, each login-gated branch below opens the
        // login/sign-up screen instead of its target.
        boolean userNotLoggedIn = UtilsData.checkUserLoginOrNot(userId);
        switch (view.getId()) {
            // The follower and following rows open the same activity for the current user and
            // differ only in tab_pos, 0 for followers and 1 for following.
            case R.id.raltiveFollower:
                if (!userNotLoggedIn) {
                    Intent followersList = new Intent(getActivity(), ActivityFollowersFollowingAnkit.class);
                    followersList.putExtra("other_user_id", userId);
                    followersList.putExtra("other_user_name", fullName);
                    followersList.putExtra("tab_pos", 0);
                    startActivity(followersList);
                } else {
                    startActivity(new Intent(getActivity(), NewLoginSignUpScreenItemRavi.class));
                }
                break;
            case R.id.raltiveFollowing:
                if (!userNotLoggedIn) {
                    Intent followingList = new Intent(getActivity(), ActivityFollowersFollowingAnkit.class);
                    followingList.putExtra("other_user_id", userId);
                    followingList.putExtra("other_user_name", fullName);
                    followingList.putExtra("tab_pos", 1);
                    startActivity(followingList);
                } else {
                    startActivity(new Intent(getActivity(), NewLoginSignUpScreenItemRavi.class));
                }
                break;
            // The edit-profile label and the post-count row fall through to one branch, so both
            // open the user's post list.
            case R.id.txtEditProfile:
            case R.id.raltivePostCount:
                if (!userNotLoggedIn) {
                    Intent postList = new Intent(getActivity(), ActivityUserAddedPostVishal.class);
                    postList.putExtra("other_user_id", userId);
                    startActivity(postList);
                } else {
                    startActivity(new Intent(getActivity(), NewLoginSignUpScreenItemRavi.class));
                }

                break;
            case R.id.realtiveMyUploaded:
                if (!userNotLoggedIn) {
                    Intent myPostList = new Intent(getActivity(), ActivityUserAddedPostVishal.class);
                    myPostList.putExtra("other_user_id", userId);
                    startActivity(myPostList);
                } else {
                    startActivity(new Intent(getActivity(), NewLoginSignUpScreenItemRavi.class));
                }

                break;
            // Casts the host activity, so this row works only while the fragment is attached to
            // MainHashDataVishal; any other host throws ClassCastException here.
            case R.id.realtiveAddPOst:
                ((MainHashDataVishal) getActivity()).DialogForBottomAddPost();
                break;
            case R.id.realtiveMyDownloaded:
                if (!userNotLoggedIn) {
                    startActivity(new Intent(getActivity(), ActivitySavedVideoListRahul.class));
                } else {
                    startActivity(new Intent(getActivity(), NewLoginSignUpScreenItemRavi.class));
                }
                break;
            // Tapping this row has no action. Notification state changes only through the switch.
            case R.id.realtiveNotificationSettings:
                break;
            case R.id.realtiveAppFeedBack:
                if (!userNotLoggedIn) {
                    startActivity(new Intent(getActivity(), ActivityAppFeedBackJigar.class));
                } else {
                    startActivity(new Intent(getActivity(), NewLoginSignUpScreenItemRavi.class));
                }
                break;
            case R.id.realtiveRateUs:
                try {
                    // Opens the store listing for this package through a market: URI. Any
                    // exception, such as no app able to handle the URI, is caught and only logged.
                    Intent appRate = new Intent(Intent.ACTION_VIEW);
                    appRate.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
                    startActivity(appRate);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.realtiveShareApp:
                // The share message and the download link are joined with no separator between
                // them. The subject comes from the app_name string in the com.downloader
                // resources.
                String shareText = null;
                shareText = getResources().getString(R.string.ShareAppMsg);
                shareText = shareText + getString(R.string.app_download_link);

                Intent intent = new Intent(android.content.Intent.ACTION_SEND);

                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(com.downloader.R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, shareText);

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(Intent.createChooser(intent, "Share via"));
                break;
            case R.id.realtivePrivacyPolicy:
                UtilsData.OpenUrlInBrowser(getActivity(), getActivity().getResources().getString(R.string.app_privacy_policy));
                break;
            case R.id.realtiveAppNewLicences:
                Intent licensesIntent = new Intent(getActivity(), LicenseAcvityForJamesh.class);
                startActivity(licensesIntent);
                break;
            case R.id.realtiveUserAggrement:
                UtilsData.OpenUrlInBrowser(getActivity(), getActivity().getResources().getString(R.string.app_user_agreement));
                break;
            case R.id.realtiveCommunityGuide:
                UtilsData.OpenUrlInBrowser(getActivity(), getActivity().getResources().getString(R.string.app_app_guide));
                break;
            case R.id.realtiveCheckUpdate:
                // Shows a fixed toast. No network call or version comparison is made here.
                UtilsData.showToastShort("Allrady Updated ! Enjoy", getActivity());
                break;
            case R.id.relative_error:
                // A tap on the error view retries through loadData, whatever the value of
                // dataLoaded.
                loadData();
                break;
            case R.id.realtiveLogOut:
                // Logout asks for confirmation first, and the negative button only dismisses the
                // dialog.
                final AlertDialog.Builder logOutDialog = new AlertDialog.Builder(getActivity());
                logOutDialog.setMessage(AppconstantFtg.localLanguageList.get(101, ""));
                logOutDialog.setPositiveButton(AppconstantFtg.localLanguageList.get(39, ""), (dialog, which) -> {
                    dialog.dismiss();
                    // Unsubscribing from both topics and deleting the instance ID block, so they
                    // run on a background thread. The UI steps below do not wait for them. An
                    // IOException is only logged.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            try {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("kndvideos");
                                // The topic name uses the languageCode field read earlier, so
                                // clearing the preferences below does not change which topic is
                                // left.
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("kndvideos_" + languageCode);
                                FirebaseInstanceId.getInstance().deleteInstanceId();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {

                        }
                    }.execute();
                    if (getActivity() != null) {
                        Glide.get(getActivity()).clearMemory();
                    }
                    // The Facebook session is logged out only when a current access token exists.
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                    // All keys in "k" are cleared before the splash starts, so the relaunched app
                    // finds no stored user id.
                    SharedPreferences preferences = getActivity().getSharedPreferences("k", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.clear();
                    editor.apply();
                    Intent mainActivityIntent = new Intent(getActivity().getApplicationContext(), SplashScreenActivityKanadaSms.class);
                    // NEW_TASK with CLEAR_TASK removes the existing back stack, so back cannot
                    // return to this screen. The zero transition makes the switch instant.
                    mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainActivityIntent);
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                });
                logOutDialog.setNegativeButton(AppconstantFtg.localLanguageList.get(40, ""), (dialog, which) -> dialog.dismiss());
                logOutDialog.create().show();
                break;
            case R.id.txtUserUniqueName:
                // Counting starts from the field's current value, which only the security dialog
                // resets.
                securityTapCount++;
                if (securityTapCount == 5) {
                    DialogForSecurity();
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only while the host is alive and not finishing, because it touches views and
        // preferences through getActivity().
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Rereading the preferences here picks up changes written while this fragment was
            // paused, such as a login or logout on another screen.
            prefs = getActivity().getSharedPreferences("k", Context.MODE_PRIVATE);
            userId = prefs.getString("extra_user_id", "x");
            accessToken = prefs.getString("extra_access_token", "x");
            languageCode = prefs.getString("extra_lng_code", "en");
            fullName = prefs.getString("extra_full_name", "");
            userName = prefs.getString("extra_user_name", "");
            userImage = prefs.getString("extra_user_image", "");
            notificationEnabled = prefs.getInt("extra_is_notification", 1);
            notificationEnabled = prefs.getInt("extra_is_notification", 1);
            // When the login check returns false, the logout row shows and is enabled. Otherwise
            // it is made INVISIBLE, so its space stays in the layout, and disabled. The
            // edit-profile label text switches between two localized keys in the same way.
            if (!UtilsData.checkUserLoginOrNot(userId)) {
                logOutLayout.setVisibility(View.VISIBLE);
                logOutLayout.setEnabled(true);
                editProfileLabel.setText(AppconstantFtg.localLanguageList.get(118, ""));
            } else {
                logOutLayout.setVisibility(View.INVISIBLE);
                logOutLayout.setEnabled(false);
                editProfileLabel.setText(AppconstantFtg.localLanguageList.get(119, ""));
            }
            // Rebinds the header with the fresh values, so name, avatar, unique name and switch
            // all follow the stored state.
            bindUserHeader();
        }
    }

    /**
     * Type 1 is offline, type 2 is a generic failure, and type 3 shows the server's message with
     * the heading hidden. Any other type only sets the retry text and shows the layout with
     * whatever content it held before.
     */
    private void showErrorView(int type, String errorMsg) {
        retryLabel.setText(AppconstantFtg.localLanguageList.get(73, ""));
        // The heading is made visible on every call because a previous type 3 call may have hidden
        // it.
        errorHeadingLabel.setVisibility(View.VISIBLE);
        if (type == 1) {
            errorHeadingLabel.setText(AppconstantFtg.localLanguageList.get(67, ""));
            errorDescLabel.setText(AppconstantFtg.localLanguageList.get(68, ""));
            errorImage.setImageResource(R.drawable.img_app_no_internet_conncted_secure_milan);
        } else if (type == 2) {
            errorHeadingLabel.setText(AppconstantFtg.localLanguageList.get(69, ""));
            errorDescLabel.setText(AppconstantFtg.localLanguageList.get(70, ""));
            errorImage.setImageResource(R.drawable.img_app_something_went_wrong_for_tag_jigar);
        } else if (type == 3) {
            errorHeadingLabel.setVisibility(View.GONE);
            errorDescLabel.setText(errorMsg);
            errorImage.setImageResource(R.drawable.img_no_found_like_new_jigar);
        }
        errorLayout.setVisibility(View.VISIBLE);
    }

    private void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Sends one request for the three counts. The header comes from UtilsData.findheader applied
     * to accessToken + languageCode + userId; with the defaults "x", "en" and "x" its input is
     * "xenx". Retrofit's enqueue runs the call off the main thread and, on Android, delivers the
     * callbacks on it.
     */
    private void fetchFollowCounts() {

        DataZoneAPI api = APIclientData.getClient().create(DataZoneAPI.class);
        Call<DataFollowerFolloingCountFly> call = api.getFollowersFollowingCountAsy(UtilsData.findheader(accessToken + languageCode + userId), userId, accessToken, languageCode);
        call.enqueue(new Callback<DataFollowerFolloingCountFly>() {
            @Override
            public void onResponse(Call<DataFollowerFolloingCountFly> call, Response<DataFollowerFolloingCountFly> response) {
                try {
                    // The loader is hidden first, so every response path, including the exception
                    // path, removes it.
                    loaderLayout.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        // A successful HTTP response with a null body throws inside this block,
                        // which sends the flow to the catch and the type 2 error.
                        if (response.body().getMsgcode() == 1) {
                            // The counts are shown as the server sent them. Prefixing "" turns
                            // each number into a string for setText.
                            followerCountLabel.setText("" + response.body().getFollowers_count());
                            followingCountLabel.setText("" + response.body().getFollowing_count());
                            postCountLabel.setText("" + response.body().getPost_count());
                        } else if (response.body().getMsgcode() == 0) {
                            showErrorView(3, response.body().getMessage());
                        } else if (response.body().getMsgcode() == 99) {
                        } else if (response.body().getMsgcode() == 100) {
                            // Code 100 shows the server message, clears all stored preferences and
                            // restarts at the splash activity in a new cleared task.
                            UtilsData.showToastShort(response.body().getMessage(), getActivity());
                            prefs.edit().clear().apply();
                            getActivity().finish();
                            Intent mainActivityIntent = new Intent(getActivity(), SplashScreenActivityKanadaSms.class);
                            mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(mainActivityIntent);
                        }
                    } else {
                        showErrorView(2, "");
                    }
                } catch (Exception t) {
                    showErrorView(2, "");
                    t.printStackTrace();
                }
                // Runs after every branch, including the exception path, so the spinner always
                // stops and the list becomes visible again.
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(Call<DataFollowerFolloingCountFly> call, Throwable t) {
                // A cancelled call changes nothing, so the loader stays visible and the list stays
                // hidden. Other failures show the generic error and restore the list.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    showErrorView(2, "");
                    // loaderLayout is checked for null here, while the swipeRefresh calls below it
                    // are not.
                    if (loaderLayout != null) {
                        loaderLayout.setVisibility(View.GONE);
                    }
                    swipeRefresh.setRefreshing(false);
                    swipeRefresh.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Opened by the fifth tap on the unique-name label. It shows a titleless dialog with a
     * transparent window background, which also closes on a touch outside it.
     */
    public void DialogForSecurity() {
        if (!getActivity().isFinishing()) {
            try {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_for_five_subham);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);

                final EditText editText = (EditText) dialog.findViewById(R.id.edtSSecurity);


                TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
                TextView txtOk = (TextView) dialog.findViewById(R.id.txtOk);

                // OK always closes the dialog. Only text that matches a fixed string, ignoring
                // case, resets the tap counter to 0, which lets five more taps reopen the dialog.
                // Without a match the counter stays at 5 and the next tap moves past it.
                txtOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if (editText.getText().toString().equalsIgnoreCase("ata")) {
                            securityTapCount = 0;
                        }
                    }
                });
                txtCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Any exception while building or showing the dialog is swallowed without logging.
                dialog.show();
            } catch (Exception ex) {

            }
        }

    }

}

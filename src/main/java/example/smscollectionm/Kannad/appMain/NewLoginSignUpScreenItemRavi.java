/*
 * Signs a user in through Google or Facebook and, when the server does not recognise the email,
 * collects a name and password to register it. Either provider's callback fills the shared fields
 * userName, userEmail and photoUrl, then calls checkEmailLogin, which posts that email to the
 * server. A reply of type home stores the returned profile in the preferences file and opens
 * MainHashDataVishal. Any other type slides the sign-up panel in showing that email. The sign-up
 * button then posts the typed name and password together with the email and photo kept from the
 * social step, so sign-up relies on that step having run first. Failed server calls show a
 * snackbar whose action id comes back through SnakeBarClickAction to repeat the same request.
 */
package example.smscollectionm.Kannad.appMain;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import database.SqliteDB;

import example.smscollectionm.Kannad.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Arrays;

import listener.SnakeBarActionListnerTaf;

import model.allOther.DadaUserLoginModelVideoFly;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.APIclientData;
import util.AppconstantFtg;
import util.DataZoneAPI;
import util.UtilsData;

/**
 * Acts as its own click listener, Google connection-failure listener and snackbar action listener,
 * so the retry ids it hands to UtilsData come back to SnakeBarClickAction in this same instance.
 */
public class NewLoginSignUpScreenItemRavi extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener,
        SnakeBarActionListnerTaf
{
    private TextView headerText,loginText,signUpPromptText,emailText,signUpText;
    private EditText nameInput,passwordInput;
    private RelativeLayout loginLayout,signUpLayout;
    private CardView googleCard,facebookCard;
    private ImageView userImage;
    
    private CallbackManager callbackManager;
    private LoginButton facebookLoginButton;
    private GoogleApiClient googleApiClient;
    /**
     * Holds this activity and is set at the start of onCreate, before any snackbar can be shown.
     * It is the listener every snackbar call receives, so its retry actions land in
     * SnakeBarClickAction.
     */
    SnakeBarActionListnerTaf snackBarListener;
    private DisplayMetrics displayMetrics;
    
    /**
     * Written by whichever sign-in path ran last and read by both server requests. They stay empty
     * until a provider succeeds, so a sign-up sent without a prior social login carries whatever
     * email is held, empty if none.
     */
    String userName="",userEmail="",photoUrl="";
    private ProgressDialog progressDialog;
    SharedPreferences preferences;
    /**
     * The "en" default is replaced in onCreate by the stored preference, which itself falls back
     * to "x" when nothing was saved.
     */
    private String languageCode="en";
    private SqliteDB database;
    private String password="";
    /**
     * Holds the most recent Retrofit call and is overwritten by every request. Both onFailure
     * handlers stay silent for calls that were cancelled.
     */
    private Call<DadaUserLoginModelVideoFly> pendingCall;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Sets the entering transition. onPause sets the matching exit pair.
        overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);
        database = SqliteDB.getInstance(this);
        // The localized string list is static, so it is filled from SQLite only while it is empty;
        // later creations of this screen reuse the loaded values.
        if(AppconstantFtg.localLanguageList.size()<=0)
        {
            AppconstantFtg.localLanguageList.clear();
            // Try-with-resources closes the cursor even when reading throws. Any exception is only
            // printed, and the labels below then fall back to empty text because every lookup
            // supplies "" as its default.
            try (Cursor c = database.ShowTableLngStrList())
            {
                if (c.getCount() > 0) { //not empty
                    
                    c.moveToFirst();
                    while (!c.isAfterLast())
                    {
                        // Column 0 is taken as the integer key and column 1 as the text stored
                        // under it.
                        AppconstantFtg.localLanguageList.put(c.getInt(0),c.getString(1));
                        c.moveToNext();
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        snackBarListener=this;
        setContentView(R.layout.activity_login_signup_for_image_vishal);
        googleCard = (CardView) findViewById(R.id.cardGoogle);
        facebookCard = (CardView) findViewById(R.id.cardFB);
        headerText = (TextView) findViewById(R.id.txtHeader);
        loginText = (TextView) findViewById(R.id.txtTextLogin);
        signUpPromptText = (TextView) findViewById(R.id.txtSignUpText);
        userImage = (ImageView) findViewById(R.id.imgUser);
        emailText = (TextView) findViewById(R.id.txtEmail);
        signUpText = (TextView) findViewById(R.id.txtSignUp);
        nameInput = (EditText) findViewById(R.id.edtFullName);
        passwordInput = (EditText) findViewById(R.id.edtPassword);
        loginLayout = (RelativeLayout) findViewById(R.id.relativeLogin);
        signUpLayout = (RelativeLayout) findViewById(R.id.relativeSignUp);
        displayMetrics = this.getResources().getDisplayMetrics();
        // Each label and hint is looked up by a fixed key. A missing key yields an empty string
        // rather than null, so setText and setHint never receive null from here.
        headerText.setText(AppconstantFtg.localLanguageList.get(49,""));
        loginText.setText(AppconstantFtg.localLanguageList.get(50,""));
        signUpPromptText.setText(AppconstantFtg.localLanguageList.get(51,""));
        nameInput.setHint(AppconstantFtg.localLanguageList.get(52,""));
        passwordInput.setHint(AppconstantFtg.localLanguageList.get(53,""));
        signUpPromptText.setHint(AppconstantFtg.localLanguageList.get(54,""));
        // Login results from both server calls are written to this private preferences file, and
        // the language code sent to the server is read from it.
        preferences= getApplicationContext().getSharedPreferences("k", Context.MODE_PRIVATE);
        languageCode = preferences.getString("extra_lng_code", "x");


        facebookLoginButton = (com.facebook.login.widget.LoginButton)findViewById(R.id.button);
        // Requesting the email permission is what lets the Graph reply below contain an email.
        // Without it the email branch ends in the alert instead of the server check.
        facebookLoginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
        // This manager only delivers Facebook results if onActivityResult forwards them to it,
        // which the else branch there does for every request code other than 137.
        callbackManager=CallbackManager.Factory.create();
        progressDialog= new ProgressDialog (this);
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult)
            {
                if(UtilsData.isNetworkAvailable(NewLoginSignUpScreenItemRavi.this))
                {
                    if (loginResult.getAccessToken() != null)
                    {
                        // Asks the Graph API for the current user with the token just granted. The
                        // callback runs when the reply arrives and continues the flow from there.
                        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                if (object != null) {
                                    String name= "";
                                    try {
                                        // JSONObject.getString throws when a key is absent, so a
                                        // reply without an email field lands in the catch and
                                        // shows the alert. The user name may already have been set
                                        // by then.
                                        name = response.getJSONObject().getString("name");
                                        userName=name;
                                        
                                        if(response.getJSONObject().getString("email")!=null)
                                        {
                                            userEmail= response.getJSONObject().getString("email");
                                        }
                                        else
                                        {
                                            UtilsData.DialogForAlert(NewLoginSignUpScreenItemRavi.this,"Your email is not Authorised with Facebook.\nPlease go through Google Login Process !");
                                            userEmail= "";
                                        }
                                        if (Profile.getCurrentProfile() != null) {
                                            // Requests a 200 by 200 profile picture address when a
                                            // current profile exists; otherwise the photo stays
                                            // empty and is sent as an empty string.
                                            photoUrl = Profile.getCurrentProfile().getProfilePictureUri(200,200).toString();
                                        }else {
                                            
                                            photoUrl="";
                                        }
                                        // Only a non-empty email moves on to the server check, so
                                        // Facebook users without one are pointed to Google
                                        // instead.
                                        if(!userEmail.equalsIgnoreCase(""))
                                        {
                                            checkEmailLogin();
                                        }else {
                                            UtilsData.DialogForAlert(NewLoginSignUpScreenItemRavi.this,"Your email is not Authorised with Facebook.\nPlease go through Google Login Process !");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        UtilsData.DialogForAlert(NewLoginSignUpScreenItemRavi.this,"Your email is not Authorised with Facebook.\nPlease go through Google Login Process !");
                                    }
                                } else if (response.getError() != null) {
                                    // A Graph error shows the generic error toast and nothing
                                    // else. The reply is not retried.
                                    UtilsData.showToastShortForErrorOccured(NewLoginSignUpScreenItemRavi.this);
                                    switch (response.getError().getCategory()) {
                                        case LOGIN_RECOVERABLE:
                                            
                                            break;
                                            
                                        case TRANSIENT:
                                            
                                            break;
                                            
                                        case OTHER:
                                            
                                            break;
                                    }
                                }
                            }
                        });
                        
                        // Limits the reply to id, name and email. The parameters must be set
                        // before executeAsync, because the request is sent with whatever it holds
                        // at that moment.
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email");
                        request.setParameters(parameters);
                        
                        request.executeAsync();
                    }
                }else
                {
                    UtilsData.showToastShortForNoInternet(NewLoginSignUpScreenItemRavi.this);
                }
            }
            
            @Override
            public void onCancel() {
                // Cancelling the Facebook dialog leaves every stored field untouched and only
                // shows a toast.
                UtilsData.showToastShort("Login has been cancelled..!!", NewLoginSignUpScreenItemRavi.this);
            }
            
            @Override
            public void onError(FacebookException e) {
                UtilsData.showToastShortForErrorOccured(NewLoginSignUpScreenItemRavi.this);
            }
        });
        // Requesting the email scope is what makes getEmail usable in onActivityResult.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage connects and disconnects the client with this activity's lifecycle and
        // reports unresolved failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        googleCard.setOnClickListener(this);
        facebookCard.setOnClickListener(this);
        signUpText.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.cardGoogle:
                if(UtilsData.isNetworkAvailable(NewLoginSignUpScreenItemRavi.this))
                {
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                    // Request code 137 is the value onActivityResult matches to treat the result
                    // as Google sign-in. Both places must change together.
                    startActivityForResult(signInIntent, 137);
                }else
                {
                    UtilsData.showToastShortForNoInternet(NewLoginSignUpScreenItemRavi.this);
                }
                break;
            case R.id.cardFB:
                if(UtilsData.isNetworkAvailable(NewLoginSignUpScreenItemRavi.this))
                {
                    // The card forwards the tap to the real LoginButton, so the callback
                    // registered in onCreate handles the result exactly as if the button itself
                    // were pressed.
                    facebookLoginButton.performClick();
                }else
                {
                    UtilsData.showToastShortForNoInternet(NewLoginSignUpScreenItemRavi.this);
                }
                break;
            case R.id.txtSignUp:
                // Both inputs are trimmed, so text made only of spaces counts as empty and
                // produces the matching toast instead of a request.
                userName=nameInput.getText().toString().trim();
                password=passwordInput.getText().toString().trim();
                if(userName.equalsIgnoreCase(""))
                {
                    UtilsData.showToastShort("Enter name", NewLoginSignUpScreenItemRavi.this);
                }else if(password.equalsIgnoreCase(""))
                {
                    UtilsData.showToastShort("Enter password", NewLoginSignUpScreenItemRavi.this);
                }else
                {
                    if(UtilsData.isNetworkAvailable(NewLoginSignUpScreenItemRavi.this))
                    {
                        UtilsData.hideKeyboard(NewLoginSignUpScreenItemRavi.this);
                        UtilsData.ShowProgressDialog(NewLoginSignUpScreenItemRavi.this,AppconstantFtg.localLanguageList.get(90,""));
                        String header = UtilsData.findheader(userName+ userEmail + password);
                        // Sends the typed name and password with the email and photo kept from the
                        // earlier social login, plus the stored language code. The fourth value is
                        // always empty here.
                        pendingCall = APIclientData.getClient().create(DataZoneAPI.class).PostUserEmailSignupInfo(header,userName, userEmail, password, "", photoUrl, languageCode);
                        pendingCall.enqueue(new Callback<DadaUserLoginModelVideoFly>() {
                            @Override
                            public void onResponse(Call<DadaUserLoginModelVideoFly> call, Response<DadaUserLoginModelVideoFly> response) {
                                // The progress dialog is hidden first on both success and failure,
                                // so an exception later in the handler cannot leave it on screen.
                                UtilsData.HideProgressDialog();
                                try {
                                    if (response.isSuccessful()) {
                                        // A message code of 1 stores the profile and opens the
                                        // main screen, and 0 shows the server's message. Any other
                                        // code does nothing visible. A null body or an empty
                                        // profile list throws inside the try and is only printed,
                                        // leaving the user on this screen.
                                        if(response.body().getMsgcode()==1)
                                        {
                                            // Only the first profile in the returned list is used.
                                            DadaUserLoginModelVideoFly.UserProfile userProfileData = response.body().getUserProfile().get(0);
                                            // Each value is written through its own editor and
                                            // applied asynchronously. The file holds the whole
                                            // profile only once every apply has run.
                                            preferences.edit().putString("extra_user_id", userProfileData.getUserID()).apply();
                                            preferences.edit().putString("extra_access_token", userProfileData.getToken()).apply();
                                            preferences.edit().putString("extra_user_name", userProfileData.getUserName()).apply();
                                            preferences.edit().putInt("extra_is_email_verified", userProfileData.getIsEmailVerify()).apply();
                                            preferences.edit().putInt("extra_is_mobile_verified", userProfileData.getIsMobileVerify()).apply();
                                            preferences.edit().putString("extra_full_name", userProfileData.getName()).apply();
                                            preferences.edit().putString("extra_user_image", userProfileData.getProfileImg()).apply();
                                            preferences.edit().putString("extra_user_phone", userProfileData.getMobile()).apply();
                                            preferences.edit().putString("extra_user_email", userProfileData.getEmail()).apply();
                                            preferences.edit().putString("extra_user_birth",userProfileData.getBirthdate()).apply();
                                            preferences.edit().putInt("extra_intrest_nonvage", userProfileData.getInterestedInNonvage()).apply();
                                            Intent intent = new Intent(NewLoginSignUpScreenItemRavi.this, MainHashDataVishal.class);
                                            intent.putExtra("_from","login");
                                            // Clearing the task makes the main screen the only
                                            // activity, so Back cannot return to this login
                                            // screen.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity (intent);
                                        }else if(response.body().getMsgcode()==0)
                                        {
                                            UtilsData.showToastShort(response.body().getMessage(), NewLoginSignUpScreenItemRavi.this);
                                        }
                                    }
                                    else {
                                        //server error
                                        UtilsData.ShowLongSnackBarForServerError(NewLoginSignUpScreenItemRavi.this,2,snackBarListener);
                                    }
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            
                            @Override
                            public void onFailure(Call<DadaUserLoginModelVideoFly> call, Throwable t) {
                                UtilsData.HideProgressDialog();
                                // A cancelled call hides the dialog without showing the
                                // server-error snackbar.
                                if(!call.isCanceled())
                                {
                                    t.printStackTrace();
                                    UtilsData.ShowLongSnackBarForServerError(NewLoginSignUpScreenItemRavi.this,2,snackBarListener);
                                }
                            }
                        });
                    }else
                    {
                        UtilsData.showToastShortForNoInternet(NewLoginSignUpScreenItemRavi.this);
                    }
                }
                break;
        }
    }
    
    /**
     * Does the same as the Facebook card branch of onClick. It takes a View so it fits a click
     * handler signature.
     */
    public void startFB(View view)
    {
        if(UtilsData.isNetworkAvailable(NewLoginSignUpScreenItemRavi.this))
        {
            facebookLoginButton.performClick();
        }else
        {
            UtilsData.showToastShortForNoInternet(NewLoginSignUpScreenItemRavi.this);
        }
    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }
    
    
    
    /**
     * Routes results by request code: 137 is Google sign-in, and every other code goes to the
     * Facebook callback manager. Without that forward the Facebook callback in onCreate never
     * fires.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 137) {
            // The result can be null, fail, or succeed. Both failure cases show the same alert
            // suggesting Facebook instead.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if(result!=null)
            {
                if(result.isSuccess())
                {
                    GoogleSignInAccount acct = result.getSignInAccount();
                    // A missing display name becomes an empty string, so the name sent to the
                    // server is never null from this path.
                    if(acct.getDisplayName()!=null)
                    {
                        userName=acct.getDisplayName();
                    }else {
                        userName="";
                    }
                    // The email is taken as returned. When it is non-empty it continues to
                    // checkEmailLogin, exactly as the Facebook path does.
                    userEmail=acct.getEmail();
                    if(acct.getPhotoUrl()!=null)
                    {
                        Uri uri=acct.getPhotoUrl();
                        photoUrl=uri.toString();
                    }else {
                        
                        photoUrl="";
                    }
                    if(!userEmail.equalsIgnoreCase(""))
                    {
                        checkEmailLogin();
                    }else {
                        UtilsData.DialogForAlert(NewLoginSignUpScreenItemRavi.this,"Something went wrong ! Please try with Facebook Login ");
                        
                    }
                }else
                {
                    UtilsData.DialogForAlert(NewLoginSignUpScreenItemRavi.this,"Something went wrong ! Please try with Facebook Login ");
                }
            }else{
                UtilsData.DialogForAlert(NewLoginSignUpScreenItemRavi.this,"Something went wrong ! Please try with Facebook Login ");
            }
        }else
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onStart() {
        super.onStart();
        
    }
    @Override
    public void onPause()
    {
        super.onPause();
        // Sets the exit transition whenever this screen pauses, mirroring the entering pair set in
        // onCreate.
        overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);
    }
    
    /**
     * Checks the network before calling the server. When offline it shows a persistent snackbar
     * with action id 0, whose action calls this method again using the same stored email.
     */
    final void checkEmailLogin() {
        if (UtilsData.isNetworkAvailable(this)) {
            checkEmailOnServer();
        } else
            UtilsData.ShowInfiniteSnackBarForNoInternet(this, 0, snackBarListener);
    }
    
    /**
     * Shows the progress dialog and asks the server whether the stored email already has an
     * account. The reply decides between finishing the login and showing the sign-up panel.
     */
    private void checkEmailOnServer() {
        UtilsData.hideKeyboard(NewLoginSignUpScreenItemRavi.this);
        UtilsData.ShowProgressDialog(NewLoginSignUpScreenItemRavi.this, AppconstantFtg.localLanguageList.get(90, ""));
        
        String header = UtilsData.findheader(userEmail + languageCode + "email");
        pendingCall = APIclientData.getClient().create(DataZoneAPI.class).CheckEmailAPI(
                header,userEmail, "", languageCode,"email");
        
        pendingCall.enqueue(new Callback<DadaUserLoginModelVideoFly>() {
            @Override
            public void onResponse(Call<DadaUserLoginModelVideoFly> call, Response<DadaUserLoginModelVideoFly> response) {
                UtilsData.HideProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getMsgcode() == 1) {
                            // A reply of type home means the account exists, so the profile is
                            // stored and the main screen opened. Any other type is treated as a
                            // new account that still needs a name and password.
                            if (response.body().getType().equalsIgnoreCase("home")) {
                                DadaUserLoginModelVideoFly.UserProfile userProfileData = response.body().getUserProfile().get(0);
                                
                                preferences.edit().putString("extra_user_id", userProfileData.getUserID()).apply();
                                preferences.edit().putString("extra_access_token", userProfileData.getToken()).apply();
                                preferences.edit().putString("extra_user_name", userProfileData.getUserName()).apply();
                                preferences.edit().putInt("extra_is_email_verified", userProfileData.getIsEmailVerify()).apply();
                                preferences.edit().putInt("extra_is_mobile_verified", userProfileData.getIsMobileVerify()).apply();
                                preferences.edit().putString("extra_full_name", userProfileData.getName()).apply();
                                preferences.edit().putString("extra_user_image", userProfileData.getProfileImg()).apply();
                                preferences.edit().putString("extra_user_phone", userProfileData.getMobile()).apply();
                                preferences.edit().putString("extra_user_email", userProfileData.getEmail()).apply();
                                preferences.edit().putString("extra_user_birth",userProfileData.getBirthdate()).apply();
                                preferences.edit().putInt("extra_intrest_nonvage", userProfileData.getInterestedInNonvage()).apply();
                                Intent intent = new Intent(NewLoginSignUpScreenItemRavi.this, MainHashDataVishal.class);
                                intent.putExtra("_from","login");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity (intent);
                            }else
                            {
                                // Waits 500 ms before switching panels. The runnable then posts
                                // the animation work to the UI thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run()
                                    {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run()
                                            {
                                                // Slides the login panel left by its own measured
                                                // width over 700 ms. fillAfter keeps it at the end
                                                // position, and it is then set to GONE and made
                                                // unclickable.
                                                TranslateAnimation animation = new TranslateAnimation(0.0f,-loginLayout.getMeasuredWidth(),0.0f,0.0f);
                                                animation.setDuration(700);
                                                animation.setFillAfter(true);
                                                loginLayout.startAnimation(animation);
                                                loginLayout.setVisibility(View.GONE);
                                                loginLayout.setClickable(false);
                                                // The first animation jumps the sign-up panel
                                                // instantly off to the right by the screen width
                                                // plus its own width. The second slides it back to 0
                                                // after 200 ms over 800 ms. On a 1080 px screen with
                                                // a 1000 px panel it starts at 2080 px.
                                                signUpLayout.animate().translationX(displayMetrics.widthPixels+signUpLayout.getMeasuredWidth()).setDuration(0).setStartDelay(0).start();
                                                signUpLayout.animate().translationX(0).setStartDelay(200).setDuration(800).setInterpolator(new FastOutSlowInInterpolator()).start();
                                                signUpLayout.setVisibility(View.VISIBLE);
                                                // Shows the email kept from the social login, which
                                                // the sign-up request will send.
                                                emailText.setText(userEmail);
                                            }
                                        });
                                    }
                                }, 500);
                            }
                        } else if (response.body().getMsgcode() == 0) {
                            // A message code of 0 shows the server's text. Other codes fall
                            // through with no visible result.
                            UtilsData.showToastShort(response.body().getMessage(), NewLoginSignUpScreenItemRavi.this);
                        }
                    } else {
                        // Action id 1 makes SnakeBarClickAction call checkEmailLogin again with
                        // the same stored email.
                        UtilsData.ShowLongSnackBarForServerError(NewLoginSignUpScreenItemRavi.this, 1, snackBarListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFailure(Call<DadaUserLoginModelVideoFly> call, Throwable t) {
                UtilsData.HideProgressDialog();
                // A cancelled call hides the dialog without showing the server-error snackbar.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    UtilsData.ShowLongSnackBarForServerError(NewLoginSignUpScreenItemRavi.this, 1, snackBarListener);
                }
            }
        });
    }
    
    @Override
    public void SnakeBarClickAction(int actionId) {
        if(actionId ==0 ) {checkEmailLogin();}
        else if(actionId == 1){
            checkEmailLogin();
        }
        else if(actionId == 2){
            onClick(signUpText);
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

/*
 * Stand-in for the Facebook SDK's CallbackManager (com.facebook). It reads the result of the
 * stand-in sign-in screen that LoginButton starts: OK signs the typed account in (AccessToken and
 * Profile) and calls onSuccess; anything else calls onCancel.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;
import com.google.android.gms.common.SignInStandInActivity;

public class CallbackManager {
    /** The request code LoginButton starts the sign-in screen with. */
    public static final int LOGIN_REQUEST_CODE = 0x4c47;

    private FacebookCallback<LoginResult> loginCallback;

    private CallbackManager() {
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /**
     * The SDK has no such method; there the callback is registered through
     * LoginManager.registerCallback.
     */
    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    /**
     * @return true when the result was the login screen's and was handled.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || loginCallback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(SignInStandInActivity.EXTRA_EMAIL) != null) {
            String id = data.getStringExtra(SignInStandInActivity.EXTRA_ID);
            String name = data.getStringExtra(SignInStandInActivity.EXTRA_NAME);
            AccessToken accessToken = new AccessToken(id, name, data.getStringExtra(SignInStandInActivity.EXTRA_EMAIL));
            AccessToken.setCurrentAccessToken(accessToken);
            Profile.setCurrentProfile(new Profile());
            loginCallback.onSuccess(new LoginResult(accessToken));
        } else {
            // Every failed result, including a missing email, counts as a cancel; unlike the SDK,
            // onError is never called.
            loginCallback.onCancel();
        }
        return true;
    }
}

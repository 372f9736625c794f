/*
 * Stand-in for the Facebook SDK's LoginButton (com.facebook.login.widget): a plain Button whose
 * click starts the stand-in sign-in screen from its activity for CallbackManager.LOGIN_REQUEST_CODE;
 * the activity hands the result to the CallbackManager given to registerCallback.
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.SignInStandInActivity;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {
    private final ArrayList<String> readPermissions = new ArrayList<>();

    public LoginButton(Context context) {
        super(context);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (getText().length() == 0) {
            setText("Log in with Facebook");
        }
        // Every click starts sign-in, even when someone is already signed in, and the label never
        // changes. The SDK's button switches to a log-out action once someone is signed in.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    Intent intent = new Intent(activity, SignInStandInActivity.class);
                    intent.putExtra(SignInStandInActivity.EXTRA_SERVICE, "Facebook");
                    intent.putStringArrayListExtra(SignInStandInActivity.EXTRA_PERMISSIONS, readPermissions);
                    activity.startActivityForResult(intent, CallbackManager.LOGIN_REQUEST_CODE);
                }
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions.clear();
        readPermissions.addAll(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

// Part of the TedPermission stand-in (library not served): a transparent screen that shows the
// rationale, asks the system for the missing permissions, shows the refusal notice and reports
// the answer to the listener given to TedPermission.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import java.util.ArrayList;

public class TedPermissionActivity extends Activity {

    static final String EXTRA_REQUEST_ID = "ted_request_id";
    static final String EXTRA_PERMISSIONS = "ted_permissions";
    static final String EXTRA_RATIONALE_TITLE = "ted_rationale_title";
    static final String EXTRA_RATIONALE_MESSAGE = "ted_rationale_message";
    static final String EXTRA_DENIED_TITLE = "ted_denied_title";
    static final String EXTRA_DENIED_MESSAGE = "ted_denied_message";
    static final String EXTRA_SETTING_BUTTON = "ted_setting_button";

    // Request code of the system permission request made by this screen.
    public static final int REQUEST_PERMISSIONS = 4320;

    private int requestId;
    private String[] permissions;
    private boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        requestId = intent.getIntExtra(EXTRA_REQUEST_ID, 0);
        permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null) permissions = new String[0];
        // After a re-creation the system request is already under way.
        if (savedInstanceState != null) return;

        String message = intent.getStringExtra(EXTRA_RATIONALE_MESSAGE);
        if (TextUtils.isEmpty(message)) {
            requestPermissions();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(intent.getStringExtra(EXTRA_RATIONALE_TITLE))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions();
                    }
                })
                .show();
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, asked, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) return;
        // The real state decides, whatever the result arrays hold.
        final ArrayList<String> denied = TedPermission.missingPermissions(this, permissions);
        String message = getIntent().getStringExtra(EXTRA_DENIED_MESSAGE);
        if (denied.isEmpty() || TextUtils.isEmpty(message)) {
            report(denied);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra(EXTRA_DENIED_TITLE))
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        report(denied);
                    }
                });
        String settingText = getIntent().getStringExtra(EXTRA_SETTING_BUTTON);
        if (!TextUtils.isEmpty(settingText)) {
            builder.setPositiveButton(settingText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    try {
                        startActivity(settings);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The refusal is reported as soon as the settings screen is opened, so a
                    // permission granted there is not heard; TedPermission instead waits for the
                    // return from settings and checks again.
                    report(denied);
                }
            });
        }
        builder.show();
    }

    @Override
    protected void onDestroy() {
        // Closed some other way (back key, task removed): the answer is the state left.
        if (isFinishing() && !reported) report(TedPermission.missingPermissions(this, permissions));
        super.onDestroy();
    }

    // Closes this screen and tells the listener, once.
    private void report(ArrayList<String> denied) {
        if (reported) return;
        reported = true;
        finish();
        overridePendingTransition(0, 0);
        PermissionListener listener = TedPermission.takeListener(requestId);
        if (listener == null) return;
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
    }
}

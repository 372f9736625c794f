// Stand-in for TedPermission (library not served), written from the app's calls: checks the real
// state of each permission, asks the system for the missing ones through TedPermissionActivity,
// and tells the PermissionListener the answer.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;

public class TedPermission {

    // Listeners of the requests that wait for the system's answer, by request id.
    private static final SparseArray<PermissionListener> pendingListeners = new SparseArray<>();
    private static int nextRequestId = 1;

    private final Context context;
    private PermissionListener listener;
    private String[] permissions = new String[0];
    private String rationaleTitle;
    private String rationaleMessage;
    private String deniedTitle;
    private String deniedMessage;
    private String gotoSettingButtonText;

    private TedPermission(Context context) {
        this.context = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    // Shown before the system is asked, when the message is not empty.
    public TedPermission setRationaleTitle(String rationaleTitle) {
        this.rationaleTitle = rationaleTitle;
        return this;
    }

    public TedPermission setRationaleMessage(String rationaleMessage) {
        this.rationaleMessage = rationaleMessage;
        return this;
    }

    // Shown after a refusal, when the message is not empty.
    public TedPermission setDeniedTitle(String deniedTitle) {
        this.deniedTitle = deniedTitle;
        return this;
    }

    public TedPermission setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    // Label of the refusal dialog's button that opens the app's system settings; none when empty.
    public TedPermission setGotoSettingButtonText(String gotoSettingButtonText) {
        this.gotoSettingButtonText = gotoSettingButtonText;
        return this;
    }

    /**
     * When every permission is already granted the listener hears it at once, on this call.
     * Otherwise the missing ones are asked for and the listener hears the answer later.
     */
    public void check() {
        // With no permissions set, the listener hears granted here, and a null listener is passed
        // over; TedPermission itself throws IllegalArgumentException when no listener or no
        // permissions were set.
        ArrayList<String> missing = missingPermissions(context, permissions);
        if (missing.isEmpty()) {
            if (listener != null) listener.onPermissionGranted();
            return;
        }
        int requestId;
        synchronized (pendingListeners) {
            requestId = nextRequestId++;
            pendingListeners.put(requestId, listener);
        }
        Intent intent = new Intent(context, TedPermissionActivity.class);
        intent.putExtra(TedPermissionActivity.EXTRA_REQUEST_ID, requestId);
        intent.putExtra(TedPermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
        intent.putExtra(TedPermissionActivity.EXTRA_RATIONALE_TITLE, rationaleTitle);
        intent.putExtra(TedPermissionActivity.EXTRA_RATIONALE_MESSAGE, rationaleMessage);
        intent.putExtra(TedPermissionActivity.EXTRA_DENIED_TITLE, deniedTitle);
        intent.putExtra(TedPermissionActivity.EXTRA_DENIED_MESSAGE, deniedMessage);
        intent.putExtra(TedPermissionActivity.EXTRA_SETTING_BUTTON, gotoSettingButtonText);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // The permissions of the list that are not granted now.
    static ArrayList<String> missingPermissions(Context context, String[] permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    // Hands over (once) the listener of a request.
    static PermissionListener takeListener(int requestId) {
        synchronized (pendingListeners) {
            PermissionListener found = pendingListeners.get(requestId);
            pendingListeners.remove(requestId);
            return found;
        }
    }
}

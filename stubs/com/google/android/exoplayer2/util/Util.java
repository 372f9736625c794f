/*
 * Stand-in for ExoPlayer 2's Util (com.google.android.exoplayer2.util): the user agent string.
 */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Util {
    private Util() {
    }

    /**
     * @return "applicationName/versionName (Linux; Android release)", version "?" when unknown.
     */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Left unknown below.
        }
        // Ends at the closing parenthesis, unlike ExoPlayer, which appends its own library
        // version.
        return applicationName + "/" + (versionName == null ? "?" : versionName)
                + " (Linux; Android " + Build.VERSION.RELEASE + ")";
    }
}

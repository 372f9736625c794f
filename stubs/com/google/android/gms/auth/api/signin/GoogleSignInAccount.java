/*
 * Stand-in for Google sign-in's GoogleSignInAccount (com.google.android.gms.auth.api.signin): the
 * name and email typed into the stand-in sign-in screen. It has no photo.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String displayName;
    private final String email;

    GoogleSignInAccount(String displayName, String email) {
        this.displayName = displayName;
        this.email = email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * @return null: the stand-in account has no photo.
     */
    public Uri getPhotoUrl() {
        return null;
    }
}

/*
 * Stand-in for the Facebook SDK's Profile (com.facebook): the profile of the account signed in
 * through the stand-in sign-in screen. The stand-in account has no picture.
 */
package com.facebook;

import android.net.Uri;

public class Profile {
    private static Profile currentProfile;

    Profile() {
    }

    /**
     * @return the signed-in account's profile, or null when no one is signed in.
     */
    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    /**
     * @return an empty Uri: there is no picture to point at.
     */
    public Uri getProfilePictureUri(int width, int height) {
        // Width and height are ignored, unlike the SDK, which puts both sizes into the picture
        // address.
        return Uri.EMPTY;
    }
}

/*
 * Stand-in for Google sign-in's GoogleSignInApi (com.google.android.gms.auth.api.signin). The sign-in
 * Intent opens the plain stand-in screen (SignInStandInActivity), which asks for a name and an email;
 * its result is read back into a GoogleSignInResult.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.SignInStandInActivity;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    public Intent getSignInIntent(GoogleApiClient client) {
        Intent intent = new Intent(client.getContext(), SignInStandInActivity.class);
        intent.putExtra(SignInStandInActivity.EXTRA_SERVICE, "Google");
        return intent;
    }

    /**
     * A cancelled screen hands back no data, which reads as a result that did not succeed.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(SignInStandInActivity.EXTRA_EMAIL) == null) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(
                data.getStringExtra(SignInStandInActivity.EXTRA_NAME),
                data.getStringExtra(SignInStandInActivity.EXTRA_EMAIL)));
    }
}

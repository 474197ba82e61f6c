// Stand-in for Google sign-in (GoogleSignInClient): the sign-in intent opens SignInActivity with
// the options asked for.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInActivity.class)
                .putExtra(SignInActivity.EXTRA_SERVER_CLIENT_ID, options.serverClientId)
                .putExtra(SignInActivity.EXTRA_REQUEST_EMAIL, options.email);
    }
}

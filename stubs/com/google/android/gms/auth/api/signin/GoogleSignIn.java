// Stand-in for Google sign-in (GoogleSignIn): makes the client and reads the account from the
// result intent of SignInActivity; without one the task fails with SIGN_IN_FAILED, or with
// SIGN_IN_CANCELLED when the user backed out with no result.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra(SignInActivity.EXTRA_NAME)) {
            int code = data == null ? GoogleSignInStatusCodes.SIGN_IN_CANCELLED : GoogleSignInStatusCodes.SIGN_IN_FAILED;
            return Tasks.forException(new ApiException(new Status(code)));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(SignInActivity.EXTRA_ID_TOKEN)));
    }
}

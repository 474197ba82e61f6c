package com.elteria.salonuser.AllAuthenticationModels;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.elteria.salonuser.R;

/**
 * Builds the Google sign-in client: an ID token for the web client (which Firebase exchanges for a
 * credential) and the e-mail address.
 */
public class SignInWithGoogle {
    private Activity activity;

    public SignInWithGoogle(Activity activity) {
        this.activity = activity;
    }

    public GoogleSignInClient signIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        return GoogleSignIn.getClient(activity, gso);
    }
}

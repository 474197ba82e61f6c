package com.elteria.salonuser.AllAuthenticationModels;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.elteria.salonuser.R;

/**
 * Builds the Google sign-in client: an ID token for the web client (which Firebase exchanges for a
 * credential) and the e-mail address.
 */
public class SignInWithGoogle {
    private FragmentActivity activity;

    public SignInWithGoogle(FragmentActivity activity) {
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

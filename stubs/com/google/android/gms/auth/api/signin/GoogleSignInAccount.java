// Stand-in for Google sign-in (GoogleSignInAccount): the signed-in account; its ID token is the
// JSON object of claims {"email":...,"name":...} that the Firebase stand-in's GoogleAuthProvider reads.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    /** Null unless the options asked for an ID token. */
    public String getIdToken() {
        return idToken;
    }
}

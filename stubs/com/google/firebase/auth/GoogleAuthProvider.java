/*
 * Stand-in for Firebase Authentication's Google provider: the id token (else the access token) carries the claims.
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken != null ? idToken : accessToken, null);
    }
}

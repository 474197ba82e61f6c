/*
 * Stand-in for Firebase Authentication's credential: the provider and its token (JSON claims for Google and Facebook,
 * the verification id for a phone), checked by FirebaseAuth.signInWithCredential.
 */
package com.google.firebase.auth;

public class AuthCredential {
    final String provider, token, code;

    AuthCredential(String provider, String token, String code) {
        this.provider = provider;
        this.token = token;
        this.code = code;
    }
}

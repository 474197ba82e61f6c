/*
 * Stand-in for Firebase Authentication's exception for a malformed e-mail, credential, phone number or code.
 */
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}

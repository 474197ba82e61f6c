/*
 * Stand-in for Firebase Authentication's exception for a password shorter than 6 characters.
 */
package com.google.firebase.auth;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {
    public FirebaseAuthWeakPasswordException(String message) {
        super(message);
    }
}

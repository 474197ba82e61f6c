/*
 * Stand-in for Firebase Authentication's exceptions (this one and its subclasses): the reason in the message.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    public FirebaseAuthException(String message) {
        super(message);
    }
}

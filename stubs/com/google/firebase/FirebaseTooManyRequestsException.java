/*
 * Stand-in for Firebase's exception for a request quota that ran out (e.g. too many SMS codes for one number).
 */
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}

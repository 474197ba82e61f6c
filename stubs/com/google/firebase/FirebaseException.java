/*
 * Stand-in for Firebase's base exception: the type the stand-ins fail their tasks and callbacks with.
 */
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}

/*
 * Stand-in for Firebase Realtime Database's error, handed to onCancelled and completion listeners. The in-memory tree
 * neither denies nor loses a read or write, so the stand-in makes none; the type is here for the app's listeners.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

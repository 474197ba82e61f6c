/*
 * Stand-in for Firebase Realtime Database's runtime exception: a bad path, or a value that can't be stored or mapped.
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}

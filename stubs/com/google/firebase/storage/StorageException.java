/*
 * Stand-in for Firebase Storage's exception: a missing object or a failed write.
 */
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    StorageException(String message) {
        super(message);
    }
}

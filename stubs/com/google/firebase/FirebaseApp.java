/*
 * Stand-in for Firebase's app object: nothing to set up here, since each part (database, auth, storage) keeps its
 * state per Android Application and needs no project options.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        return DEFAULT;
    }
}

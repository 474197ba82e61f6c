/*
 * Stand-in for Firebase Instance ID: one random messaging token per install, kept in the app's shared preferences.
 */
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a random UUID at once, where Firebase may give null until a token has been fetched.
     */
    public synchronized String getToken() {
        Application app = ActivityThread.currentApplication();
        if (app == null) return token != null ? token : (token = UUID.randomUUID().toString());
        SharedPreferences prefs = app.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
        if (!prefs.contains("token")) prefs.edit().putString("token", UUID.randomUUID().toString()).apply();
        return prefs.getString("token", null);
    }
}

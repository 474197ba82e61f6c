/*
 * Stand-in for Firebase Storage: each stored object is a file under one folder, the one the setting
 * firebase.storage.dir names, else a new temporary folder per app (per Android Application).
 */
package com.google.firebase.storage;

import android.app.ActivityThread;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.WeakHashMap;

public class FirebaseStorage {
    private static final Map<Object, FirebaseStorage> INSTANCES = new WeakHashMap<>();
    private static final Object NO_APP = new Object();

    final File dir;

    private FirebaseStorage(File dir) {
        this.dir = dir;
    }

    public static synchronized FirebaseStorage getInstance() {
        Object app = ActivityThread.currentApplication();
        return INSTANCES.computeIfAbsent(app == null ? NO_APP : app, a -> {
            String dir = System.getProperty("firebase.storage.dir");
            try {
                return new FirebaseStorage(dir != null ? new File(dir) : Files.createTempDirectory("firebase-storage").toFile());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}

/*
 * Stand-in for Firebase Realtime Database's reference: a path in the stand-in's tree (see FirebaseDatabase).
 */
package com.google.firebase.database;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase db;
    final String[] path;

    DatabaseReference(FirebaseDatabase db, String[] path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> p = new ArrayList<>(Arrays.asList(path));
        for (String key : pathString.split("/")) {
            if (key.matches(".*[.#$\\[\\]].*")) throw new DatabaseException("Invalid Firebase Database path: " + pathString
                    + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            if (!key.isEmpty()) p.add(key);
        }
        return new DatabaseReference(db, p.toArray(new String[0]));
    }

    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    /**
     * Both setValue forms change the tree before they return, and this task is already complete;
     * Firebase completes the task, or calls the completion listener, only once the server has
     * committed the write.
     */
    public Task<Void> setValue(Object value) {
        db.set(path, Mapper.toTree(value));
        return Tasks.forResult(null);
    }

    public void setValue(Object value, CompletionListener listener) {
        db.set(path, Mapper.toTree(value));
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(null, this));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.listen(this, listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(this, listener);
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(db.url);
        for (String key : path) s.append('/').append(Uri.encode(key));
        return s.toString();
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}

/*
 * Stand-in for Firebase Realtime Database: one JSON tree per app (per Android Application), held in memory. Writes
 * change it at once; value listeners hear the node's value when added and after every change beneath it until they
 * are removed, on the main looper as on a phone. References print as https URLs under the setting firebase.database.url.
 */
package com.google.firebase.database;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class FirebaseDatabase {
    private static final Map<Object, FirebaseDatabase> INSTANCES = new WeakHashMap<>();
    private static final Object NO_APP = new Object();

    final String url = System.getProperty("firebase.database.url", "https://salonuser-default-rtdb.firebaseio.com");
    /** The tree: null, a leaf (String, Long, Double, Boolean) or a TreeMap in key order; never changed in place. */
    private Object root;
    private final List<Object[]> listeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        Object app = ActivityThread.currentApplication();
        return INSTANCES.computeIfAbsent(app == null ? NO_APP : app, a -> new FirebaseDatabase());
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    synchronized Object get(String[] path) {
        return Mapper.at(root, path, 0);
    }

    synchronized void set(String[] path, Object value) {
        List<Object> before = new ArrayList<>();
        for (Object[] l : listeners) before.add(get((String[]) l[0]));
        root = put(root, path, 0, value);
        for (int i = 0; i < before.size(); i++) {
            Object[] l = listeners.get(i);
            Object now = get((String[]) l[0]);
            if (!Objects.equals(before.get(i), now)) post(new DatabaseReference(this, (String[]) l[0]), (ValueEventListener) l[1], now);
        }
    }

    synchronized void listen(DatabaseReference ref, ValueEventListener listener, boolean lasting) {
        if (lasting) listeners.add(new Object[]{ref.path, listener});
        post(ref, listener, get(ref.path));
    }

    synchronized void unlisten(DatabaseReference ref, ValueEventListener listener) {
        listeners.removeIf(l -> Arrays.equals((String[]) l[0], ref.path) && l[1] == listener);
    }

    static void post(DatabaseReference ref, ValueEventListener listener, Object value) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(ref, value)));
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) return value;
        TreeMap<String, Object> map = node instanceof TreeMap ? new TreeMap<>((TreeMap<String, Object>) node) : new TreeMap<>(Mapper.KEY_ORDER);
        Object child = put(map.get(path[i]), path, i + 1, value);
        if (child == null) map.remove(path[i]);
        else map.put(path[i], child);
        return map.isEmpty() ? null : map;
    }
}

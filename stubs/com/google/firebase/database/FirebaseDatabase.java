package com.google.firebase.database;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Firebase Realtime Database (FirebaseDatabase): one in-memory JSON tree per app process
 * (a new Application starts a fresh tree), seeded at first use from the classpath resource
 * "firebase-seed.json" (stubs/firebase-seed.json). Listeners get the data on attach and
 * again whenever the data under their path really changes, always posted to the main thread.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Object app;
    private Object root;
    private final List<Watch> watches = new ArrayList<>();

    private FirebaseDatabase(Object app) {
        this.app = app;
        try {
            root = Values.normalize(new JSONObject(readSeed()));
        } catch (JSONException e) {
            throw new IllegalStateException("firebase-seed.json is not valid JSON", e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        Object app = ActivityThread.currentApplication();
        // A new Application object replaces the whole tree, so writes are lost when the process
        // restarts. The library keeps them on its server and shares them between devices.
        if (instance == null || instance.app != app) instance = new FirebaseDatabase(app);
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Always online: there is no connection to open. */
    public void goOnline() {
    }

    synchronized Object read(String path) {
        Object node = root;
        for (String key : DatabaseReference.keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return Values.copy(node);
    }

    /** Writes each path-relative value (null removes), then tells the listeners whose data changed. */
    synchronized void write(String path, Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            root = put(root, DatabaseReference.keys(DatabaseReference.join(path, e.getKey())), 0, Values.normalize(e.getValue()));
        }
        for (Watch w : new ArrayList<>(watches)) w.update(read(w.ref.path));
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> keys, int i, Object value) {
        if (i == keys.size()) return value;
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : Values.newNode();
        Object child = put(map.get(keys.get(i)), keys, i + 1, value);
        if (child == null) map.remove(keys.get(i));
        else map.put(keys.get(i), child);
        return map.isEmpty() ? null : map;
    }

    synchronized void watch(DatabaseReference ref, Object listener) {
        Watch w = new Watch(ref, listener);
        watches.add(w);
        w.update(read(ref.path));
    }

    synchronized void unwatch(DatabaseReference ref, Object listener) {
        for (Watch w : new ArrayList<>(watches)) {
            if (w.listener == listener && w.ref.path.equals(ref.path)) {
                w.active = false;
                watches.remove(w);
            }
        }
    }

    void readOnce(DatabaseReference ref, ValueEventListener listener) {
        Object value = read(ref.path);
        post(() -> listener.onDataChange(new DataSnapshot(ref, value)));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static String readSeed() {
        try {
            try (InputStream stream = FirebaseDatabase.class.getClassLoader().getResourceAsStream("firebase-seed.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read firebase-seed.json", e);
        }
    }

    /** One attached value or child listener and the data it saw last. */
    private static final class Watch {
        final DatabaseReference ref;
        final Object listener;
        volatile boolean active = true;
        boolean started;
        Object last;

        Watch(DatabaseReference ref, Object listener) {
            this.ref = ref;
            this.listener = listener;
        }

        void update(Object now) {
            Object before = last;
            boolean first = !started;
            last = now;
            started = true;
            if (listener instanceof ValueEventListener) {
                if (first || !Objects.equals(before, now)) {
                    deliver(() -> ((ValueEventListener) listener).onDataChange(new DataSnapshot(ref, now)));
                }
                return;
            }
            // onChildMoved and onCancelled are never called here. The library calls onChildMoved
            // when a child's sort position changes and onCancelled when a read is refused.
            ChildEventListener l = (ChildEventListener) listener;
            Map<String, Object> old = children(before), cur = children(now);
            String previous = null;
            for (Map.Entry<String, Object> e : cur.entrySet()) {
                DataSnapshot child = new DataSnapshot(ref.child(e.getKey()), e.getValue());
                String prev = previous;
                if (!old.containsKey(e.getKey())) deliver(() -> l.onChildAdded(child, prev));
                else if (!old.get(e.getKey()).equals(e.getValue())) deliver(() -> l.onChildChanged(child, prev));
                previous = e.getKey();
            }
            for (Map.Entry<String, Object> e : old.entrySet()) {
                if (!cur.containsKey(e.getKey())) {
                    DataSnapshot child = new DataSnapshot(ref.child(e.getKey()), e.getValue());
                    deliver(() -> l.onChildRemoved(child));
                }
            }
        }

        @SuppressWarnings("unchecked")
        private static Map<String, Object> children(Object node) {
            return node instanceof Map ? (Map<String, Object>) node : Collections.<String, Object>emptyMap();
        }

        private void deliver(Runnable call) {
            post(() -> {
                if (active) call.run();
            });
        }
    }
}

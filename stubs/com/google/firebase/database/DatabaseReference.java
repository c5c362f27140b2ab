package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database's DatabaseReference: a '/'-separated path in the in-memory
 * tree. Writes apply at once and return completed Tasks; push() makes unique keys that sort in
 * creation order; keys holding '.', '#', '$', '[' or ']' are refused as Firebase refuses them.
 */
public class DatabaseReference {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastPushTime;
    private static long pushSequence;

    private final FirebaseDatabase db;
    final String path;

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference child(String childPath) {
        for (String key : keys(childPath)) checkKey(key);
        return new DatabaseReference(db, join(path, childPath));
    }

    /** Last part of the path; null at the root. */
    public String getKey() {
        List<String> keys = keys(path);
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    public DatabaseReference push() {
        long seq;
        synchronized (DatabaseReference.class) {
            long now = System.currentTimeMillis();
            if (now > lastPushTime) {
                lastPushTime = now;
                pushSequence = 0;
            } else {
                pushSequence++;
            }
            seq = pushSequence;
        }
        // The library fills the last 12 characters with random characters, raised by one within
        // the same millisecond. Here they are a counter that restarts at zero each new
        // millisecond, so keys can be predicted and are unique only within one process.
        return child(encode(lastPushTime, 8) + encode(seq, 12));
    }

    public Task<Void> setValue(Object value) {
        db.write(path, Collections.singletonMap("", value));
        return Tasks.forResult(null);
    }

    /** Keys may be child paths ("a/b"); a null value removes that child. */
    public Task<Void> updateChildren(Map<String, Object> children) {
        for (String key : children.keySet()) child(key);
        db.write(path, new HashMap<>(children));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.watch(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.readOnce(this, listener);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.watch(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unwatch(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        db.unwatch(this, listener);
    }

    static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) keys.add(key);
        }
        return keys;
    }

    static String join(String parent, String childPath) {
        List<String> keys = keys(parent);
        keys.addAll(keys(childPath));
        return String.join("/", keys);
    }

    static void checkKey(String key) {
        for (char c : key.toCharArray()) {
            if (".#$[]/".indexOf(c) >= 0 || c < 32 || c == 127) {
                // The library throws DatabaseException for such keys, not
                // IllegalArgumentException.
                throw new IllegalArgumentException("Invalid Firebase Database key '" + key + "': keys must not contain '/', '.', '#', '$', '[', or ']'");
            }
        }
    }

    private static String encode(long value, int length) {
        char[] out = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            out[i] = PUSH_CHARS.charAt((int) (value % 64));
            value /= 64;
        }
        return new String(out);
    }
}

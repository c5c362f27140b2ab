package com.telleza.pubgroombook;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the app's preferences, the main looper, the signed-in user and database reads. */
public final class TestSupport {

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in a verified account through the Auth stand-in and stores its key as sign-in does; returns the key. */
    public static String signIn(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, "secret1");
        auth.getCurrentUser().sendEmailVerification();
        String key = email.toLowerCase().replace(".", "|");
        prefs().edit().putString("numberemail", key).commit();
        return key;
    }

    /** The value at a database path, as the app would read it once. */
    public static <T> T value(String path, Class<T> type) {
        final Object[] out = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return type.cast(out[0]);
    }

    /** How many value and child listeners the database stand-in holds now. */
    public static int watchers() {
        try {
            java.lang.reflect.Field f = FirebaseDatabase.class.getDeclaredField("watches");
            f.setAccessible(true);
            return ((java.util.List<?>) f.get(FirebaseDatabase.getInstance())).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void set(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }
}

package com.google.firebase.auth;

import android.app.ActivityThread;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for Firebase Auth (FirebaseAuth): e-mail/password accounts kept in memory per app process
 * (e-mails kept in lower case); each call returns a completed Task, a refused one failing with a
 * FirebaseException whose message says why. verifyPhoneNumber is the plain phone check that
 * PhoneVerifyActivity uses: a '+' then 10 to 15 digits, or just 10 to 15 digits, passes.
 */
public class FirebaseAuth {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern PHONE = Pattern.compile("\\+?\\d{10,15}");
    private static FirebaseAuth instance;

    private final Object app;
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth(Object app) {
        this.app = app;
    }

    public static synchronized FirebaseAuth getInstance() {
        Object app = ActivityThread.currentApplication();
        // A new Application gets a fresh instance, so accounts and the signed-in user do not
        // outlive the process. The library keeps the user signed in across restarts.
        if (instance == null || instance.app != app) instance = new FirebaseAuth(app);
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Creates the account (not yet verified) and signs it in. */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = normalize(email);
        // Refusals here are plain FirebaseException. The library raises FirebaseAuthException
        // subclasses such as FirebaseAuthWeakPasswordException, so a catch on those types never
        // matches here.
        if (!EMAIL.matcher(key).matches()) return fail("The email address is badly formatted.");
        if (password == null || password.length() < 6) return fail("The password is too weak: use at least 6 characters.");
        if (accounts.containsKey(key)) return fail("The email address is already in use by another account.");
        currentUser = new FirebaseUser(key, password);
        accounts.put(key, currentUser);
        return Tasks.forResult(new AuthResult() {
        });
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = normalize(email);
        if (!EMAIL.matcher(key).matches()) return fail("The email address is badly formatted.");
        FirebaseUser user = accounts.get(key);
        if (user == null) return fail("There is no account with this email address.");
        if (!user.password.equals(password)) return fail("The password is invalid.");
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
        });
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        String key = normalize(email);
        if (!EMAIL.matcher(key).matches()) return fail("The email address is badly formatted.");
        if (!accounts.containsKey(key)) return fail("There is no account with this email address.");
        return Tasks.forResult(null);
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<Void> verifyPhoneNumber(String phone) {
        if (phone == null || !PHONE.matcher(phone.trim()).matches()) {
            return fail("The phone number is not valid: enter 10 to 15 digits, optionally after a '+'.");
        }
        return Tasks.forResult(null);
    }

    private static String normalize(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static <T> Task<T> fail(String message) {
        return Tasks.forException(new FirebaseException(message));
    }
}

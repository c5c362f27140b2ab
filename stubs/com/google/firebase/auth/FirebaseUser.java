package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Auth's FirebaseUser: an in-memory account. The verification e-mail counts as
 * followed, so sendEmailVerification marks the account verified at once.
 */
public class FirebaseUser {
    private final String email;
    final String password;
    private boolean emailVerified;

    FirebaseUser(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public Task<Void> sendEmailVerification() {
        emailVerified = true;
        return Tasks.forResult(null);
    }
}

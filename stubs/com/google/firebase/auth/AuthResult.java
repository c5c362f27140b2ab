package com.google.firebase.auth;

/** Stand-in for Firebase Auth's AuthResult: the result type of a successful sign-up or sign-in Task. */
public interface AuthResult {
}

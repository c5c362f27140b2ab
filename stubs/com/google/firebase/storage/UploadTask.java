package com.google.firebase.storage;

/** Stand-in for Firebase Storage's UploadTask: only its result type, the snapshot of a finished upload. */
public class UploadTask {
    public static class TaskSnapshot {
    }
}

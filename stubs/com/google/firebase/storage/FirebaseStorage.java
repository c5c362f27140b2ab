package com.google.firebase.storage;

import android.app.ActivityThread;
import android.content.Context;

import java.io.File;

/**
 * Stand-in for Firebase Storage (FirebaseStorage): the bucket is the folder "firebase-storage" in the
 * app's files dir, one per app process; each object is a file under it at its '/'-separated path.
 */
public class FirebaseStorage {
    private static FirebaseStorage instance;

    final Context app;
    final File root;

    private FirebaseStorage(Context app) {
        this.app = app;
        root = new File(app.getFilesDir(), "firebase-storage");
    }

    public static synchronized FirebaseStorage getInstance() {
        Context app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) instance = new FirebaseStorage(app);
        return instance;
    }

    public StorageReference getReference(String path) {
        return new StorageReference(this, "").child(path);
    }
}

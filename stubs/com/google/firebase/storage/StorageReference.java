package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Firebase Storage's StorageReference: a '/'-separated object path in the local bucket
 * folder. putFile copies the bytes the content resolver gives for the Uri into the object's file and
 * returns a completed Task; getDownloadUrl gives the file:// Uri of a stored object, which Picasso loads.
 */
public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String childPath) {
        String joined = (path + "/" + childPath).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(storage, joined);
    }

    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        File file = new File(storage.root, path);
        file.getParentFile().mkdirs();
        try (InputStream in = storage.app.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("No content at " + uri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException | SecurityException e) {
            file.delete();
            return Tasks.forException(new FirebaseException("Upload failed: " + e.getMessage()));
        }
        return Tasks.forResult(new UploadTask.TaskSnapshot());
    }

    public Task<Uri> getDownloadUrl() {
        File file = new File(storage.root, path);
        if (!file.isFile()) return Tasks.forException(new FirebaseException("Object does not exist at location."));
        return Tasks.forResult(Uri.fromFile(file));
    }
}

package com.telleza.pubgroombook.UploadResult;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;
import com.powerappdeveloper.pubgroombooknew.R;
import com.squareup.picasso.Picasso;

/**
 * A screen whose choose_image button picks a picture from the system picker and shows it in its
 * image_view; uploadImage stores the picked picture. Shared by the profile picture and result upload screens.
 */
public abstract class PickImageActivity extends AppCompatActivity {
    private static final int PICK_IMAGE_REQUEST = 1;

    protected Uri imageUri;

    /** Call after setContentView: makes choose_image open the picker. */
    protected void pickImageOnChoose() {
        findViewById(R.id.choose_image).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE_REQUEST);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            Picasso.get().load(imageUri).into((ImageView) findViewById(R.id.image_view));
        }
    }

    /** Stores the picked picture at fileRef; the task gives its download URL. */
    protected Task<Uri> uploadImage(StorageReference fileRef) {
        return fileRef.putFile(imageUri).continueWithTask(task -> {
            if (!task.isSuccessful()) throw task.getException();
            return fileRef.getDownloadUrl();
        });
    }
}

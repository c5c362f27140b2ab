/*
 * Lets the signed-in user choose a picture, upload it to ProfileImages/<email key> in storage and
 * write its download URL as ProfileImage in the user's UsersData record. PickImageActivity does
 * the work: pickImageOnChoose wires the chooser and fills imageUri, and uploadImage returns a task
 * that yields the URL. Upload checks sign-in and a chosen picture, shows the progress bar while
 * the task runs, and closes the screen only on success.
 */
package com.telleza.pubgroombook.Profile;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.UploadResult.PickImageActivity;

import java.util.HashMap;

/**
 * The user picks a picture; Upload stores it and writes its URL to UsersData/<me>/ProfileImage, then
 * returns to the profile, which shows it.
 */
public class UploadProfileActivity extends PickImageActivity {
    private FirebaseAuth firebaseAuth;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference myRef = database.getReference("UsersData");
    /**
     * Reused for each upload and cleared after each write; it only ever carries ProfileImage.
     */
    private HashMap<String, Object> map = new HashMap<>();

    private Button upload;
    private ProgressBar progress_bar;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_profile);
        setTitle("Profile Picture");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        firebaseAuth = FirebaseAuth.getInstance();
        upload = findViewById(R.id.upload);
        progress_bar = findViewById(R.id.progress_bar);

        // Must follow setContentView, because it looks up the choose button in this layout.
        pickImageOnChoose();

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firebaseAuth.getCurrentUser() == null) {
                    Toast.makeText(UploadProfileActivity.this, "you are not logged in", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (imageUri == null) {
                    Toast.makeText(UploadProfileActivity.this, "Choose a picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                final String email = firebaseAuth.getCurrentUser().getEmail().replace(".", "|").toLowerCase();
                // One file per user, so a new upload replaces the earlier picture at the same
                // path.
                final StorageReference fileRef = FirebaseStorage.getInstance().getReference("ProfileImages").child(email);
                progress_bar.setVisibility(View.VISIBLE);

                uploadImage(fileRef).addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull Task<Uri> task) {
                        progress_bar.setVisibility(View.GONE);
                        if (task.isSuccessful()) {
                            map.put("ProfileImage", task.getResult().toString());
                            // updateChildren changes only ProfileImage and leaves the rest of the
                            // user's record untouched.
                            myRef.child(email).updateChildren(map);
                            map.clear();
                            Toast.makeText(UploadProfileActivity.this, "Profile picture updated", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // On failure the screen stays open with the picked picture, so Upload
                            // can be tried again.
                            Toast.makeText(UploadProfileActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}

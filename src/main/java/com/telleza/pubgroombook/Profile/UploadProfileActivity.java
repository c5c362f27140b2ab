package com.telleza.pubgroombook.Profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.powerappdeveloper.pubgroombooknew.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

/**
 * The user picks a picture; Upload stores it and writes its URL to UsersData/<me>/ProfileImage, then
 * returns to the profile, which shows it.
 */
public class UploadProfileActivity extends AppCompatActivity {
    private static final int PICK_IMAGE_REQUEST = 1;

    private FirebaseAuth firebaseAuth;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference myRef = database.getReference("UsersData");
    private HashMap<String, Object> map = new HashMap<>();

    private CircleImageView image_view;
    private Button choose_image, upload;
    private ProgressBar progress_bar;
    private Uri imageUri;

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
        image_view = findViewById(R.id.image_view);
        choose_image = findViewById(R.id.choose_image);
        upload = findViewById(R.id.upload);
        progress_bar = findViewById(R.id.progress_bar);

        choose_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE_REQUEST);
            }
        });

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
                final StorageReference fileRef = FirebaseStorage.getInstance().getReference("ProfileImages").child(email);
                progress_bar.setVisibility(View.VISIBLE);

                fileRef.putFile(imageUri).continueWithTask(task -> {
                    if (!task.isSuccessful()) throw task.getException();
                    return fileRef.getDownloadUrl();
                }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull Task<Uri> task) {
                        progress_bar.setVisibility(View.GONE);
                        if (task.isSuccessful()) {
                            map.put("ProfileImage", task.getResult().toString());
                            myRef.child(email).updateChildren(map);
                            map.clear();
                            Toast.makeText(UploadProfileActivity.this, "Profile picture updated", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(UploadProfileActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            Picasso.get().load(imageUri).into(image_view);
        }
    }
}

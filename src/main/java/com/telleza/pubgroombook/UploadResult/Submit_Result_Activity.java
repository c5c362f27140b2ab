package com.telleza.pubgroombook.UploadResult;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.powerappdeveloper.pubgroombooknew.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

/**
 * The user picks a result screenshot, says free or paid and names the tournament and the team. Submit
 * stores the picture and queues the result under Results/<Free|Paid>/Unverified for the admins.
 */
public class Submit_Result_Activity extends AppCompatActivity {
    private static final int PICK_IMAGE_REQUEST = 1;

    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private HashMap<String, Object> map = new HashMap<>();

    private ImageView image_view;
    private Button choose_image, submit;
    private RadioGroup result_type;
    private EditText tournament, team;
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
        setContentView(R.layout.activity_submit_result);
        setTitle("Submit Result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        image_view = findViewById(R.id.image_view);
        choose_image = findViewById(R.id.choose_image);
        result_type = findViewById(R.id.result_type);
        tournament = findViewById(R.id.tournament);
        team = findViewById(R.id.team);
        submit = findViewById(R.id.submit);

        choose_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE_REQUEST);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String tournamentName = tournament.getText().toString().trim();
                final String teamName = team.getText().toString().trim();
                if (imageUri == null) {
                    Toast.makeText(Submit_Result_Activity.this, "Choose the result screenshot", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (result_type.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(Submit_Result_Activity.this, "Select Free or Paid", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tournamentName)) {
                    tournament.setError("Enter Tournament Name");
                    return;
                }
                if (TextUtils.isEmpty(teamName)) {
                    team.setError("Enter Team Name");
                    return;
                }
                String type = result_type.getCheckedRadioButtonId() == R.id.paid_radio ? "Paid" : "Free";
                final DatabaseReference myRef = database.getReference("Results/" + type + "/Unverified").push();
                final StorageReference fileRef = FirebaseStorage.getInstance().getReference("Results/" + type).child(myRef.getKey());

                final ProgressDialog progressDialog = new ProgressDialog(Submit_Result_Activity.this);
                progressDialog.setMessage("uploading result...");
                progressDialog.setCancelable(false);
                progressDialog.show();

                fileRef.putFile(imageUri).continueWithTask(task -> {
                    if (!task.isSuccessful()) throw task.getException();
                    return fileRef.getDownloadUrl();
                }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull Task<Uri> task) {
                        progressDialog.cancel();
                        if (task.isSuccessful()) {
                            map.put("name", teamName + " - " + tournamentName);
                            map.put("imageUrl", task.getResult().toString());
                            map.put("Tournament", tournamentName);
                            map.put("TeamName", teamName);
                            myRef.setValue(map);
                            map.clear();
                            Toast.makeText(Submit_Result_Activity.this, "Result submitted, it shows once verified", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(Submit_Result_Activity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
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

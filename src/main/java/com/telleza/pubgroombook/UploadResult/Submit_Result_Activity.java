/*
 * Lets the user send a tournament result for review: pick a screenshot, choose Free or Paid, and
 * enter the tournament and team names. Submit checks the inputs and reserves a push key under
 * Results/<type>/Unverified. It then uploads the picture to Results/<type>/<that key> in storage,
 * and only afterwards writes the record with the download URL.
 */
package com.telleza.pubgroombook.UploadResult;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.powerappdeveloper.pubgroombooknew.R;

import java.util.HashMap;

/**
 * The user picks a result screenshot, says free or paid and names the tournament and the team. Submit
 * stores the picture and queues the result under Results/<Free|Paid>/Unverified for the admins.
 */
public class Submit_Result_Activity extends PickImageActivity {
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Filled for one write and cleared after it, so one result's fields never carry over into the
     * next.
     */
    private HashMap<String, Object> map = new HashMap<>();

    private Button submit;
    private RadioGroup result_type;
    private EditText tournament, team;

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

        result_type = findViewById(R.id.result_type);
        tournament = findViewById(R.id.tournament);
        team = findViewById(R.id.team);
        submit = findViewById(R.id.submit);

        pickImageOnChoose();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read and trimmed when Submit is tapped, so a name of only spaces counts as
                // empty.
                final String tournamentName = tournament.getText().toString().trim();
                final String teamName = team.getText().toString().trim();
                // Checks run screenshot, type, tournament, team; the first failure stops the
                // submit, and only the name fields get an inline error.
                if (imageUri == null) {
                    Toast.makeText(Submit_Result_Activity.this, "Choose the result screenshot", Toast.LENGTH_SHORT).show();
                    return;
                }
                // -1 is RadioGroup's value when no button is checked.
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
                // Any checked button other than paid_radio counts as Free.
                String type = result_type.getCheckedRadioButtonId() == R.id.paid_radio ? "Paid" : "Free";
                // push() creates a unique key locally without writing; the record appears only
                // when setValue runs after the upload.
                final DatabaseReference myRef = database.getReference("Results/" + type + "/Unverified").push();
                // The storage file takes the same key, which ties the picture to its record: key K
                // under Paid gives the file Results/Paid/K.
                final StorageReference fileRef = FirebaseStorage.getInstance().getReference("Results/" + type).child(myRef.getKey());

                final ProgressDialog progressDialog = new ProgressDialog(Submit_Result_Activity.this);
                progressDialog.setMessage("uploading result...");
                // Not cancelable, so the dialog stays up until the upload finishes.
                progressDialog.setCancelable(false);
                progressDialog.show();

                uploadImage(fileRef).addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull Task<Uri> task) {
                        progressDialog.cancel();
                        if (task.isSuccessful()) {
                            // Team "Alpha" in tournament "Cup" gives "Alpha - Cup", the text the
                            // verified list shows under the picture.
                            map.put("name", teamName + " - " + tournamentName);
                            map.put("imageUrl", task.getResult().toString());
                            map.put("Tournament", tournamentName);
                            map.put("TeamName", teamName);
                            // Written only after the upload succeeds, so every queued result
                            // carries a download URL.
                            myRef.setValue(map);
                            map.clear();
                            Toast.makeText(Submit_Result_Activity.this, "Result submitted, it shows once verified", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // On failure no record is written and the screen stays open; the next
                            // tap reserves a fresh key.
                            Toast.makeText(Submit_Result_Activity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}

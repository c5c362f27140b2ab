/*
 * Shows the phone number saved in shared preferences and, on Verify, asks Firebase Auth to verify
 * it. On success the number is recorded as "new" under UsersCredentials and the screen closes. On
 * failure the error text is shown and the screen stays open for another try.
 */
package com.telleza.pubgroombook.PhoneVerification;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.powerappdeveloper.pubgroombooknew.R;

import es.dmoral.toasty.Toasty;

/** Verifies the number MainActivity saved as pref "phone"; a verified number is marked "new" in UsersCredentials. */
public class PhoneVerifyActivity extends AppCompatActivity {

    private TextView phonetxt, message;
    private Button verify;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verify);
        setTitle("Phone Verification");
        phonetxt = findViewById(R.id.phonetxt);
        message = findViewById(R.id.message);
        verify = findViewById(R.id.verify);
        // Read once, in onCreate; a number saved after this screen opened is not seen until the
        // screen is recreated.
        phone = getSharedPreferences("sharedPreferences", MODE_PRIVATE).getString("phone", "");
        phonetxt.setText(phone);

        verify.setOnClickListener(v -> FirebaseAuth.getInstance().verifyPhoneNumber(phone).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // The number itself is the child key, so verifying the same number again
                // overwrites its entry with "new".
                FirebaseDatabase.getInstance().getReference("UsersCredentials").child(phone).setValue("new");
                Toasty.success(PhoneVerifyActivity.this, "Your Number is Verified", Toasty.LENGTH_SHORT).show();
                finish();
            } else {
                message.setText(task.getException().getMessage());
            }
        }));
    }
}

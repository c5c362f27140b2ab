/*
 * Screen where a logged-in user spends coins for a tournament. onCreate derives a database key
 * from the user's email and shows the tournament name saved in shared preferences. It also keeps a
 * live listener on "UsersData" that fills in the balance, the phone number and currentcoins. On
 * submit, the form is checked and a payment record is pushed under "Payment". The user's Coins is
 * then set to the balance minus the amount, and the screen closes when that update succeeds. The
 * listener is removed in onDestroy.
 */
package com.telleza.pubgroombook.Forms;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.powerappdeveloper.pubgroombooknew.R;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

public class Coins_Activity extends AppCompatActivity {

    /**
     * Checks run in order, and the first one that fails stops the submit. Example with a balance
     * of 120: an amount of 30 fails the minimum of 50, 150 fails the balance check, and 80 passes
     * and leaves 40 coins.
     */
    @OnClick(R.id.submit)
    public void onSubmitClicked() {

        if (number.getText().toString().equals("")) {
            number.setError("invalid Number");
            return;
        } else if (TextUtils.isEmpty(ammount.getText().toString())) {
            ammount.setError("insufficient coins");
            return;
        } else if (coins.getText().toString().toLowerCase().equals("null")) {
            Toasty.info(Coins_Activity.this, "insufficient coins", Toast.LENGTH_SHORT).show();
            return;
        } else if (Integer.valueOf(ammount.getText().toString()) > Integer.valueOf(coins.getText().toString())) {
            Toast.makeText(this, "You have not enough points <50", Toast.LENGTH_SHORT).show();
            return;
        } else if (Integer.valueOf(ammount.getText().toString()) < 50) {
            Toast.makeText(this, "You have not enough points <50", Toast.LENGTH_SHORT).show();
            return;
        } else if (coins.getText().toString().toLowerCase().equals("0")) {
            Toasty.info(Coins_Activity.this, "insufficient coins", Toast.LENGTH_SHORT).show();
            return;
        } else {


            // The dialog is not cancelable, so it cannot be dismissed by Back or an outside tap
            // while the writes are in flight.
            final ProgressDialog progress_dialog = new ProgressDialog(this);
            progress_dialog.setMessage("submitting data...");
            progress_dialog.setCancelable(false);
            progress_dialog.show();

            HashMap<String, Object> map = new HashMap<>();
            map.put("PhoneNo", number.getText().toString());
            map.put("Tournament", tournament_name.getText().toString());
            map.put("Ammount", ammount.getText().toString());
            map.put("Email", firebaseAuth.getCurrentUser().getEmail());
            // push() creates a new unique child under Payment, and the fields go under the email
            // key inside it. This write is not awaited; only the coin update below decides success
            // or failure.
            myRef2.push().child(my_email).updateChildren(map);

            HashMap<String, Object> map2 = new HashMap<>();
            // Uses currentcoins from the latest snapshot rather than the text on screen. The
            // difference is written as the user's new Coins value.
            map2.put("Coins", currentcoins - Integer.valueOf(ammount.getText().toString()));
            myRef1.child(my_email).updateChildren(map2).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {

                    if (task.isSuccessful()) {
                        Toast.makeText(Coins_Activity.this, "Application Submitted Successfully", Toast.LENGTH_SHORT).show();
                        progress_dialog.cancel();
                        // On success the screen closes. On failure only the dialog is dismissed,
                        // so the form stays filled and can be submitted again.
                        finish();
                    } else {
                        Toasty.error(Coins_Activity.this, "Error " + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        progress_dialog.cancel();
                    }
                }
            });

        }


    }

    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference myRef1 = database.getReference("UsersData");
    private DatabaseReference myRef2 = database.getReference("Payment");
    /**
     * Kept so that onDestroy detaches the same listener instance.
     */
    private ValueEventListener userListener;
    private FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

    @BindView(R.id.number)
    EditText number;
    @BindView(R.id.ammount)
    EditText ammount;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.coins)
    TextView coins;
    @BindView(R.id.tournament_name)
    TextView tournament_name;
    @BindView(R.id.email)
    EditText email;


    private SharedPreferences sharedPreferences;
    private String tournamentname;
    private String my_email;
    /**
     * Balance from the last snapshot. It stays 0 until the first read parses successfully.
     */
    private int currentcoins = 0;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coins_);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Payment Via Coins");

        sharedPreferences = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        // Database keys may not contain '.', so each dot becomes '|' and the address is
        // lowercased. The same key is used under UsersData and Payment.
        my_email = firebaseAuth.getCurrentUser().getEmail().replace(".", "|").toLowerCase();
        String tournamentname = sharedPreferences.getString("tournamentname", "");
        tournament_name.setText(tournamentname);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("fetching your data...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        email.setEnabled(false);
        email.setText(firebaseAuth.getCurrentUser().getEmail());

        // The listener watches the whole UsersData node, not just this user's child. It fires with
        // the current data and again on every change, so the balance shown stays current while the
        // screen is open.
        userListener = myRef1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                try {
                    coins.setText(String.valueOf(snapshot.child(my_email).child("Coins").getValue(Integer.class)));
                    number.setText(snapshot.child(my_email).child("PhoneNo").getValue(String.class));
                    // If the user has no Coins value, the text is "null" and this parse throws.
                    // The catch below then only closes the dialog, and currentcoins keeps its
                    // previous value.
                    currentcoins = Integer.valueOf(coins.getText().toString());
                    coins.setText(String.valueOf(snapshot.child(my_email).child("Coins").getValue(Integer.class)));

                    if (coins.getText() != "") {
                        progressDialog.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.cancel();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toasty.error(Coins_Activity.this, "Error " + error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops it from firing and touching views after the activity is
        // gone.
        myRef1.removeEventListener(userListener);
        super.onDestroy();
    }

    public void setScreen(Class activity) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), activity);
        startActivity(intent);
    }

}

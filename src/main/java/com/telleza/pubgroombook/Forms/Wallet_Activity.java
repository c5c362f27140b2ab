/*
 * Shows the signed-in user's coin balance and lets them withdraw or pay a tournament fee only when
 * the shown balance is neither "0" nor "null". onCreate turns the user's e-mail into a database
 * key, shows a blocking progress dialog, and attaches a listener to the whole "UsersData" node.
 * That listener writes the user's Coins child into coins_txt and closes the dialog. Because the
 * listener is on the whole node, a change under any user re-runs it and rewrites the text. The
 * card handlers decide from the displayed text alone, and onDestroy detaches the listener.
 */
package com.telleza.pubgroombook.Forms;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Main.TournamentName_Activity;

import es.dmoral.toasty.Toasty;

public class Wallet_Activity extends AppCompatActivity {

    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference myRef1 = database.getReference("UsersData");
    /**
     * Holds the listener returned by addValueEventListener so onDestroy can remove the same
     * instance.
     */
    private ValueEventListener balanceListener;
    private FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
    @BindView(R.id.withdraw_card)
    CardView withdrawCard;
    @BindView(R.id.payment_card)
    CardView paymentCard;
    private TextView coins_txt;
    private String my_email;
    private String tournamentname;
    private SharedPreferences sharedPreferences;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Wallet");


        // Looked up directly rather than with @BindView, after ButterKnife.bind has already run.
        coins_txt = findViewById(R.id.coins_txt);

        // Database keys cannot contain '.', so the e-mail is stored with '|' instead
        my_email = firebaseAuth.getCurrentUser().getEmail().replace(".", "|").toLowerCase();

        // IntroActivity uses the same "sharedPreferences" file name, so both screens share these
        // keys.
        sharedPreferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);

        // Not cancelable, so the user waits until the first read succeeds or fails.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Calculating your balance...");
        progressDialog.setCancelable(false);
        progressDialog.show();


        balanceListener = myRef1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                try {

                    // getValue returns null when Coins is missing, and String.valueOf(Object) then
                    // shows "null"; a stored 50 shows "50". A value that cannot convert to Integer
                    // throws and is handled below.
                    coins_txt.setText(String.valueOf(dataSnapshot.child(my_email).child("Coins").getValue(Integer.class)));

                    // The dialog closes once the balance has been read, whatever it is ("0" and
                    // "null" included), or when reading throws.
                    if(progressDialog.isShowing())
                    {
                        progressDialog.cancel();
                    }

                } catch (Exception e) {

                    // Closes the dialog and shows the exception text, leaving coins_txt as it was.
                    progressDialog.cancel();
                    Toast.makeText(Wallet_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A denied or failed read also ends the wait, showing the database error message.
                progressDialog.cancel();
                Toast.makeText(Wallet_Activity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Without this, the node listener keeps firing and updating this activity's views after it
        // is gone.
        myRef1.removeEventListener(balanceListener);
        super.onDestroy();
    }

    @OnClick(R.id.withdraw_card)
    public void onWithdrawCardClicked() {
        // The check compares the lowercased text, so for example "0" and "null" both show the
        // insufficient-coins message.
        if (!coins_txt.getText().toString().toLowerCase().equals("null") && !coins_txt.getText().toString().toLowerCase().equals("0")) {
            setScreen(RedeemActivity.class);
        } else {
            Toasty.info(this, "insufficient coins", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.payment_card)
    public void onPaymentCardClicked() {
        if (!coins_txt.getText().toString().toLowerCase().equals("null") && !coins_txt.getText().toString().toLowerCase().equals("0")) {

            setScreen(TournamentName_Activity.class);
            // The flag is written after the activity start is requested, into the
            // "sharedPreferences" file, and apply saves it asynchronously.
            sharedPreferences.edit().putString("payment", "yes").apply();

        } else {
            Toasty.info(this, "insufficient coins", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the given activity class using the application context rather than this activity.
     */
    public void setScreen(Class mclass) {                           //commonly used method to redirect screens
        startActivity(new Intent().setClass(getApplicationContext(), mclass));
    }
}

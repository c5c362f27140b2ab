/*
 * Shows two payment cards, each leading to a payment guide screen, but only for a signed-in user
 * whose email is verified. Anyone else gets a short Snackbar whose action opens MainActivity for
 * login or registration. Every navigation goes through setScreen, and both back paths finish this
 * activity.
 */
package com.telleza.pubgroombook.Forms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Main.MainActivity;

public class PaymentMethods_Activity extends AppCompatActivity {

    private FirebaseAuth firebaseAuth;

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // Both calls end this screen, and the overridden onBackPressed calls finish again before
        // the default back handling.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    private CardView skrill_card,easypaisa_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during layout, action bar or listener setup is only printed, and the
        // remaining setup steps are skipped.
        try {
            setContentView(R.layout.activity_payment_methods);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            setTitle("All Payment Methods");
            easypaisa_card =findViewById(R.id.easypaisa_card);
            skrill_card = findViewById(R.id.skrill_card);
            firebaseAuth = FirebaseAuth.getInstance();


            easypaisa_card.setOnClickListener(v -> {
                // The sign-in and verification state is read at each click, so signing in or
                // verifying later takes effect without reopening this screen.
                if (firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isEmailVerified()) {
                    setScreen(EasyPaisa_Activity.class);
                } else {
                    Snackbar.make(easypaisa_card, "You are not Logged in", Snackbar.LENGTH_SHORT).setAction("Login/Register", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setScreen(MainActivity.class);
                        }
                    }).show();
                }

            });


            skrill_card.setOnClickListener(v -> {
                if (firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isEmailVerified()) {
                    setScreen(Skrill_Activity.class);
                } else {
                    Snackbar.make(easypaisa_card, "You are not Logged in", Snackbar.LENGTH_SHORT).setAction("Login/Register", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setScreen(MainActivity.class);
                        }
                    }).show();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an explicit intent for the given activity class from the application context; no
     * extras are added, so target screens get no input from here.
     */
    public void setScreen(Class activity) {
        Intent i = new Intent();
        i.setClass(getApplicationContext(), activity);
        startActivity(i);
    }
}

/*
 * Shows a menu of three cards (teams, payment methods, wallet) that open their screens only for a
 * signed-in user whose email is verified. Each click checks the current Firebase user again at
 * that moment, so a sign-in made after this screen opened counts on the next tap without
 * recreating the activity. When the check fails, a Snackbar offers a Login/Register action that
 * opens MainActivity. onCreate also shows that Snackbar once at start under the same condition, so
 * a signed-out user is warned before tapping anything.
 */
package com.telleza.pubgroombook.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Forms.PaymentMethods_Activity;
import com.telleza.pubgroombook.Forms.Wallet_Activity;

public class List_Main_Activity extends AppCompatActivity {
    private CardView teams_card,payment_card,wallet_card;

    private FirebaseAuth firebaseAuth;
    @Override
    public boolean onSupportNavigateUp() {
        // Up ends the activity; onBackPressed also calls finish before super.onBackPressed.
        finish();
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Registered Teams");
        firebaseAuth = FirebaseAuth.getInstance();
        teams_card = findViewById(R.id.teams_card);
        payment_card = findViewById(R.id.payment_card);
        wallet_card = findViewById(R.id.wallet_card);


        wallet_card.setOnClickListener(view -> {
            // The null check comes first so isEmailVerified is never called on a missing user; a
            // signed-in but unverified user is treated as not logged in.
            if(firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isEmailVerified()){
                setScreen(Wallet_Activity.class);

            }
            else{

                // LENGTH_LONG keeps the message and its action visible a few seconds; tapping the
                // action opens MainActivity.
                Snackbar snackbar = Snackbar.make(wallet_card, "You are not Logged in", Snackbar.LENGTH_LONG)
                        .setAction("Login/Register", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setScreen(MainActivity.class);
                            }
                        });
                snackbar.show();
            }
        });

        // This condition is the exact negation of the click gate, so the startup warning and the
        // per-click warnings agree.
        if(firebaseAuth.getCurrentUser() ==null || !firebaseAuth.getCurrentUser().isEmailVerified()){
            Snackbar snackbar = Snackbar.make(teams_card, "You are not Logged in", Snackbar.LENGTH_LONG)
                    .setAction("Login/Register", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setScreen(MainActivity.class);
                        }
                    });
            snackbar.show();
        }


        teams_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isEmailVerified()){
                    // Registered teams are reached through the tournament-name screen rather than
                    // opened directly.
                    setScreen(TournamentName_Activity.class);

                }
                else{

                    Snackbar snackbar = Snackbar.make(teams_card, "You are not Logged in", Snackbar.LENGTH_LONG)
                            .setAction("Login/Register", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setScreen(MainActivity.class);
                                }
                            });
                    snackbar.show();
                }
            }
        });
        payment_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isEmailVerified()){
                    setScreen(PaymentMethods_Activity.class);

                }
                else{

                    // The payment warning is anchored on teams_card, as the startup warning is;
                    // any view in the layout lets Snackbar find its parent.
                    Snackbar snackbar = Snackbar.make(teams_card, "You are not Logged in", Snackbar.LENGTH_LONG)
                            .setAction("Login/Register", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setScreen(MainActivity.class);
                                }
                            });
                    snackbar.show();

                }

            }
        });

    }


    /**
     * Uses the application context with no extras or flags, so the target screen starts with an
     * empty intent.
     */
    public void setScreen(Class name){
        startActivity(new Intent().setClass(getApplicationContext(),name));
    }
}

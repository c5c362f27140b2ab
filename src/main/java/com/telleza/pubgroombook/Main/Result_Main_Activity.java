/*
 * Shows a hub screen with three cards that open the verified free results list, the verified paid
 * results list and the result submission screen. A card opens its screen only when a Firebase user
 * is signed in and that user's email is verified. Otherwise a Snackbar appears with a
 * Login/Register action that opens MainActivity. The same check runs once when the screen is
 * created, as an early warning, and again on every card tap. Each screen change goes through
 * setScreen.
 */
package com.telleza.pubgroombook.Main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.UploadResult.Recycler_Images_Verified_Free_Activity;
import com.telleza.pubgroombook.UploadResult.Recycler_Images_Verified_Paid_Activity;
import com.telleza.pubgroombook.UploadResult.Submit_Result_Activity;

import de.hdodenhof.circleimageview.CircleImageView;

public class Result_Main_Activity extends AppCompatActivity {
    /**
     * The database handle and the UsersData node reference are resolved as field initialisers, so
     * they exist as soon as the activity object is constructed, before onCreate runs.
     */
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference myRef = database.getReference("UsersData");
    private FirebaseAuth firebaseAuth;

    private CardView free_card, paid_card, submit_card;
    private CircleImageView img;
    private ProgressBar progressBar;
    private String number;
    private TextView name;
    private SharedPreferences sharedPreferences;

    /**
     * The toolbar up arrow finishes the activity and also goes through onBackPressed, so both ways
     * out close this screen in the same way.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // finish is called before the framework back handling, so the activity is marked to close
        // even if the default back behaviour does something else first.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result__main);

        // Showing the home-as-up arrow is what makes the toolbar deliver taps to
        // onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Verified Result");

        firebaseAuth = FirebaseAuth.getInstance();

        free_card = findViewById(R.id.free_card);
        paid_card = findViewById(R.id.paid_card);
        submit_card = findViewById(R.id.submit_card);
        img = findViewById(R.id.img);
        progressBar = findViewById(R.id.progressbar);
        sharedPreferences = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);

        // If no "number" key has been stored yet, the literal fallback string is used.
        number = sharedPreferences.getString("number", "user@mail|example");

        // The negated condition is true both when no user is signed in and when a signed-in user
        // has not verified their email, so an unverified account gets the same warning as a
        // signed-out one.
        if (!(firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isEmailVerified())) {
            Snackbar.make(img, "You are not Logged in", Snackbar.LENGTH_LONG).setAction("Login/Register", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setScreen(MainActivity.class);
                }
            }).show();
        }

        // The login state is read again at tap time rather than cached from onCreate, so a login
        // finished on another screen takes effect without recreating this activity.
        free_card.setOnClickListener(view -> {
            if (firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isEmailVerified())
                setScreen(Recycler_Images_Verified_Free_Activity.class);
            else
                Snackbar.make(img, "You are not Logged in", Snackbar.LENGTH_LONG).setAction("Login/Register", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setScreen(MainActivity.class);
                    }
                }).show();

        });
        paid_card.setOnClickListener(view -> {
            if (firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isEmailVerified())
                setScreen(Recycler_Images_Verified_Paid_Activity.class);
            else
                Snackbar.make(img, "You are not Logged in", Snackbar.LENGTH_LONG).setAction("Login/Register", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setScreen(MainActivity.class);
                    }
                }).show();

        });
        submit_card.setOnClickListener(view -> {

            if (firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isEmailVerified())
                setScreen(Submit_Result_Activity.class);
            else
                Snackbar.make(img, "You are not Logged in", Snackbar.LENGTH_LONG).setAction("Login/Register", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setScreen(MainActivity.class);
                    }
                }).show();

        });

    }

    /**
     * Builds an explicit Intent from the application context with no extras or flags and starts
     * the given activity class.
     */
    public void setScreen(Class cls) {
        Intent intent = new Intent().setClass(getApplicationContext(), cls);
        startActivity(intent);
    }
}

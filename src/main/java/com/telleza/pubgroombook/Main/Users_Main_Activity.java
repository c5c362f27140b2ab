/*
 * Shows a menu of cards, each opening a user-related screen: all users, top users, requests,
 * friends, followings and followers. Every card's tap checks again for a signed-in Firebase user
 * with a verified email. If the check passes, the card opens its screen; otherwise it shows a
 * Snackbar whose action opens MainActivity. The same check runs once in onCreate to warn at once.
 * Screens open through setScreen, and this menu is not finished, so it stays beneath them.
 */
package com.telleza.pubgroombook.Main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.powerappdeveloper.pubgroombooknew.R;

public class Users_Main_Activity extends AppCompatActivity {

    /// FIREBASE ///
    private FirebaseDatabase database = FirebaseDatabase.getInstance();

    /// REFERENCES AND INSTANCES ///
    private DatabaseReference myRef1 = database.getReference("UsersData");

    /// WIDGETS ///
    private CardView top_card;
    private SharedPreferences sharedPreferences;
    private CardView friends_card;
    private CardView followers_card;
    private CardView followings_card;
    private CardView request_card;
    private CardView all_card;
    /**
     * Queried on every tap instead of storing the user once, so signing in from another screen
     * takes effect on the next tap without recreating this one.
     */
    private FirebaseAuth firebaseAuth;

    /**
     * Up ends this screen the same way Back does, then runs the default up handling.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * finish() is called first, then the default back handling runs on the finishing activity.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_main);

        // Binding must follow setContentView so the views exist; the cards below are still looked
        // up with findViewById.
        ButterKnife.bind(this);

        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);

        setTitle("Registered Users");

        // Looked up before the others because the sign-in warning just below anchors its Snackbar
        // to it.
        all_card = findViewById(R.id.all_card);
        firebaseAuth =  FirebaseAuth.getInstance();
        // An unverified email counts as not logged in, matching the check each card repeats; this
        // only warns and does not block the menu.
        if (firebaseAuth.getCurrentUser() == null || !firebaseAuth.getCurrentUser().isEmailVerified()) {
            Snackbar.make(all_card, "You are not Logged in", Snackbar.LENGTH_LONG)
                    .setAction("Login/Register", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setScreen(MainActivity.class);
                        }
                    }).show();
        }

        top_card = findViewById(R.id.top_card);
        friends_card = findViewById(R.id.friends_card);
        followers_card = findViewById(R.id.followers_card);
        followings_card = findViewById(R.id.followings_card);
        request_card = findViewById(R.id.request_card);

        sharedPreferences = getSharedPreferences("sharedPreferences",MODE_PRIVATE);


        // Every card follows this pattern. A verified user opens the card's screen; anyone else
        // gets a Snackbar anchored to followers_card whose action opens MainActivity.
        all_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isEmailVerified()) {
                    setScreen(Users_Activity.class);
                }else {
                    Snackbar.make(followers_card, "You are not Logged in", Snackbar.LENGTH_LONG)
                            .setAction("Login/Register", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setScreen(MainActivity.class);
                                }
                            }).show();
                }
            }
        });

        // Same gate as all_card, leading to TopUsers_Activity.
        top_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isEmailVerified()) {
                    setScreen(TopUsers_Activity.class);
                }else {
                    Snackbar.make(followers_card, "You are not Logged in", Snackbar.LENGTH_LONG)
                            .setAction("Login/Register", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setScreen(MainActivity.class);
                                }
                            }).show();
                }
            }
        });

        // Same gate, leading to Request_Activity.
        request_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isEmailVerified()) {
                    setScreen(Request_Activity.class);
                }else {
                    Snackbar.make(followers_card, "You are not Logged in", Snackbar.LENGTH_LONG)
                            .setAction("Login/Register", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setScreen(MainActivity.class);
                                }
                            }).show();
                }
            }
        });

        // Same gate, leading to Friends_Activity.
        friends_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isEmailVerified()) {
                    setScreen(Friends_Activity.class);
                }else {
                    Snackbar.make(followers_card, "You are not Logged in", Snackbar.LENGTH_LONG)
                            .setAction("Login/Register", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setScreen(MainActivity.class);
                                }
                            }).show();
                }
            }
        });

        // Same gate, leading to Followings_Activity.
        followings_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isEmailVerified()) {
                    setScreen(Followings_Activity.class);
                }else {
                    Snackbar.make(followers_card, "You are not Logged in", Snackbar.LENGTH_LONG)
                            .setAction("Login/Register", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setScreen(MainActivity.class);
                                }
                            }).show();
                }
            }
        });

        // Same gate, leading to Followers_Activity; here the Snackbar anchors to the card that was
        // tapped.
        followers_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isEmailVerified()) {
                    setScreen(Followers_Activity.class);
                }else {
                    Snackbar.make(followers_card, "You are not Logged in", Snackbar.LENGTH_LONG)
                            .setAction("Login/Register", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setScreen(MainActivity.class);
                                }
                            }).show();
                }
            }
        });

    }

    /**
     * Starts the target from the application context with no extras or flags; this menu is not
     * finished, so Back returns to it.
     */
    public void setScreen(Class name) {
        startActivity(new Intent().setClass(getApplicationContext(), name));
    }

}

/*
 * Launch screen that checks the Realtime Database before letting the user in. onCreate binds the
 * views, initializes Mobile Ads, resets the "ispause" preference, starts two fade animations and
 * reads the "Commands" node once. If Update/LatestVersion holds an integer, Dashboard_Activity is
 * opened after a 1400 ms delay and this screen finishes. Otherwise, or on a read error, a toast is
 * shown and the user stays here. The read is one-shot, so there is no listener to detach later.
 */
package com.telleza.pubgroombook.Dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.powerappdeveloper.pubgroombooknew.R;

public class Splash_Activity extends AppCompatActivity {


    @BindView(R.id.drawerprog)
    ProgressBar drawerprog;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.pubg_txt)
    TextView pubg_txt;
    @BindView(R.id.roombook_txt)
    TextView roombook_txt;
    @BindView(R.id.get_extra_txt)
    TextView getExtra_txt;


    private SharedPreferences sharedPreferences;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference myRef = database.getReference("Commands");


    @Override
    public void onBackPressed() {

        // finishAffinity finishes this activity and the activities below it in the task that share
        // its affinity, so Back from the splash leaves the app rather than returning to an earlier
        // screen.
        finishAffinity();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);


        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        sharedPreferences = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);


        roombook_txt.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_animation_left));
        pubg_txt.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_animation_right));

        // Reset each time this screen is created, so a pause flag saved in the shared preferences
        // by an earlier session does not carry over.
        sharedPreferences.edit().putBoolean("ispause", false).apply();

        version.setText("2.8");

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Only the presence of an integer matters; the value is not compared with the
                // version text set above. A missing node keeps the user on this screen with the
                // error toast.
                if (snapshot.child("Update").child("LatestVersion").getValue(Integer.class) != null) {

                    // The Handler uses the main looper, because database callbacks arrive on the
                    // main thread. The splash therefore stays visible for 1400 ms after the read
                    // returns.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            setScreen(Dashboard_Activity.class);
                            // Finishing removes the splash from the back stack, so Back on the
                            // dashboard does not return here.
                            finish();

                        }
                    }, 1400);
                } else {
                    Toast.makeText(Splash_Activity.this, "CONNECTION_ERROR_", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(Splash_Activity.this, "CONNECTION_ERROR_", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Starts the given activity class with an explicit intent. The caller decides whether to
     * finish this one.
     */
    public void setScreen(Class activity) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), activity);
        startActivity(intent);
    }


}

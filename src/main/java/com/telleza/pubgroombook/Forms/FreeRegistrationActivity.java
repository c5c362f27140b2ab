/*
 * Registers a team for one tournament in the Firebase Realtime Database and then offers a rewarded
 * video for virtual coins. onCreate wires every view and listener: user-data listeners fill in
 * played-tournament and coin counts and the phone number, child listeners on the Available node
 * fill the team spinner, and two verify buttons run one-off reads that set the phonestatus and
 * status labels. Submit checks those labels and the player fields, writes the team, the phone
 * marker and the played count, then removes the used team from Available. The paths come from
 * SharedPreferences and from root(), which a subclass can override to work under another root
 * node.
 */
package com.telleza.pubgroombook.Forms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.onesignal.OneSignal;
import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Main.MainActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Most state lives in fields shared between the listeners, so the order of user actions matters.
 * The verify buttons must run before submit will accept the form, because submit reads the labels
 * those checks set.
 */
public class FreeRegistrationActivity extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * The database instance is read in field initializers, so it has to be declared above myRef1.
     */
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private EditText teamname, firstplayer,secondplayer,thirdplayer,fourthplayer,number;
    private TextView status,phoneverify,phonestatus,teamverify;
    private Button submit,question1;
    private CheckBox solo,duo,squad;
    /**
     * number1 and t1name hold the last phone number and team name that were checked; both are
     * rewritten inside the check callbacks as well as in the click handlers.
     */
    private String  number1,number2,my_email,t1name,matching,type,tourname;

    private DatabaseReference myRef2,myRef3,myRef4,myRef5,myRef6,myRef_user;
    /**
     * map2 holds the team record written on submit and map3 holds the phone marker; neither map is
     * cleared, so a second submit in the same activity keeps any keys from the first.
     */
    private HashMap<String, Object> map = new HashMap<>(),map2 = new HashMap<>(),map3 = new HashMap<>(),map4 = new HashMap<>();
    private ProgressDialog prog;
    private AlertDialog.Builder dlog;
    private SharedPreferences sharedPreferences;
    /**
     * Both counts are filled in by the user-data listeners; each stays 0 if its node is missing,
     * because the unboxing NPE is caught before the assignment.
     */
    private int playedtournaments,exist_coin;
    private FirebaseAuth firebaseAuth;
    private String duplicate1,duplicate,f1 ="";
    private Button already_registered_btn;
    private Spinner spinner;
    /**
     * The PlayedTournaments update on submit and the Coins update in onRewarded both use this one
     * map, so the coins update also resends the PlayedTournaments value already in it.
     */
    private  HashMap<String, Object> hashMap = new HashMap<>();
    private AdView mAdView;
    private TimerTask t;
    /**
     * A single Timer runs the delayed label refresh after each verify tap; it is cancelled in
     * onDestroy so no task fires against a finished activity.
     */
    private Timer timerr = new Timer();
    private ProgressDialog progressDialog;
    /**
     * Set synchronously by checkConnection and read by the callers right after it returns.
     */
    private boolean con;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd mInterstitialAd;
    /**
     * Rebuilt from the whole Available node on every child event; lstring holds the child keys
     * that the spinner shows.
     */
    private ArrayList<HashMap<String,Object>> lmap = new ArrayList<>();
    private ArrayList<String> lstring = new ArrayList<>();
    /**
     * A field initializer that calls root(), so an override of root() runs during construction,
     * before the subclass's own fields are initialized; it must return a value that does not
     * depend on those fields.
     */
    private DatabaseReference myRef1 = database.getReference(root() + "/RegisteredTeams");

    @Override
    protected void onStart() {
        // Brings the database connection back if it was taken offline with goOffline, before any
        // listener is attached in onCreate.
        database.goOnline();
        super.onStart();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Navigating up behaves like back, then finish() makes sure the activity closes.
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

  @Override
    protected void onPause() {
        // The legacy RewardedVideoAd API has to be told about the activity lifecycle; pause,
        // resume and destroy are forwarded here and in onResume and onDestroy.
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mRewardedVideoAd.destroy(this);
        // Cancels any pending verify refresh so it cannot touch views after the activity is gone.
        timerr.cancel();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_room_registration);
        //ad
        mAdView=findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mAdView.loadAd(adRequest);
        //rewarded ad
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));
        // The rewarded ad is created before the login check returns early, so onPause, onResume
        // and onDestroy always find a non-null instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        //interstial
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_id));
        AdRequest adRequest1 = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest1);

        // target() shows the tap prompt before initialize() runs; this works because
        // sharedPreferences is only read when the user presses the prompt, by which time
        // initialize has set it.
        target();
        // Must run before anything else below, since it binds the views and builds myRef2 to
        // myRef6 from the stored tournament name and type.
        initialize();
        spinner=findViewById(R.id.spinner);
        setTitle(root() + " Registration");

        firebaseAuth = FirebaseAuth.getInstance();
        // Without a signed-in user this opens MainActivity and returns before any listener is
        // attached; this activity is not finished, and progressDialog is never created.
        if (firebaseAuth.getCurrentUser() == null) {
            Toast.makeText(FreeRegistrationActivity.this, "Your are not logged in", Toast.LENGTH_SHORT).show();
            setScreen(MainActivity.class);
            return;
        }
        // Kept open until the myRef2 listener further down gets its first data, so the form cannot
        // be used before the checkboxes are set up.
        progressDialog = new ProgressDialog(FreeRegistrationActivity.this);
        progressDialog.setMessage("Please wait while Fetching data from Server");
        progressDialog.setCancelable(false);
        progressDialog.show();
        status.setText("Null");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        my_email = firebaseAuth.getCurrentUser().getEmail().replace(".", "|").toLowerCase();
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        myRef_user = database.getReference("UsersData/" + my_email);

        // Keeps playedtournaments in step with the user's node; submit adds 1 to it.
        myRef_user.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (firebaseAuth.getCurrentUser() != null) {
                    my_email = firebaseAuth.getCurrentUser().getEmail().replace(".", "|").toLowerCase();
                }
                try {
                    // getValue returns null when the child is missing, and unboxing that into the
                    // int throws; the catch leaves the previous value in place.
                    playedtournaments = dataSnapshot.child("PlayedTournaments").getValue(Integer.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // A second listener on the same node loads the coin balance for onRewarded and fills in
        // the stored phone number.
        myRef_user.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (firebaseAuth.getCurrentUser() != null) {
                    my_email = firebaseAuth.getCurrentUser().getEmail().replace(".", "|").toLowerCase();
                }
                try {
                    exist_coin = dataSnapshot.child("Coins").getValue(Integer.class);
                    // Filling the number field also fires the TextWatcher below, which resets the
                    // text colour.
                    number.setText(dataSnapshot.child("PhoneNo").getValue(String.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Opens the list of registered teams for this root node; a subclass's root() decides which
        // list screen is used.
        already_registered_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (firebaseAuth.getCurrentUser() == null) {
                    Toast.makeText(FreeRegistrationActivity.this, "Your are not logged in", Toast.LENGTH_SHORT).show();
                    setScreen(MainActivity.class);

                } else {
                    setScreen(root().equals("Free") ? FreeRegisteredListActivity.class : PaidRegisteredListActivity.class);
                }
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The team name field follows the spinner, so the name that gets checked and
                // submitted is always one of the keys from the Available node.
                teamname.setText(spinner.getSelectedItem().toString());

                teamname.setText(spinner.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                teamname.setHint("Chose Your Team Number");
            }
        });
        // type_dash is matched with contains, and "solo" is the default, so with nothing stored
        // only the Solo node is watched; a value containing several mode words attaches more than
        // one of these listeners.
        if (sharedPreferences.getString("type_dash","solo").contains("solo")){
            // Each child of Available/Solo is a team that can still be picked. The listener fires
            // once for every existing child when it is attached, then again for each new one.
            myRef4.addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                    GenericTypeIndicator<HashMap<String,Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                    };
                    String finalChildKey = dataSnapshot.getKey();
                    HashMap<String,Object> m = dataSnapshot.getValue(t);
                    // Rereads the whole node once to rebuild lmap, then appends this child's key
                    // to the spinner list and sets a new adapter so the spinner shows it.
                    myRef4.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            lmap = new ArrayList<>();
                            try{
                                GenericTypeIndicator<HashMap<String,Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                                };
                                for (DataSnapshot dataSnapshot1: dataSnapshot.getChildren()){
                                    HashMap<String,Object> map = dataSnapshot1.getValue(t);
                                    lmap.add(map);
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            // onChildAdded appends without checking for duplicates, while
                            // onChildChanged checks first; onChildRemoved does nothing, so a
                            // removed team stays in the spinner list until the activity is
                            // recreated.
                            lstring.add(finalChildKey);
                            spinner.setAdapter(new ArrayAdapter<String>(getBaseContext(),android.R.layout.simple_spinner_dropdown_item,lstring));
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                }

                @Override
                public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                    GenericTypeIndicator<HashMap<String,Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                    };
                    String finalChildKey = dataSnapshot.getKey();
                    HashMap<String,Object> m = dataSnapshot.getValue(t);
                    // A changed child rebuilds lmap the same way, and it adds the key only if it
                    // is not already listed.
                    myRef4.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            lmap = new ArrayList<>();
                            try{
                                GenericTypeIndicator<HashMap<String,Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                                };
                                for (DataSnapshot dataSnapshot1: dataSnapshot.getChildren()){
                                    HashMap<String,Object> map = dataSnapshot1.getValue(t);
                                    lmap.add(map);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            // The contains check stops a changed child from showing up twice in
                            // the spinner.
                            if (!lstring.contains(finalChildKey)) lstring.add(finalChildKey);
                            spinner.setAdapter(new ArrayAdapter<String>(getBaseContext(),android.R.layout.simple_spinner_dropdown_item,lstring));

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                    String key1 = dataSnapshot.getKey();
                    GenericTypeIndicator<HashMap<String,Object>> t1 = new GenericTypeIndicator<HashMap<String, Object>>() {
                    };
                    HashMap<String,Object> m1 = dataSnapshot.getValue(t1);
                }

                @Override
                public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

                }

                @Override
                public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
        // The same spinner filling for Available/Duo; all three mode branches share lstring and
        // lmap.
        if (sharedPreferences.getString("type_dash","solo").contains("duo")){
            myRef5.addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                    GenericTypeIndicator<HashMap<String,Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                    };
                    String finalChildKey = dataSnapshot.getKey();
                    HashMap<String,Object> m = dataSnapshot.getValue(t);
                    myRef5.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            lmap = new ArrayList<>();
                            try{
                                GenericTypeIndicator<HashMap<String,Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                                };
                                for (DataSnapshot dataSnapshot1: dataSnapshot.getChildren()){
                                    HashMap<String,Object> map = dataSnapshot1.getValue(t);
                                    lmap.add(map);
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            lstring.add(finalChildKey);
                            spinner.setAdapter(new ArrayAdapter<String>(getBaseContext(),android.R.layout.simple_spinner_dropdown_item,lstring));
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                }

                @Override
                public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                    GenericTypeIndicator<HashMap<String,Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                    };
                    String finalChildKey = dataSnapshot.getKey();
                    HashMap<String,Object> m = dataSnapshot.getValue(t);
                    myRef5.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            lmap = new ArrayList<>();
                            try{
                                GenericTypeIndicator<HashMap<String,Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                                };
                                for (DataSnapshot dataSnapshot1: dataSnapshot.getChildren()){
                                    HashMap<String,Object> map = dataSnapshot1.getValue(t);
                                    lmap.add(map);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            if (!lstring.contains(finalChildKey)) lstring.add(finalChildKey);
                            spinner.setAdapter(new ArrayAdapter<String>(getBaseContext(),android.R.layout.simple_spinner_dropdown_item,lstring));

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                    String key1 = dataSnapshot.getKey();
                    GenericTypeIndicator<HashMap<String,Object>> t1 = new GenericTypeIndicator<HashMap<String, Object>>() {
                    };
                    HashMap<String,Object> m1 = dataSnapshot.getValue(t1);
                }

                @Override
                public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

                }

                @Override
                public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
        // The same spinner filling for Available/Squad.
        if (sharedPreferences.getString("type_dash","solo").contains("squad")){
            myRef6.addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                    GenericTypeIndicator<HashMap<String,Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                    };
                    String finalChildKey = dataSnapshot.getKey();
                    HashMap<String,Object> m = dataSnapshot.getValue(t);
                    myRef6.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            lmap = new ArrayList<>();
                            try{
                                GenericTypeIndicator<HashMap<String,Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                                };
                                for (DataSnapshot dataSnapshot1: dataSnapshot.getChildren()){
                                    HashMap<String,Object> map = dataSnapshot1.getValue(t);
                                    lmap.add(map);
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            lstring.add(finalChildKey);
                            spinner.setAdapter(new ArrayAdapter<String>(getBaseContext(),android.R.layout.simple_spinner_dropdown_item,lstring));
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                }

                @Override
                public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                    GenericTypeIndicator<HashMap<String,Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                    };
                    String finalChildKey = dataSnapshot.getKey();
                    HashMap<String,Object> m = dataSnapshot.getValue(t);
                    myRef6.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            lmap = new ArrayList<>();
                            try{
                                GenericTypeIndicator<HashMap<String,Object>> t = new GenericTypeIndicator<HashMap<String, Object>>() {
                                };
                                for (DataSnapshot dataSnapshot1: dataSnapshot.getChildren()){
                                    HashMap<String,Object> map = dataSnapshot1.getValue(t);
                                    lmap.add(map);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            if (!lstring.contains(finalChildKey)) lstring.add(finalChildKey);
                            spinner.setAdapter(new ArrayAdapter<String>(getBaseContext(),android.R.layout.simple_spinner_dropdown_item,lstring));

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                    String key1 = dataSnapshot.getKey();
                    GenericTypeIndicator<HashMap<String,Object>> t1 = new GenericTypeIndicator<HashMap<String, Object>>() {
                    };
                    HashMap<String,Object> m1 = dataSnapshot.getValue(t1);
                }

                @Override
                public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

                }

                @Override
                public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }


        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int c) {
                // Brings the number back to black text after any edit.
                number.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Validates the phone number and the mode selection, then starts the "already linked"
        // lookup through check1() and refreshes the labels 1.5 s later.
        phoneverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firebaseAuth.getCurrentUser() == null) {
                    Toast.makeText(FreeRegistrationActivity.this, "Your are not logged in", Toast.LENGTH_SHORT).show();
                    setScreen(MainActivity.class);

                } else {
                    try {
                        String Number = number.getText().toString().trim();
                        // Spaces are removed here, e.g. "0300 123 4567" becomes "03001234567", but
                        // check1 then overwrites number1 with the field text that is only trimmed,
                        // and that trimmed form is the key the lookup and submit use.
                        number1 = Number.replace(" ", "").trim();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(number1)) {
                        number.setError("Invalid Entry");
                        return;
                    }

                    if (!solo.isChecked() && !duo.isChecked() && !squad.isChecked()) {
                        Toasty.error(FreeRegistrationActivity.this, "Please select a Tournament", Toasty.LENGTH_LONG).show();
                        return;
                    }
                    // The same number is stored under both "number" and "phone"; the team verify
                    // button later overwrites "phone" with the team name.
                    sharedPreferences.edit().putString("number", number1).apply();
                    sharedPreferences.edit().putString("phone", number1).apply();
                    hideKeyboard();
                    // Fires the database read now; its callback sets phonestatus whenever the data
                    // arrives.
                    check1();
                    // The connection check runs after check1 has been issued, so the read is
                    // queued even when con turns out to be false and the method returns.
                    checkConnection();
                    if (!con) {
                        return;
                    }
                    // The dialog keeps the user from acting while the read is in flight; the timer
                    // task below closes it.
                    prog.setMessage("Checking for Validity");
                    prog.setCancelable(false);
                    prog.show();
                    // Runs on the Timer thread, so everything is posted to the UI thread. It calls
                    // check1 again and closes the dialog, and phonestatus is set by whichever
                    // check1 callback finishes.
                    t = new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    check1();
                                    prog.cancel();
                                    try {
                                        check1();
                                        if (number2.equals("alreadyverified")) {
                                            phonestatus.setText("A Team is already linked with this account");
                                            phonestatus.setTextColor(Color.RED);
                                        } else {
                                            phonestatus.setText("Valid");
                                            phonestatus.setTextColor(Color.GREEN);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                    };
                    // 1500 ms gives the first read time to return before the progress dialog is
                    // removed.
                    timerr.schedule(t, 1500);
                }
            }
        });

        // Validates the team name and mode, then runs check() to see whether the team is already
        // registered under this tournament and type, refreshing 1.5 s later.
        teamverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firebaseAuth.getCurrentUser() == null) {
                    Toast.makeText(FreeRegistrationActivity.this, "Your are not logged in", Toast.LENGTH_SHORT).show();
                    setScreen(MainActivity.class);

                } else {
                    try {
                        String Name = teamname.getText().toString().trim();
                        t1name = Name.trim();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The emptiness check reads the live field rather than t1name, because t1name
                    // keeps its old value if the try block failed.
                    if (TextUtils.isEmpty(teamname.getText().toString())) {
                        teamname.setError("Invalid Entry");
                        return;
                    }

                    if (!solo.isChecked() && !duo.isChecked() && !squad.isChecked()) {
                        Toasty.error(FreeRegistrationActivity.this, "Please select a Tournament", Toasty.LENGTH_LONG).show();
                        return;
                    }
                    // Team names containing "Default" are rejected here; after this check the
                    // lowercased name is stored as "phone" in preferences.
                    if (teamname.getText().toString().contains("Default")) {
                        teamname.setError("Select a team first");
                        return;
                    } sharedPreferences.edit().putString("phone", t1name.toLowerCase()).apply();
                    hideKeyboard();
                    // Like check1 for the number, this queues a one-off read of myRef2 whose
                    // callback sets the status label.
                    check();
                    checkConnection();
                    if (!con) {
                        return;
                    }
                    prog.setMessage("Checking for Validity");
                    prog.setCancelable(false);
                    prog.show();
                    // The same delayed refresh as the number check; if check() throws, the team is
                    // marked Not Available and the field is locked.
                    t = new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    check();
                                    prog.cancel();

                                    try {
                                        check();
                                    } catch (Exception e) {
                                        status.setText("Not Available");
                                        teamname.setEnabled(false);
                                    }
                                }
                            });
                        }
                    };
                    // Same 1500 ms delay as the number check.
                    timerr.schedule(t, 1500);
                }

            }
        });


        // The three checkboxes act as one radio group: checking one unchecks the others, which
        // calls their listeners with false, and they do nothing in that case.
        solo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (firebaseAuth.getCurrentUser() == null) {
                    Toast.makeText(FreeRegistrationActivity.this, "Your are not logged in", Toast.LENGTH_SHORT).show();
                    setScreen(MainActivity.class);

                }
                if (isChecked) {
                    // matching is saved and then read straight back, so it always equals the
                    // literal just stored; submit picks which map2 fields to write from it.
                    sharedPreferences.edit().putString("matching", "Solo").apply();
                    matching = sharedPreferences.getString("matching", "null");
                    solo.setVisibility(View.VISIBLE);
                    // Solo shows only the first player field, Duo the first two, and Squad all
                    // four.
                    duo.setChecked(false);
                    squad.setChecked(false);
                    allGone();
                    firstplayer.setVisibility(View.VISIBLE);
                }
            }
        });

        duo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (firebaseAuth.getCurrentUser() == null) {
                    Toast.makeText(FreeRegistrationActivity.this, "Your are not logged in", Toast.LENGTH_SHORT).show();
                    setScreen(MainActivity.class);

                }
                if (isChecked) {
                    sharedPreferences.edit().putString("matching", "Duo").apply();
                    matching = sharedPreferences.getString("matching", "null");
                    solo.setChecked(false);
                    squad.setChecked(false);
                    allGone();
                    firstplayer.setVisibility(View.VISIBLE);
                    secondplayer.setVisibility(View.VISIBLE);
                }
            }
        });

        squad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (firebaseAuth.getCurrentUser() == null) {
                    Toast.makeText(FreeRegistrationActivity.this, "Your are not logged in", Toast.LENGTH_SHORT).show();
                    setScreen(MainActivity.class);

                }
                if (isChecked) {
                    sharedPreferences.edit().putString("matching", "Squad").apply();
                    matching = sharedPreferences.getString("matching", "null");
                    duo.setChecked(false);
                    solo.setChecked(false);
                    // Squad needs all four player fields, so all of them are shown.
                    allVisible();
                }
            }
        });

        question1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _cardDialog();

            }
        });

        // Runs the checks in a fixed order and stops at the first failure. Only when every check
        // passes are three writes made, and the follow-up steps run once the user-node write
        // completes.
        submit.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                // The fields are read once at the start, so every later check and write uses these
                // values.
                String Name = teamname.getText().toString().trim();
                t1name = Name.trim();
                String Player1 = firstplayer.getText().toString();
                String Player2 = secondplayer.getText().toString();
                String Player3 = thirdplayer.getText().toString();
                String Player4 = fourthplayer.getText().toString();
                String Number = number.getText().toString().trim();

                if (firebaseAuth.getCurrentUser() == null) {
                    Toast.makeText(FreeRegistrationActivity.this, "Your are not logged in", Toast.LENGTH_SHORT).show();
                    setScreen(MainActivity.class);

                } else {
                    if (!solo.isChecked() && !duo.isChecked() && !squad.isChecked()) {
                        Toasty.error(FreeRegistrationActivity.this, "Please select a Tournament", Toasty.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(Number)) {
                        number.setError("Invalid Entry");
                        return;
                    }
                    // A phonestatus still reading "Null" means the number was never verified, so
                    // the user is pointed at the phone verify button instead.
                    if (phonestatus.getText().toString().equals("Null")) {
                        target1();
                        return;
                    }
                    if (TextUtils.isEmpty(teamname.getText().toString())) {
                        teamname.setError("Invalid Entry");
                        return;
                    }
                    // Only the fields the checked mode needs are required: 1 for Solo, 2 for Duo,
                    // 4 for Squad.
                    if (solo.isChecked() && TextUtils.isEmpty(Player1)) {
                        firstplayer.setError("Invalid Entry");
                        return;
                    }
                    if (duo.isChecked()) {
                        if (TextUtils.isEmpty(Player1)) {
                            firstplayer.setError("Invalid Entry");
                            return;
                        }
                        if (TextUtils.isEmpty(Player2)) {
                            secondplayer.setError("Invalid Entry");
                            return;
                        }
                    }
                    if (squad.isChecked()) {
                        if (TextUtils.isEmpty(Player1)) {
                            firstplayer.setError("Invalid Entry");

                            return;

                        }
                        if (TextUtils.isEmpty(Player2)) {
                            secondplayer.setError("Invalid Entry");

                            return;

                        }
                        if (TextUtils.isEmpty(Player3)) {
                            thirdplayer.setError("Invalid Entry");

                            return;

                        }
                        if (TextUtils.isEmpty(Player4)) {
                            fourthplayer.setError("Invalid Entry");
                            // The empty fourth player field is also filled with "Default", so a
                            // second tap passes this check and submits "Default" as the fourth
                            // player.
                            fourthplayer.setText("Default");
                            return;
                        }
                    }
                    // status is set to "Null" in onCreate and changes only after check() has run,
                    // so submit first requires a team verify.
                    if (status.getText().toString().equals("Null")) {
                        target();
                        return;
                    }
                    // On a failed label check, check() is run again so the label shows the current
                    // state for the next try.
                    if (status.getText().toString().equals("Not Available")) {
                        check();
                        Toasty.error(FreeRegistrationActivity.this, "This Team is already registered. Try another", Toasty.LENGTH_SHORT).show();
                        return;
                    }
                    if (phonestatus.getText().toString().toLowerCase().contains("a team is already linked with this account")) {
                        check();
                        Toasty.error(FreeRegistrationActivity.this, "A team with this account is already registered. use another account", Toasty.LENGTH_SHORT).show();
                        return;
                    }
                    if (teamname.getText().toString().toLowerCase().contains("default")) {
                        Toasty.info(FreeRegistrationActivity.this, "Select a valid team name", Toasty.LENGTH_SHORT).show();
                        return;
                    }

                    // The number is stored as a key under Verification/Verified, the same path
                    // check1 looks at, which makes later verifications of this number report it as
                    // linked.
                    map3.put(Number, "alreadyverified");

                    // matching is set only by the checkbox listeners, and one box must be checked
                    // to get this far, so exactly one of these three blocks fills map2.
                    if (matching.equals("Solo")) {
                        map2.put("TeamName", t1name.toLowerCase());
                        map2.put("Type", matching);
                        map2.put("Account", Number);
                        map2.put("FirstPlayer", Player1);
                        map2.put("Email", firebaseAuth.getCurrentUser().getEmail());
                    }

                    if (matching.equals("Duo")) {
                        map2.put("TeamName", t1name.toLowerCase());
                        map2.put("Type", matching);
                        map2.put("Account", Number);
                        map2.put("FirstPlayer", Player1);
                        map2.put("SecondPlayer", Player2);
                        map2.put("Email", firebaseAuth.getCurrentUser().getEmail());
                    }

                    if (matching.equals("Squad")) {
                        map2.put("TeamName", t1name.toLowerCase());
                        map2.put("Type", matching);
                        map2.put("Account", Number);
                        map2.put("FirstPlayer", Player1);
                        map2.put("SecondPlayer", Player2);
                        map2.put("ThirdPlayer", Player3);
                        map2.put("FourthPlayer", Player4);
                        map2.put("Email", firebaseAuth.getCurrentUser().getEmail());
                    }

                    prog.setMessage("Submitting Your Information...");
                    prog.show();
                    prog.setCancelable(false);
                    // The phone marker and the team record are written without waiting for them;
                    // only the user-node update below has a completion listener.
                    myRef3.child("Verified").updateChildren(map3);
                    // The team is stored under its lowercased name below myRef2, the same key
                    // check() tests, so a second registration of this name reads as Not Available.
                    myRef2.child(t1name.toLowerCase()).updateChildren(map2);
                    // Because playedtournaments is an int, the first branch is taken: a stored 3
                    // gives 4, and a user node without PlayedTournaments gives 0 + 1 = 1.
                    if (!String.valueOf(playedtournaments).equals(null)){
                        hashMap.put("PlayedTournaments", playedtournaments + 1 );
                    }else {
                        hashMap.put("PlayedTournaments", 1 );
                    }

                    // Refreshes my_email from the current user, although myRef_user keeps the path
                    // it was built with in onCreate.
                    my_email = firebaseAuth.getCurrentUser().getEmail().replace(".", "|").toLowerCase();
                    // The follow-up steps depend only on this user-node write; the two writes
                    // above can still be pending or fail without being reported.
                    myRef_user.updateChildren(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {

                            if (task.isSuccessful()) {
                                prog.cancel();
                                // Removes the picked team from
                                // RegisteredTeams/{tourname}/Available/{tournamenttype}; the child
                                // listeners then get no event from it, since onChildRemoved is
                                // empty.
                                myRef1.child(tourname).child("Available").child(sharedPreferences.getString("tournamenttype","")).child(spinner.getSelectedItem().toString()).removeValue();
                                // Stores a "registered" = "yes" flag in SharedPreferences.
                                sharedPreferences.edit().putString("registered", "yes").apply();


                                Toasty.success(FreeRegistrationActivity.this, "data successfully submitted", Toasty.LENGTH_SHORT).show();
                                // The push tag key is tourname with letters, '-', '(' and ')'
                                // removed and then trimmed: "week 3 - (a)" becomes "3". The value
                                // is the full tournament name.
                                OneSignal.sendTag(tourname.replaceAll("[a-zA-Z]","").trim().replace("-","").trim().replace("(","").trim().replace(")","").trim(), tourname);
                                AlertDialog.Builder builder = new AlertDialog.Builder(FreeRegistrationActivity.this);
                                builder.setTitle("New Virtual Coins");
                                builder.setMessage("Congratulations! Team Registered\nHere a special offer for you\nWatch full video ad to get virtual coins.\nYou can use coin for tournament booking.\n1 vCoin= 1 Pkr");
                                builder.setCancelable(false);
                                // The dialog is not cancelable, so this button is the only way
                                // out. It shows the rewarded ad when one has loaded, and otherwise
                                // shows the interstitial and finishes.
                                builder.setPositiveButton("understand", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // When the rewarded ad is shown the activity stays open;
                                        // onRewarded finishes it after the coins are written.
                                        if (mRewardedVideoAd.isLoaded()){

                                            mRewardedVideoAd.show();

                                        }
                                        else{
                                            mInterstitialAd.show();
                                            finish();
                                        }

                                    }
                                });

                                // Passing the builder lets a subclass decide what happens after a
                                // successful submit.
                                afterSubmit(builder);


                                prog.cancel();
                            } else {
                                // Only the user-node update's error is shown; the team record and
                                // phone marker may already have been written by this point.
                                Toasty.error(FreeRegistrationActivity.this, task.getException().getMessage(), Toasty.LENGTH_SHORT).show();
                                prog.cancel();

                            }

                        }
                    });

                }


            }
        });

        // Each change under this tournament and type shows only the checkbox that matches
        // type_dash and closes the loading dialog; the first callback comes with the initial data.
        myRef2.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    String data = sharedPreferences.getString("type_dash","solo");
                    // type_dash is matched with contains, so if it holds more than one mode the
                    // last matching block wins, in the order solo, duo, squad.
                    if (data.contains("solo")){
                        solo.setVisibility(View.VISIBLE);
                        duo.setVisibility(View.GONE);
                        squad.setVisibility(View.GONE);
                    }
                    if (data.contains("duo")){
                        solo.setVisibility(View.GONE);
                        duo.setVisibility(View.VISIBLE);
                        squad.setVisibility(View.GONE);
                    }
                    if (data.contains("squad")){
                        solo.setVisibility(View.GONE);
                        duo.setVisibility(View.GONE);
                        squad.setVisibility(View.VISIBLE);
                    }
                    // Cancelling the dialog on every later change has no effect once it is already
                    // closed.
                    progressDialog.cancel();
                } catch (NullPointerException e) {
                    Toast.makeText(FreeRegistrationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(FreeRegistrationActivity.this, "Server Connection Failed", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Binds the views, loads the tournament name and type from SharedPreferences and builds every
     * database path from them. It must run before any listener setup, since those listeners read
     * these references.
     */
    private void initialize() {
        teamname = findViewById(R.id.teamname);
        firstplayer = findViewById(R.id.firstplayer);
        secondplayer = findViewById(R.id.secondplayer);
        thirdplayer = findViewById(R.id.thirdplayer);
        fourthplayer = findViewById(R.id.fourthplayer);
        number = findViewById(R.id.number);
        solo = findViewById(R.id.solo);
        duo = findViewById(R.id.duo);
        squad = findViewById(R.id.squad);
        // onCreate's spinner filling, checkbox listeners and target prompts all read this
        // instance, so it has to be assigned here first.
        sharedPreferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        // The tournament name is lowercased, so all paths and the push tag use the lowercase form;
        // the type is used as stored.
        tourname = sharedPreferences.getString("tournamentname", "Default").toLowerCase();
        type = sharedPreferences.getString("tournamenttype", "Default");
        // Holds this tournament's registered teams for one type, keyed by lowercased team name.
        myRef2 = database.getReference(root() + "/RegisteredTeams/" + tourname + "/" + type);
        // Holds the phone markers under Verified, which check1 reads through myRef1.
        myRef3 = database.getReference(root() + "/RegisteredTeams/" + tourname + "/Verification");
        submit = findViewById(R.id.submit);
        question1 = findViewById(R.id.question1);
        status = findViewById(R.id.status);
        phoneverify = findViewById(R.id.phoneverify);
        phonestatus = findViewById(R.id.phonestatus);
        prog = new ProgressDialog(this);
        dlog = new AlertDialog.Builder(FreeRegistrationActivity.this);
        teamverify = findViewById(R.id.teamverify);
        already_registered_btn = findViewById(R.id.already_registered_btn);
        // The three Available nodes list the team names still open for each mode; onCreate watches
        // the ones that type_dash selects.
        myRef4 = database.getReference(root() + "/RegisteredTeams/" + tourname + "/Available/Solo");
        myRef5 = database.getReference(root() + "/RegisteredTeams/" + tourname + "/Available/Duo");
        myRef6 = database.getReference(root() + "/RegisteredTeams/" + tourname + "/Available/Squad");

        // Player fields start hidden and are revealed by the mode checkboxes.
        allGone();

    }

    /**
     * Hides all four player fields; the mode listeners call it before showing the ones their mode
     * needs.
     */
    private void allGone() {
        firstplayer.setVisibility(View.GONE);
        secondplayer.setVisibility(View.GONE);
        thirdplayer.setVisibility(View.GONE);
        fourthplayer.setVisibility(View.GONE);
    }

    /**
     * Used by Squad, the only mode that needs all four player fields.
     */
    private void allVisible() {
        firstplayer.setVisibility(View.VISIBLE);
        secondplayer.setVisibility(View.VISIBLE);
        thirdplayer.setVisibility(View.VISIBLE);
        fourthplayer.setVisibility(View.VISIBLE);
    }

    /**
     * A one-off read of myRef2 that sets status to "Available" or "Not Available" for the current
     * team name. Submit trusts that label, so a name edited after the check keeps the old result
     * until the check runs again.
     */
    public void check() {

        myRef2.addListenerForSingleValueEvent(new ValueEventListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Uses the field's text at the time the data arrives, not the name as it was when
                // the check started.
                t1name = teamname.getText().toString().toLowerCase().trim();

                try {
                    // A child under the lowercased name means this team is already registered for
                    // this tournament and type.
                    if (dataSnapshot.child(t1name.toLowerCase()).exists()) {
                        status.setText("Not Available");
                        status.setTextColor(Color.RED);
                        teamname.setFocusable(true);

                    } else {
                        status.setText("Available");
                        status.setTextColor(Color.GREEN);
                        // An available name is locked against focus so the checked value stays as
                        // it was; a taken name is left focusable so it can be changed.
                        teamname.setFocusable(false);
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toasty.error(getApplicationContext(), "Server Connection Failed", Toasty.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Reuses the shared dlog builder, so each call replaces its title, message and buttons; OK and
     * Cancel both only close the dialog.
     */
    private void alertDialod(String title, String Message) {
        dlog.setTitle(title);
        dlog.setMessage(Message);
        dlog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setNegativeButton("Cancel", null);
        dlog.setCancelable(false);
        dlog.show();

    }

    /** The root node of the registration: "Free" here, "Paid" in PaidRegistrationActivity. */
    protected String root() {
        return "Free";
    }

    /** The step after a successful submit: here the free coins offer. */
    protected void afterSubmit(AlertDialog.Builder offer) {
        offer.show();
    }

    /**
     * Starts the given activity from the application context without finishing this one.
     */
    public void setScreen(Class activity) {
        Intent i = new Intent().setClass(getApplicationContext(), activity);
        startActivity(i);
    }

    /**
     * Points the user at the team verify button. Pressing the highlighted target stores "rm" =
     * true in preferences; back cannot dismiss the prompt.
     */
    public void target() {
        new MaterialTapTargetPrompt.Builder(FreeRegistrationActivity.this)
                .setTarget(R.id.teamverify)
                .setPrimaryText("Team Verification")
                .setSecondaryText("Use this button to verify team availability")
                .setBackButtonDismissEnabled(false)
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener()
                {
                    @Override
                    public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state)
                    {

                        if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
                            sharedPreferences.edit().putBoolean("rm", true).apply();
                        }
                    }
                })
                .show();


    }

    /**
     * Using the decor view's window token hides the soft keyboard whichever field has focus.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public void hideKeyboard() {


        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = getWindow().getDecorView();
        int flags = 0;
        imm.hideSoftInputFromWindow(view.getWindowToken(), flags);

    }

    /**
     * Sets con from the active network and shows a snackbar either way. Retry runs only this check
     * again, not the verification that called it.
     */
    public void checkConnection() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which is treated like
        // a network that is present but not connected.
        if (null != cm.getActiveNetworkInfo()) {
            if (cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
                con = true;
                Snackbar.make(teamverify, "Connection Established", Snackbar.LENGTH_LONG).show();
            } else {
                con = false;
                Snackbar.make(teamname, "No Internet Connection ", Snackbar.LENGTH_LONG).setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkConnection();
                    }
                }).show();
            }
        } else {
            con = false;
            Snackbar.make(teamname, "No Internet Connection ", Snackbar.LENGTH_LONG).setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkConnection();
                }
            }).show();
        }

    }

    /**
     * Shows the card_custom layout as an untitled dialog; its OK button just closes it.
     */
    private void _cardDialog() {
        final Dialog customdialog = new Dialog(this);
        customdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own card shape show instead of the
        // default dialog frame.
        customdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customdialog.setContentView(R.layout.card_custom);

        final  Button ok;


        ok = customdialog.findViewById(R.id.ok);


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customdialog.cancel();
            }
        });



        customdialog.show();

    }

    /**
     * Like alertDialod, this reuses the dlog builder, but its OK button finishes this activity and
     * opens PaymentMethods_Activity; the dialog cannot be cancelled.
     */
    protected void alertDialog(String title, String Message) {
        dlog.setTitle(title);
        dlog.setMessage(Message);
        dlog.setCancelable(false);
        dlog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                setScreen(PaymentMethods_Activity.class);

            }
        }).show();


    }

    @Override
    protected void onResume() {
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    /**
     * Called when the user has earned the reward. It writes the new coin total to the user node,
     * then shows the interstitial and finishes whether the write succeeded or failed.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        // exist_coin is an int, so the first branch is taken: a balance of 20 and a reward of 5
        // store 25. A user with no Coins node starts from 0.
        if (!String.valueOf(exist_coin).equals("")){
            hashMap.put("Coins", exist_coin + rewardItem.getAmount() );
        } else {
            hashMap.put("Coins", rewardItem.getAmount() );
        }
        if (firebaseAuth.getCurrentUser() != null) {
            my_email = firebaseAuth.getCurrentUser().getEmail().replace(".", "|").toLowerCase();
        }
        // Local non-cancelable dialog that stays up until the write completes.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("please wait while transferring coins...");
        dialog.setCancelable(false);
        dialog.show();
        // The update also carries the PlayedTournaments entry left in hashMap by submit, so both
        // values are written again.
        myRef_user.updateChildren(hashMap).addOnCompleteListener(task -> {
            if (task.isSuccessful()){
                Toasty.success(FreeRegistrationActivity.this,
                        String.valueOf(rewardItem.getAmount()) + " coins added to your wallet",
                        Toasty.LENGTH_SHORT)
                        .show();
                dialog.cancel();
                // The interstitial is shown even if it has not loaded yet; finish follows right
                // after in both branches.
                mInterstitialAd.show();
                finish();
            } else {
                Toasty.error(FreeRegistrationActivity.this,
                        "Failed: " + task.getException().getMessage(),
                        Toasty.LENGTH_SHORT)
                        .show();
                dialog.cancel();
                mInterstitialAd.show();
                finish();
            }
        });
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * Every error code falls into an empty case and no new load is started, so after a failed load
     * isLoaded stays false and the submit dialog falls back to the interstitial.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        switch (i) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            default:
                break;
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
    /**
     * Same prompt as target() but for the phone verify button; submit shows it while phonestatus
     * still reads "Null".
     */
    public void target1() {
        new MaterialTapTargetPrompt.Builder(FreeRegistrationActivity.this)
                .setTarget(R.id.phoneverify)
                .setPrimaryText("Account Verification")
                .setSecondaryText("Use this button for Account Validity")
                .setBackButtonDismissEnabled(false)
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener()
                {
                    @Override
                    public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state)
                    {

                        if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
                            sharedPreferences.edit().putBoolean("rm", true).apply();
                        }
                    }
                })
                .show();


    }
    /**
     * Reads the whole RegisteredTeams node once and checks whether the current number is a key
     * under {tourname}/Verification/Verified, setting phonestatus to match.
     */
    public void check1() {
        myRef1.addListenerForSingleValueEvent(new ValueEventListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Uses the field text trimmed but with spaces kept, which matches the key submit
                // writes to map3.
                number1 = number.getText().toString().trim();

                try {
                    // The marker written on submit is what makes this report the number as already
                    // linked.
                    if (dataSnapshot.child(tourname).child("Verification").child("Verified").child(number1).exists()) {
                        phonestatus.setText("A Team is already linked with this account");
                        phonestatus.setTextColor(Color.RED);

                    } else {
                        phonestatus.setText("Valid");
                        phonestatus.setTextColor(Color.GREEN);
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toasty.error(getApplicationContext(), "Server Connection Failed", Toasty.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The rewarded ad is loaded only once, from onCreate; no reload follows a show or a failed
     * load.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.reward_id),
                new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
    }
}

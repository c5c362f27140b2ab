/*
 * Lists the tournaments stored under Tournaments/Active as cards and sends a tap on an online
 * tournament to a follow-up screen. A child listener on that node starts a full one-time read
 * whenever a child is added or changed. Each read replaces map1 and sets a new adapter over it.
 * The adapter draws each row's name and online or offline state. On a tap it writes the tournament
 * name and type into the "sharedPreferences" store, then picks Coins_Activity,
 * FreeRegisteredListActivity or PaidRegisteredListActivity from the stored payment flag and name;
 * a separate one-time read of UsersData only serves to close the wait dialog.
 */
package com.telleza.pubgroombook.Main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Forms.Coins_Activity;
import com.telleza.pubgroombook.Forms.FreeRegisteredListActivity;
import com.telleza.pubgroombook.Forms.PaidRegisteredListActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class TournamentName_Activity extends AppCompatActivity {
    /// FIREBASE ///
    private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();

    /// VARIABLES ///
    private double len = 0;
    private double n = 0;
    private boolean exist = false;

    /// ARRAYS ///
    private ArrayList<HashMap<String, Object>> map1 = new ArrayList<>();
    /**
     * Collects the key of the child that triggered each finished refresh; entries are only
     * appended, so a key appears once per add or change event.
     */
    private ArrayList<String> lString1 = new ArrayList<>();

    /// FIREBASE INSTANCES ///
    private DatabaseReference myRef1 = _firebase.getReference("Tournaments/" + "Active");
    /**
     * Kept in a field so onDestroy can detach the same instance that initialize attached.
     */
    private ChildEventListener _myRef1_child_listener;
    /**
     * Read once in onCreate only to learn when the server answers; the data it returns is not
     * used.
     */
    private DatabaseReference myRef = _firebase.getReference("UsersData");
    private FirebaseAuth firebaseAuth;
    private Timer timer = new Timer();
    private TimerTask t;

    /// WIDGETS ///
    private ListView listview_solo;
    private ProgressDialog progressDialog;
    /**
     * Opened in initialize; holds the status, tournamentname, tournamenttype and payment keys that
     * this screen reads and writes, and they persist after it closes.
     */
    private SharedPreferences sharedPreferences;

    /**
     * finish() is called first, and super.onBackPressed then runs the default back handling on the
     * activity that is already finishing.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Up acts like Back: finish, then the same back path, then the default up handling.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Detaching the listener stops later database events from rebuilding the list of a destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        myRef1.removeEventListener(_myRef1_child_listener);
        timer.cancel();
        super.onDestroy();
    }

    /**
     * initialize must run before the dialog steps because it creates progressDialog, and it also
     * attaches the child listener that fills the list.
     */
    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.activity_tournament_name_);
        initialize(_savedInstanceState);
        setTitle("All Tournaments");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        progressDialog.setMessage("Please wait while Fetching data from Server");
        progressDialog.show();

        firebaseAuth = FirebaseAuth.getInstance();
        // A missing user only gets a Snackbar that offers MainActivity; the tournament list still
        // loads.
        if (firebaseAuth.getCurrentUser() == null) {
            Snackbar.make(listview_solo, "You are not Logged in", Snackbar.LENGTH_LONG)
                    .setAction("Login/Register", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setScreen(MainActivity.class);
                        }
                    }).show();
        }

        // The wait dialog closes once the users are read, or when the read fails.
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                progressDialog.cancel();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(TournamentName_Activity.this, "Server Connection Failed", Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        });
    }

    /**
     * Binds the list view, creates the dialog, opens the preferences, then builds and attaches the
     * child listener; the saved state argument is not read.
     */
    private void initialize(Bundle _savedInstanceState) {
        listview_solo = findViewById(R.id.listview_solo);
        progressDialog = new ProgressDialog(this);
        sharedPreferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);


        // Added and changed events use their own snapshot only for its key and reread the whole
        // Tournaments/Active node, so the list always mirrors the full node; removals and moves
        // start no reread.
        _myRef1_child_listener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot _param1, String _param2) {
                GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
                };
                String _childKey = _param1.getKey();
                HashMap<String, Object> _childValue = _param1.getValue(_ind);

                // One full read per added child. With three tournaments already stored, attaching
                // fires onChildAdded three times, so the list is rebuilt three times and ends with
                // all three rows.
                myRef1.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A fresh list on every read keeps rows from an earlier read from piling
                        // up; if a child fails to convert, the rows read before it are kept and
                        // the rest are dropped.
                        map1 = new ArrayList<>();
                        try {
                            GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
                            };
                            for (DataSnapshot _data : dataSnapshot.getChildren()) {
                                HashMap<String, Object> _map = _data.getValue(_ind);
                                map1.add(_map);
                            }
                        } catch (Exception _e) {
                            _e.printStackTrace();
                        }

                        listview_solo.setAdapter(new Listview_soloAdapter(map1));

                        // Runs only after a successful read, once the adapter is set.
                        lString1.add(_childKey);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Toast.makeText(TournamentName_Activity.this, "Server Connection Failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onChildChanged(DataSnapshot _param1, String _param2) {
                GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
                };
                String _childKey = _param1.getKey();
                HashMap<String, Object> _childValue = _param1.getValue(_ind);

                // The same full reread as onChildAdded, so an edit to any one tournament redraws
                // every row.
                myRef1.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        map1 = new ArrayList<>();
                        try {
                            GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
                            };
                            for (DataSnapshot _data : dataSnapshot.getChildren()) {
                                HashMap<String, Object> _map = _data.getValue(_ind);
                                map1.add(_map);
                            }
                        } catch (Exception _e) {
                            _e.printStackTrace();
                        }

                        listview_solo.setAdapter(new Listview_soloAdapter(map1));

                        lString1.add(_childKey);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Toast.makeText(TournamentName_Activity.this, "Server Connection Failed", Toast.LENGTH_SHORT).show();
                    }
                });
                GenericTypeIndicator<HashMap<String, Object>> _ind2 = new GenericTypeIndicator<HashMap<String, Object>>() {
                };
                String _childKey2 = _param1.getKey();
                HashMap<String, Object> _childValue2 = _param1.getValue(_ind2);
            }

            @Override
            public void onChildMoved(DataSnapshot _param1, String _param2) {

            }

            @Override
            public void onChildRemoved(DataSnapshot _param1) {
                GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
                };
                String _childKey = _param1.getKey();
                HashMap<String, Object> _childValue = _param1.getValue(_ind);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                int databaseError_code = databaseError.getCode();
                String databaseError_message = databaseError.getMessage();
                Toast.makeText(TournamentName_Activity.this, "Server Connection Failed", Toast.LENGTH_SHORT).show();
            }
        };
        // Attached once from onCreate. It keeps firing, and rebuilding the list, until onDestroy
        // removes it.
        myRef1.addChildEventListener(_myRef1_child_listener);

    }

    /**
     * Serves the map list handed in at construction; each refresh creates a new adapter instead of
     * updating this one.
     */
    public class Listview_soloAdapter extends BaseAdapter {

        ArrayList<HashMap<String, Object>> _data;

        public Listview_soloAdapter(ArrayList<HashMap<String, Object>> _arr) {
            _data = _arr;
        }

        @Override
        public int getCount() {
            return _data.size();
        }

        @Override
        public HashMap<String, Object> getItem(int _index) {
            return _data.get(_index);
        }

        @Override
        public long getItemId(int _index) {
            // The position doubles as the id, so an id names a different tournament after a
            // refresh reorders the node.
            return _index;
        }

        /**
         * Reuses a recycled row view when one is given, otherwise inflates tournament_name without
         * a parent, then fills the row from map1 at this position and wires the card tap.
         */
        @SuppressLint("SetTextI18n")
        @TargetApi(Build.VERSION_CODES.O)
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public View getView(final int _position, View _v, ViewGroup _container) {
            LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View _view = _v;
            if (_view == null) {
                _view = _inflater.inflate(R.layout.tournament_name, null);
            }

            final TextView name = _view.findViewById(R.id.name);
            final TextView status = _view.findViewById(R.id.status);
            final ImageView status_img = _view.findViewById(R.id.status_img);
            final CardView main_card = _view.findViewById(R.id.main_card);

            // Unlike status, name is read outside the try below, so every tournament entry needs a
            // "name" value.
            name.setText(map1.get(_position).get("name").toString());
            try {
                // If "status" is missing, the NullPointerException is caught and the row shows
                // offline.
                if (map1.get(_position).get("status").toString().toLowerCase().equals("online")) {
                    status.setText("online");
                    // Each drawn row overwrites the single "status" key, so after a redraw it
                    // holds the state of the row drawn last.
                    sharedPreferences.edit().putString("status", status.getText().toString()).apply();
                    status_img.setImageResource(R.drawable.online);
                } else {
                    status.setText("offline");
                    sharedPreferences.edit().putString("status", status.getText().toString()).apply();
                    status_img.setImageResource(R.drawable.offline);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                status.setText("offline");
                status_img.setImageResource(R.drawable.offline);
            }
            // The tap decision reads the status text this row shows rather than the map, so a row
            // drawn as offline never opens a screen.
            main_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status.getText().toString().toLowerCase().equals("online")) {
                        // The name is stored in lower case and read back below to choose between
                        // the free and paid screens.
                        sharedPreferences.edit().putString("tournamentname", map1.get(_position).get("name").toString().toLowerCase()).apply();

                        // These checks are not exclusive. If the type contains several words, the
                        // later check wins: Squad beats Solo, which beats Duo. If none match, no
                        // type is stored and nothing opens.
                        sharedPreferences.edit().remove("tournamenttype").apply();
                        if (map1.get(_position).get("type").toString().toLowerCase().contains("duo")) {
                            sharedPreferences.edit().putString("tournamenttype", "Duo").apply();
                        }
                        if (map1.get(_position).get("type").toString().toLowerCase().contains("solo")) {
                            sharedPreferences.edit().putString("tournamenttype", "Solo").apply();
                        }
                        if (map1.get(_position).get("type").toString().toLowerCase().contains("squad")) {
                            sharedPreferences.edit().putString("tournamenttype", "Squad").apply();
                        }

                        if (!sharedPreferences.getString("tournamenttype", "").isEmpty()) {
                            // Payment comes first: a stored payment value containing "yes" opens
                            // Coins_Activity whatever the name says, and removing the flag sends
                            // the next tap on to the name checks. A name holding both words goes
                            // to the free screen, which is checked first. Example: "free solo cup"
                            // with payment "yes" opens Coins_Activity, and a second tap opens
                            // FreeRegisteredListActivity.
                            if (sharedPreferences.getString("payment", "").toLowerCase().contains("yes")) {
                                setScreen(Coins_Activity.class);
                                sharedPreferences.edit().remove("payment").apply();

                            } else if (sharedPreferences.getString("tournamentname", "").toLowerCase().contains("free")) {
                                setScreen(FreeRegisteredListActivity.class);
                            } else if (sharedPreferences.getString("tournamentname", "").toLowerCase().contains("paid")) {
                                setScreen(PaidRegisteredListActivity.class);
                            } else {
                                // With no matching name, return before finish so this screen stays
                                // open; the type and name are already stored.
                                return;
                            }
                            // Runs once a screen has opened; with none, the list stays.
                            finish();
                        }

                    } else {
                        // Offline rows, including rows whose status was missing, only show an
                        // error toast and store nothing.
                        Toasty.error(TournamentName_Activity.this, "Tournament_Status_Offline", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            return _view;
        }
    }

    /**
     * Collects the positions marked checked in the given list view as doubles, in the sparse
     * array's key order, and skips entries whose value is false.
     */
    @Deprecated
    public ArrayList<Double> getCheckedItemPositionsToArray(ListView listView) {
        ArrayList<Double> _result = new ArrayList<>();
        SparseBooleanArray _arr = listView.getCheckedItemPositions();
        for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
            if (_arr.valueAt(_iIdx))
                _result.add((double) _arr.keyAt(_iIdx));
        }
        return _result;
    }

    /**
     * Starts the given activity from the application context with no extras; callers decide
     * whether to finish this screen afterwards.
     */
    public void setScreen(Class name) {
        startActivity(new Intent().setClass(getApplicationContext(), name));
    }

}

/*
 * Lists the signed-in user's friends from the Firebase Realtime Database, filters them by a search
 * bar, and lets the user contact a friend or change the friend, request and follow links between
 * the two accounts. onCreate checks that the user is signed in with a verified e-mail, and
 * initialize attaches a child listener to the node named by node(...); each added child triggers a
 * full reread of that node into map1, which is passed through rows(...) and handed to a new
 * Listview_soloAdapter. Each list row looks up the friend's full profile under UsersData, keyed by
 * the e-mail with '.' replaced by '|'. The option button stores that profile in the shared list_*
 * fields and getposition, then opens _dialog. While the card is open, _dialog keeps a live
 * listener on UsersData that sets the button labels, and its buttons write matching entries under
 * both users' keys.
 */
package com.telleza.pubgroombook.Main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.powerappdeveloper.pubgroombooknew.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class Friends_Activity extends AppCompatActivity {

    /**
     * One database instance backs both references below, so the friends node and the profile tree
     * are read from the same database.
     */
    private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
    /**
     * Used only by the search filter, as the row count to loop over; kept as a double and cast to
     * int at each use.
     */
    private double len = 0;
    /**
     * Used only by the search filter, as the index that walks map1 from the end toward 0; also a
     * double cast to int.
     */
    private double n=0;
    /**
     * Rows currently shown, one map per friend entry. It is replaced by a new list on every read,
     * and the option button and _dialog index into it by list position, so a position only makes
     * sense against the latest list.
     */
    private ArrayList<HashMap<String, Object>> map1 = new ArrayList<>();
    /**
     * Receives the key of each child reported by onChildAdded; entries are only ever appended.
     */
    private ArrayList<String> lString1 = new ArrayList<>();
    private ProgressDialog progressDialog;
    private FirebaseAuth firebaseAuth=FirebaseAuth.getInstance();
    // Database keys use '|' in place of '.' in e-mail addresses
    private DatabaseReference myRef1 = _firebase.getReference(node(firebaseAuth.getCurrentUser().getEmail().replace(".","|")));
    /**
     * Root of every user's profile. Each profile lookup, the dialog's live listener and every
     * friend, request or follow write goes through child keys under it, in the '|' form of an
     * e-mail.
     */
    private DatabaseReference myRef=_firebase.getReference("UsersData");
    /**
     * Profile fields of whichever user was fetched most recently. Row lookups, button callbacks
     * and the dialog listener all write them, so the value left is that of the callback that
     * finished last.
     */
    private String list_name,list_PubgName,list_email,list_phone,list_ProfileImage,list_status;
    /**
     * List position that _dialog reads to find the target row in map1. The row lookups and the
     * option button set it, and _dialog must run after the option button has set it.
     */
    private int getposition;
    /**
     * my_name is filled by the dialog listener from the user's own profile and is written as the
     * Name in follow, request and friend entries that point at this user.
     */
    private String n1,my_name;
    private MaterialSearchBar searchBar1;
    private boolean exist=false;
    private LinearLayout linear7;
    private LinearLayout solo_linear;
    private TextView textview2;
    private ListView listview_solo;
    private SharedPreferences sharedPreferences;
    /**
     * Kept in a field so that onDestroy can detach the same listener instance that initialize
     * attached.
     */
    private ChildEventListener _myRef1_child_listener;

    @Override
    public void onBackPressed() {
        // Closes this screen before the default back handling runs.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Firebase keeps calling an attached listener until it is removed. Detaching here stops
        // onChildAdded from starting reads and setting adapters after the activity is gone. The
        // field is null only if initialize never ran.
        if (_myRef1_child_listener != null) {
            myRef1.removeEventListener(_myRef1_child_listener);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.activity_request);

        // The search bar is looked up before initialize because initialize attaches the text
        // watcher to it.
        searchBar1 =findViewById(R.id.searchBar1);
        initialize(_savedInstanceState);
        searchBar1.setPlaceHolder("Friends");

        // initialize created this dialog. It stays up and cannot be dismissed by the user until
        // the read of UsersData below succeeds or fails.
        progressDialog.setMessage("Please wait while Fetching data from Server");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Signed-out users and users whose e-mail is not verified both take the else branch; the
        // empty branch lets verified users continue.
        if(firebaseAuth.getCurrentUser()!=null && firebaseAuth.getCurrentUser().isEmailVerified()){

        } else{
            Toast.makeText(this, "you are not logged in", Toast.LENGTH_SHORT).show();
            // Sends the user to MainActivity and closes this screen. The return skips the
            // UsersData read, so the progress dialog is cancelled here instead.
            setScreen(MainActivity.class);
            progressDialog.cancel();
            finish();
            return;
        }

        // One-shot read of the whole profile tree. Its data is not used; it only serves as a sign
        // that the server answered, and the progress dialog closes either way.
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                progressDialog.cancel();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(Friends_Activity.this, "Server Connection Failed", Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        });

    }

    /**
     * Binds the views and creates the progress dialog. It then wires the search watcher and the
     * friends child listener, which is attached at the end, so the first list load starts from
     * here.
     */
    private void initialize(Bundle _savedInstanceState) {
        linear7 = findViewById(R.id.linear7);
        solo_linear = findViewById(R.id.solo_linear);
        textview2 = findViewById(R.id.textview2);
        listview_solo = findViewById(R.id.listview_solo);
        progressDialog = new ProgressDialog(this);
        sharedPreferences=getSharedPreferences("sharedPreferences",Activity.MODE_PRIVATE);



        // Each change to the search text starts a fresh one-shot read of the friends node instead
        // of filtering the list already held.
        searchBar1.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Copied to a final local so the asynchronous read callback can compare against
                // the text typed at this moment.
                final String _charSeq = charSequence.toString();
                myRef1.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot _dataSnapshot) {
                        // The list is rebuilt from scratch on each read, so friends removed from
                        // the database disappear on the next keystroke.
                        map1 = new ArrayList<>();
                        // An exception while converting children ends the loop and is printed,
                        // keeping only the rows gathered before it.
                        try {
                            GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
                            };
                            for (DataSnapshot _data : _dataSnapshot.getChildren()) {
                                HashMap<String, Object> _map = _data.getValue(_ind);
                                map1.add(_map);
                            }
                        } catch (Exception _e) {
                            _e.printStackTrace();
                        }
                        // The rows hook runs before the name filter, so the filter only sees rows
                        // the hook kept.
                        map1 = rows(map1);

                        // An empty query skips filtering and shows every row.
                        if (_charSeq.length() > 0) {
                            // The loop walks from the last index down so that remove(n) only
                            // shifts rows that were already checked. Example with rows Ali, Bob,
                            // Sara and query "A": n=2 keeps Sara, n=1 removes Bob, n=0 keeps Ali,
                            // leaving [Ali, Sara]. The comparison lowercases both sides.
                            n = map1.size() - 1;
                            len = map1.size();
                            for (int _repeat59 = 0; _repeat59 < (int) (len); _repeat59++) {

                                if (map1.get((int) n).get("Name").toString().toLowerCase().contains(_charSeq.toLowerCase())) {
                                } else {
                                    map1.remove((int) (n));
                                }
                                n--;
                            }

                        }
                        // A new adapter is built over the filtered list each time; it keeps a
                        // reference to map1 rather than a copy.
                        listview_solo.setAdapter(new Listview_soloAdapter(map1));
                        ((BaseAdapter) listview_solo.getAdapter()).notifyDataSetChanged();
                    }

                    @Override
                    public void onCancelled(DatabaseError _databaseError) {
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Firebase calls onChildAdded once for each existing child when the listener is attached,
        // and again for each later addition. Each call rereads the whole node and rebuilds the
        // list, so a node with N friends triggers N full reads at startup.
        _myRef1_child_listener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot _param1, String _param2) {
                GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
                };
                // Only the key is used later, and it is appended to lString1 once the reread
                // finishes.
                final String _childKey = _param1.getKey();
                final HashMap<String, Object> _childValue = _param1.getValue(_ind);
                myRef1.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot _dataSnapshot) {
                        map1 = new ArrayList<>();
                        try {
                            GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
                            };
                            for (DataSnapshot _data : _dataSnapshot.getChildren()) {
                                HashMap<String, Object> _map = _data.getValue(_ind);
                                map1.add(_map);
                            }
                        } catch (Exception _e) {
                            _e.printStackTrace();
                        }
                        map1 = rows(map1);

                        // The list is shown unfiltered here, so a new friend arriving while a
                        // search is typed replaces the filtered rows with the full list.
                        listview_solo.setAdapter(new Listview_soloAdapter(map1));
                        lString1.add(_childKey);
                    }

                    @Override
                    public void onCancelled(DatabaseError _databaseError) {
                    }
                });
            }

            @Override
            public void onChildChanged(DataSnapshot _param1, String _param2) {
                // Changes to an existing friend entry do not rebuild the list; the rows refresh on
                // the next added child or keystroke.
                GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
                };
                final String _childKey = _param1.getKey();
                final HashMap<String, Object> _childValue = _param1.getValue(_ind);

            }

            @Override
            public void onChildMoved(DataSnapshot _param1, String _param2) {

            }

            @Override
            public void onChildRemoved(DataSnapshot _param1) {
                // Removals likewise leave the shown rows as they are until the next added child or
                // keystroke.
                GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {
                };
                final String _childKey = _param1.getKey();
                final HashMap<String, Object> _childValue = _param1.getValue(_ind);

            }

            @Override
            public void onCancelled(DatabaseError _param1) {
                final int _errorCode = _param1.getCode();
                final String _errorMessage = _param1.getMessage();

            }
        };
        myRef1.addChildEventListener(_myRef1_child_listener);




    }

    // The node listed (the other user lists override it) and the rows shown from its children
    protected String node(String me) {
        // For a user key K this yields UsersData/K/Friends, the path that myRef1 is built from
        // when the activity object is created.
        return "UsersData/"+me+"/Friends";
    }

    /**
     * Returns the list it was given unchanged. Both list builders call it, after the read and, for
     * search, before the name filter.
     */
    protected ArrayList<HashMap<String, Object>> rows(ArrayList<HashMap<String, Object>> all) {
        return all;
    }

    @Deprecated
    public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
        ArrayList<Double> _result = new ArrayList<Double>();
        SparseBooleanArray _arr = _list.getCheckedItemPositions();
        for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
            if (_arr.valueAt(_iIdx))
                _result.add((double) _arr.keyAt(_iIdx));
        }
        return _result;
    }

    public void setScreen(Class cls) {
        // Starts the given activity with an explicit intent built on the application context.
        startActivity(new Intent().setClass(getApplicationContext(), cls));
    }

    /**
     * Reloads this screen by finishing it and starting the same intent again, so onCreate
     * reattaches the friends listener and rereads the list. The unfriend and accept actions use it
     * after changing Friends entries.
     */
    private void restartActivity(){
        try{
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adapter over one list of friend rows. It holds the list passed in, and the row position
     * equals the index into it, which getItemId returns.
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
            return _index;
        }

        @SuppressLint("SetTextI18n")
        @TargetApi(Build.VERSION_CODES.O)
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public View getView(final int _position, View _v, ViewGroup _container) {
            // A recycled row view is reused when the list supplies one; otherwise the
            // friends_custom layout is inflated.
            LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View _view = _v;
            if (_view == null) {
                _view = _inflater.inflate(R.layout.friends_custom, null);
            }
            final TextView team = _view.findViewById(R.id.team);
            final TextView type = _view.findViewById(R.id.type);
            final TextView status = _view.findViewById(R.id.status);
            final CircleImageView drawerimg = _view.findViewById(R.id.drawerimg);
            final ProgressBar drawerprog = _view.findViewById(R.id.drawerprog);
            final TextView number = _view.findViewById(R.id.number);
            final Button optionButton = _view.findViewById(R.id.option);
            final Button smsButton = _view.findViewById(R.id.sms);
            final Button whatsappButton = _view.findViewById(R.id.whatsapp);
            final Button copyNumberButton = _view.findViewById(R.id.copynumber);

            // Every getView call starts a one-shot read of the whole UsersData tree to fill this
            // row. Scrolling therefore repeats the read for each row that is bound.
            myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // The row's stored Email is lowercased and each '.' replaced by '|' to match a
                    // profile key; for example "A.B" becomes "a|b".
                    String target_email = _data.get(_position).get("Email").toString().toLowerCase().replace(".", "|");
                    list_name = snapshot.child(target_email).child("Name").getValue(String.class);
                    list_PubgName = snapshot.child(target_email).child("PubgName").getValue(String.class);
                    list_email = snapshot.child(target_email).child("Email").getValue(String.class);
                    list_phone = snapshot.child(target_email).child("PhoneNo").getValue(String.class);
                    list_ProfileImage = snapshot.child(target_email).child("ProfileImage").getValue(String.class);
                    list_status = snapshot.child(target_email).child("Status").getValue(String.class);
                    // The phone is set even when no profile was found, in which case it is null.
                    // The copy button treats empty text as not yet loaded.
                    number.setText(list_phone);
                    getposition=_position;
                    // Name, PUBG name, status and picture are filled only when the profile has a
                    // Name. The progress bar hides once the image loads and stays visible if
                    // loading fails.
                    if(list_name != null){
                        team.setText(list_name);
                        type.setText("@"+list_PubgName);
                        status.setText(list_status);
                        Picasso.get().load(list_ProfileImage).into(drawerimg, new Callback() {
                            @Override
                            public void onSuccess() {
                                drawerprog.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {
                                drawerprog.setVisibility(View.VISIBLE);
                            }
                        });
                    }else{}
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });

            // The copy uses the number already shown, checked at the moment of the click. The read
            // started here finishes later and only refreshes the shared list_* fields and
            // getposition.
            copyNumberButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            String target_email = _data.get(_position).get("Email").toString().toLowerCase().replace(".", "|");
                            list_PubgName = snapshot.child(target_email).child("PubgName").getValue(String.class);
                            list_email = snapshot.child(target_email).child("Email").getValue(String.class);
                            list_phone = snapshot.child(target_email).child("PhoneNo").getValue(String.class);
                            list_ProfileImage = snapshot.child(target_email).child("ProfileImage").getValue(String.class);
                            list_status = snapshot.child(target_email).child("Status").getValue(String.class);
                            getposition=_position;
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });
                    // The text is empty while the row's first lookup has not returned or when the
                    // profile has no PhoneNo.
                    if(number.getText().length()==0){
                        Toast.makeText(Friends_Activity.this, "fetchingg data try again", Toast.LENGTH_SHORT).show();
                    }else {
                        setClipboard(getApplicationContext(),number.getText().toString());
                        Toast.makeText(Friends_Activity.this, "copied", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The option button indexes map1, the list the current adapter was built from. It
            // shows a waiting dialog, loads the target's profile into the shared fields and then
            // opens the card.
            optionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String target_email = map1.get(_position).get("Email").toString().toLowerCase().replace(".", "|");
                    // The name comes from the friend entry itself; the other fields come from the
                    // target's profile under UsersData.
                    list_name = map1.get(_position).get("Name").toString();
                    ProgressDialog plog=new ProgressDialog(Friends_Activity.this);
                    plog.setMessage("Please wait");
                    plog.show();
                    list_ProfileImage = null;
                    myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            try{
                                list_PubgName = snapshot.child(target_email).child("PubgName").getValue(String.class);
                                list_email = snapshot.child(target_email).child("Email").getValue(String.class);
                                list_phone = snapshot.child(target_email).child("PhoneNo").getValue(String.class);
                                list_ProfileImage = snapshot.child(target_email).child("ProfileImage").getValue(String.class);
                                list_status = snapshot.child(target_email).child("Status").getValue(String.class);
                                getposition=_position;
                                plog.cancel();
                                // _dialog is opened only after this read, so the list_* fields it
                                // shows belong to this row's user.
                                _dialog();

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            // On a failed read the waiting dialog closes and no card opens.
                            plog.cancel();
                        }
                    });
                    // Set synchronously as well, so getposition already points at this row before
                    // the read returns.
                    getposition=_position;
                }
            });

            // Builds a greeting that carries the user's own Name and PUBG name from UsersData and
            // opens a plain-text ACTION_SEND chooser. It goes ahead only when both the user's Name
            // and the friend's PhoneNo exist, although the phone number is not part of the
            // message.
            smsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final HashMap<String,Object> map2=new HashMap<>();
                    // The user's own key is built without lowercasing, unlike the row lookups
                    // above.
                    String em=firebaseAuth.getCurrentUser().getEmail().replace(".","|");
                    myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            map2.put("Name",name2);
                            map2.put("Email", firebaseAuth.getCurrentUser().getEmail());
                            String target_email = _data.get(_position).get("Email").toString().replace(".", "|");
                            list_phone=snapshot.child(target_email).child("PhoneNo").getValue(String.class);
                            // name2 and pubgname are fields, so sendWhatsAppMessageTo can read
                            // them after this callback sets them.
                            name2=snapshot.child(em).child("Name").getValue(String.class);
                            pubgname=snapshot.child(em).child("PubgName").getValue(String.class);
                            if (firebaseAuth.getCurrentUser() != null) {
                                if(name2 == null || list_phone == null){
                                    Toast.makeText(Friends_Activity.this, "fetching your data try again", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_SEND);
                                    intent.putExtra(Intent.EXTRA_TEXT, "Assalam-o-Alaikum" + "\n\n\n\n" + "Your PUBG RoomBook Friend" + " " +name2 +" @"+ pubgname);
                                    intent.setType("text/plain");
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });
                }
            });

            // Runs the same checks as the SMS button, then calls sendWhatsAppMessageTo and shows
            // the friend's phone number in a toast.
            whatsappButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final HashMap<String,Object> map2=new HashMap<>();
                    String em=firebaseAuth.getCurrentUser().getEmail().replace(".","|");
                    myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            map2.put("Name",name2);
                            map2.put("Email", firebaseAuth.getCurrentUser().getEmail());
                            name2=snapshot.child(em).child("Name").getValue(String.class);
                            String target_email = _data.get(_position).get("Email").toString().replace(".", "|");
                            list_phone=snapshot.child(target_email).child("PhoneNo").getValue(String.class);
                            pubgname=snapshot.child(em).child("PubgName").getValue(String.class);
                            if (firebaseAuth.getCurrentUser()!= null) {
                                if(name2 == null || list_phone == null){
                                    Toast.makeText(Friends_Activity.this, "fetching your data try again", Toast.LENGTH_SHORT).show();
                                } else {
                                    sendWhatsAppMessageTo();
                                    Toast.makeText(Friends_Activity.this,list_phone, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });
                }
            });
            return _view;
        }
    }
    /**
     * Shows the profile card for map1[getposition] from the list_* fields. It keeps a live
     * UsersData listener while the card is open, to keep the request and follow labels current,
     * and removes it when the card is dismissed.
     */
    private void _dialog() {
        final String em_my=(firebaseAuth.getCurrentUser().getEmail().replace(".","|"));
        // The target key here keeps the stored letter case; the listener below builds its own
        // lowercased key for the profile reads.
        final String em_target=(map1.get(getposition).get("Email").toString().replace(".","|"));
        final Dialog customdialog=new Dialog(this);
        customdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customdialog.setContentView(R.layout.card2_custom);
        final TextView simplename_txt=customdialog.findViewById(R.id.simplename_txt);
        final TextView pubgname_txt=customdialog.findViewById(R.id.pubgname_txt);
        final ImageView img1=customdialog.findViewById(R.id.img1);
        final Button request_btn=customdialog.findViewById(R.id.request_btn);
        final Button follow_btn=customdialog.findViewById(R.id.follow_btn);
        final Button cancelButton=customdialog.findViewById(R.id.cancel_btn);

        simplename_txt.setText(list_name);
        pubgname_txt.setText(list_PubgName);
        Picasso.get().load(list_ProfileImage).into(img1, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {

            }
        });

        ValueEventListener listener;

        // Unlike a one-shot read, this listener fires now and again after every change under
        // UsersData, so each write made from this card's buttons relabels them.
        myRef.addValueEventListener(listener=new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                try{

                    String target_email=(map1.get(getposition).get("Email").toString().toLowerCase().replace(".","|"));
                    list_name=(snapshot.child(target_email).child("Name").getValue(String.class));
                    list_PubgName=(snapshot.child(target_email).child("PubgName").getValue(String.class));
                    list_email=(snapshot.child(target_email).child("Email").getValue(String.class));
                    list_phone=(snapshot.child(target_email).child("PhoneNo").getValue(String.class));
                    list_ProfileImage =(snapshot.child(target_email).child("ProfileImage").getValue(String.class));
                    list_status =(snapshot.child(target_email).child("Status").getValue(String.class));
                    my_name=(snapshot.child(em_my).child("Name").getValue(String.class));
                    try{
                        // The label is chosen through chained try/catch. getValue returns null for
                        // a missing entry, and calling equals on null throws, which moves to the
                        // next check. If the target's Request holds this user, the label is Cancel
                        // Request; if the target's Friends holds this user, it is Unfriend; if the
                        // user's own Request holds the target, it is Accept Request; otherwise it
                        // is Send friend Request.
                        if (snapshot.child(em_target).child("Request").child(em_my).child("Email").getValue(String.class).equals(firebaseAuth.getCurrentUser().getEmail())){
                            request_btn.setText("Cancel Request");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        try{
                            if(snapshot.child(em_target).child("Friends").child(em_my).child("Email").getValue(String.class).equals(firebaseAuth.getCurrentUser().getEmail())){
                                request_btn.setText("Unfriend");
                            }
                        }catch (Exception e2){
                            e2.printStackTrace();
                            request_btn.setText(snapshot.child(em_my).child("Request").child(em_target).exists() ? "Accept Request" : "Send friend Request");
                        }
                    }
                    try {
                        // If the target's Followers holds this user's entry, the label is
                        // Unfollow; a missing entry throws and sets Follow.
                        if(snapshot.child(em_target).child("Followers").child(em_my).child("Email").getValue(String.class).equals(firebaseAuth.getCurrentUser().getEmail())){
                            follow_btn.setText("Unfollow");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        follow_btn.setText("Follow");
                    }
                    // On the user's own profile both action buttons are hidden and a greeting is
                    // shown instead.
                    if(em_target.equals(em_my)){

                        Toast.makeText(Friends_Activity.this, "Hi "+simplename_txt.getText().toString(), Toast.LENGTH_SHORT).show();
                        request_btn.setVisibility(View.GONE);
                        follow_btn.setVisibility(View.GONE);
                    }



                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // Without this removal the listener would keep firing on every UsersData change after the
        // card closes. cancel() also dismisses, so the cancel button reaches this too.
        customdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                myRef.removeEventListener(listener);
            }
        });


        // The action is chosen by the button's current label, lowercased. The two labels differ,
        // so only one block runs per click.
        follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(follow_btn.getText().toString().toLowerCase().equals("unfollow")){
                    AlertDialog.Builder builder=new AlertDialog.Builder(Friends_Activity.this);
                    builder.setTitle("Confirmation");
                    builder.setMessage(follow_btn.getText().toString()+" "+simplename_txt.getText().toString()+"?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final ProgressDialog progressDialog=new ProgressDialog(Friends_Activity.this);
                            progressDialog.setMessage("Please wait...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();

                            // Unfollow deletes the link on both sides. Only the second removal
                            // reports completion, so the toast reflects that write alone.
                            myRef.child(em_my).child("Followings").child(em_target).removeValue();
                            myRef.child(em_target).child("Followers").child(em_my).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if(task.isSuccessful()){
                                        Toasty.success(getApplicationContext(),"Done",Toasty.LENGTH_SHORT).show();
                                        progressDialog.cancel();
                                    } else{
                                        Toasty.error(getApplicationContext(),task.getException().getMessage(),Toasty.LENGTH_SHORT).show();
                                        progressDialog.cancel();
                                    }
                                }
                            });
                        }
                    }).setNegativeButton("no", null).show();
                }

                if(follow_btn.getText().toString().toLowerCase().equals("follow")){
                    AlertDialog.Builder builder=new AlertDialog.Builder(Friends_Activity.this);
                    builder.setTitle("Confirmation");
                    builder.setMessage(follow_btn.getText().toString()+" "+simplename_txt.getText().toString()+"?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final ProgressDialog progressDialog=new ProgressDialog(Friends_Activity.this);
                            progressDialog.setMessage("Please wait...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();

                            // Follow records each user under the other, restoring '.' from '|' to
                            // get back the stored e-mail. The target's Name comes from the card
                            // text and the user's own Name from my_name.
                            HashMap<String,Object> map =new HashMap<>();
                            map.put("Email", em_target.replace("|","."));
                            map.put("Name",simplename_txt.getText().toString());

                            // This local map1 hides the field of the same name inside this
                            // callback only.
                            HashMap<String,Object> map1 =new HashMap<>();
                            map1.put("Email",em_my.replace("|","."));
                            map1.put("Name",my_name);

                            myRef.child(em_my).child("Followings").child(em_target).updateChildren(map);
                            myRef.child(em_target).child("Followers").child(em_my).updateChildren(map1).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if(task.isSuccessful()){
                                            Toasty.success(getApplicationContext(),"Done",Toasty.LENGTH_SHORT).show();
                                            progressDialog.cancel();
                                        } else {
                                            progressDialog.cancel();
                                            Toasty.error(getApplicationContext(),task.getException().getMessage(),Toasty.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                        }
                    }).setNegativeButton("no", null).show();
                }
            }
        });

        // The click acts on the state the live listener last put into the label: unfriend, send,
        // accept or cancel a request.
        request_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(request_btn.getText().toString().toLowerCase().equals("unfriend")){
                    AlertDialog.Builder builder=new AlertDialog.Builder(Friends_Activity.this);
                    builder.setTitle("Confirmation");
                    builder.setMessage(request_btn.getText().toString()+" "+simplename_txt.getText().toString()+"?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final ProgressDialog progressDialog=new ProgressDialog(Friends_Activity.this);
                            progressDialog.setMessage("Please wait...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();

                            // Removes the friendship on both sides. On success it closes the card
                            // and restarts the activity so the list reloads without that friend.
                            myRef.child(em_my).child("Friends").child(em_target).removeValue();
                            myRef.child(em_target).child("Friends").child(em_my).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if (task.isSuccessful()) {
                                        Toasty.success(getApplicationContext(),"Done",Toasty.LENGTH_SHORT).show();
                                        progressDialog.cancel();
                                        customdialog.cancel();
                                        restartActivity();
                                    }else{
                                        Toasty.error(getApplicationContext(),task.getException().getMessage(),Toasty.LENGTH_SHORT).show();
                                        progressDialog.cancel();
                                    }
                                }
                            });
                        }
                    }).setNegativeButton("no", null).show();
                }
                if(request_btn.getText().toString().toLowerCase().equals("send friend request")){
                    AlertDialog.Builder builder=new AlertDialog.Builder(Friends_Activity.this);
                    builder.setTitle("Confirmation");
                    builder.setMessage(request_btn.getText().toString()+" "+simplename_txt.getText().toString()+"?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final ProgressDialog progressDialog=new ProgressDialog(Friends_Activity.this);
                            progressDialog.setMessage("Please wait...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();

                            HashMap<String,Object> map =new HashMap<>();
                            map.put("Email",em_target.replace("|","."));
                            map.put("Name",simplename_txt.getText().toString());

                            HashMap<String,Object> map1 =new HashMap<>();
                            map1.put("Email",em_my.replace("|","."));
                            map1.put("Name",my_name);
                            // Sending a request writes only the user's own entry under the
                            // target's Request. That is the entry the label logic then reads as
                            // Cancel Request.
                            myRef.child(em_target).child("Request").child(em_my).updateChildren(map1).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if(task.isSuccessful()){
                                        Toasty.success(getApplicationContext(),"Done",Toasty.LENGTH_SHORT).show();
                                        progressDialog.cancel();
                                    }else{
                                        progressDialog.cancel();
                                        Toasty.error(getApplicationContext(),task.getException().getMessage(),Toasty.LENGTH_SHORT).show();

                                    }
                                }
                            });
                        }
                    }).setNegativeButton("no", null).show();
                }
                // Accepting needs no confirmation. It adds each user to the other's Friends and
                // clears the target from the user's own Request, then closes the card and restarts
                // at once without waiting for those writes to finish.
                if(request_btn.getText().toString().toLowerCase().equals("accept request")){
                    HashMap<String,Object> map =new HashMap<>();
                    map.put("Email",em_target.replace("|","."));
                    map.put("Name",simplename_txt.getText().toString());
                    HashMap<String,Object> map1 =new HashMap<>();
                    map1.put("Email",em_my.replace("|","."));
                    map1.put("Name",my_name);
                    myRef.child(em_my).child("Friends").child(em_target).updateChildren(map);
                    myRef.child(em_target).child("Friends").child(em_my).updateChildren(map1);
                    myRef.child(em_my).child("Request").child(em_target).removeValue();
                    Toasty.success(getApplicationContext(),"Done",Toasty.LENGTH_SHORT).show();
                    customdialog.cancel();
                    restartActivity();
                }
                if(request_btn.getText().toString().toLowerCase().equals("cancel request")){
                    AlertDialog.Builder builder=new AlertDialog.Builder(Friends_Activity.this);
                    builder.setTitle("Confirmation");
                    builder.setMessage(request_btn.getText().toString()+" "+simplename_txt.getText().toString()+"?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final ProgressDialog progressDialog=new ProgressDialog(Friends_Activity.this);
                            progressDialog.setMessage("Please wait...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();

                            // Cancelling deletes the user's entry from the target's Request; the
                            // live listener then relabels the button.
                            myRef.child(em_target).child("Request").child(em_my).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if(task.isSuccessful()){
                                        Toasty.success(getApplicationContext(),"Done",Toasty.LENGTH_SHORT).show();
                                        progressDialog.cancel();
                                    }else{
                                        Toasty.error(getApplicationContext(),task.getException().getMessage(),Toasty.LENGTH_SHORT).show();
                                        progressDialog.cancel();
                                    }
                                }
                            });
                        }
                    }).setNegativeButton("no", null).show();
                }
            }
        });



        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customdialog.cancel();
            }
        });



        // Tapping the picture opens a dialog that loads the current list_ProfileImage into a
        // larger image view.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog1 = new Dialog(Friends_Activity.this);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.show_image_custom);
                dialog1.show();

                ImageView image =dialog1.findViewById(R.id.image);
                Picasso.get().load(list_ProfileImage).into(image, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
                dialog1.show();
            }
        });

        // The card is shown only after all its listeners and buttons are wired.
        customdialog.show();
    }

    /**
     * Sends the greeting built from the name2 and pubgname fields, so it must run after a button
     * callback has read them. No target app is set, so the system chooses where the text goes.
     */
    public void sendWhatsAppMessageTo(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "Assalam-o-Alaikum" + "\n\n\n\n" + "Your PUBG RoomBook Friend" + " " +name2 +" @"+ pubgname);
        intent.setType("text/plain");
        startActivity(intent);
    }

    private void setClipboard(Context context, String text) {
        // Puts the text on the system clipboard as plain text with the label "Copied Text".
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text",text);
        clipboard.setPrimaryClip(clip);
    }
    /**
     * The signed-in user's own Name and PUBG name from the last SMS or WhatsApp button read;
     * sendWhatsAppMessageTo uses them to build its message.
     */
    private String name2,pubgname;

}

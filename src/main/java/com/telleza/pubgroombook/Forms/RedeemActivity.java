/*
 * Lets the signed-in user request a withdrawal of coins to one of three account types. A live
 * listener on UsersData fills in the coin balance and phone number under the user's key and keeps
 * currentcoins in step. The submit click validates the form in a fixed order, reads the Withdraw
 * node once, and, if the user has no request there, writes the request and lowers the stored
 * balance by the requested amount. onDestroy removes the live listener.
 */
package com.telleza.pubgroombook.Forms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import java.util.ArrayList;
import java.util.HashMap;

public class RedeemActivity extends AppCompatActivity {

    private ArrayList<String> spinnerlist = new ArrayList<String>();
    private ArrayAdapter<String> spinneradapter;
    /**
     * Both references share one database instance: requests live under Withdraw and balances under
     * UsersData, each keyed by my_email.
     */
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference myRef = database.getReference("Withdraw");
    private DatabaseReference myRef_userdata = database.getReference("UsersData");
    private ValueEventListener userdataListener;
    /**
     * Holds the request fields across clicks; each submit overwrites its keys but never removes
     * any, so a SkrillAccount entry put by an earlier click stays in the map.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
    /**
     * Set only by the spinner listener and null until an account row is chosen; the submit checks
     * require such a row before type is read.
     */
    private String type;
    private EditText points, email, comment, skrill_edittext;
    private int totalpoints = 0;
    /**
     * Last balance parsed from the server; the deduction at submit uses this value, not the text
     * on screen.
     */
    private int currentcoins = 0;
    private SharedPreferences sharedPreferences;
    private TextView coins, withdraw;
    private String my_email;
    private ProgressDialog prog_dialog;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup sits in one try, so any exception, including one from a missing signed-in user
        // at the email lookup, is printed and the rest of setup is skipped.
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_redeem);
            ButterKnife.bind(this);
            setTitle("Withdraw Coins");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            spinner = findViewById(R.id.spinner);
            points = findViewById(R.id.points);
            email = findViewById(R.id.email);
            comment = findViewById(R.id.comment);
            submit = findViewById(R.id.submit);
            mobilenumber = findViewById(R.id.mobilenumber);
            chkbx1 = findViewById(R.id.chkbx1);
            withdraw = findViewById(R.id.withdraw);
            prog_dialog = new ProgressDialog(this);
            coins = findViewById(R.id.coins);
            skrill_edittext = findViewById(R.id.skrill_edittext);
            // Firebase keys may not contain '.', so dots become '|' and the result is lower-cased;
            // for example Ab.Cd becomes ab|cd.
            my_email = firebaseAuth.getCurrentUser().getEmail().replace(".", "|").toLowerCase();

            // Non-cancelable, so it blocks the form until the first user-data callback or error
            // cancels it.
            final ProgressDialog fetchdialog = new ProgressDialog(this);
            fetchdialog.setMessage("fetching your data...");
            fetchdialog.setCancelable(false);
            fetchdialog.show();
            sharedPreferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
            spinneradapter = new ArrayAdapter<String>(RedeemActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerlist);
            // Row order matters: the spinner and submit code test positions 0 to 3, with 0 as the
            // prompt row.
            spinnerlist.add("Chose Account Type");
            spinnerlist.add("Easypaisa");
            spinnerlist.add("Jazzcash");
            spinnerlist.add("Skrill");
            spinner.setAdapter(spinneradapter);
            // The email is shown read-only and only serves the non-empty check; the stored request
            // takes its address from FirebaseAuth.
            email.setEnabled(false);
            email.setText(firebaseAuth.getCurrentUser().getEmail());
            // Fires on every change anywhere under UsersData, each time re-reading this user's
            // Coins and PhoneNo and overwriting the shown values.
            userdataListener = myRef_userdata.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    try {
                        // A missing Coins child gives null, which String.valueOf turns into the
                        // text "null"; the parse below then throws, the catch cancels the dialog,
                        // and currentcoins keeps its previous value.
                        String coins_from_server = String.valueOf(snapshot.child(my_email).child("Coins").getValue(Integer.class));
                        coins.setText(coins_from_server);
                        mobilenumber.setText(snapshot.child(my_email).child("PhoneNo").getValue(String.class));
                        // Parsing the shown text back gives the same number; for example, Coins
                        // 120 gives currentcoins 120.
                        currentcoins = Integer.valueOf(coins.getText().toString()).intValue();
                        if (coins.getText() != null) {
                            fetchdialog.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        fetchdialog.cancel();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Toast.makeText(RedeemActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    fetchdialog.cancel();
                }
            });


            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the prompt and leaves type unchanged; only position 3 shows
                    // the Skrill account field.
                    if (position == 0) {
                        skrill_edittext.setVisibility(View.GONE);
                    } else if (position == 1) {
                        skrill_edittext.setVisibility(View.GONE);
                        type = "Easypaisa";
                    } else if (position == 2) {
                        skrill_edittext.setVisibility(View.GONE);
                        type = "Jazzcash";
                    } else if (position == 3) {
                        skrill_edittext.setVisibility(View.VISIBLE);
                        type = "Skrill";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


            withdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the whole shown balance into the amount field, including the text
                    // "null" when no balance exists.
                    points.setText(coins.getText().toString());
                }
            });


            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pointstxt = points.getText().toString();
                    String emailtxt = email.getText().toString();
                    String commenttxt = comment.getText().toString();
                    String mobilenumber_editext = mobilenumber.getText().toString();


                    // The checks run in this order and each failure returns at once, so only the
                    // first problem is reported.
                    if (TextUtils.isEmpty(pointstxt)) {
                        points.setError("Enter Points");
                        return;
                    }


                    if (TextUtils.isEmpty(emailtxt)) {
                        email.setError("Invalid Email");
                        return;
                    }

                    if (TextUtils.isEmpty(mobilenumber_editext)) {
                        mobilenumber.setError("Enter Mobile Number");
                        return;
                    }

                    if (spinner.getSelectedItemPosition() == 0) {
                        Toast.makeText(RedeemActivity.this, "Select Account Type", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // An unchecked confirmation box shows a notice and stops; the dialog has no
                    // button that continues the submit.
                    if (chkbx1.isChecked() == false) {
                        AlertDialog.Builder alert_cond = new AlertDialog.Builder(RedeemActivity.this);
                        alert_cond.setTitle("Verify Your Information");
                        alert_cond.setMessage("Please double check your provided information.\n" +
                                "There is no way to roolback this process once you submit the forum.");
                        alert_cond.show();
                        return;
                    }


                    // The text "null" means the user record has no Coins value, as set by the
                    // listener above.
                    if (coins.getText().toString().toLowerCase().equals("null")) {
                        Toasty.info(RedeemActivity.this, "insufficient coins", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The amount must lie from 50 up to the shown balance: with a balance of 120,
                    // an amount of 60 passes while 40 and 150 are rejected.
                    if (Integer.valueOf(points.getText().toString()).intValue() > Integer.valueOf(coins.getText().toString()).intValue() || Integer.valueOf(points.getText().toString()).intValue() < 50) {
                        Toast.makeText(RedeemActivity.this, "You have not enough points <50", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Also rejects a zero amount or a zero balance, flagging the balance field.
                    if (points.getText().toString().equals("") || points.getText().toString().equals("0") || coins.getText().toString().equals("0")) {
                        coins.setError("insufficient coins");
                        return;
                    }

                    // For Skrill, the account text must be non-empty, and the balance is checked
                    // again for "null" or "0".
                    if (spinner.getSelectedItemPosition() == 3) {
                        if (TextUtils.isEmpty(skrill_edittext.getText().toString())) {
                            skrill_edittext.setError("Invalid Skrill Account");
                            return;
                        } else {
                            if (coins.getText().toString().toLowerCase().equals("null") || coins.getText().toString().toLowerCase().equals("0")) {
                                // not enough points
                                Toasty.info(RedeemActivity.this, "insufficient coins", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                    }

                    // The amount is stored as the typed text, while the balance deduction below
                    // parses it to an int.
                    map.put("Coins", pointstxt);
                    map.put("Email", firebaseAuth.getCurrentUser().getEmail());
                    map.put("Comment", commenttxt);
                    map.put("PhoneNo", mobilenumber_editext);
                    map.put("AccountType", type);
                    // type is non-null here because a spinner position other than 0 was required
                    // above.
                    if (type.equals("Skrill")) {
                        map.put("SkrillAccount", skrill_edittext.getText().toString().trim());
                    }


                    final ProgressDialog progressDialog = new ProgressDialog(RedeemActivity.this);
                    progressDialog.setMessage("submitting data...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // Reads the entire Withdraw node once to see whether this user already has a
                    // request under their key.
                    myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            // An existing request blocks a new one, and status keeps that message,
                            // so later clicks on this screen also skip the write.
                            if (snapshot.child(my_email).exists()) {
                                Toast.makeText(RedeemActivity.this, "application already submitted", Toast.LENGTH_SHORT).show();
                                status.setText("application already submitted");
                                progressDialog.cancel();
                            } else if (!status.getText().toString().equals("application already submitted")) {
                                // The request write is not awaited; success is judged only by the
                                // balance update that follows.
                                myRef.child(my_email).updateChildren(map);
                                HashMap<String, Object> map = new HashMap<>();
                                // The new balance is currentcoins minus the amount; for example,
                                // 120 - 60 stores 60. It uses the last listener value, not the
                                // screen text.
                                map.put("Coins", currentcoins - Integer.valueOf(points.getText().toString()).intValue());
                                myRef_userdata.child(my_email).updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()) {
                                            progressDialog.cancel();
                                            Toast.makeText(RedeemActivity.this, "Application Submitted Successfully", Toast.LENGTH_SHORT).show();
                                            // On success the screen closes; on failure it stays
                                            // open with the error shown, and the request written
                                            // above stays in place.
                                            finish();
                                        } else {
                                            progressDialog.cancel();
                                            Toast.makeText(RedeemActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            Toast.makeText(RedeemActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                            progressDialog.cancel();
                        }
                    });


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers setup failing before the listener was attached.
        if (userdataListener != null) {
            myRef_userdata.removeEventListener(userdataListener);
        }
        super.onDestroy();
    }

    /**
     * These fields are filled by ButterKnife.bind in onCreate and then assigned again by the
     * findViewById calls there.
     */
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.mobilenumber)
    EditText mobilenumber;
    @BindView(R.id.chkbx1)
    CheckBox chkbx1;
    @BindView(R.id.submit)
    Button submit;
    /**
     * status is the only bound field not also looked up by findViewById; it carries the
     * already-submitted marker.
     */
    @BindView(R.id.status)
    TextView status;


}

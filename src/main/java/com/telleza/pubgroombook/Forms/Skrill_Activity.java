/*
 * Shows a Skrill guide whose texts come from the Content/Skrill node of the database. A live
 * listener fills in the description, two how-to texts and a payment email, and onDestroy removes
 * it. Two click handlers open a fixed web link and copy a fixed email address to the clipboard. A
 * blocking progress dialog covers the screen until the description text or an error arrives.
 */
package com.telleza.pubgroombook.Forms;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.powerappdeveloper.pubgroombooknew.R;

public class Skrill_Activity extends AppCompatActivity {
    @Override
    public boolean onSupportNavigateUp() {
        // Both finish and the overridden onBackPressed end this screen before the default up
        // handling runs.
        finish();
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @BindView(R.id.whatis_skrill)
    TextView whatisSkrill;
    @BindView(R.id.HowToSendMoney)
    TextView HowToSendMoney;
    @BindView(R.id.HowToSendMoney_2)
    TextView HowToSendMoney2;
    private FirebaseDatabase database;
    private DatabaseReference myRef;
    private ValueEventListener contentListener;
    @BindView(R.id.skrill_app)
    Button skrillApp;
    @BindView(R.id.copyemail)
    Button copyemail;
    @BindView(R.id.email_txt)
    TextView emailTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skrill_);
        // Binding must follow setContentView so that the annotated views and click targets exist
        // in the layout.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Skrill Guide");
        this.database = FirebaseDatabase.getInstance();
        ProgressDialog prog = new ProgressDialog(this);
        prog.setMessage("Fetching data from Server");
        prog.setCancelable(false);
        prog.show();


        this.myRef = database.getReference("Content");
        // The listener stays attached, so later edits to the Content node update the texts while
        // the screen is open.
        this.contentListener = this.myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String whatisskrill = snapshot.child("Skrill").child("WhatIs").getValue(String.class);
                String HowToSend1 = snapshot.child("Skrill").child("HowTo").getValue(String.class);
                String HowToSend2 = snapshot.child("Skrill").child("HowTo2").getValue(String.class);
                String emailtxt = snapshot.child("Skrill").child("Email").getValue(String.class);

                // Only the WhatIs text cancels the dialog; if it is absent and no error arrives,
                // the dialog stays up.
                if (!(whatisskrill == null)) {
                    whatisSkrill.setText(whatisskrill);
                    prog.cancel();
                }
                // Missing texts leave the layout's current text in place instead of clearing it.
                if (!(HowToSend1 == null)) {
                    HowToSendMoney.setText(HowToSend1);
                }
                if (!(HowToSend2 == null)) {
                    HowToSendMoney2.setText(HowToSend2);
                }
                if (!(emailtxt == null)) {
                    emailTxt.setText(emailtxt);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a read error, the message is shown and the dialog is released so the screen
                // can be used.
                Toast.makeText(Skrill_Activity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                prog.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops callbacks from updating the views of a destroyed activity.
        myRef.removeEventListener(contentListener);
        super.onDestroy();
    }


    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "Copied Text", replacing
     * the current clip.
     */
    private void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }

    @OnClick(R.id.skrill_app)
    public void onSkrillAppClicked() {
        // An implicit view intent lets the system choose an app to open the fixed link.
        Intent j = new Intent();
        j.setAction(Intent.ACTION_VIEW);
        j.setData(Uri.parse("https://chat.whatsapp.com/EXAMPLEINVITE"));
        startActivity(j);
    }

    @OnClick(R.id.copyemail)
    public void onCopyemailClicked() {
        // The copied address is a constant, not the Email text loaded from the server into
        // emailTxt.
        setClipboard(getApplicationContext(), "payments@mail.example");
        Toast.makeText(Skrill_Activity.this, "copied to clipboard", Toast.LENGTH_SHORT).show();
    }
}

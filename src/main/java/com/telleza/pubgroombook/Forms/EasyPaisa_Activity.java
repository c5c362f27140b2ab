/*
 * Guide screen for paying with a mobile wallet. onCreate keeps a live listener on the "Content"
 * node and shows the HowTo text and phone number stored under "Easypaisa". The copy button puts
 * the shown phone number on the clipboard. The WhatsApp button opens a group invite link. The
 * payment button either sends a logged-out user to MainActivity or asks for CALL_PHONE and dials a
 * USSD code built in code. The listener is removed in onDestroy.
 */
package com.telleza.pubgroombook.Forms;

import android.Manifest;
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

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Main.MainActivity;

import java.util.ArrayList;

public class EasyPaisa_Activity extends AppCompatActivity {

    @OnClick(R.id.whatsapp)
    public void onWhatsappClicked() {
        // Reuses the intent field created in onCreate. ACTION_VIEW on the link lets the system
        // choose an app to open it.
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://chat.whatsapp.com/INVITE_CODE"));
        startActivity(intent);
    }

    @OnClick(R.id.easypaisa_btn)
    public void onBtneasypaisaClicked() {

        if (firebaseAuth.getCurrentUser() == null) {
            Toast.makeText(getApplicationContext(), "Your are not logged in", Toast.LENGTH_SHORT).show();
            setScreen(MainActivity.class);
        } else {

            // A local intent, separate from the field used for the WhatsApp link. The permission
            // callback below starts this one.
            Intent intent = new Intent(Intent.ACTION_CALL);

            // Uri.encode is applied to the separators so that the final '#' survives inside the
            // tel: URI instead of being read as the start of a URI fragment.
            String ussd = "*" + "786" + Uri.encode("*") + "1" + Uri.encode("*") + "1" + Uri.encode("*") + "1" + Uri.encode("*") + "03001234567" + Uri.encode("#");
            intent.setData(Uri.parse("tel:" + ussd));

            // The user may grant the permission later, in the system's prompt: the call is placed then.
            Permissions.check(this, new String[]{Manifest.permission.CALL_PHONE}, "Please Allow Phone Permission to Continue", new Permissions.Options()
                    .setRationaleDialogTitle("Permission Request")
                    .setSettingsDialogTitle("Warning"), new PermissionHandler() {
                @Override
                public void onGranted() {
                    startActivity(intent);
                }

                @Override
                public void onDenied(Context context, ArrayList<String> deniedPermissions) {

                    // Denying the permission closes the guide screen rather than leaving the user
                    // on it.
                    finish();
                }
            });

        }


    }


    @BindView(R.id.whatsapp)
    Button whatsapp;
    @BindView(R.id.howTo)
    TextView howTo;
    @BindView(R.id.phone_txt)
    TextView phoneTxt;
    @BindView(R.id.easypaisa_btn)
    Button Btneasypaisa;
    @BindView(R.id.copyemail)
    Button copyemail;

    private FirebaseDatabase database;
    private DatabaseReference myRef;
    private ValueEventListener contentListener;

    /**
     * Created in onCreate and reused by onWhatsappClicked.
     */
    private Intent intent;
    private FirebaseAuth firebaseAuth;

    @Override
    public void onBackPressed() {

        finish();
        super.onBackPressed();
    }

    /**
     * Up and Back both close this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {

        finish();
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_paisa);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Easypaisa/Jazzcash Guide");


        //Firebase
        firebaseAuth = FirebaseAuth.getInstance();

        //Intent Object
        intent = new Intent();

        //Firebase Database Instance
        database = FirebaseDatabase.getInstance();

        //Progress Dialog while the content is fetched
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data from Server");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // database reference pointing to the "Content" node
        myRef = database.getReference("Content");

        // Now Adding ValueEventListener to the reference
        // OnDataChange will Be call every time data at
        // reference will be changed
        contentListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // called once with the initial value and again
                // whenever data at this location is updated
                String keyname = "Easypaisa";
                String howto = snapshot.child(keyname).child("HowTo").getValue(String.class);
                String phone = snapshot.child(keyname).child("Phone").getValue(String.class);

                // The dialog closes as soon as either value arrives. If neither child exists, the
                // dialog stays up and, since it is not cancelable, blocks the screen until data or
                // an error arrives.
                if (howto != null) {
                    howTo.setText(howto);
                    progressDialog.cancel();
                }

                if (phone != null) {
                    phoneTxt.setText(phone);
                    progressDialog.cancel();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // this method is call when database error occurs
                // in Reading data
                Toast.makeText(EasyPaisa_Activity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaching stops updates from reaching the views after the activity is destroyed.
        myRef.removeEventListener(contentListener);
        super.onDestroy();
    }


    @OnClick(R.id.copyemail)
    public void onViewClicked() {

        // phoneTxt is null only after unbind. The copied text is whatever the view shows at that
        // moment, which is the database phone number once it has loaded.
        if (phoneTxt != null) {
            setClipboard(getApplicationContext(), phoneTxt.getText().toString());
        }

    }

    public void setScreen(Class activity) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), activity);
        startActivity(intent);
    }

    private void setClipboard(Context context, String text) {

        // The clip label is only a description for the system; a paste returns the text itself.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);

    }
}

/*
 * Checks the password reset screen. With an existing account, a tap on reset ends in a dialog
 * titled "Process Complete". An empty field puts an error on the email field, and a missing
 * network shows a snackbar and no dialog. open builds the screen and fills the field; reset taps
 * the button and lets pending work run.
 */
package com.telleza.pubgroombook.Main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    private static ForgetActivity open(String mail) {
        Start.host();
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        EditText email = forget.findViewById(R.id.email);
        email.setText(mail);
        return forget;
    }

    private static void reset(ForgetActivity forget) {
        forget.findViewById(R.id.resetbtn).performClick();
        TestSupport.idle();
    }

    @Test
    public void resetSendsMailAndShowsDialog() {
        // The account is created before the screen opens, so the reset request names a known
        // address.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ali.khan@example.com", "secret1");
        ForgetActivity forget = open("ali.khan@example.com");
        reset(forget);
        // alertTitle is the title view of the latest AlertDialog shown.
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle);
        assertEquals("Process Complete", title.getText().toString());
    }

    @Test
    public void emptyFieldOrNoNetworkSendsNothing() {
        ForgetActivity forget = open("");
        reset(forget);
        assertEquals("Enter Valid Email", ((EditText) forget.findViewById(R.id.email)).getError().toString());

        ((EditText) forget.findViewById(R.id.email)).setText("ali.khan@example.com");
        // Clearing the active network info makes the screen see no connection on the next tap.
        shadowOf((ConnectivityManager) forget.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        reset(forget);
        // The trailing space is part of the expected snackbar text.
        assertEquals("No Internet Connection ", ((TextView) forget.findViewById(R.id.snackbar_text)).getText().toString());
        // No dialog was shown at any point in this test, so null shows that neither tap sent a
        // reset.
        assertNull(ShadowDialog.getLatestDialog());
    }
}

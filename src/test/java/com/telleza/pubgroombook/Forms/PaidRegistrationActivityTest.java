/*
 * Tests the paid registration form for a solo tournament: the team is written under the Paid
 * branch and nothing under Free, and the flow ends in a "Payment" dialog whose positive button
 * opens the payment methods screen. The test first removes team 02 from the free slots, then fills
 * the form, taps phone verify and team verify, submits, and reads the records under tour.
 */
package com.telleza.pubgroombook.Forms;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaidRegistrationActivityTest {

    @Test
    public void paidRegistrationIsWrittenUnderPaidAndEndsInThePaymentPrompt() {
        Start.host();
        TestSupport.signIn("player@mail.example");
        // Same prefs keys as the free form; only the screen class decides whether data goes under
        // Paid or Free.
        TestSupport.prefs().edit().putString("tournamentname", "paid solo (04)")
                .putString("tournamenttype", "Solo").putString("type_dash", "solo").commit();
        TestSupport.set("Paid/RegisteredTeams/paid solo (04)/Available/Solo/team 02", null); // the last team left
        PaidRegistrationActivity paid = Robolectric.buildActivity(PaidRegistrationActivity.class).setup().get();
        TestSupport.idle();
        // The title tells the paid form apart from the free one.
        assertEquals("Paid Registration", paid.getTitle().toString());

        ((CheckBox) paid.findViewById(R.id.solo)).setChecked(true);
        ((EditText) paid.findViewById(R.id.teamname)).setText("team 01");
        ((EditText) paid.findViewById(R.id.firstplayer)).setText("Player");
        EditText number = paid.findViewById(R.id.number);
        number.setText("03001234567");
        // Phone is verified before team here, the reverse of the free form test's helper, and the
        // registration still goes through.
        paid.findViewById(R.id.phoneverify).performClick();
        paid.findViewById(R.id.teamverify).performClick();
        TestSupport.idle();
        paid.findViewById(R.id.submit).performClick();
        TestSupport.idle();

        String tour = "Paid/RegisteredTeams/paid solo (04)/";
        // The team record holds the typed number as its account.
        assertEquals("03001234567", TestSupport.value(tour + "Solo/team 01/Account", String.class));
        assertEquals("alreadyverified", TestSupport.value(tour + "Verification/Verified/03001234567", String.class));
        // The team taken here no longer appears under Available.
        assertNull(TestSupport.value(tour + "Available/Solo/team 01", Object.class));
        // Nothing was written under Free for this tournament, so the two branches stay apart.
        assertNull(TestSupport.value("Free/RegisteredTeams/paid solo (04)", Object.class));

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Payment", shadowOf(prompt).getTitle());
        // Accepting the payment prompt starts the payment methods screen.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(PaymentMethods_Activity.class.getName(),
                shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
    }
}

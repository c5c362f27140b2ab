/*
 * Tests withdrawing coins. The @Before method signs a user in with 100 coins and a stored phone
 * number. submit() fills in the points, picks the account type by spinner position, sets the
 * checkbox and taps submit. The tests check toasts, field errors, the verify dialog, what is
 * written under Withdraw/<key> and the balance; a second request from the same user is refused and
 * leaves the balance as set.
 */
package com.telleza.pubgroombook.Forms;

import android.app.AlertDialog;
import android.widget.EditText;

import com.powerappdeveloper.pubgroombooknew.R;

import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedeemActivityTest {
    /**
     * Database key that signIn returns for the user; it builds the UsersData and Withdraw paths.
     */
    private String key;

    @Before
    public void signedInWith100Coins() {
        Start.host();
        key = TestSupport.signIn("redeem@mail.example");
        TestSupport.set("UsersData/" + key + "/Coins", 100);
        TestSupport.set("UsersData/" + key + "/PhoneNo", "03001112222");
    }

    /** Fills the form as a user would (the phone number comes from the record) and taps submit. */
    private RedeemActivity submit(RedeemActivity redeem, String points, int type, boolean checked) {
        points(redeem).setText(points);
        // In these tests position 1 is written as Easypaisa, position 0 means no type is chosen,
        // and position 3 needs a Skrill account.
        redeem.spinner.setSelection(type);
        redeem.chkbx1.setChecked(checked);
        TestSupport.idle();
        // Clears earlier toasts so the toast assert and toast count reflect only this submit.
        ShadowToast.reset();
        redeem.submit.performClick();
        TestSupport.idle();
        return redeem;
    }

    private static EditText points(RedeemActivity redeem) {
        return redeem.findViewById(R.id.points);
    }

    private RedeemActivity open() {
        RedeemActivity redeem = Robolectric.buildActivity(RedeemActivity.class).setup().get();
        TestSupport.idle();
        return redeem;
    }

    @Test
    public void withdrawWritesTheRequestAndDeductsCoinsOnce() {
        // 60 of the 100 coins leaves 40, and exactly one toast is shown.
        RedeemActivity redeem = submit(open(), "60", 1, true);
        assertEquals("Application Submitted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(redeem.isFinishing());
        assertEquals("60", TestSupport.value("Withdraw/" + key + "/Coins", String.class));
        assertEquals("Easypaisa", TestSupport.value("Withdraw/" + key + "/AccountType", String.class));
        assertEquals("03001112222", TestSupport.value("Withdraw/" + key + "/PhoneNo", String.class));
        assertEquals(Integer.valueOf(40), TestSupport.value("UsersData/" + key + "/Coins", Integer.class));

        // The balance is set back to 100 so the refused second request can be shown to deduct
        // nothing.
        TestSupport.set("UsersData/" + key + "/Coins", 100);
        RedeemActivity again = submit(open(), "60", 1, true);
        assertEquals("application already submitted", ShadowToast.getTextOfLatestToast());
        assertEquals("application already submitted", again.status.getText().toString());
        assertEquals(Integer.valueOf(100), TestSupport.value("UsersData/" + key + "/Coins", Integer.class));
    }

    @Test
    public void withdrawChecksRejectEachBadFormAndWriteNothing() {
        // Every bad form is tried on this one activity, and each case puts back what it changed
        // before the next.
        RedeemActivity redeem = open();
        submit(redeem, "", 1, true);
        assertEquals("Enter Points", points(redeem).getError().toString());

        redeem.mobilenumber.setText("");
        submit(redeem, "60", 1, true);
        assertEquals("Enter Mobile Number", redeem.mobilenumber.getError().toString());
        redeem.mobilenumber.setText("03001112222");

        submit(redeem, "60", 0, true);
        assertEquals("Select Account Type", ShadowToast.getTextOfLatestToast());

        // Unticked, the submit shows a verify dialog instead of writing; it is dismissed so later
        // submits start clean.
        submit(redeem, "60", 1, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Verify Your Information", shadowOf(dialog).getTitle().toString());
        dialog.dismiss();

        // 49 is below the 50 minimum and 101 is more than the 100 coins; both give the same toast.
        submit(redeem, "49", 1, true);
        assertEquals("You have not enough points <50", ShadowToast.getTextOfLatestToast());
        submit(redeem, "101", 1, true);
        assertEquals("You have not enough points <50", ShadowToast.getTextOfLatestToast());

        // Skrill with its account field left unfilled sets an error on that field.
        submit(redeem, "60", 3, true);
        assertEquals("Invalid Skrill Account", ((EditText) redeem.findViewById(R.id.skrill_edittext)).getError().toString());

        // None of the refused cases wrote a request or changed the 100 coins.
        assertNull(TestSupport.value("Withdraw/" + key, Object.class));
        assertEquals(Integer.valueOf(100), TestSupport.value("UsersData/" + key + "/Coins", Integer.class));

        // No balance stored: the coins text reads "null".
        TestSupport.set("UsersData/" + key + "/Coins", null);
        // With the balance removed, an amount of 60, which passes the other checks, is refused and
        // nothing is written.
        submit(redeem, "60", 1, true);
        assertEquals("insufficient coins", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.value("Withdraw/" + key, Object.class));
    }
}

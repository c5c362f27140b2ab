/*
 * Tests paying a tournament fee out of the coin balance. The @Before method calls Start.host(),
 * stores the tournament name in prefs, signs a user in and gives them 200 coins and a phone number
 * in the database. pay() fills the form and taps submit, and payments() reads back what was
 * written under Payment. The tests then check toasts, field errors, the payment records and the
 * balance that is left.
 */
package com.telleza.pubgroombook.Forms;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Coins_ActivityTest {
    /**
     * Database key that signIn returns for the user; it builds the UsersData paths and picks each
     * payment's child.
     */
    private String key;

    @Before
    public void signedInWith200CoinsForATournament() {
        Start.host();
        TestSupport.prefs().edit().putString("tournamentname", "Weekend Cup").commit();
        key = TestSupport.signIn("payer@mail.example");
        TestSupport.set("UsersData/" + key + "/Coins", 200);
        TestSupport.set("UsersData/" + key + "/PhoneNo", "03004445555");
    }

    /**
     * Returns the same activity so a caller can chain a check on it, as in
     * pay(...).number.getError().
     */
    private Coins_Activity pay(Coins_Activity coins, String number, String amount) {
        coins.number.setText(number);
        coins.ammount.setText(amount);
        // Clears earlier toasts so getTextOfLatestToast reflects only this submit.
        ShadowToast.reset();
        coins.submit.performClick();
        TestSupport.idle();
        return coins;
    }

    private Coins_Activity open() {
        Coins_Activity coins = Robolectric.buildActivity(Coins_Activity.class).setup().get();
        TestSupport.idle();
        return coins;
    }

    /** The payments written under Payment/<push id>/<key>. */
    private List<DataSnapshot> payments() {
        List<DataSnapshot> out = new ArrayList<>();
        // A single-value read of Payment: the listener fills out from inside its callback, and the
        // list is returned only after TestSupport.idle() has been called.
        FirebaseDatabase.getInstance().getReference("Payment").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // For each push id, keeps its child named by key, the payment of the signed-in
                // user.
                for (DataSnapshot push : snapshot.getChildren()) out.add(push.child(key));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        TestSupport.idle();
        return out;
    }

    @Test
    public void payWithCoinsWritesThePaymentAndDeductsCoins() {
        Coins_Activity coins = open();
        assertEquals("Weekend Cup", coins.tournament_name.getText().toString());
        assertEquals("200", coins.coins.getText().toString());
        // Reuses the number the form already shows, which the PhoneNo assert below shows came from
        // the stored record.
        pay(coins, coins.number.getText().toString(), "50");

        assertEquals("Application Submitted Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(coins.isFinishing());
        List<DataSnapshot> payments = payments();
        assertEquals(1, payments.size());
        assertEquals("50", payments.get(0).child("Ammount").getValue(String.class));
        assertEquals("Weekend Cup", payments.get(0).child("Tournament").getValue(String.class));
        assertEquals("03004445555", payments.get(0).child("PhoneNo").getValue(String.class));
        assertEquals("payer@mail.example", payments.get(0).child("Email").getValue(String.class));
        // 200 coins minus the 50 paid leaves 150.
        assertEquals(Integer.valueOf(150), TestSupport.value("UsersData/" + key + "/Coins", Integer.class));
    }

    @Test
    public void paymentChecksRejectEachBadFormAndWriteNothing() {
        Coins_Activity coins = open();
        // Every bad form is submitted on the same open activity, and each case is checked by the
        // error or toast it leaves.
        assertEquals("invalid Number", pay(coins, "", "50").number.getError().toString());
        assertEquals("insufficient coins", pay(coins, "03004445555", "").ammount.getError().toString());
        // 201 is more than the 200 coins and 49 is below the 50 minimum; both give the same toast.
        pay(coins, "03004445555", "201");
        assertEquals("You have not enough points <50", ShadowToast.getTextOfLatestToast());
        pay(coins, "03004445555", "49");
        assertEquals("You have not enough points <50", ShadowToast.getTextOfLatestToast());

        // With the balance removed, an amount of 50, which passes the checks above, is refused as
        // insufficient coins.
        TestSupport.set("UsersData/" + key + "/Coins", null);
        pay(coins, "03004445555", "50");
        assertEquals("insufficient coins", ShadowToast.getTextOfLatestToast());

        // No Payment node exists and the balance is still removed, so none of the refused submits
        // wrote anything.
        assertNull(TestSupport.value("Payment", Object.class));
        assertNull(TestSupport.value("UsersData/" + key + "/Coins", Integer.class));
    }
}

/*
 * Checks the hub screen's three cards. A user signed in through TestSupport.signIn gets the
 * tournament list, payment methods and wallet. A user created without email verification gets a
 * "You are not Logged in" snackbar whose action opens the sign-in screen. open taps a card and
 * returns the class name of the activity it started.
 */
package com.telleza.pubgroombook.Main;

import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Forms.PaymentMethods_Activity;
import com.telleza.pubgroombook.Forms.Wallet_Activity;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class List_Main_ActivityTest {

    /**
     * Throws if the tap started nothing, so use it only for cards expected to open a screen.
     */
    private String open(List_Main_Activity hub, int card) {
        hub.findViewById(card).performClick();
        return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void verifiedUserOpensTournamentsPaymentMethodsAndWallet() {
        Start.host();
        TestSupport.signIn("owner@mail.example");
        List_Main_Activity hub = Robolectric.buildActivity(List_Main_Activity.class).setup().get();
        assertEquals(TournamentName_Activity.class.getName(), open(hub, R.id.teams_card));
        assertEquals(PaymentMethods_Activity.class.getName(), open(hub, R.id.payment_card));
        assertEquals(Wallet_Activity.class.getName(), open(hub, R.id.wallet_card));
    }

    @Test
    public void unverifiedUserGetsSnackbarToLogin() {
        Start.host();
        // Creating the account leaves this user signed in but unverified.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("new@mail.example", "secret1");
        List_Main_Activity hub = Robolectric.buildActivity(List_Main_Activity.class).setup().get();
        hub.findViewById(R.id.wallet_card).performClick();
        TestSupport.idle();
        // Nothing is started until the snackbar action is tapped.
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertEquals("You are not Logged in", ((TextView) hub.findViewById(R.id.snackbar_text)).getText().toString());
        hub.findViewById(R.id.snackbar_action).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}

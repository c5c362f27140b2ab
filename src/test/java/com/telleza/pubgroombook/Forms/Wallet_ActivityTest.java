/*
 * Robolectric tests drive the wallet screen against a coins value written under the signed-in
 * user's data. A positive balance is displayed, and both cards start other screens. A zero or
 * removed balance makes both cards show a toast and start nothing. Every test calls open first: it
 * prepares the host, signs in and writes the balance, builds the activity through its whole
 * start-up, and lets pending work finish.
 */
package com.telleza.pubgroombook.Forms;

import android.widget.TextView;

import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Main.TournamentName_Activity;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Wallet_ActivityTest {
    /**
     * Kept so the first test can later drive the same activity through pause, stop and destroy.
     */
    private ActivityController<Wallet_Activity> controller;

    private Wallet_Activity open(Integer coins) {
        Start.host();
        String key = TestSupport.signIn("wallet@mail.example");
        TestSupport.set("UsersData/" + key + "/Coins", coins);
        // setup() runs create, start and resume, so the balance must already be written here for
        // the screen to read it at start.
        controller = Robolectric.buildActivity(Wallet_Activity.class).setup();
        Wallet_Activity wallet = controller.get();
        TestSupport.idle();
        return wallet;
    }

    @Test
    public void balanceShownAndCardsOpenWithdrawAndPayment() {
        Wallet_Activity wallet = open(120);
        assertEquals("120", ((TextView) wallet.findViewById(R.id.coins_txt)).getText().toString());

        wallet.withdrawCard.performClick();
        TestSupport.idle();
        assertEquals(RedeemActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        wallet.paymentCard.performClick();
        TestSupport.idle();
        assertEquals(TournamentName_Activity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        // The payment card also stores "yes" under "payment"; the second test checks that this key
        // stays absent when the card is refused.
        assertEquals("yes", TestSupport.prefs().getString("payment", null));

        // Leaving the wallet stops its balance listener.
        int watchers = TestSupport.watchers();
        controller.pause().stop().destroy();
        // Exactly one watcher fewer after destroy: for example 5 before leaving gives 4 after.
        assertEquals(watchers - 1, TestSupport.watchers());
    }

    @Test
    public void zeroOrMissingBalanceClosesTheDialogAndRefusesBothCards() {
        Wallet_Activity wallet = open(0);
        // With a zero balance the progress dialog is already closed once loading is done.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        wallet.withdrawCard.performClick();
        TestSupport.idle();
        assertEquals("insufficient coins", ShadowToast.getTextOfLatestToast());

        // The user key is read back from the "numberemail" preference; writing null removes the
        // Coins value.
        TestSupport.set("UsersData/" + TestSupport.prefs().getString("numberemail", "") + "/Coins", null);
        // No idle is run before this check, so the displayed text follows the write at once and
        // shows "null".
        assertEquals("null", ((TextView) wallet.findViewById(R.id.coins_txt)).getText().toString());
        ShadowToast.reset();
        wallet.paymentCard.performClick();
        TestSupport.idle();
        assertEquals("insufficient coins", ShadowToast.getTextOfLatestToast());
        // The started-activity queue and the preference both stay empty, so the refusal comes
        // before either side effect.
        assertNull(shadowOf(wallet).getNextStartedActivity());
        assertNull(TestSupport.prefs().getString("payment", null));
    }
}

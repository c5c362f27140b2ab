/*
 * Drives the tournament list screen with the owner account signed in, then checks where a tap on
 * each row leads. The two routing tests tap rows and read both the next started activity and the
 * shared preferences that the tap leaves behind. The last test builds a second screen and compares
 * the database listener count before it is built and after it is destroyed.
 */
package com.telleza.pubgroombook.Main;

import android.content.Intent;
import android.widget.ListView;

import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Forms.Coins_Activity;
import com.telleza.pubgroombook.Forms.FreeRegisteredListActivity;
import com.telleza.pubgroombook.Forms.PaidRegisteredListActivity;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Before;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TournamentName_ActivityTest {

    /**
     * Built fresh before each test, so finishing it in one test does not affect the next.
     */
    private TournamentName_Activity list;

    @Before
    public void open() {
        // Start.host() runs first, then sign-in, so the screen is built with a signed-in user and
        // a stored key.
        Start.host();
        TestSupport.signIn("owner@mail.example");
        list = Robolectric.buildActivity(TournamentName_Activity.class).setup().get();
        // Drains the main looper so database callbacks have filled the list before any test reads
        // it.
        TestSupport.idle();
    }

    /** Taps the card of the row at the position (rows as in Tournaments/Active: t1 .. t5). */
    private Intent tap(int row) {
        ListView rows = list.findViewById(R.id.listview_solo);
        // The shadow's populateItems lays out the rows; without it getChildAt would return null.
        shadowOf(rows).populateItems();
        rows.getChildAt(row).findViewById(R.id.main_card).performClick();
        // Returns null when the tap starts nothing, as the offline row does.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void onlineFreeTournamentOpensItsRegisteredList() {
        assertEquals(5, ((ListView) list.findViewById(R.id.listview_solo)).getAdapter().getCount());
        assertEquals(FreeRegisteredListActivity.class.getName(), tap(0).getComponent().getClassName());
        // The tap stores the chosen tournament's name and type before the screen leaves.
        assertEquals("free solo (01)", TestSupport.prefs().getString("tournamentname", null));
        assertEquals("Solo", TestSupport.prefs().getString("tournamenttype", null));
        assertTrue(list.isFinishing());
    }

    @Test
    public void routingByPaymentFlagPaidNameAndStatus() {
        // Row 2 is offline: it only shows a toast and the screen stays open.
        assertNull(tap(2));
        assertEquals("Tournament_Status_Offline", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());

        assertEquals(PaidRegisteredListActivity.class.getName(), tap(3).getComponent().getClassName());

        // With the payment flag set, row 1 goes to the coins screen rather than a registered list,
        // and the tap removes the flag.
        TestSupport.prefs().edit().putString("payment", "yes").commit();
        assertEquals(Coins_Activity.class.getName(), tap(1).getComponent().getClassName());
        assertEquals("Duo", TestSupport.prefs().getString("tournamenttype", null));
        assertFalse(TestSupport.prefs().contains("payment"));
    }

    @Test
    public void waitDialogClosesWithoutTheProbedRecordAndListenersGoWithTheScreen() {
        // Removes the signed-in owner's DeviceID record so the screen's lookup finds nothing.
        TestSupport.set("UsersData/owner@mail|example/DeviceID", null);
        // The count includes the listeners of the screen built in open, which stays alive, so only
        // the new screen's listeners must be gone after destroy.
        int before = TestSupport.watchers();
        ActivityController<TournamentName_Activity> screen = Robolectric.buildActivity(TournamentName_Activity.class).setup();
        TestSupport.idle();
        // The wait dialog must close even when the record is absent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        screen.pause().stop().destroy();
        assertEquals(before, TestSupport.watchers());
    }
}

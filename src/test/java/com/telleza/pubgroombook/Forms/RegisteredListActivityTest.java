/*
 * Tests the free and paid registered team lists. Both screens read the tournament name and type
 * from prefs, show the name in a header and list that type's teams, one row per team. open() sets
 * the prefs, builds the given activity, checks the header and returns its list; row() renders one
 * adapter position and reads one text view from it.
 */
package com.telleza.pubgroombook.Forms;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RegisteredListActivityTest {

    /**
     * Takes the screen class so the free and paid lists share one setup.
     */
    private static ListView open(Class<? extends Activity> screen, String tournament, String type) {
        Start.host();
        TestSupport.prefs().edit().putString("tournamentname", tournament).putString("tournamenttype", type).commit();
        Activity list = Robolectric.buildActivity(screen).setup().get();
        TestSupport.idle();
        assertEquals(tournament, ((TextView) list.findViewById(R.id.tournament_name)).getText().toString());
        return list.findViewById(R.id.listview_solo);
    }

    private static String row(ListView list, int position, int id) {
        // Passing no recycled view makes the adapter build a fresh row.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void freeListShowsTheChosenTournamentsTeamsLive() {
        ListView list = open(FreeRegisteredListActivity.class, "Free Solo (01)", "Solo");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("team 04", row(list, 0, android.R.id.text1));
        // text2 joins type and account with " | ", then a newline and the player names, as the
        // paid row's ", "-separated names show.
        assertEquals("Solo | 03000000003\nSomeone", row(list, 0, android.R.id.text2));

        HashMap<String, Object> team = new HashMap<>();
        team.put("TeamName", "team 05");
        // A team record holding only a name is added while the screen is open, and the count rises
        // to 2.
        TestSupport.set("Free/RegisteredTeams/free solo (01)/Solo/team 05", team);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void paidListShowsTheTeamsUnderPaid() {
        // The paid list reads "paid squad (05)" under the Paid branch, and its one row is team 01.
        ListView list = open(PaidRegisteredListActivity.class, "paid squad (05)", "Squad");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("team 01", row(list, 0, android.R.id.text1));
        assertEquals("Squad | 03000000001\nOwner, Admin, Someone, Default", row(list, 0, android.R.id.text2));
    }
}

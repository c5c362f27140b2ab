/*
 * Tests registering a team for a free solo tournament. The @Before method signs a user in, stores
 * the tournament name, type and dashboard type in prefs, opens the form, ticks solo and types the
 * first player. check() types the team and the phone and taps each verify button as a user does.
 * The tests then read the status texts, toasts and the database under TOUR to see whether the team
 * was written, the phone marked verified, the free slot removed and the coin offer paid.
 */
package com.telleza.pubgroombook.Forms;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FreeRegistrationActivityTest {

    /**
     * Database prefix of the tournament. The prefs hold "Free Solo (01)" but the data sits under
     * "free solo (01)", so the form must lowercase the name to build its paths.
     */
    private static final String TOUR = "Free/RegisteredTeams/free solo (01)/";
    /**
     * Built fresh before each test and shared by the helpers.
     */
    private FreeRegistrationActivity form;

    @Before
    public void open() {
        Start.host();
        TestSupport.signIn("owner@mail.example");
        TestSupport.prefs().edit().putString("tournamentname", "Free Solo (01)").putString("tournamenttype", "Solo")
                .putString("type_dash", "solo").commit();
        form = Robolectric.buildActivity(FreeRegistrationActivity.class).setup().get();
        TestSupport.idle();
        ((CheckBox) form.findViewById(R.id.solo)).setChecked(true);
        ((EditText) form.findViewById(R.id.firstplayer)).setText("Owner");
    }

    /**
     * Reads the current text of any TextView in the form by id.
     */
    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        EditText field = form.findViewById(id);
        field.setText(value);
    }

    /** Types the team and the phone, each followed by its check button, as a user does. */
    private void check(String team, String phone) {
        type(R.id.teamname, team);
        // The team is checked before the phone is typed, the order a user fills the form.
        form.findViewById(R.id.teamverify).performClick();
        type(R.id.number, phone);
        form.findViewById(R.id.phoneverify).performClick();
        TestSupport.idle();
    }

    @Test
    public void registersTeamAndRewardsVideoCoins() {
        Spinner teams = form.findViewById(R.id.spinner);
        // The spinner starts with three teams from the Available list.
        assertEquals(3, teams.getCount());
        // Adds team 05 and a second slot for team 02; the count goes from 3 to 4, not 5, because
        // team 02 is already listed.
        TestSupport.set(TOUR + "Available/Solo/team 05/Slot", 5);
        TestSupport.set(TOUR + "Available/Solo/team 02/Slot", 9);
        assertEquals(4, teams.getCount()); // each team listed once
        // The first listed team and its number are filled in from the spinner's selection.
        assertEquals("team 01", text(R.id.teamname));
        assertEquals("03000000001", text(R.id.number));
        // "Team 01" in mixed case is accepted as team 01, which is the lowercased path the record
        // is written under.
        check("Team 01", "03000000001");
        assertEquals("Available", text(R.id.status));
        assertEquals("Valid", text(R.id.phonestatus));

        form.findViewById(R.id.submit).performClick();
        TestSupport.idle();
        Map<?, ?> team = TestSupport.value(TOUR + "Solo/team 01", Map.class);
        assertEquals("Owner", team.get("FirstPlayer"));
        assertEquals("03000000001", team.get("Account"));
        assertEquals("alreadyverified", TestSupport.value(TOUR + "Verification/Verified/03000000001", String.class));
        assertEquals(Integer.valueOf(6), TestSupport.value("UsersData/owner@mail|example/PlayedTournaments", Integer.class));
        // The registered team's entry under Available is removed, so it can't be picked again.
        assertNull(TestSupport.value(TOUR + "Available/Solo/team 01", Map.class));
        // The lowercased tournament name is stored in the OneSignal prefs under the key "01".
        assertEquals("free solo (01)", RuntimeEnvironment.getApplication()
                .getSharedPreferences("OneSignal", Context.MODE_PRIVATE).getString("01", null));

        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the offer leaves the balance at 210 and closes the form.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(Integer.valueOf(210), TestSupport.value("UsersData/owner@mail|example/Coins", Integer.class));
        assertTrue(form.isFinishing());
    }

    @Test
    public void takenTeamOrLinkedPhoneIsRefused() {
        // team 04 is already registered, so the team check shows it as taken and submit is
        // refused.
        check("team 04", "03000000001");
        assertEquals("Not Available", text(R.id.status));
        form.findViewById(R.id.submit).performClick();
        assertEquals("This Team is already registered. Try another", ShadowToast.getTextOfLatestToast());

        // 03000000003 is already linked to a team, so the phone check and submit both refuse it.
        check("team 02", "03000000003");
        assertEquals("A Team is already linked with this account", text(R.id.phonestatus));
        form.findViewById(R.id.submit).performClick();
        assertEquals("A team with this account is already registered. use another account", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt wrote team 02.
        assertNull(TestSupport.value(TOUR + "Solo/team 02", Map.class));
    }
}

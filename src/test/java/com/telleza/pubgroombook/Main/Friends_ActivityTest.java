/*
 * Tests the friends list built from entries under the signed-in user's Friends node. The list
 * shows each entry, its rows copy a number and open a profile, and a search narrows it. Following
 * from a profile writes under the user's Followings. The second test counts database watchers to
 * check that the profile dialog and the screen each remove what they added. The UserListsTest
 * helpers profile and yes open a profile by name and confirm the prompt.
 */
package com.telleza.pubgroombook.Main;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class Friends_ActivityTest {

    /**
     * Builds one friend record with the two fields the rows read; package-visible so other tests
     * can reuse it.
     */
    static HashMap<String, Object> entry(String email, String name) {
        HashMap<String, Object> entry = new HashMap<>();
        entry.put("Email", email);
        entry.put("Name", name);
        return entry;
    }

    @Test
    public void listsFriendsSearchesAndCopiesANumber() {
        Start.host();
        String me = TestSupport.signIn("me@mail.example");
        // Keys replace each "." in the address with "|", the same form as the user keys in
        // MainActivityTest.
        TestSupport.set("UsersData/" + me + "/Friends/someone@mail|example", entry("someone@mail.example", "Someone"));
        TestSupport.set("UsersData/" + me + "/Friends/admin@mail|example", entry("admin@mail.example", "Admin"));
        Friends_Activity friends = Robolectric.buildActivity(Friends_Activity.class).setup().get();
        TestSupport.idle();
        ListView list = friends.findViewById(R.id.listview_solo);
        assertEquals(2, list.getAdapter().getCount());

        // Row 1 holds Someone even though that entry was written first, so row 0 is the admin
        // entry.
        View admin = list.getAdapter().getView(0, null, list);
        View someone = list.getAdapter().getView(1, null, list);
        // Idle lets work started by drawing the rows finish before their texts are read.
        TestSupport.idle();
        assertEquals("Someone", ((TextView) someone.findViewById(R.id.team)).getText().toString());
        assertEquals("@SomeonePlays", ((TextView) someone.findViewById(R.id.type)).getText().toString());

        admin.findViewById(R.id.copynumber).performClick(); // the tapped row's number, not the last row drawn
        ClipboardManager clipboard = (ClipboardManager) friends.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("03000000002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("copied", ShadowToast.getTextOfLatestToast());

        ((EditText) ((ViewGroup) friends.findViewById(R.id.searchBar1)).getChildAt(0)).setText("some");
        list.getAdapter().getView(1, null, list); // a row drawn while the search is read reads its own list
        TestSupport.idle();
        // Only one entry matches "some", so the count drops from 2 to 1.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Someone", ((HashMap<?, ?>) list.getAdapter().getItem(0)).get("Name"));

        UserListsTest.profile(friends, "Someone");
        ShadowDialog.getLatestDialog().findViewById(R.id.follow_btn).performClick();
        UserListsTest.yes(); // the write under UsersData reaches no row drawn before the search
        // The Followings entry is stored under the friend's key, with the name taken from the
        // profile.
        assertEquals("Someone", TestSupport.value("UsersData/" + me + "/Followings/someone@mail|example/Name", String.class));
    }

    @Test
    public void profileWithoutPictureOpensAndListenersGoWithDialogAndScreen() {
        Start.host();
        String me = TestSupport.signIn("me@mail.example");
        TestSupport.set("UsersData/" + me + "/Friends/someone@mail|example", entry("someone@mail.example", "Someone"));
        // Writing null removes any profile picture, so the profile opens with none to load.
        TestSupport.set("UsersData/someone@mail|example/ProfileImage", null);
        int before = TestSupport.watchers();
        ActivityController<Friends_Activity> screen = Robolectric.buildActivity(Friends_Activity.class).setup();
        TestSupport.idle();
        int open = TestSupport.watchers();

        assertNotNull(UserListsTest.profile(screen.get(), "Someone"));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        TestSupport.idle();
        // Cancel brings the count back to its value with the screen open, so the dialog's
        // listeners are gone; destroy then brings it back to the count before the screen.
        assertEquals(open, TestSupport.watchers());
        screen.pause().stop().destroy();
        assertEquals(before, TestSupport.watchers());
    }
}

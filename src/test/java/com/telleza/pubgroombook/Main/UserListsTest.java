/*
 * Tests the user lists that share Friends_Activity: all users, top users, requests, followings and
 * followers. Helpers write user records, open any list subclass, read its row names in adapter
 * order and open a row's profile dialog. Each test signs in, writes its own records and then walks
 * a flow across accounts, re-signing as the other user to check what that user's list now shows.
 */
package com.telleza.pubgroombook.Main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

    /**
     * Writes a full user record under UsersData/key; the key has bars where the email has dots, so
     * replace turns it back before handing it to Friends_ActivityTest.entry.
     */
    static void user(String key, String name, String visibility, int played) {
        HashMap<String, Object> user = Friends_ActivityTest.entry(key.replace("|", "."), name);
        user.put("PubgName", name + "Plays");
        user.put("PhoneNo", "03001234567");
        user.put("Visibility", visibility);
        user.put("PlayedTournaments", played);
        user.put("ProfileImage", "android.resource://com.powerappdeveloper.pubgroombooknew/drawable/coins_img");
        TestSupport.set("UsersData/" + key, user);
    }

    /**
     * Works for any subclass of Friends_Activity; idling lets the list's database reads arrive
     * before the caller inspects it.
     */
    static <T extends Friends_Activity> T open(Class<T> screen) {
        T list = Robolectric.buildActivity(screen).setup().get();
        TestSupport.idle();
        return list;
    }

    /**
     * Each adapter item is a HashMap, and only its "Name" value is collected, in adapter order.
     */
    static List<Object> names(Friends_Activity list) {
        ListView view = list.findViewById(R.id.listview_solo);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) names.add(((HashMap<?, ?>) view.getAdapter().getItem(i)).get("Name"));
        return names;
    }

    /** Taps the row's profile button and returns the profile dialog's friend button. */
    static Button profile(Friends_Activity list, String name) {
        // Builds the row through getView directly, so no layout pass is needed; the name must be
        // listed, since indexOf returns -1 otherwise.
        ListView view = list.findViewById(R.id.listview_solo);
        view.getAdapter().getView(names(list).indexOf(name), null, view).findViewById(R.id.option).performClick();
        TestSupport.idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.request_btn);
    }

    /**
     * Confirms the latest dialog, which must be an AlertDialog.
     */
    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    @Test
    public void allUsersLeaveOutHiddenOnesAndTopUsersComeInOrder() {
        Start.host();
        String me = TestSupport.signIn("me@mail.example");
        user(me, "Me", "on", 3);
        // Hidden is written with "off" visibility and 20 played tournaments, so it would rank near
        // the top if it were not left out.
        user("hidden@mail|example", "Hidden", "off", 20);

        Users_Activity users = open(Users_Activity.class);
        assertEquals("All Users", users.getTitle().toString()); // each list its own title, not the app's name
        List<Object> all = names(users);
        // Only Me and Hidden are written here; Owner, Admin and Someone are present before the
        // test writes anything, and Hidden is the one left out.
        assertEquals(4, all.size());
        assertTrue(all.containsAll(Arrays.asList("Me", "Owner", "Admin", "Someone")));
        // Me has 3 played tournaments and lands third, between Owner and Admin.
        assertEquals(Arrays.asList("Someone", "Owner", "Me", "Admin"), names(open(TopUsers_Activity.class))); // ranked, hidden left out
    }

    @Test
    public void requestSentFromProfileAndAcceptedMakesBothFriends() {
        Start.host();
        String me = TestSupport.signIn("me@mail.example");
        user(me, "Me", "on", 0);
        Button request = profile(open(Users_Activity.class), "Someone");
        assertEquals("Send friend Request", request.getText().toString());
        request.performClick();
        yes();
        // The request lands under the receiver's record, keyed by the sender's key.
        assertEquals("Me", TestSupport.value("UsersData/someone@mail|example/Request/" + me + "/Name", String.class));

        // Signing in as the receiver switches the key in preferences, so the request list opened
        // next is the receiver's.
        TestSupport.signIn("someone@mail.example");
        Request_Activity requests = open(Request_Activity.class);
        Button accept = profile(requests, "Me");
        assertEquals("Accept Request", accept.getText().toString());
        accept.performClick();
        TestSupport.idle();
        // Accepting writes each user into the other's Friends, removes the pending request and
        // closes the request screen.
        assertEquals("me@mail.example", TestSupport.value("UsersData/someone@mail|example/Friends/" + me + "/Email", String.class));
        assertEquals("Someone", TestSupport.value("UsersData/" + me + "/Friends/someone@mail|example/Name", String.class));
        assertNull(TestSupport.value("UsersData/someone@mail|example/Request/" + me + "/Name", String.class));
        assertTrue(requests.isFinishing());
    }

    @Test
    public void aFollowShowsInFollowingsAndFollowers() {
        Start.host();
        String me = TestSupport.signIn("me@mail.example");
        user(me, "Me", "on", 0);
        Friends_Activity users = open(Users_Activity.class);
        profile(users, "Someone");
        ShadowDialog.getLatestDialog().findViewById(R.id.follow_btn).performClick();
        yes();
        int profiles = 0; // the follow's writes don't open the profile again
        // Counts only dialogs still showing that carry a follow button, which marks a profile
        // dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.follow_btn) != null) profiles++;
        assertEquals(1, profiles);
        assertEquals(Arrays.asList("Someone"), names(open(Followings_Activity.class)));

        TestSupport.signIn("someone@mail.example");
        // The follow is seen from the other side once signed in as the followed user.
        assertEquals(Arrays.asList("Me"), names(open(Followers_Activity.class)));
    }
}

/*
 * Tests the profile screen: showing the signed-in user's record, editing name, game name and
 * status, the visibility switch, the picture actions and logout. open first builds the screen
 * signed out, then signs in, writes the user's record and entries in two other users' lists, and
 * resumes the same screen. edit drives one edit dialog and steps the main looper a bounded number
 * of tasks so a never-settling update fails the test instead of hanging.
 */
package com.telleza.pubgroombook.Profile;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Dashboard.Dashboard_Activity;
import com.telleza.pubgroombook.Main.MainActivity;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * Database key of the signed-in user, set by open and used to build paths in the assertions.
     */
    private String me;

    private ProfileActivity open() {
        Start.host();
        ActivityController<ProfileActivity> screen = Robolectric.buildActivity(ProfileActivity.class).setup();
        // Signed out, the profile screen only sends the user to the sign-in screen.
        assertEquals(MainActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop(); // signed out: sign in on the screen it opened, then come back
        me = TestSupport.signIn("me@mail.example");
        HashMap<String, Object> user = new HashMap<>();
        user.put("Name", "Me");
        user.put("Email", "me@mail.example");
        user.put("PubgName", "MePlays");
        user.put("Status", "Hi");
        user.put("Visibility", "on");
        user.put("ProfileImage", "android.resource://com.powerappdeveloper.pubgroombooknew/drawable/coins_img");
        TestSupport.set("UsersData/" + me, user);
        // These two entries name the user in someone else's followers and friends, giving a rename
        // something to rewrite.
        TestSupport.set("UsersData/someone@mail|example/Followers/" + me + "/Name", "Me");
        TestSupport.set("UsersData/admin@mail|example/Friends/" + me + "/Name", "Me");
        // Restart and resume reload the same screen, now signed in and with the record written.
        ProfileActivity profile = screen.restart().resume().get();
        TestSupport.idle();
        return profile;
    }

    private static void edit(ProfileActivity profile, int button, int field, String text) {
        profile.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(R.id.save).performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper()); // a rename that kept rewriting the lists would never settle
        // At most 500 tasks run one at a time, so looping writes end with the assertion below
        // failing rather than the test hanging.
        for (int i = 0; i < 500 && !looper.isIdle(); i++) looper.runOneTask();
        assertTrue(looper.isIdle());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(ProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRecordAndEditsRenameInOthersLists() {
        ProfileActivity profile = open();
        assertEquals("Me", text(profile, R.id.name));
        assertEquals("me@mail.example", text(profile, R.id.email));

        edit(profile, R.id.edit_name, R.id.name1, "Trinity");
        // A second rename must find the entries already carrying the first new name and replace
        // it.
        edit(profile, R.id.edit_name, R.id.name1, "Neo");
        edit(profile, R.id.edit_pubg_name, R.id.name, "NeoPlays");
        edit(profile, R.id.edit_pubg_status, R.id.status, "Busy");
        // The rename reaches the other users' lists, not only the user's own record.
        assertEquals("Neo", TestSupport.value("UsersData/someone@mail|example/Followers/" + me + "/Name", String.class));
        assertEquals("Neo", TestSupport.value("UsersData/admin@mail|example/Friends/" + me + "/Name", String.class));
        assertEquals("NeoPlays", TestSupport.value("UsersData/" + me + "/PubgName", String.class));
        assertEquals("Busy", TestSupport.value("UsersData/" + me + "/Status", String.class));
        assertEquals("Neo", text(profile, R.id.name));
        assertEquals("NeoPlays", text(profile, R.id.pubg_name));
        assertEquals("Busy", text(profile, R.id.pubg_status));

        // Removing both lists leaves no entry naming the user.
        TestSupport.set("UsersData/someone@mail|example/Followers", null);
        TestSupport.set("UsersData/admin@mail|example/Friends", null);
        edit(profile, R.id.edit_name, R.id.name1, "Smith"); // nobody lists me: the wait dialog closes all the same
    }

    @Test
    public void visibilityPictureUploadAndLogout() {
        ProfileActivity profile = open();
        Switch visibility = profile.findViewById(R.id.visibility);
        // Starts checked because the record's visibility is "on"; one tap writes "off" and shows
        // Private.
        assertTrue(visibility.isChecked());
        visibility.performClick();
        TestSupport.idle();
        assertEquals("off", TestSupport.value("UsersData/" + me + "/Visibility", String.class));
        assertEquals("Private", text(profile, R.id.visibility_status));

        profile.findViewById(R.id.img_linear).performClick();
        // Tapping the picture area shows a dialog holding the image.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.image));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.addnew).performClick();
        // With storage permissions granted and a user signed in, addnew opens the upload screen.
        assertEquals(UploadProfileActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        profile.findViewById(R.id.logout_btn).performClick();
        // Logout signs out, opens the dashboard and finishes the profile screen.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(Dashboard_Activity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());

        profile.findViewById(R.id.addnew).performClick(); // signed out: only the sign-in screen
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // Nothing else was started, so the upload screen was not opened signed out.
        assertNull(shadowOf(profile).getNextStartedActivity());
        // Signing back in means the next tap reaches the permission check instead of the sign-in
        // redirect.
        TestSupport.signIn("other@mail.example");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        profile.findViewById(R.id.addnew).performClick(); // permission refused: the system's request only, no upload screen
        TestSupport.idle();
        // The intent started by the refused tap has no component, so it is not the upload screen.
        assertNull(shadowOf(profile).getNextStartedActivity().getComponent());
    }
}

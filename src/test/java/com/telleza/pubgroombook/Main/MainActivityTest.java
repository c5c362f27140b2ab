/*
 * Tests the sign-in screen. It covers sign-up, with its field checks and a phone lookup under
 * UsersCredentials, and sign-in, with remember-me and the preferences it stores. It also covers
 * the verification panel for unverified accounts, the menus and the version check. open grants
 * storage permissions, builds the screen and lets pending work run. account prepares a signed-out
 * user and must run before open. The other small helpers type, click and idle, and read errors,
 * texts and the latest dialog title; lifecycle is also used by HomeActivityTest.
 */
package com.telleza.pubgroombook.Main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Database key for the test address: lower-cased, with every "." replaced by "|". Signing in
     * with the mixed-case form still stores this key.
     */
    private static final String KEY = "ali|khan@example|com";

    private MainActivity open() {
        Start.host();
        // Storage permissions are granted before the screen is built, so start-up already runs
        // with them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        return main;
    }

    /** An account in the Auth stand-in, signed out again as before the sign-in screen opens. */
    private static void account(boolean verified) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("ali.khan@example.com", "secret1");
        // The verification mail is what makes the account count as verified, as the unverified
        // sign-in test shows.
        if (verified) auth.getCurrentUser().sendEmailVerification();
        auth.signOut();
    }

    private static void type(MainActivity main, int id, String text) {
        EditText field = main.findViewById(id);
        field.setText(text);
    }

    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        TestSupport.idle();
    }

    private static String error(MainActivity main, int id) {
        CharSequence error = ((EditText) main.findViewById(id)).getError();
        // Returns null, not the text "null", when the field has no error.
        return error == null ? null : error.toString();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String title() {
        // Throws if no dialog has been shown yet.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString();
    }

    /** MainActivity's phone check as the user runs it: the number typed, then "Verify". */
    private static void checkPhone(MainActivity main, String phone) throws InterruptedException {
        type(main, R.id.signupphone, phone);
        click(main, R.id.phoneverify);
        // Waits 1.6 seconds of real time before idling, so work the check schedules after a delay
        // is due when idle runs.
        Thread.sleep(1600);
        TestSupport.idle();
    }

    /** The lifecycle steps the application is told of, as a library that watches them sees them. */
    static List<String> lifecycle() {
        // Final so the anonymous callbacks can add to it; the caller holds the same list and sees
        // each step as it happens, and save-state calls are not recorded.
        final List<String> seen = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { seen.add("created"); }
            public void onActivityStarted(Activity a) { seen.add("started"); }
            public void onActivityResumed(Activity a) { seen.add("resumed"); }
            public void onActivityPaused(Activity a) { seen.add("paused"); }
            public void onActivityStopped(Activity a) { seen.add("stopped"); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { seen.add("destroyed"); }
        });
        return seen;
    }

    @Test
    public void signUpWithVerifiedPhoneCreatesAccount() throws Exception {
        MainActivity main = open();
        // "new" marks the number as free; after sign-up it reads "old".
        TestSupport.set("UsersCredentials/03001234567", "new");
        click(main, R.id.create_new);
        type(main, R.id.signupname, "Ali");
        type(main, R.id.signupemail, "Ali.Khan@example.com");
        type(main, R.id.signuppassword, "secret1");
        type(main, R.id.confirmpassword, "secret1");
        // The phone is checked last, after every other field is filled.
        checkPhone(main, "03001234567");
        assertEquals("Verified", text(main, R.id.phonestatus));
        ((CheckBox) main.findViewById(R.id.termscheckbox)).setChecked(true);
        click(main, R.id.signup_button);
        assertEquals("Account Register Successfully", title());
        assertEquals("Ali", TestSupport.value("UsersData/" + KEY + "/Name", String.class));
        assertEquals("03001234567", TestSupport.value("UsersData/" + KEY + "/PhoneNo", String.class));
        assertEquals("old", TestSupport.value("UsersCredentials/03001234567", String.class));
        assertNull(TestSupport.value("UsersData/" + KEY + "/Password", Object.class)); // kept by the sign-in service only
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_linear).getVisibility());
    }

    @Test
    public void signUpRejectsEachMissingOrWrongField() throws Exception {
        MainActivity main = open();
        click(main, R.id.create_new);
        click(main, R.id.signup_button);
        assertEquals("Please Enter Valid Name", error(main, R.id.signupname));
        type(main, R.id.signupname, "Ali");
        type(main, R.id.signupemail, "ali.khan");
        click(main, R.id.signup_button);
        assertEquals("Please Enter Valid Email Address", error(main, R.id.signupemail));
        type(main, R.id.signupemail, "ali.khan@example.com");
        click(main, R.id.signup_button);
        assertEquals("Please Enter Password", error(main, R.id.signuppassword));
        type(main, R.id.signuppassword, "secret1");
        click(main, R.id.signup_button);
        assertEquals("Please Retype Your Password", error(main, R.id.confirmpassword));
        type(main, R.id.confirmpassword, "secret2");
        click(main, R.id.signup_button);
        assertEquals("Password Not Match", error(main, R.id.confirmpassword));
        type(main, R.id.confirmpassword, "secret1");
        click(main, R.id.signup_button);
        // With every field valid but the phone not yet checked, sign-up opens the "Verifying Phone
        // Number" dialog instead.
        assertEquals("Verifying Phone Number", title());

        // A number already taken by another account: no account is made, with or without the terms.
        checkPhone(main, "03000000001");
        // This number is the one HomeActivityTest shows for the signed-in owner, so the lookup
        // finds it taken.
        assertEquals("Number not Available", text(main, R.id.phonestatus));
        click(main, R.id.signup_button);
        // The terms check comes before the number check, so an unticked box gives the terms toast
        // first.
        assertEquals("Please check Terms & Conditions", ShadowToast.getTextOfLatestToast());
        ((CheckBox) main.findViewById(R.id.termscheckbox)).setChecked(true);
        click(main, R.id.signup_button);
        assertEquals("An Account is already connected to this Number", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Neither a signed-in user nor a data node exists for the key.
        assertNull(TestSupport.value("UsersData/" + KEY, Object.class));
    }

    @Test
    public void signInVerifiedStoresUserRemembersAndCloses() {
        account(true);
        MainActivity main = open();
        type(main, R.id.login_email, "Ali.Khan@example.com");
        type(main, R.id.signinpassword, "secret1");
        ((CheckBox) main.findViewById(R.id.remember)).setChecked(true);
        click(main, R.id.signin_button);
        // numberemail holds the key form, not the typed address.
        assertEquals(KEY, TestSupport.prefs().getString("numberemail", null));
        assertTrue(TestSupport.prefs().getBoolean("saveLogin", false));
        assertFalse(TestSupport.prefs().contains("verifiedpassword")); // only remember-me keeps the password
        assertFalse(TestSupport.prefs().contains("ali.khan@example.com"));
        assertTrue(main.isFinishing());

        FirebaseAuth.getInstance().signOut();
        MainActivity again = open();
        // The second screen refills the fields from the remember-me values, keeping the typed
        // mixed case.
        assertEquals("Ali.Khan@example.com", text(again, R.id.login_email));
        assertEquals("secret1", text(again, R.id.signinpassword));
        assertTrue(((CheckBox) again.findViewById(R.id.remember)).isChecked());
    }

    @Test
    public void signInRejectsEmptyInvalidAndWrongPassword() {
        account(true);
        // Because saveLogin and an email are already stored, the screen opens with login_email
        // filled, so the test clears it first.
        TestSupport.prefs().edit().putBoolean("saveLogin", true).putString("email", "x@y.z").commit();
        MainActivity main = open();
        type(main, R.id.login_email, "");
        click(main, R.id.signin_button);
        assertEquals("Enter Your Email", error(main, R.id.login_email));
        type(main, R.id.login_email, "ali.khan");
        type(main, R.id.signinpassword, "");
        click(main, R.id.signin_button);
        assertEquals("Enter Your Password", error(main, R.id.signinpassword));
        type(main, R.id.signinpassword, "wrong1");
        click(main, R.id.signin_button);
        // "ali.khan" has no "@", so the email format is rejected before the wrong password is
        // tried.
        assertEquals("Invalid Email", error(main, R.id.login_email));
        type(main, R.id.login_email, "ali.khan@example.com");
        ((CheckBox) main.findViewById(R.id.remember)).setChecked(false);
        click(main, R.id.signin_button);
        assertEquals("Signin failed", title());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // A failed sign-in with remember unticked leaves email as an empty string rather than
        // removing it, and writes no numberemail.
        assertEquals("", TestSupport.prefs().getString("email", null));
        assertNull(TestSupport.prefs().getString("numberemail", null));
    }

    @Test
    public void unverifiedSignInShowsPanelThatSendsVerificationMail() {
        account(false);
        MainActivity main = open();
        type(main, R.id.login_email, "ali.khan@example.com");
        type(main, R.id.signinpassword, "secret1");
        click(main, R.id.signin_button);
        assertEquals(View.VISIBLE, main.findViewById(R.id.verification_linear).getVisibility());
        assertEquals("Unverified", text(main, R.id.get_verified));
        // Sending the mail hides the panel and marks the account as verified.
        click(main, R.id.veri_button);
        assertEquals("Verification", title());
        assertEquals(View.GONE, main.findViewById(R.id.verification_linear).getVisibility());
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isEmailVerified());
    }

    @Test
    public void menusShowTermsShareAndAbout() {
        MainActivity main = open();
        click(main, R.id.terms);
        assertEquals("Terms & Conditions", title());

        // A PopupMenu only supplies a Menu to inflate into; the activity's options callbacks are
        // then called directly.
        Menu menu = new PopupMenu(main, main.findViewById(R.id.terms)).getMenu();
        assertTrue(main.onCreateOptionsMenu(menu));
        main.onOptionsItemSelected(menu.findItem(R.id.share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text carries the app's store id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.powerappdeveloper.pubgroombooknew"));
        main.onOptionsItemSelected(menu.findItem(R.id.about));
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionShowsUpdateDialogThatOpensLink() {
        // Written before open, so the start-up check already sees 2.9.
        TestSupport.set("Commands/Update/LatestVersion", 2.9);
        MainActivity main = open();
        assertEquals("Update Available", title());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link is compared with the value read back from the database, not with a fixed
        // string.
        assertEquals(TestSupport.value("Commands/Update/link", String.class), view.getDataString());
    }

    @Test
    public void sameOrOlderVersionShowsNoUpdateDialog() {
        MainActivity main = open();
        // With no version written, start-up shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        TestSupport.set("Commands/Update/LatestVersion", 2.7);
        assertNull(ShadowDialog.getLatestDialog());
        main.currentVersion = "2.8"; // the installed version name, as on a phone
        // Calling onPostExecute directly with non-numeric text checks that such a reply shows no
        // dialog and does not throw.
        main.new GetVersionCode().onPostExecute("Varies with device"); // store text that is no number
        assertNull(ShadowDialog.getLatestDialog());
    }
}

/*
 * Covers the home screen after a signed-in start with the bell prompt marked as seen. The tests
 * check the drawer header and room counts, the notification bell and its tone, and copying the
 * device ID. They also cover version checks against Commands/Update/LatestVersion, the drawer
 * items, both exit paths, and joining free or paid rooms. open runs before each test, so every
 * test starts from a home screen that is already built and idle. next reads and removes the next
 * started intent, so each check sees only the intent from the step just before it.
 */
package com.telleza.pubgroombook.Main;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Forms.FreeRegistrationActivity;
import com.telleza.pubgroombook.Forms.PaidRegistrationActivity;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Rebuilt by open before each test.
     */
    private HomeActivity home;

    @Before
    public void open() {
        Start.host();
        TestSupport.signIn("owner@mail.example");
        TestSupport.prefs().edit().putBoolean("home", true).commit(); // bell prompt seen before
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Native graphics mode lays text out for real, so the dialog message height below is measured
     * on real lines.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawerRoomsBellNotificationAndDeviceId() {
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Owner", text(header, R.id.drawername));
        assertEquals("owner@mail.example", text(header, R.id.draweremail));
        assertEquals("03000000001", text(header, R.id.drawerphone));
        assertEquals("3", text(home.getWindow().getDecorView(), R.id.free_rooms_txt));
        assertEquals("2", text(home.getWindow().getDecorView(), R.id.paid_rooms_txt));
        assertEquals(View.VISIBLE, home.findViewById(R.id.notification1).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.notification0).getVisibility());
        // The tone player is read from the private field mediaPlayer and must already be playing
        // once the screen has loaded.
        MediaPlayer tone = ReflectionHelpers.getField(home, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(tone).getState());

        home.findViewById(R.id.notification1).performClick();
        TestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Room ID and password are shared 15 minutes before each match.", text(dialog.getWindow().getDecorView(), R.id.msgg));
        TextView message = dialog.findViewById(R.id.msgg);
        // Equal heights mean the view is exactly as tall as its laid-out text.
        assertEquals(message.getLayout().getHeight(), message.getHeight()); // the whole message, not cut by a narrow dialog
        dialog.findViewById(R.id.cancel).performClick();

        home.findViewById(R.id.copydeviceid).performClick();
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("owner-device", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingGoesThroughTheLifecycleOnceAndClosingLetsGoOfTheDatabase() {
        int before = TestSupport.watchers();
        // The callbacks are registered before the second screen is built, so seen holds only that
        // screen's steps; exactly three entries means no step ran twice during setup.
        List<String> seen = MainActivityTest.lifecycle();
        ActivityController<HomeActivity> second = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(Arrays.asList("created", "started", "resumed"), seen);
        second.pause().stop().destroy();
        // The first home screen is still open, so a return to before shows that the second screen
        // removed every watcher it added.
        assertEquals(before, TestSupport.watchers());
    }

    @Test
    public void higherServerVersionShowsUpdatePrompt() {
        // The version is written while the screen is open, and the prompt appears without a
        // restart, so the screen follows the live value.
        TestSupport.set("Commands/Update/LatestVersion", 2.9);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("A new version is available. Please update to keep booking rooms.", text(prompt.getWindow().getDecorView(), android.R.id.message));
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // The positive button starts a view of the stored update link and finishes the home
        // screen.
        assertEquals("https://example.com/app/latest", next().getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void sameOrLowerVersionShowsNoPrompt() {
        // The latest toast is still the one from the start-up check that open already ran.
        assertEquals("You are using the latest version of App.", ShadowToast.getTextOfLatestToast());
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        // Toasts are reset first, so null shows that writing a lower version produced neither a
        // toast nor a new dialog.
        TestSupport.set("Commands/Update/LatestVersion", 2.7);
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerItems() {
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // performIdentifierAction runs each item's handler directly; each next() consumes one
        // intent, so the items must be checked in this order.
        menu.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("Please, rate the app at PlayMarket", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        menu.performIdentifierAction(R.id.nav_share, 0);
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        menu.performIdentifierAction(R.id.nav_contactus, 0);
        assertEquals("chat.whatsapp.com", next().getData().getHost());
        menu.performIdentifierAction(R.id.nav_about, 0);
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());
        // Logout signs the user out, starts the sign-in screen and finishes home.
        menu.performIdentifierAction(R.id.nav_logout, 0);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void exitDialogAndDoubleBackExit() {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_exit, 0);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you rellay want to exit?", text(exit.getWindow().getDecorView(), android.R.id.message));
        // The negative button only dismisses; the first back press then warns, and only the second
        // one finishes.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        home.onBackPressed();
        assertEquals("press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void joinOpensChosenRegistrationUnlessNoRoomLeft() {
        home.findViewById(R.id.join).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.free).performClick();
        assertEquals(FreeRegistrationActivity.class.getName(), next().getComponent().getClassName());
        home.findViewById(R.id.join).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.paid).performClick();
        assertEquals(PaidRegistrationActivity.class.getName(), next().getComponent().getClassName());

        // With free rooms at 0, the free choice is refused with a toast and starts nothing.
        TestSupport.set("Commands/Rooms/FreeRooms", 0);
        home.findViewById(R.id.join).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.free).performClick();
        assertEquals("No any Room Available Yet", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // Once signed out, the free registration form sends the user to the sign-in screen as soon
        // as it opens.
        FirebaseAuth.getInstance().signOut();
        FreeRegistrationActivity form = Robolectric.buildActivity(FreeRegistrationActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}

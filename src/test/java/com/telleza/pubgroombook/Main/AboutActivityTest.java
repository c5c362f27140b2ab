/*
 * Opens the about screen the way a user does, from the home screen's menu. It then rebuilds that
 * screen from the captured intent and reads the first child text of the name and contact cards.
 * Finally it checks that navigating up finishes the screen.
 */
package com.telleza.pubgroombook.Main;

import android.content.Intent;
import android.widget.TextView;

import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutOpensFromMenuAndShowsNameAndContact() {
        Start.host();
        // Marking "home" as true lets the home screen open without its first-run bell prompt.
        TestSupport.prefs().edit().putBoolean("home", true).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.about);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

        // Building from the captured intent runs the about screen exactly as the menu started it.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertTrue(((TextView) about.Cardname.getChildAt(0)).getText().toString().contains("Room Book - version 2.8"));
        assertTrue(((TextView) about.Cardcontact.getChildAt(0)).getText().toString()
                .contains("https://chat.whatsapp.com/EXAMPLE_INVITE_CODE"));

        // Up navigation is called directly; finishing the activity is the only expected effect.
        about.onSupportNavigateUp();
        assertTrue(about.isFinishing());
    }
}

/*
 * Walks the intro slider by its visible texts. Each of the first three slides shows its title and
 * a NEXT button but no DONE, and the fourth shows "Feedback" with DONE and no NEXT. DONE stores
 * two flags, starts the dashboard and finishes the intro.
 */
package com.telleza.pubgroombook.Intro;

import android.view.View;

import com.telleza.pubgroombook.Dashboard.Dashboard_Activity;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * Searches the whole window for views whose text matches and returns the first one actually
     * shown, because slides that are off screen can hold views with the same text; returns null
     * when none is visible.
     */
    private static View shown(IntroActivity intro, String text) {
        ArrayList<View> found = new ArrayList<>();
        intro.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) if (view.isShown()) return view;
        return null;
    }

    @Test
    public void fourSlidesThenDoneStoresFlagsAndOpensDashboard() {
        Start.host();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        for (String title : new String[]{"Welcome", "Room Schedule", "Virtual Coins"}) {
            // The title is passed as the assertion message, so a failure names the slide.
            assertTrue(title, shown(intro, title) != null && shown(intro, "DONE") == null);
            shown(intro, "NEXT").performClick();
            // Idle lets the page change settle before the next slide is checked.
            TestSupport.idle();
        }
        assertTrue(shown(intro, "Feedback") != null && shown(intro, "NEXT") == null);
        shown(intro, "DONE").performClick();
        TestSupport.idle();
        // Both flags are stored as the string "1", not as booleans.
        assertEquals("1", TestSupport.prefs().getString("intro", null));
        assertEquals("1", TestSupport.prefs().getString("intro2", null));
        assertEquals(Dashboard_Activity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}

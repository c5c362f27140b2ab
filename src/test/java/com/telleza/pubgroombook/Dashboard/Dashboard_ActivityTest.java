/*
 * Robolectric tests of the dashboard screen: where a launch leads, how the live list of posts
 * renders and reacts to a tap, and which screen each hub card opens. Each test calls Start.host(),
 * builds the activity through open() and reads started intents through next(). Writing "1" under
 * the "intro2" preference is what separates the two launch cases: without it the dashboard starts
 * the intro and finishes, and with it the dashboard stays open and starts nothing.
 */
package com.telleza.pubgroombook.Dashboard;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Intro.IntroActivity;
import com.telleza.pubgroombook.Main.HomeActivity;
import com.telleza.pubgroombook.Main.List_Main_Activity;
import com.telleza.pubgroombook.Main.Result_Main_Activity;
import com.telleza.pubgroombook.Main.Users_Main_Activity;
import com.telleza.pubgroombook.Profile.ProfileActivity;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Dashboard_ActivityTest {

    /**
     * Runs the full create, start and resume lifecycle through setup(), then calls
     * TestSupport.idle() so the asserts read state after pending work.
     */
    private Dashboard_Activity open() {
        Dashboard_Activity dashboard = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        TestSupport.idle();
        return dashboard;
    }

    /**
     * Pops the next started intent from the shadow and returns its target class name. If nothing
     * was started the shadow returns null and getComponent() throws NullPointerException, so this
     * is used only where a start is expected.
     */
    private static String next(Dashboard_Activity dashboard) {
        return shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartGoesToIntroLaterOneDoesNot() {
        Start.host();
        Dashboard_Activity first = open();
        assertEquals(IntroActivity.class.getName(), next(first));
        assertTrue(first.isFinishing());

        // The flag is written before the second dashboard is built, so that instance must start
        // nothing and stay open.
        TestSupport.prefs().edit().putString("intro2", "1").commit();
        Dashboard_Activity later = open();
        assertNull(shadowOf(later).getNextStartedActivity());
        assertFalse(later.isFinishing());
    }

    @Test
    public void postsShowLiveAndTapStoresTypeAndOpensHome() {
        Start.host();
        TestSupport.prefs().edit().putString("intro2", "1").commit();
        Dashboard_Activity dashboard = open();
        ListView list = dashboard.findViewById(R.id.listview_dash);
        // Three posts are listed at first, so position 2 below is the third post.
        assertEquals(3, list.getAdapter().getCount());

        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Paid Squad (05)", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("500 vCoins", ((TextView) row.findViewById(R.id.prize)).getText().toString());
        assertEquals("Registration open", ((TextView) row.findViewById(R.id.status)).getText().toString());
        // The tap on the squad post's card must store "squad" under type_dash and then open the
        // home screen.
        row.findViewById(R.id.main_card).performClick();
        assertEquals("squad", TestSupport.prefs().getString("type_dash", null));
        assertEquals(HomeActivity.class.getName(), next(dashboard));

        // Writing a name under a new post key makes the count go from 3 to 4 without rebuilding
        // the activity, which shows the adapter follows the database live.
        TestSupport.set("Dashboard/-N0post0000000000004/name", "Free Squad (06)");
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void eachHubEntryOpensItsScreen() {
        Start.host();
        TestSupport.prefs().edit().putString("intro2", "1").commit();
        Dashboard_Activity dashboard = open();
        // ids and screens are parallel arrays: card ids[i] must open screens[i], so a new card
        // needs an entry at the same index in both.
        int[] ids = {R.id.home_card, R.id.list_card, R.id.result_card, R.id.users_card, R.id.profile_card};
        Class<?>[] screens = {HomeActivity.class, List_Main_Activity.class, Result_Main_Activity.class,
                Users_Main_Activity.class, ProfileActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // Each intent is popped by next() before the following click, so every check reads
            // only the intent from its own card.
            dashboard.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), next(dashboard));
        }
    }
}

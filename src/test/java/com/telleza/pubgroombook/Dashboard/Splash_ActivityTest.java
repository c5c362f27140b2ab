/*
 * Checks the splash screen: it shows version "2.8", opens the dashboard only once about 1300 ms of
 * main-looper time have passed, then finishes. A later database change starts no second dashboard,
 * and the count from TestSupport.watchers() is back to its value from before launch.
 */
package com.telleza.pubgroombook.Dashboard;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Splash_ActivityTest {

    @Test
    public void launchShowsVersionAndOpensDashboardAfterDelay() {
        Start.host();
        // Counted before launch so the last assert shows the splash left no listener behind.
        int held = TestSupport.watchers();
        long t0 = android.os.SystemClock.uptimeMillis();
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // setup() runs the splash animations, which move the paused clock on.
        long elapsed = android.os.SystemClock.uptimeMillis() - t0;
        assertEquals("2.8", ((TextView) splash.findViewById(R.id.version)).getText().toString());

        // Subtracting elapsed keeps the total at 1300 ms from t0; for example, if the animations
        // moved the clock 300 ms, idleFor runs 1000 ms more, and still no intent may be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300 - elapsed));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // 200 ms more passes the delay, so the dashboard intent is now started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Dashboard_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        TestSupport.set("Commands/Update/LatestVersion", 2.9); // a later change opens no second dashboard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(held, TestSupport.watchers());
    }
}

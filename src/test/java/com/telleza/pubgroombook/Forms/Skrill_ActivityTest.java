/*
 * Tests the Skrill payment guide: it shows its loaded texts and the payment email, copies the
 * email to the clipboard with a toast and opens an https link. Once the activity is paused,
 * stopped and destroyed, the count from TestSupport.watchers() is back to its value from before
 * launch.
 */
package com.telleza.pubgroombook.Forms;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Skrill_ActivityTest {

    @Test
    public void guideShowsContentCopiesEmailAndOpensLink() {
        Start.host();
        TestSupport.signIn("skrill@mail.example");
        // Counted before launch so the end assert shows the guide left no listener behind.
        int watchers = TestSupport.watchers();
        // The controller is kept so the test can drive the guide through its later lifecycle
        // steps.
        ActivityController<Skrill_Activity> controller = Robolectric.buildActivity(Skrill_Activity.class).setup();
        Skrill_Activity guide = controller.get();
        TestSupport.idle();
        assertTrue(guide.whatisSkrill.getText().toString().startsWith("Skrill is an online wallet"));
        assertTrue(guide.HowToSendMoney.getText().toString().startsWith("Open Skrill"));
        assertTrue(guide.HowToSendMoney2.getText().toString().startsWith("Write your team name"));
        assertEquals("payments@mail.example", guide.emailTxt.getText().toString());

        // The copy button copies the email shown, as the clipboard assert checks, and confirms it
        // with a toast.
        guide.copyemail.performClick();
        TestSupport.idle();
        ClipboardManager clipboard = (ClipboardManager) guide.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("payments@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("copied to clipboard", ShadowToast.getTextOfLatestToast());

        guide.skrillApp.performClick();
        TestSupport.idle();
        Intent link = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link opens over https.
        assertEquals("https", link.getData().getScheme());

        // Leaving the guide stops its listener.
        controller.pause().stop().destroy();
        assertEquals(watchers, TestSupport.watchers());
    }
}

/*
 * Tests the EasyPaisa payment guide: its loaded text and phone number, copying the number, the
 * WhatsApp link and the USSD call, and how the CALL_PHONE permission decides whether a call intent
 * is started. open() calls Start.host(), signs a user in and builds the activity. Each test pops
 * every intent it expects from the shadow, and a final null shows nothing else was started.
 */
package com.telleza.pubgroombook.Forms;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EasyPaisa_ActivityTest {

    private EasyPaisa_Activity open() {
        Start.host();
        TestSupport.signIn("easy@mail.example");
        // The guide is built only after sign-in, so it opens with a user signed in.
        EasyPaisa_Activity guide = Robolectric.buildActivity(EasyPaisa_Activity.class).setup().get();
        TestSupport.idle();
        return guide;
    }

    @Test
    public void guideShowsContentCopiesPhoneAndOpensWhatsAppAndUssdCall() {
        EasyPaisa_Activity guide = open();
        assertTrue(guide.howTo.getText().toString().startsWith("Send the tournament fee"));
        assertEquals("03001234567", guide.phoneTxt.getText().toString());

        // The copy button copies the phone number shown, not a fixed text, as the clipboard assert
        // checks.
        guide.copyemail.performClick();
        TestSupport.idle();
        ClipboardManager clipboard = (ClipboardManager) guide.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("03001234567", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        guide.whatsapp.performClick();
        TestSupport.idle();
        Intent view = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("chat.whatsapp.com", view.getData().getHost());

        // Granted before the tap, so the call starts straight away with no permission request,
        // which the null assert at the end checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        guide.Btneasypaisa.performClick();
        TestSupport.idle();
        Intent call = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The scheme-specific part is the USSD code ending in the guide's phone number followed by
        // #.
        assertEquals("*786*1*1*1*03001234567#", call.getData().getSchemeSpecificPart());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void phonePermissionGrantedInThePromptPlacesTheCall() {
        EasyPaisa_Activity guide = open();
        // Tapped while the permission is still missing, so a permission request is started first.
        guide.Btneasypaisa.performClick();
        // The user allows the call in the system's prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        TestSupport.idle();
        // Both the call and the permission request were started; each is popped once and the queue
        // is then empty.
        assertEquals(Intent.ACTION_CALL, shadowOf(guide).getNextStartedActivity().getAction());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(guide).getNextStartedActivity().getAction());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void deniedPhonePermissionPlacesNoCallAndClosesTheGuide() {
        EasyPaisa_Activity guide = open();
        guide.Btneasypaisa.performClick();
        // The permission is never granted in this test.
        TestSupport.idle();
        // The system's permission prompt, which the user turns down; no call follows.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(guide).getNextStartedActivity().getAction());
        assertNull(shadowOf(guide).getNextStartedActivity());
        // The guide finishes itself once the request is turned down.
        assertTrue(guide.isFinishing());
    }
}

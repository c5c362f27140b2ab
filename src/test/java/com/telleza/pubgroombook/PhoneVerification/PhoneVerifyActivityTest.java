/*
 * Covers phone sign-up: the phone check on the main screen, the verification screen it opens and
 * the record a successful verification writes. checkPhone fills the number, taps the check and
 * waits before draining the looper; the verification screen is then built from the intent the main
 * screen started. A second test starts verification from a number in preferences and expects the
 * service's error text and no write.
 */
package com.telleza.pubgroombook.PhoneVerification;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Main.MainActivity;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyActivityTest {

    /**
     * Fills the phone field and taps the check; the real 1.7 s sleep comes before idle, because
     * idle runs only what is already queued on the main looper.
     */
    private static void checkPhone(MainActivity main, String phone) throws InterruptedException {
        EditText field = main.findViewById(R.id.signupphone);
        field.setText(phone);
        main.findViewById(R.id.phoneverify).performClick();
        Thread.sleep(1700);
        TestSupport.idle();
    }

    @Test
    public void phoneCheckOutcomesAndVerificationMakeTheNumberVerified() throws Exception {
        Start.host();
        // Both storage permissions are granted before the main screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The phone check is used only after create_new has been tapped.
        main.findViewById(R.id.create_new).performClick();
        TextView status = main.findViewById(R.id.phonestatus);

        checkPhone(main, "03000000001");
        // A taken number only updates the status text and starts nothing.
        assertEquals("Number not Available", status.getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        checkPhone(main, "03001234567");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PhoneVerifyActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent, so it receives the number the main screen passed.
        PhoneVerifyActivity verify = Robolectric.buildActivity(PhoneVerifyActivity.class, next).setup().get();
        assertEquals("03001234567", ((TextView) verify.findViewById(R.id.phonetxt)).getText().toString());
        verify.findViewById(R.id.verify).performClick();
        TestSupport.idle();
        assertTrue(verify.isFinishing());
        // Success writes "new" under the number in UsersCredentials and finishes the verification
        // screen; the status shown is on the main screen that started it.
        assertEquals("new", TestSupport.value("UsersCredentials/03001234567", String.class));
        assertEquals("Verified", status.getText().toString());
    }

    @Test
    public void failedVerificationShowsTheServiceMessageAndWritesNothing() {
        Start.host();
        // Started without an intent, the screen takes its number from the "phone" preference.
        TestSupport.prefs().edit().putString("phone", "0300-12").commit();
        PhoneVerifyActivity verify = Robolectric.buildActivity(PhoneVerifyActivity.class).setup().get();
        verify.findViewById(R.id.verify).performClick();
        TestSupport.idle();
        assertFalse(verify.isFinishing());
        // The expected message is read from the same failed call, so the test does not fix the
        // wording.
        assertEquals(FirebaseAuth.getInstance().verifyPhoneNumber("0300-12").getException().getMessage(),
                ((TextView) verify.findViewById(R.id.message)).getText().toString());
        // A failed verification leaves no credentials record.
        assertNull(TestSupport.value("UsersCredentials/0300-12", String.class));
    }
}

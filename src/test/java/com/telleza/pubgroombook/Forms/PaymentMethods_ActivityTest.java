/*
 * Tests that the payment method cards open their guides only for a verified account. A new user
 * who has not verified taps a card, nothing starts and a not-logged-in message is shown; after
 * sendEmailVerification() the EasyPaisa and Skrill cards each open their guide.
 */
package com.telleza.pubgroombook.Forms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentMethods_ActivityTest {

    /**
     * Depth-first search of the view tree for a TextView whose text equals text exactly; it stops
     * at the first match and returns false once every branch is searched.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Clicks the card, idles, then pops the started intent and returns its class name; it throws
     * if nothing was started.
     */
    private static String clickAndGetStarted(PaymentMethods_Activity methods, int card) {
        methods.findViewById(card).performClick();
        TestSupport.idle();
        return shadowOf(methods).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void guidesOpenOnlyForAVerifiedAccount() {
        Start.host();
        // The new account has not verified its email, so the first tap must be refused.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("methods@mail.example", "secret1");
        PaymentMethods_Activity methods = Robolectric.buildActivity(PaymentMethods_Activity.class).setup().get();
        methods.findViewById(R.id.skrill_card).performClick();
        TestSupport.idle();
        assertNull(shadowOf(methods).getNextStartedActivity());
        // The message is looked for in the whole window, since it is not held in a field the test
        // can reach.
        assertTrue(shows(methods.getWindow().getDecorView(), "You are not Logged in"));

        FirebaseAuth.getInstance().getCurrentUser().sendEmailVerification();
        assertEquals(EasyPaisa_Activity.class.getName(), clickAndGetStarted(methods, R.id.easypaisa_card));
        assertEquals(Skrill_Activity.class.getName(), clickAndGetStarted(methods, R.id.skrill_card));
    }
}

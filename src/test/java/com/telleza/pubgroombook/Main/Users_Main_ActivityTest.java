/*
 * Checks that each card on the users hub opens its own list screen.
 */
package com.telleza.pubgroombook.Main;

import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Users_Main_ActivityTest {

    @Test
    public void eachCardOpensItsList() {
        Start.host();
        TestSupport.signIn("me@mail.example");
        Users_Main_Activity hub = Robolectric.buildActivity(Users_Main_Activity.class).setup().get();
        // The two arrays are paired by index, so card i must open screen i.
        int[] cards = {R.id.all_card, R.id.top_card, R.id.request_card, R.id.friends_card, R.id.followings_card, R.id.followers_card};
        Class<?>[] screens = {Users_Activity.class, TopUsers_Activity.class, Request_Activity.class,
                Friends_Activity.class, Followings_Activity.class, Followers_Activity.class};
        for (int i = 0; i < cards.length; i++) {
            hub.findViewById(cards[i]).performClick();
            // getNextStartedActivity consumes the intent it returns, so each pass sees only its
            // own click's screen.
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

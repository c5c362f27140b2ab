/*
 * Tests result submission and the verified-results list. pickImage answers a screen's image picker
 * with a copy of a drawable PNG, fill sets the form, and open follows a hub card to the screen it
 * starts. Submitting writes one entry under Results/Paid/Unverified whose picture is byte-equal to
 * the PNG and loads through Picasso; empty input writes nothing; the paid list shows verified
 * entries and grows when one is added.
 */
package com.telleza.pubgroombook.UploadResult;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.powerappdeveloper.pubgroombooknew.R;
import com.squareup.picasso.Picasso;
import com.telleza.pubgroombook.Main.Result_Main_Activity;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
    /**
     * Relative to the working directory of the test run; the picked copy is compared byte for byte
     * with this file.
     */
    static final Path PNG = Paths.get("src/main/res/drawable/chicken_dinner.png");

    /** Taps the screen's choose_image and answers the system picker with a file:// PNG. */
    public static void pickImage(Activity activity) throws Exception {
        activity.findViewById(R.id.choose_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A temporary copy is handed back, so the stored picture can be checked against the
        // original.
        File picked = File.createTempFile("picked", ".png");
        Files.copy(PNG, picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Delivers RESULT_OK with the file URI as data, as the system picker would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    /**
     * Picasso decodes on background threads, so real time must pass; ten rounds give 10 × 50 = 500
     * ms of real sleep and 10 × 250 = 2500 ms of looper time to deliver the loaded images.
     */
    static void loadPictures() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /**
     * Clicks a card and builds the started screen from its intent, using the component's class
     * name.
     */
    private static Activity open(Activity from, int card) {
        from.findViewById(card).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    /**
     * Sets the tournament type radio and both text fields, leaving the picture to the caller.
     */
    private static void fill(Activity s, int type, String tournament, String team) {
        ((RadioButton) s.findViewById(type)).setChecked(true);
        ((EditText) s.findViewById(R.id.tournament)).setText(tournament);
        ((EditText) s.findViewById(R.id.team)).setText(team);
    }

    @Test
    public void submittedResultIsQueuedUnverifiedWithItsStoredPicture() throws Exception {
        Start.host();
        TestSupport.signIn("someone@mail.example");
        Activity s = open(Robolectric.buildActivity(Result_Main_Activity.class).setup().get(), R.id.submit_card);
        pickImage(s);
        fill(s, R.id.paid_radio, "paid squad (05)", "team 01");
        s.findViewById(R.id.submit).performClick();
        TestSupport.idle();

        Map<?, ?> queue = TestSupport.value("Results/Paid/Unverified", Map.class);
        // Exactly one entry is queued, under a key the test does not know, so it is read as the
        // map's only value.
        assertEquals(1, queue.size());
        Map<?, ?> result = (Map<?, ?>) queue.values().iterator().next();
        // The entry's name joins team and tournament as "team - tournament".
        assertEquals("team 01 - paid squad (05)", result.get("name"));
        assertEquals("team 01", result.get("TeamName"));
        String url = (String) result.get("imageUrl");
        // The stored URL points at a byte-for-byte copy of the picked PNG.
        assertArrayEquals(Files.readAllBytes(PNG), Files.readAllBytes(Paths.get(URI.create(url))));
        ImageView view = new ImageView(s);
        // Loading the URL into a new view shows Picasso can read the stored picture.
        Picasso.get().load(url).into(view);
        loadPictures();
        assertNotNull(view.getDrawable());
        assertTrue(s.isFinishing());
    }

    @Test
    public void noPictureOrEmptyFieldWritesNothing() throws Exception {
        Start.host();
        TestSupport.signIn("someone@mail.example");
        Activity s = Robolectric.buildActivity(Submit_Result_Activity.class).setup().get();
        fill(s, R.id.free_radio, "free solo (01)", "team 04");
        s.findViewById(R.id.submit).performClick();
        // Without a picture the submit only shows a toast.
        assertEquals("Choose the result screenshot", ShadowToast.getTextOfLatestToast());

        pickImage(s);
        ((EditText) s.findViewById(R.id.team)).setText(" ");
        s.findViewById(R.id.submit).performClick();
        TestSupport.idle();
        assertEquals("Enter Team Name", ((EditText) s.findViewById(R.id.team)).getError().toString());
        // Neither failed submit wrote anything to the free queue.
        assertNull(TestSupport.value("Results/Free/Unverified", Object.class));
    }

    @Test
    public void verifiedPaidResultsShowLive() throws Exception {
        Start.host();
        TestSupport.signIn("someone@mail.example");
        Activity list = open(Robolectric.buildActivity(Result_Main_Activity.class).setup().get(), R.id.paid_card);
        TestSupport.idle();
        loadPictures();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // One verified paid result is present before the test writes anything.
        assertEquals(1, rows.getChildCount());
        assertEquals("team 01 - paid squad (05)", ((TextView) rows.getChildAt(0).findViewById(R.id.text_view_name)).getText().toString());
        assertNotNull(((ImageView) rows.getChildAt(0).findViewById(R.id.image_view_upload)).getDrawable());

        // Writing a new verified entry makes the open list grow to two rows without reopening it.
        TestSupport.set("Results/Paid/Verified/-N0result000000000009/name", "team 02 - paid solo (04)");
        loadPictures();
        assertEquals(2, rows.getChildCount());
    }
}

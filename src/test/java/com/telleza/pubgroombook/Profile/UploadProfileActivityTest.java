/*
 * Follows a picked picture from the profile screen through the upload screen to the stored profile
 * image URL. The upload screen is built from the intent the profile screen started, given a PNG
 * through the picker, and asked to upload; the test then reads the user's ProfileImage value back.
 */
package com.telleza.pubgroombook.Profile;

import android.Manifest;
import android.content.Intent;

import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.Start;
import com.telleza.pubgroombook.TestSupport;
import com.telleza.pubgroombook.UploadResult.ResultsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadProfileActivityTest {

    @Test
    public void pickedPictureBecomesProfileImage() throws Exception {
        Start.host();
        String me = TestSupport.signIn("someone@mail.example");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Built after sign-in and with permissions granted, so addnew goes straight to the upload
        // screen.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.addnew).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(UploadProfileActivity.class.getName(), next.getComponent().getClassName());

        UploadProfileActivity upload = Robolectric.buildActivity(UploadProfileActivity.class, next).setup().get();
        // Answers the upload screen's picker with a temporary PNG file.
        ResultsTest.pickImage(upload);
        upload.findViewById(R.id.upload).performClick();
        TestSupport.idle();

        String url = TestSupport.value("UsersData/" + me + "/ProfileImage", String.class);
        // The stored URL must be a file: URI naming a file that exists; the URL is the failure
        // message.
        assertTrue(url, url.startsWith("file:") && new File(URI.create(url)).isFile());
        assertTrue(upload.isFinishing());
    }
}

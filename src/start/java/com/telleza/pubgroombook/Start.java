package com.telleza.pubgroombook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.telleza.pubgroombook.Dashboard.Splash_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in its host, Robolectric. It launches the launcher activity with the database
 * stand-in seeded from stubs/firebase-seed.json, lets each screen hand over to the next, prints the name
 * of each activity it reaches and writes its screenshot to target/screenshots/. Not a test: run it with
 * {@code mvn -q test-compile exec:exec@start}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /** The part of the host that Robolectric leaves to its caller: manifest providers and media playback. */
    public static void host() {
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.powerappdeveloper.pubgroombooknew.com.squareup.picasso").close();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @Test
    public void start() throws Exception {
        host();
        File dir = new File("target/screenshots");
        dir.mkdirs();
        Intent next = new Intent(RuntimeEnvironment.getApplication(), Splash_Activity.class);
        for (int i = 0; next != null && i < 5; i++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            for (int t = 0; t < 10; t++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            }
            System.out.println("Reached " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            next = shadowOf(activity).getNextStartedActivity();
        }
    }
}

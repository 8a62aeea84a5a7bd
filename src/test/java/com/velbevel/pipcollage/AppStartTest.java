/*
 * Walks the app's start path under Robolectric. It checks that the manifest's launcher activity is
 * the welcome screen, then advances the main looper to see the welcome screen hand over to home
 * only after its delay. It then taps four home buttons in turn and opens each screen they start,
 * saving a PNG of every screen it reaches.
 */
package com.velbevel.pipcollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.velbevel.pipcollage.acshnwh.RttLteNlxWelActivity;
import com.velbevel.pipcollage.acshnwh.VrwDrtCxdActivity;
import com.velbevel.pipcollage.activity.BottleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Starts the app from its launcher screen; writes a PNG of each screen it reaches to target/screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void welcomeOpensHomeAfterDelay() throws Exception {
        // the activity the manifest launches
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the launcher activity, so the assertion fails if the
        // manifest launches anything else.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(RttLteNlxWelActivity.class.getName(), launch.getComponent().getClassName());
        RttLteNlxWelActivity welcome = Robolectric.buildActivity(RttLteNlxWelActivity.class, launch)
                .setup().get();
        snap(welcome, "welcome");
        // After 1700 ms the welcome screen must still be open, and 30 ms more must be enough for
        // it to start home and finish; this pins the hand-over between 1700 and 1730 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        assertTrue(!welcome.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        // getNextStartedActivity takes the oldest queued start intent, or gives null if nothing
        // was started.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(VrwDrtCxdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        VrwDrtCxdActivity home = Robolectric.buildActivity(VrwDrtCxdActivity.class, next).setup().get();
        snap(home, "home");
        // Each click must start an activity; otherwise screen is null and the loop fails.
        for (int id : new int[]{2131230968, 2131230969, 2131230970, 2131230971}) {
            home.findViewById(id).performClick();
            Intent screen = shadowOf(home).getNextStartedActivity();
            // The bottle screen gets one extra check before it is built again below: its title
            // bar's back button must finish it.
            if (screen.getComponent().getClassName().equals(BottleActivity.class.getName())) {
                // the title bar's back button closes the screen through BackHandler
                BottleActivity bottle = Robolectric.buildActivity(BottleActivity.class, screen).setup().get();
                bottle.titleBar.findViewById(R.id.back_btn).performClick();
                assertTrue(bottle.isFinishing());
            }
            // The class is loaded from the intent's component name, so whichever screen a button
            // starts can be built from that same intent.
            Activity opened = Robolectric.buildActivity(
                    Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen)
                    .setup().get();
            // Half a second of looper time lets posted work due within it run before the snapshot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            snap(opened, opened.getClass().getSimpleName());
        }
    }

    /**
     * Math.max(1, ...) keeps createBitmap from throwing when the decor view was never laid out and
     * measures 0.
     */
    private static void snap(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false if the folder already exists; opening the file fails only if the
        // folder still cannot be made.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

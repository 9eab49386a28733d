/*
 * Tests app start-up the way a launcher does it, under Robolectric with native graphics.
 * launchIntent resolves the manifest's MAIN/LAUNCHER intent. runSplash builds that activity,
 * advances the paused main looper so its delayed hand-off fires, and returns the intent it
 * started. Both tests need that intent: one checks that it targets MainActivity and renders the
 * home screen to a PNG, the other checks that the launch extras and the clear-task flag reach it.
 */
package com.syrorex.gifmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.syrorex.gifmaker.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way a launcher does: the manifest's launcher activity, its splash delay, then
 * the home screen, saved as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Advancing the looper by a fixed 3 s only fires delays up to that length. The splash must
     * have called finish, and its next intent is read from the application's shadow.
     */
    private Intent runSplash(Intent launch) throws Exception {
        // The class is loaded by the name the manifest resolves to, so the test follows whichever
        // activity is declared as launcher.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent launchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        return launch;
    }

    @Test
    public void startReachesHome() throws Exception {
        Intent home = runSplash(launchIntent());
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // Calling visible() attaches the window so the decor view is laid out with a real size; a
        // 0x0 decor would make createBitmap throw.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = main.getWindow().getDecorView();
        assertTrue(main.findViewById(R.id.img_create_gif).isShown());
        // The bitmap matches the decor's size, and native graphics mode makes draw produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream constructor throws.
        File png = new File("target", "home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }

    @Test
    public void notificationLinkIsHandedToHome() throws Exception {
        // These extras stand in for those a notification puts on the launch intent; the splash
        // must copy each one onto the home intent.
        Intent launch = launchIntent()
                .putExtra("data", "https://example.com/gif").putExtra("title", "New").putExtra("body", "Look");
        Intent home = runSplash(launch);
        assertEquals("https://example.com/gif", home.getStringExtra("data"));
        assertEquals("New", home.getStringExtra("title"));
        assertEquals("Look", home.getStringExtra("body"));
        // The home intent must carry CLEAR_TASK, so home replaces the splash's task rather than
        // stacking on it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}

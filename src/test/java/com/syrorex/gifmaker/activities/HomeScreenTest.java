/*
 * Drives the home screen under Robolectric. Each test builds a fresh MainActivity and taps a tile
 * or presses back. It then reads the next activity the application was asked to start and checks
 * that activity's target, action or extras. The helper that fetches that intent drains the main
 * looper first, so a click whose work is posted runs before the intent is read. The last two tests
 * sample the exit dialog's drawn button colours and check that the privacy page loads its asset
 * and navigates back home.
 */
package com.syrorex.gifmaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;

import com.syrorex.gifmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * setup() runs create, start and resume, so the views exist and their click listeners are
     * bound when the activity is returned.
     */
    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity also takes the intent off the queue, so each call returns the next
     * one, and null once none is left.
     */
    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the toolbar's back arrow. */
    static void clickNavigation(Toolbar toolbar) {
        // Walks the children instead of looking up an id, because the navigation button is an
        // ImageButton the toolbar adds itself. Every ImageButton child is clicked, not just the
        // first.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void createGifOpensOptions() {
        MainActivity main = home();
        main.findViewById(R.id.img_create_gif).performClick();
        assertEquals(OptionActivity.class.getName(), next().getComponent().getClassName());
        // The home screen finishes itself when it moves on to the options screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void myGifsOpenOnlyOnceStorageIsGranted() {
        MainActivity main = home();
        main.findViewById(R.id.img_my_gif).performClick();
        // Without storage permission the tap starts the system permission request instead of the
        // gifs screen, and home stays open.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());
        assertFalse(main.isFinishing());

        // Grants are held by the application shadow, so a newly built home activity sees both
        // storage permissions already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        main = home();
        main.findViewById(R.id.img_my_gif).performClick();
        assertEquals(MyGifActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void privacyRateAndShareSendTheirIntents() {
        MainActivity main = home();
        String pkg = main.getPackageName();
        main.findViewById(R.id.img_privacy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), next().getComponent().getClassName());

        main.findViewById(R.id.img_rate_us).performClick();
        Intent rate = next();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The expected URI is built from getPackageName, so the check holds for any application
        // id.
        assertEquals("market://details?id=" + pkg, rate.getDataString());

        main.findViewById(R.id.img_share).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT. The shared text only has to end
        // with the details query, so its wording before that is free.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + pkg));
    }

    @Test
    public void backAsksBeforeLeavingToTheLauncher() {
        MainActivity main = home();
        // Back does not finish home. It shows a dialog, which is picked up through
        // ShadowDialog.getLatestDialog.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // A second back press builds a new dialog, so the latest one is fetched again before Exit
        // is tapped.
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btn_exit).performClick();
        Intent launcher = next();
        // Exit sends the user to the launcher with a MAIN intent in the HOME category, then closes
        // the dialog and finishes home.
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(exit.isShowing());
        assertTrue(main.isFinishing());
    }

    /**
     * NATIVE graphics mode makes draw() rasterise real pixels, so the button's fill can be read
     * back from a bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exitDialogButtonsAreReadableButtons() {
        home().onBackPressed();
        // Idling lets the dialog lay out, so the buttons have a nonzero width and height for the
        // bitmap.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.btn_cancel, R.id.btn_exit}) {
            Button button = exit.findViewById(id);
            Bitmap shot = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
            button.draw(new Canvas(shot));
            // beside the centred word, inside the button's fill
            int fill = shot.getPixel(button.getPaddingLeft() / 2 + 8, button.getHeight() / 2);
            // OR-ing with 0xff000000 forces full alpha, so a translucent fill is compared by its
            // colour alone.
            assertNotEquals(Color.WHITE, fill | 0xff000000);
            // Requires a contrast ratio of at least 4.5 to 1 between the text colour and the
            // sampled fill.
            assertTrue(ColorUtils.calculateContrast(button.getCurrentTextColor(), fill | 0xff000000) >= 4.5);
        }
    }

    @Test
    public void privacyPageLoadsThePolicyAndGoesHome() throws Exception {
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView web = privacy.findViewById(R.id.privacypolicyweb);
        // The WebView shadow records the last URL loaded, which is the policy page in the app's
        // assets.
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = privacy.getAssets().open("privacypolicy.html")) {
            // The \A delimiter makes Scanner return the whole stream as one token, so contains
            // searches the full file.
            assertTrue(new Scanner(in).useDelimiter("\\A").next().contains("Privacy Policy"));
        }

        // The toolbar's back arrow leads to MainActivity and finishes the privacy page.
        clickNavigation(privacy.findViewById(R.id.tool_bar));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(privacy.isFinishing());
    }
}

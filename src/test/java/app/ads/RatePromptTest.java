/*
 * Robolectric tests that press Back in PreviewActivity and check the rate prompt through the
 * app_rater preferences. When the prompt is due, a dialog is shown and leaving waits for it;
 * otherwise the preview finishes and starts MyGifActivity at once. They rely on Robolectric giving
 * each test a fresh application, so the preferences start empty unless a test seeds them.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.MyGifActivity;
import com.syrorex.gifmaker.activities.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Back from Preview, with and without the rate prompt due. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    /**
     * One day in milliseconds, used to backdate the last prompt time.
     */
    private static final long DAY = 86400000;

    /**
     * The preferences file the tests seed and inspect.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_rater", 0);

    private PreviewActivity back() {
        // The gif path does not exist; INTENT_FROM is expected back as FROM_INTENT on the
        // MyGifActivity intent.
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, new Intent()
                .putExtra("INTENT_PATH", "/none.gif").putExtra("INTENT_FROM", "CreateGifActivity")).setup().get();
        // Runs work posted during setup before Back is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        return activity;
    }

    private void assertLeftForMyGifs(PreviewActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // "Leaving" means MyGifActivity was started with the origin passed on and the preview is
        // finishing.
        assertEquals(MyGifActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("CreateGifActivity", intent.getStringExtra("FROM_INTENT"));
        assertTrue(activity.isFinishing());
    }

    private Dialog prompt() {
        // The newest dialog Robolectric saw; the caller asserts it is on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backWithThePromptDueShowsItAndRemindLaterLeaves() {
        long before = System.currentTimeMillis();
        PreviewActivity activity = back();
        Dialog dialog = prompt();
        // While the prompt is showing, nothing has been started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A first Back counts one launch and stamps both the first-launch and last-launch times.
        assertEquals(1, prefs.getInt("total_launch_count", 0));
        assertTrue(prefs.getLong("first_launch_date_time", 0) >= before);
        assertTrue(prefs.getLong("launch_date_time", 0) >= before);

        // Remind-later closes the dialog and then performs the pending exit.
        dialog.findViewById(R.id.remindme).performClick();
        assertFalse(dialog.isShowing());
        assertLeftForMyGifs(activity);
    }

    @Test
    public void backWithoutThePromptDueLeavesStraightAway() {
        // A first launch long ago but a last-launch time of now keeps the prompt from being due.
        prefs.edit().putLong("first_launch_date_time", 1).putLong("launch_date_time", System.currentTimeMillis()).commit();
        assertLeftForMyGifs(back());
        // A day later the prompt is due again unless it was declined or rated often enough.
        prefs.edit().putLong("launch_date_time", System.currentTimeMillis() - DAY).putInt("never_count", 3).commit();
        assertLeftForMyGifs(back());
        // Neither Back press in this test showed a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void neverAndRateCountTheirPresses() {
        back();
        // Never closes the prompt and counts one press.
        prompt().findViewById(R.id.never).performClick();
        assertEquals(1, prefs.getInt("never_count", 0));

        // Backdating by a day makes the prompt due again after a single Never press.
        prefs.edit().putLong("launch_date_time", System.currentTimeMillis() - DAY).commit();
        PreviewActivity activity = back();
        Dialog dialog = prompt();
        dialog.findViewById(R.id.rate_now).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, prefs.getInt("rate_count", 0));
        // Rate opens the store's details page for the app package.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.syrorex.gifmaker", market.getDataString());
        // Two Back presses across the test give two launches.
        assertEquals(2, prefs.getInt("total_launch_count", 0));
    }
}

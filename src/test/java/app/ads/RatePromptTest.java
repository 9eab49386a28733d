package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    @Test
    public void remindLaterClosesThePromptAndLeavesTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        dialog.show();

        new DismissClickListener(dialog, activity).onClick(null);

        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}

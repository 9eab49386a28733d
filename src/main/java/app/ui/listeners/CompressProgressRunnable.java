package app.ui.listeners;

import com.syrorex.gifmaker.activities.CompressGifActivity;

/**
 * Runnable that turns a raw progress value into a percentage stored on the compress activity and
 * then sets the progress dialog's message.
 */
public class CompressProgressRunnable implements Runnable {

    public final CompressGifActivity activity;
    public final float progress;

    public CompressProgressRunnable(CompressGifActivity activity,float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The percent is the progress divided by activity.progressScale. For example, progress 1
        // with scale 2 gives 50, which the step below raises to 65.
        activity.progressPercent = (100d * progress) / activity.progressScale;
        // shown value is 15 points ahead, capped at 100
        if (activity.progressPercent + 15 > 100) {
            activity.progressPercent = 100;
        } else {
            activity.progressPercent += 15;
        }
        activity.progressDialog.setMessage("Compressing gif... ");
    }
}

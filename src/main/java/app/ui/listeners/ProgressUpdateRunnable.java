/*
 * Turns one reported progress value into the percentage shown in the gif creation dialog.
 */
package app.ui.listeners;

import com.syrorex.gifmaker.activities.EditGifActivity;

// Updates gif creation progress.
public final class ProgressUpdateRunnable implements Runnable {
    public final EditGifActivity activity;
    public final float progress;

    public ProgressUpdateRunnable(EditGifActivity activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // The percentage is progress over totalDuration, shifted up by 15 and capped at 100. For
        // example, a progress of 50 with a totalDuration of 200 gives 25 + 15 = 40%, shown as
        // "Creating Gif... 40%".
        activity.percentDone = (progress * 100.0) / activity.totalDuration;
        activity.percentDone += 15;
        if (activity.percentDone > 100)
            activity.percentDone = 100;


        activity.progressDialog.setMessage(new StringBuilder("Creating Gif... ")
                .append(String.format("%.0f", activity.percentDone)).append("%")
                .toString()
        );
    }
}

/*
 * Runnable that turns a raw progress value into a percentage on the images-to-GIF activity. It
 * then shows that percentage, as a whole number, in the progress dialog message.
 */
package app.ui.listeners;

import com.syrorex.gifmaker.activities.ImagesToGifActivity;

public class ImagesProgressRunnable implements Runnable {

    public final ImagesToGifActivity activity;
    public final float progress;

    public ImagesProgressRunnable(ImagesToGifActivity activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Progress 3 with scale 4 gives 75, which the step below raises to 90. Progress 4 gives
        // 100, and since 100 + 15 is over 100 it is capped at 100.
        activity.progressPercent = (100d * progress) / activity.progressScale;
        // shown value is 15 points ahead, capped at 100
        if (activity.progressPercent + 15 > 100) {
            activity.progressPercent = 100;
        } else {
            activity.progressPercent += 15;
        }
        // The "%.0f" format drops the decimals with rounding, so 89.6 shows as "Creating Gif...
        // 90%".
        activity.progressDialog.setMessage(
                new StringBuilder().append("Creating Gif... ")
                        .append(String.format("%.0f", activity.progressPercent))
                        .append("%")
                        .toString());
    }
}

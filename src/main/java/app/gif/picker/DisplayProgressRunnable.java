/*
 * Runnable, posted to the main looper by FfmpegLogListener, that stores how far a conversion has
 * got on the display screen and shows it on that screen's loader.
 */
package app.gif.picker;

import com.syrorex.gifmaker.gelle.DisplayAlbumActivity;

public class DisplayProgressRunnable implements Runnable {
    public final DisplayAlbumActivity activity;
    public final float progress;

    public DisplayProgressRunnable(DisplayAlbumActivity activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        double doneSeconds = this.progress;
        double totalSeconds = activity.totalDuration;
        // Seconds done over totalDuration as a percent, plus 15 capped at 100; e.g. 2 of 4 gives 65.
        activity.progressValue = (doneSeconds * 100.0d) / totalSeconds;
        // A zero totalDuration gives Infinity here, which the cap turns into 100. When no seconds
        // are done it gives NaN instead, which fails this test and casts to 0 below.
        if (activity.progressValue + 15.0d > 100.0d) {
            activity.progressValue = 100.0d;
        } else {
            activity.progressValue += 15.0d;
        }
        // The cast truncates, so a value of 64.9 shows as 64 while progressValue keeps the
        // fraction.
        activity.loader.setProgress((int) activity.progressValue);
    }
}

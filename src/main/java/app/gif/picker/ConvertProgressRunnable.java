/*
 * Runnable that turns seconds processed into dialog progress. It takes the percent of the
 * activity's totalDuration plus 15, caps that at 100, and maps it into the band from 30 to 100.
 */
package app.gif.picker;

import com.syrorex.gifmaker.gelle.AlbumListActivity;

public class ConvertProgressRunnable implements Runnable {
    public final AlbumListActivity activity;
    public final float progress;

    public ConvertProgressRunnable(AlbumListActivity activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        double doneSeconds = this.progress;
        double totalSeconds = activity.totalDuration;
        activity.progressPercent = (doneSeconds * 100.0d) / totalSeconds;
        if (activity.progressPercent + 15.0d > 100.0d) {
            activity.progressPercent = 100.0d;
        } else {
            activity.progressPercent += 15.0d;
        }
        // conversion fills the remaining 70% after the first 30%
        activity.loadingDialog.setProgress(30 + (((int) activity.progressPercent) * 70 / 100));
    }
}

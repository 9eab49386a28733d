/*
 * Turns one progress value into a percentage of the activity's totalDuration, raises it by 15
 * points with a cap at 100, and shows the result on progressBar.
 */
package app.ui.listeners;

import com.syrorex.gifmaker.activities.VideoTrimActivity;

public class VideoTrimProgressTask implements Runnable {

    private final float progress;
    private final VideoTrimActivity activity;

    public VideoTrimProgressTask(VideoTrimActivity activity, float progress) {
        this.activity = activity;
        this.progress = progress;

    }

    @Override
    public void run() {

        activity.percent = ((double) progress * 100) / (double) activity.totalDuration;
        // For example, progress 30 of 60 gives 50, shown as 65; progress 90 of 100 gives 105,
        // which is capped at 100.
        if ((activity.percent + 15) > 100) {
            activity.percent = 100;
        } else {
            activity.percent = activity.percent + 15;
        }
        activity.progressBar.setProgress((int) activity.percent);

    }
}

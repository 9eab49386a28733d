/*
 * Forwards each ffmpeg log line to the compress task's activity. The text is written to the debug
 * log under the mobile-ffmpeg tag and then passed to updateProgress.
 */
package app.ui.listeners;

import android.util.Log;

import app.ffmpeg.LogCallback;
import app.ffmpeg.LogMessage;

import com.syrorex.gifmaker.activities.CompressGifActivity;

public class FfmpegCompressProgressListener implements LogCallback {

    /**
     * Used only to reach task.activity on each log line.
     */
    public final CompressGifActivity.CompressTask task;

    public FfmpegCompressProgressListener(CompressGifActivity.CompressTask task) {
        this.task = task;
    }

    @Override
    public void onLogMessage(LogMessage logMessage) {
        Log.d("mobile-ffmpeg", logMessage.text);
        // Each line is logged, then handed unparsed to the activity's updateProgress.
        task.activity.updateProgress(logMessage.text);
    }

}

/*
 * Turns ffmpeg log lines from a trim run into progress for VideoTrimActivity. Lines containing
 * time= are matched against the activity's timePattern, and each match's h:m:s value becomes
 * elapsed seconds. Those seconds are posted to the main thread as a VideoTrimProgressTask and also
 * turned into a percent of the trim range stored in progress.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.syrorex.gifmaker.activities.VideoTrimActivity;

import app.ffmpeg.LogCallback;
import app.ffmpeg.LogMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FfmpegTrimProgressListener implements LogCallback {

    public final VideoTrimActivity trimActivity;

    public FfmpegTrimProgressListener(VideoTrimActivity trimActivity) {
        this.trimActivity = trimActivity;
    }

    @Override
    public void onLogMessage(LogMessage logMessage) {
        Log.d("mobile-ffmpeg", logMessage.text);
        String message = logMessage.text;
        // The pattern is compiled from timePattern on every line, so a change to that field takes
        // effect on the next line.
        Pattern pattern = Pattern.compile(trimActivity.timePattern);
        Matcher matcher = pattern.matcher(message);
        if (!TextUtils.isEmpty(message) && message.contains("time=")) {
            float percent = trimActivity.progress;
            while (matcher.find()) {
                String fulltimetxt = matcher.group();
                String[] timeparts = fulltimetxt.substring(fulltimetxt.lastIndexOf('=') + 1).split(":");
                // The text after the last '=' is split as hours, minutes, seconds. For example,
                // 00:01:05.50 gives 0*3600 + 1*60 + 5.5 = 65.5.
                float seconds = Float.valueOf(timeparts[0]) * 3600
                        + Float.valueOf(timeparts[1]) * 60
                        + Float.valueOf(timeparts[2]);
                trimActivity.totalDuration = Integer.parseInt(String.valueOf((trimActivity.trimRange.getEndTime() - trimActivity.trimRange.getStartTime()) / 1000));
                // Example: 65.5 seconds over a totalDuration of 131 gives 50; the stored progress
                // is truncated to an int.
                percent = (seconds) * 100 / (float) trimActivity.totalDuration;
                // Views are updated only through the main looper, with one posted task per match.
                new Handler(Looper.getMainLooper()).post(new VideoTrimProgressTask(trimActivity, seconds));
            }
            // Only the last match counts; a line with no match keeps the last progress.
            trimActivity.progress = (int) percent;
        }
    }

}

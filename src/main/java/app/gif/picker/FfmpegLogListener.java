/*
 * Receives each FFmpeg log line during a conversion on the display screen and pulls hh:mm:ss time
 * stamps out of it with the activity's timeRegex. Each match is turned into seconds and a whole
 * percent of the activity's gifDuration. It also posts a DisplayProgressRunnable to the main
 * looper, which keeps the loader update on the UI thread.
 */
package app.gif.picker;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.syrorex.gifmaker.gelle.DisplayAlbumActivity;

import app.ffmpeg.LogCallback;
import app.ffmpeg.LogMessage;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FfmpegLogListener implements LogCallback {
    public final DisplayAlbumActivity activity;

    public FfmpegLogListener(DisplayAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLogMessage(LogMessage logMessage) {
        DisplayAlbumActivity displayActivity = this.activity;
        Objects.requireNonNull(displayActivity);
        Log.d("mobile-ffmpeg", logMessage.text);
        Log.i("mobile-ffmpeg", "enableLogCallback ------------" + logMessage.text);
        String str = logMessage.text;
        // The pattern is compiled again for each log line; its matcher is only run when the text
        // contains time=.
        Matcher matcher = Pattern.compile(displayActivity.timeRegex).matcher(str);
        // Empty lines and lines without time= leave conversionProgress as it was.
        if (!TextUtils.isEmpty(str) && str.contains("time=")) {
            int percent = 0;
            while (matcher.find()) {
                String group = matcher.group();
                // hh:mm:ss after '=' converted to seconds
                String[] split = group.substring(group.lastIndexOf('=') + 1).split(":");
                // For example 00:01:30.50 gives 0 + 60 + 30.5 = 90.5 seconds. The match must hold
                // three colon-separated numbers, or the indexing or parsing throws.
                float seconds = (Float.valueOf(split[0]).floatValue() * 3600.0f) + (Float.valueOf(split[1]).floatValue() * 60.0f) + Float.valueOf(split[2]).floatValue();
                // Seconds of gifDuration, with the fraction kept: 4500 gives 4.5.
                displayActivity.totalDuration = displayActivity.gifDuration / 1000f;
                // With totalDuration 0 the float division gives Infinity or NaN, which the int cast
                // turns into max int or 0.
                percent = (int) ((100.0f * seconds) / displayActivity.totalDuration);
                // Each match posts its own runnable carrying the raw seconds, and
                // DisplayProgressRunnable works out its percent from totalDuration on its own.
                new Handler(Looper.getMainLooper()).post(new DisplayProgressRunnable(displayActivity, seconds));
            }
            // Only the last match in the line is stored, and a line with time= but no match stores
            // 0.
            displayActivity.conversionProgress = percent;
        }
    }
}

/*
 * Passes every ffmpeg log message, unfiltered and unparsed, to Logcat at debug level under the
 * mobile-ffmpeg Config tag.
 */
package d.k.a.q.trimmer;

import android.util.Log;

import com.arthenica.mobileffmpeg.Config;

import app.ffmpeg.LogCallback;
import app.ffmpeg.LogMessage;

/**
 * Logs what ffmpeg prints while the selected range is exported (frame, time, size, speed lines).
 */
public class FfmpegStatisticsCallback implements LogCallback {

    @Override
    public void onLogMessage(LogMessage message) {
        Log.d(Config.TAG, message.text);
    }
}

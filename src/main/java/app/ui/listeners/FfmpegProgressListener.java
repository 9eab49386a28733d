/*
 * Reads ffmpeg log lines during GIF creation and finds each time stamp with the activity's
 * timePattern. Each stamp is converted to seconds, and a GifProgressUpdater is posted to the main
 * thread for every match. After the loop, the last computed value is stored in
 * activity.progressOffset. The Handler on the main looper keeps the UI updates on the UI thread.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.syrorex.gifmaker.activities.CreateGifActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ffmpeg.LogCallback;
import app.ffmpeg.LogMessage;

public class FfmpegProgressListener implements LogCallback {

    public final CreateGifActivity activity;

    public FfmpegProgressListener(CreateGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogMessage(LogMessage message) {
        Log.d("mobile-ffmpeg", message.text);
        String text = message.text;
        Matcher matcherTime = Pattern.compile(activity.timePattern).matcher(text);
        // Lines that are empty or contain no "time=" are only logged and change no state.
        if (!TextUtils.isEmpty(text) && text.contains("time=")) {
            int timeProgress = 0;
            // each match is a "time=HH:MM:SS" entry of the ffmpeg log
            while (matcherTime.find()) {
                // Keeps only the text after the last '=', so "time=00:01:02.50" becomes
                // "00:01:02.50".
                String match = matcherTime.group().substring(matcherTime.group().lastIndexOf('=') + 1);
                String[] hourMinSec = match.split(":");
                // Hours, minutes and seconds are summed into seconds. For example, 00:01:02.50
                // gives 0*3600 + 1*60 + 2.5 = 62.5.
                float current = Float.parseFloat(hourMinSec[0]) * 3600 +
                        Float.parseFloat(hourMinSec[1]) * 60 + Float.parseFloat(hourMinSec[2]);
                activity.progressScale = 2;
                // With progressScale set to 2 just above, 62.5 seconds gives (int)(6250 / 2) =
                // 3125. Only the last match's value reaches progressOffset.
                timeProgress = (int) (current * 100 / activity.progressScale);
                new Handler(Looper.getMainLooper()).post(new GifProgressUpdater(activity, current));
            }
            activity.progressOffset = timeProgress;
        }
    }

}

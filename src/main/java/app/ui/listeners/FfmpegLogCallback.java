/*
 * Receives each ffmpeg log message, writes it to the Android log and forwards its text to the
 * activity's progress parser.
 */
package app.ui.listeners;

import android.util.Log;

import com.syrorex.gifmaker.activities.EditGifActivity;

public class FfmpegLogCallback implements app.ffmpeg.LogCallback {
    public final EditGifActivity.RenameFramesTask host;

    public FfmpegLogCallback(EditGifActivity.RenameFramesTask host) {
        this.host = host;
    }

    @Override
    public void onLogMessage(app.ffmpeg.LogMessage logMessage) {
        Log.d("mobile-ffmpeg", logMessage.text);
        // The host task only gives access to its activity, where parseFfmpegProgress reads the
        // progress from the message text.
        host.activity.parseFfmpegProgress(logMessage.text);
    }
}

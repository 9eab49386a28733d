package app.ui.listeners;

import android.util.Log;

import com.syrorex.gifmaker.activities.EditGifActivity;

public class FfmpegLogCallback implements d.d.a.d_2 {
    public final EditGifActivity.FfmpegTask host;

    public FfmpegLogCallback(EditGifActivity.FfmpegTask host) {
        this.host = host;
    }

    /**
     * Each message is written to logcat under the "mobile-ffmpeg" tag, then handed to the
     * activity.
     */
    @Override
    public void a(d.d.a.e logMessage) {
        Log.d("mobile-ffmpeg", logMessage.c);
        host.activity.onFfmpegLog(logMessage.c);
    }
}

package app.ui.listeners;

import android.util.Log;

import com.syrorex.gifmaker.activities.CompressGifActivity;

public class FfmpegCompressProgressListener implements d.d.a.d_2 {

    public final CompressGifActivity.CompressTask task;

    public FfmpegCompressProgressListener(CompressGifActivity.CompressTask task) {
        this.task = task;
    }

    @Override
    public void a(d.d.a.e logMessage) {
        Log.d("mobile-ffmpeg", logMessage.c);
        // Each line is logged, then handed unparsed to the activity's handleFfmpegLog.
        task.activity.handleFfmpegLog(logMessage.c);
    }

}

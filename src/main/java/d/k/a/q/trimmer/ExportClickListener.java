/*
 * Cuts the selected range of the source video into a new MP4 in the app cache when the export
 * control is tapped. It rejects ranges under 3000 ms, pauses playback, and finds a cache
 * directory, keeping its path in StorageUtils. It then builds an FFmpeg stream-copy command from
 * the trimmer's left and right positions. The trim callback gets onTrimStart before the run and
 * onTrimSuccess with the output path only when FFmpeg reports success.
 */
package d.k.a.q.trimmer;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.syrorex.gifmaker.activities.trimvideo.VideoTrimmerView;

import app.gif.util.GifHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExportClickListener implements View.OnClickListener {
    public final VideoTrimmerView trimmerView;

    public ExportClickListener(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public void onClick(View view) {
        // Positions are in milliseconds, so 3000 is three seconds; for example, a right edge of
        // 12000 and a left edge of 10000 give 2000, which shows the toast.
        if (trimmerView.rightProgressPos - trimmerView.leftProgressPos < 3000) {
            Toast.makeText(trimmerView.context, "The video is less than 3 seconds long and cannot be uploaded.", Toast.LENGTH_SHORT).show();
        } else {
            trimmerView.videoView.pause();

            final String inputFilename = trimmerView.sourceUri.getPath();

            // resolve the cache directory once and remember it
            if (TextUtils.isEmpty(StorageUtils.cacheDirPath)) {
                File cacheDir = null;
                Context appContext = trimmerView.context;
                try {
                    // The external cache is tried only while shared storage is mounted. Otherwise
                    // the internal cache directory is used, with a path built from the package
                    // name as the last fallback.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        cacheDir = appContext.getExternalCacheDir();
                        if (cacheDir == null || !cacheDir.exists()) {
                            cacheDir = StorageUtils.getFallbackCacheDir(appContext);
                        }
                    }
                    if (cacheDir == null) {
                        cacheDir = appContext.getCacheDir();
                        if (cacheDir == null || !cacheDir.exists()) {
                            cacheDir = new File("/data/data/" + appContext.getPackageName() + "/cache");
                        }
                    }
                    Log.w("StorageUtil", "cache dir = " + cacheDir.getAbsolutePath());
                    StorageUtils.cacheDirPath = cacheDir.getAbsolutePath();
                } catch (Throwable ignored) {
                }
            }

            // A second-resolution timestamp keeps names distinct across exports made in different
            // seconds.
            final String outputFilename = StorageUtils.cacheDirPath +
                    "/" +
                    "trimmedVideo_" +
                    new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) +
                    ".mp4";

            // -ss = start time, -t = duration
            final String[] commands = {
                    "-ss", TrimVideoUtils.formatTime(trimmerView.leftProgressPos / 1000),
                    "-t", TrimVideoUtils.formatTime((trimmerView.rightProgressPos - trimmerView.leftProgressPos) / 1000),
                    "-accurate_seek", "-i", String.valueOf(inputFilename),
                    "-codec", "copy", "-avoid_negative_ts", "1", outputFilename};

            Config.enableLogCallback(new FfmpegStatisticsCallback());

            trimmerView.trimCallback.onTrimStart();
            // Times are divided by 1000 before formatting, so the cut uses whole seconds: a range
            // of 2500 to 9800 ms becomes start 2 s and duration 7 s. With -codec copy nothing is
            // re-encoded. FFmpeg.execute blocks until the command finishes, on the thread that
            // handled the click.
            int rc = FFmpeg.execute(commands);

            if (rc == Config.RETURN_CODE_SUCCESS) {
                Log.i("mobile-ffmpeg", "Command execution completed successfully.");
                trimmerView.trimCallback.onTrimSuccess(outputFilename);
            } else if (rc == Config.RETURN_CODE_CANCEL) {
                Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
            } else {
                GifHelper.logFormatted("Command execution failed with rc=%d and the output below.", new Object[]{rc}, "mobile-ffmpeg", Log.INFO);
            }
        }

    }
}

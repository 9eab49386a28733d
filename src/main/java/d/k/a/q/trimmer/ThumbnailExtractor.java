/*
 * Reads evenly spaced frames on the plain thread that VideoTrimmerView starts and hands each one
 * to a callback. The callback runs on this worker thread, not the UI thread.
 */
package d.k.a.q.trimmer;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import iknow.android.utils.callback.SingleCallback;

/**
 * Reads count frames of the video, one every intervalMs from 0, off the UI thread, scales each to
 * the strip's height and hands it to the callback with its time in ms (null where no frame could
 * be read, so tiles keep their places).
 */
public class ThumbnailExtractor implements Runnable {

    public final String videoPath;
    public final int count;
    public final long intervalMs;
    public final int height;
    public final SingleCallback<Bitmap, Integer> callback;

    public ThumbnailExtractor(String videoPath, int count, long intervalMs, int height, SingleCallback<Bitmap, Integer> callback) {
        this.videoPath = videoPath;
        this.count = count;
        this.intervalMs = intervalMs;
        this.height = height;
        this.callback = callback;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            for (int i = 0; i < count; i++) {
                // 25 frames at 1000 ms intervals are read at 0, 1000, … 24000 ms.
                long timeMs = i * intervalMs;
                // The retriever takes microseconds. CLOSEST_SYNC returns the nearest key frame, so
                // neighbouring tiles can show the same image.
                Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame != null && frame.getHeight() > 0) {
                    // Keeps the aspect ratio: a 1920 × 1080 frame at height 120 becomes 213 × 120.
                    // max(1, …) keeps very tall frames at least 1 px wide.
                    frame = Bitmap.createScaledBitmap(frame, Math.max(1, height * frame.getWidth() / frame.getHeight()), height, true);
                }
                callback.onSingleCallback(frame, (int) timeMs);
            }
        } catch (RuntimeException e) {
            Log.e("VideoTrimmerView", "thumbnails of " + videoPath, e);
        } finally {
            // Release runs on every path, and its own errors are dropped.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}

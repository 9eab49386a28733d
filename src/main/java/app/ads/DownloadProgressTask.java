/*
 * Polls DownloadManager every 200 ms on the thread that runs it, reading one download's status and
 * byte counts. While the total size is known and the helper's callback is an AlbumListActivity, it
 * posts the percent to the main looper through AlbumProgressUpdate. On success it passes the saved
 * file's name and length to the callback and stops. Failure, a missing row, a null cursor or an
 * interrupt all end the loop without calling the callback.
 */
package app.ads;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.syrorex.gifmaker.gelle.AlbumListActivity;

import java.io.File;

import app.gif.picker.AlbumProgressUpdate;

/**
 * Follows one download of a DownloadHelper on its own thread: it polls DownloadManager for the
 * download's state, posts the percent done to the picker's dialog through AlbumProgressUpdate,
 * and once the download has succeeded hands the saved file's name and size to the helper's
 * callback, from this thread. A failed or removed download ends the polling.
 */
public class DownloadProgressTask implements Runnable {
    public final DownloadHelper helper;
    public final long downloadId;

    public DownloadProgressTask(DownloadHelper helper, long downloadId) {
        this.helper = helper;
        this.downloadId = downloadId;
    }

    @Override
    public void run() {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        while (true) {
            Cursor cursor = helper.downloadManager.query(query);
            // The query can return null; the task then stops at once.
            if (cursor == null) {
                return;
            }
            // No row means the id is unknown to DownloadManager, for example after the download
            // was removed.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            // Closed before the values are used, so the cursor is not left open on any of the
            // return paths below.
            cursor.close();

            // DownloadManager reports the total as -1 until it is known, so progress is skipped
            // rather than divided by it. Example: 512000 of 2048000 bytes gives 25.
            if (total > 0 && helper.callback instanceof AlbumListActivity) {
                // Posted through the main looper because this code runs on a worker thread.
                new Handler(Looper.getMainLooper()).post(
                        new AlbumProgressUpdate((AlbumListActivity) helper.callback, (int) (done * 100 / total)));
            }
            // The percent for this poll is posted before this check, and the callback then runs on
            // this worker thread, not the main thread.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                File file = new File(Uri.parse(localUri).getPath());
                helper.callback.handleSelectedGif(file.getName(), file.length());
                return;
            }
            if (status == DownloadManager.STATUS_FAILED) {
                Log.e("online", "download failed: " + downloadId);
                return;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}

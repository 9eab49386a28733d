/*
 * Wraps the system DownloadManager for one download at a time. The constructor fetches the
 * service, and startDownload makes the target folder and builds a request that saves to a local
 * file. The public fields hold the state that the caller and DownloadProgressTask share.
 */
package app.ads;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Downloads one file through the system DownloadManager. startDownload only prepares request for
 * the url, saved as dirPath/fileName; the caller enqueues it, keeps the id in downloadId and
 * follows it with a DownloadProgressTask, which tells callback when the file is there.
 */
public class DownloadHelper {
    public DownloadManager downloadManager;
    public DownloadManager.Request request;
    /**
     * Filled by the caller after enqueueing; DownloadProgressTask takes its own copy of the id.
     */
    public long downloadId;
    public DownloadCallback callback;

    public DownloadHelper(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void startDownload(String url, String fileName, String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // The mkdirs result is ignored; the request is built either way.
            dir.mkdirs();
        }
        request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(new File(dir, fileName)));
    }

    /**
     * Receives the name of the downloaded file inside the download folder and its size in bytes.
     */
    public interface DownloadCallback {
        void handleSelectedGif(String fileName, long fileSize);
    }
}

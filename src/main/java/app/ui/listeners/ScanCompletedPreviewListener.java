/*
 * When the media scanner reports completion, opens PreviewActivity for the encode task's output
 * file and finishes the compress activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.syrorex.gifmaker.activities.CompressGifActivity;
import com.syrorex.gifmaker.activities.PreviewActivity;

public class ScanCompletedPreviewListener implements MediaScannerConnection.OnScanCompletedListener {
    public final CompressGifActivity.GifEncodeTask task;

    public ScanCompletedPreviewListener(CompressGifActivity.GifEncodeTask task) {
        this.task = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent(task.activity, PreviewActivity.class);
        // Passes the activity's outputFile path, not the path or URI given to this callback.
        intent.putExtra("INTENT_PATH", task.activity.outputFile.getAbsolutePath());
        intent.putExtra("INTENT_FROM", "CreateGifActivity");
        // CLEAR_TOP closes any activities above an existing PreviewActivity in the task instead of
        // stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        task.activity.startActivity(intent);
        task.activity.finish();
    }
}

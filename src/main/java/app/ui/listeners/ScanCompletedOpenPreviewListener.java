/*
 * Waits for the media scanner to finish with a file, then opens the preview screen on the created
 * GIF and closes the creation screen. The path given to PreviewActivity comes from the activity's
 * gifFile, not from the path or uri the scanner reports.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.syrorex.gifmaker.activities.CreateGifActivity;
import com.syrorex.gifmaker.activities.PreviewActivity;

public class ScanCompletedOpenPreviewListener implements MediaScannerConnection.OnScanCompletedListener {

    public final CreateGifActivity.FfmpegTask launcher;

    public ScanCompletedOpenPreviewListener(CreateGifActivity.FfmpegTask launcher) {
        this.launcher = launcher;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The FfmpegTask provides the activity, which serves as the Intent's context and is also
        // the screen finished below.
        final Intent intent = new Intent(launcher.activity, PreviewActivity.class);
        intent.putExtra("INTENT_PATH", launcher.activity.gifFile.getAbsolutePath());
        intent.putExtra("INTENT_FROM", "CreateGifActivity");
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing PreviewActivity in the
        // task, rather than stacking them under a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launcher.activity.startActivity(intent);
        // Finished after the start, so pressing back in the preview does not return to the
        // creation screen.
        launcher.activity.finish();
    }
}

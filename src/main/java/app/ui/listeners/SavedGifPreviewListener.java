/*
 * Scan callback for EditGifActivity's save task. After the saved GIF is indexed, it starts
 * PreviewActivity with the GIF's absolute path and "CreateGifActivity" as the source tag, then
 * finishes the editor.
 */
package app.ui.listeners;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.syrorex.gifmaker.activities.EditGifActivity;
import com.syrorex.gifmaker.activities.PreviewActivity;

/**
 * Runs once the media scanner has indexed the saved file, then opens the preview for it.
 */
public class SavedGifPreviewListener implements MediaScannerConnection.OnScanCompletedListener {

    public final EditGifActivity.SaveGifTask task;

    public SavedGifPreviewListener(EditGifActivity.SaveGifTask task) {
        this.task = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Both the intent and the finish go through task.activity, so the task must hold its
        // activity.
        Intent preview = new Intent(this.task.activity, PreviewActivity.class);
        // The path comes from the activity's outputFile, not from the scanned path argument.
        preview.putExtra("INTENT_PATH", this.task.activity.gifFile.getAbsolutePath());
        // The tag is the string "CreateGifActivity", even though this listener belongs to
        // EditGifActivity's task.
        preview.putExtra("INTENT_FROM", "CreateGifActivity");
        // Clear activities above the preview in the back stack
        preview.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.task.activity.startActivity(preview);
        // The editor is finished so that going back from the preview does not return to it.
        this.task.activity.finish();
    }
}

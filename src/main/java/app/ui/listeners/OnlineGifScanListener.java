/*
 * Completion callback for the media scan started by GifToVideoActivity's conversion task. Once the
 * video is indexed, it closes the progress dialog and removes the OnlineGif scratch folder. It
 * then opens PreviewActivity with the activity's output path and "GifToVideo" as the source, and
 * finishes the conversion screen.
 */
package app.ui.listeners;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import app.ads.FileUtils;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.GifToVideoActivity;
import com.syrorex.gifmaker.activities.PreviewActivity;

/**
 * Runs once the media scanner has indexed the converted video, then hands the result to
 * PreviewActivity.
 */
public class OnlineGifScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final GifToVideoActivity.VideoConversionTask owner;

    public OnlineGifScanListener(GifToVideoActivity.VideoConversionTask owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

        // The dialog is dismissed before finish() so it is not left attached to a closing
        // activity.
        owner.activity.progressDialog.dismiss();

        // FileUtils.deleteDirectory resolves the leading "/" under external storage, removing
        // <folder_name>/OnlineGif and everything in it.
        FileUtils.deleteDirectory("/" + owner.activity.getResources().getString(R.string.folder_name) + "/OnlineGif");
        Intent intent = new Intent(owner.activity, PreviewActivity.class);
        // The path comes from the activity's outputPath field; the scanner's path argument is not
        // read.
        intent.putExtra("INTENT_PATH", owner.activity.outputPath);
        intent.putExtra("INTENT_FROM", "GifToVideo");
        // With finish() below, the conversion screen stays off the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.activity.startActivity(intent);
        owner.activity.finish();

    }
}

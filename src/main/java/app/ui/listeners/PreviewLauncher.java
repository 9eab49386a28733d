/*
 * Runs once a media scan finishes. It opens the preview screen for the created gif and closes the
 * editing activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.syrorex.gifmaker.activities.EditGifActivity;
import com.syrorex.gifmaker.activities.PreviewActivity;

public class PreviewLauncher implements MediaScannerConnection.OnScanCompletedListener {
    public final EditGifActivity.FfmpegGifTask host;

    public PreviewLauncher(EditGifActivity.FfmpegGifTask host) {
        this.host = host;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent(host.activity, PreviewActivity.class);
        // The extra takes its path from the host activity's gifFile, not from the scanned path
        // argument.
        intent.putExtra("INTENT_PATH", host.activity.gifFile.getAbsolutePath());
        intent.putExtra("INTENT_FROM", "CreateGifActivity");
        // CLEAR_TOP together with finish() leaves no edit screen behind the preview in the back
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        host.activity.startActivity(intent);
        host.activity.finish();
    }
}

/*
 * Counts media-scanner completions for the frames saved by ExtractFramesTask. Once every URI in
 * mediaUris has reported, it dismisses the dialog, deletes the OnlineGif folder and opens
 * ImageSelectionActivity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import app.ads.FileUtils;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.GifToVideoActivity;
import com.syrorex.gifmaker.activities.ImageSelectionActivity;

public class GifToVideoScanListener implements MediaScannerConnection.OnScanCompletedListener {

  private final GifToVideoActivity.ExtractFramesTask owner;

  public GifToVideoScanListener(GifToVideoActivity.ExtractFramesTask owner) {
    this.owner = owner;
  }

  @Override
  public void onScanCompleted(String path, Uri uri) {

    Log.e("scan", " path is ::: " + path);

    GifToVideoActivity activity = owner.activity;
    // counter lives on the activity and is shared by all callbacks. With three URIs, the third
    // completion makes it 3 and triggers the block, so it must start at 0.
    activity.counter++;
    if (activity.counter == activity.mediaUris.size()) {
      Log.e("scan", " if if  is ::: " + path);
      activity.dialogHelper.dialog.dismiss();
      FileUtils.deleteDirectory("/" + owner.activity.getResources().getString(R.string.folder_name) + "/" + "OnlineGif");
      Intent intent = new Intent(owner.activity, ImageSelectionActivity.class);
      intent.putExtra("INTENT_FROM", "GifToImages");
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      owner.activity.startActivity(intent);
      owner.activity.finish();
    }
  }
}

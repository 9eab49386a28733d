/*
 * Tallies media-scanner completions for the images saved by SaveImagesTask. When all savedUris
 * have reported, it closes the progress dialog, removes the OnlineGif folder and hands the URI
 * list to PreviewActivity at position 0.
 */
package app.ui.listeners;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import app.ads.FileUtils;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.ImageSelectionActivity;
import com.syrorex.gifmaker.activities.PreviewActivity;

public final class ImageSelectionScanListener implements
    MediaScannerConnection.OnScanCompletedListener {

  private final ImageSelectionActivity.SaveImagesTask owner;

  public ImageSelectionScanListener(ImageSelectionActivity.SaveImagesTask owner) {
    this.owner = owner;
  }

  @Override
  public final void onScanCompleted(String path, Uri uri) {
    ImageSelectionActivity activity = owner.activity;
    activity.counter++;
    // Because this is an equality test, the hand-off runs once, on the callback that brings the
    // shared counter exactly to the list size. For example, two URIs fire it on the second scan.
    if (activity.counter == activity.savedUris.size()) {
      owner.activity.progressDialog.dismiss();
      FileUtils.deleteDirectory("/" + owner.activity.getResources().getString(R.string.folder_name) + "/" + "OnlineGif");
      Intent intent = new Intent(owner.activity, PreviewActivity.class);
      intent.putParcelableArrayListExtra("INTENT_SELECTED_IMAGE_PATH_ARRAY", owner.activity.savedUris);
      intent.putExtra("INTENT_FROM", "GifToImages");
      intent.putExtra("INTENT_CURRENT_POSITION", 0);
      owner.activity.startActivity(intent);
      owner.activity.finish();
    }
  }
}

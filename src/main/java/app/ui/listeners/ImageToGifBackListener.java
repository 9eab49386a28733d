/*
 * Forwards a click to ImageToGifActivity.onBackPressed, so the on-screen back control does the
 * same as the device back key.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.activities.ImageToGifActivity;

public final class ImageToGifBackListener implements View.OnClickListener {

  private final ImageToGifActivity activity;

  public ImageToGifBackListener(ImageToGifActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.onBackPressed();
  }
}

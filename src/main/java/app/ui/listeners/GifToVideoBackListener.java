/*
 * Routes a click on its view to the activity's onBackPressed, so the button acts like the system
 * back key.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.activities.GifToVideoActivity;

public class GifToVideoBackListener implements View.OnClickListener {

  private final GifToVideoActivity activity;

  public GifToVideoBackListener(GifToVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}

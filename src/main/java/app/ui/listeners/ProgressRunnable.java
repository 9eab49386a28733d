package app.ui.listeners;

import com.syrorex.gifmaker.activities.GifToVideoActivity;

/**
 * Turns a raw progress value into a percentage of durationSeconds for the dialogs.
 */
public class ProgressRunnable implements Runnable {

  private final GifToVideoActivity activity;
  private final float progress;

  public ProgressRunnable(GifToVideoActivity activity, float progress) {
    this.activity = activity;
    this.progress = progress;
  }

  @Override
  public void run() {

    // For example, progress 30 with durationSeconds 200 gives 15, which the shift below reports as 30.
    activity.progressPercent = (int) (((double) progress * 100.0) / activity.durationSeconds);

    // Shift the reported percentage up by 15, capped at 100.
    if ((activity.progressPercent + 15) > 100) {
      activity.progressPercent = 100;
    } else {
      activity.progressPercent = activity.progressPercent + 15;
    }
    // GifToVideo shows only a fixed message. Other types get the percentage.
    if (activity.sourceType.equalsIgnoreCase("GifToVideo")) {
      activity.progressDialog.setMessage("Creating video... ");
    } else {
      activity.dialogHelper.setProgress((int) activity.progressPercent);
    }
  }
}

package app.gif.picker;

import com.syrorex.gifmaker.gelle.DisplayAlbumActivity;

public class DisplayProgressRunnable implements Runnable {
    public final DisplayAlbumActivity activity;
    public final float progress;

    public DisplayProgressRunnable(DisplayAlbumActivity displayAlbumActivity, float f) {
        this.activity = displayAlbumActivity;
        this.progress = f;
    }

    @Override
    public void run() {
        DisplayAlbumActivity displayAlbumActivity = this.activity;
        double doneSeconds = this.progress;
        double totalSeconds = displayAlbumActivity.totalDuration;
        // Seconds done over totalDuration as a percent, plus 15 capped at 100; e.g. 2 of 4 gives 65.
        displayAlbumActivity.progressValue = (doneSeconds * 100.0d) / totalSeconds;
        DisplayAlbumActivity displayAlbumActivity2 = this.activity;
        if (displayAlbumActivity2.progressValue + 15.0d > 100.0d) {
            displayAlbumActivity2.progressValue = 100.0d;
        } else {
            displayAlbumActivity2.progressValue += 15.0d;
        }
        // Here the whole 0 to 100 range goes to the loader.
        displayAlbumActivity2.loader.setProgress((int) displayAlbumActivity2.progressValue);
    }
}

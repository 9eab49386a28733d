package app.gif.picker;

import com.syrorex.gifmaker.gelle.AlbumListActivity;

public class ConvertProgressRunnable implements Runnable {
    public final AlbumListActivity activity;
    public final float progress;

    public ConvertProgressRunnable(AlbumListActivity albumListActivity, float f) {
        this.activity = albumListActivity;
        this.progress = f;
    }

    @Override
    public void run() {
        AlbumListActivity albumListActivity = this.activity;
        double doneSeconds = this.progress;
        double totalSeconds = albumListActivity.totalDuration;
        // Percent of totalDuration done, then raised by 15 and capped at 100.
        albumListActivity.progressPercent = (doneSeconds * 100.0d) / totalSeconds;
        AlbumListActivity albumListActivity2 = this.activity;
        // Example: progress 5 of 10 gives 50, then 65, and the bar shows 30 + 65*70/100 = 75.
        if (albumListActivity2.progressPercent + 15.0d > 100.0d) {
            albumListActivity2.progressPercent = 100.0d;
        } else {
            albumListActivity2.progressPercent += 15.0d;
        }
        // conversion fills the remaining 70% after the first 30%
        albumListActivity2.loadingDialog.setProgress(30 + (((int) albumListActivity2.progressPercent) * 70 / 100));
    }
}

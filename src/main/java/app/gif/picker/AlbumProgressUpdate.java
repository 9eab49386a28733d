/*
 * Runnable that pushes a loading position onto the album screen's dialog, scaling 0 to 100 into
 * the first 30 points of its progress.
 */
package app.gif.picker;

import com.syrorex.gifmaker.gelle.AlbumListActivity;

public final class AlbumProgressUpdate implements Runnable {
    public final AlbumListActivity activity;
    public final int position;

    public AlbumProgressUpdate(AlbumListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * Integer math truncates, so position 50 gives 1500 / 100 = 15 and position 99 gives 29.
     */
    @Override
    public final void run() {
        AlbumListActivity albumListActivity = this.activity;
        int i = this.position;
        // loading takes the first 30% of the progress bar
        albumListActivity.loadingDialog.setProgress((i * 30) / 100 + 0);
    }
}

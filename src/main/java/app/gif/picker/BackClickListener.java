/*
 * Click listener that sends a view click to the album list screen's back handling, just as a back
 * key press would.
 */
package app.gif.picker;

import android.view.View;

import com.syrorex.gifmaker.gelle.AlbumListActivity;

public class BackClickListener implements View.OnClickListener {
    public final AlbumListActivity activity;

    public BackClickListener(AlbumListActivity albumListActivity) {
        activity = albumListActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

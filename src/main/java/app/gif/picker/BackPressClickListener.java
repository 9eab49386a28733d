/*
 * Click listener for the album display screen that acts as a back press, except while its
 * isGifToVideo flag is set; in that case the click is ignored.
 */
package app.gif.picker;

import android.view.View;

import com.syrorex.gifmaker.gelle.DisplayAlbumActivity;

public class BackPressClickListener implements View.OnClickListener {
    public final DisplayAlbumActivity activity;

    public BackPressClickListener(DisplayAlbumActivity displayAlbumActivity) {
        activity = displayAlbumActivity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isGifToVideo) {
            activity.onBackPressed();
        }
    }
}

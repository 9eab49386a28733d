/*
 * Handles the GIPHY dialog's callbacks for the album list screen. A picked GIF's URL is stored on
 * the activity and a download task is started for it. Dismissals are only logged and search terms
 * are ignored.
 */
package app.gif.picker;

import android.util.Log;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.GPHContentType;
import com.giphy.sdk.ui.views.GiphyDialogFragment;
import com.syrorex.gifmaker.gelle.AlbumListActivity;

public class GiphySelectionListener implements GiphyDialogFragment.GifSelectionListener {
    public final AlbumListActivity activity;

    public GiphySelectionListener(AlbumListActivity albumListActivity) {
        activity = albumListActivity;
    }

    @Override
    public void onGifSelected(Media media, String searchTerm, GPHContentType type) {
        Log.e("online", "onGifSelected");
        Log.e("online", "onGifSelected media.getUrl() :: " + media.getUrl());
        // The task gets the URL through this activity field, so it must be set before execute is
        // called.
        activity.onlineUrl = media.getUrl();
        activity.new OnlineGifDownloadTask().execute(new Void[0]);
    }

    @Override
    public void onDismissed(GPHContentType type) {
        Log.e("online", "onDismissed");
    }

    @Override
    public void didSearchTerm(String term) {
    }
}

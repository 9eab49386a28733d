package app.gif.picker;

import android.util.Log;

import com.giphy.sdk.core.models.Media;
import com.syrorex.gifmaker.gelle.AlbumListActivity;

public class GiphySelectionListener implements d.a.a.b.a.o_2.a {
    public final AlbumListActivity activity;

    public GiphySelectionListener(AlbumListActivity albumListActivity) {
        activity = albumListActivity;
    }

    @Override
    public void a(Media media, String str, d.a.a.b.e type) {
        Log.e("online", "onGifSelected");
        Log.e("online", "onGifSelected media.getUrl() :: " + media.getUrl());
        // Stored on the activity before the download starts, because the task is given no
        // arguments.
        activity.onlineUrl = media.getUrl();
        activity.new DownloadGifTask().execute(new Void[0]);
    }

    @Override
    public void b(d.a.a.b.e type) {
        Log.e("online", "onDismissed");
    }

    /**
     * Left empty, so this callback has no effect.
     */
    @Override
    public void c(String str) {
    }
}

package app.gif.picker;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syrorex.gifmaker.gelle.AlbumListActivity;

import n.m.b.c0;

public class GiphyDialogClickListener implements View.OnClickListener {
    public final AlbumListActivity activity;

    public GiphyDialogClickListener(AlbumListActivity albumListActivity) {
        activity = albumListActivity;
    }

    @Override
    public void onClick(View view) {
        // Disabled before the dialog opens so a second tap can't add another one until the 500 ms
        // re-enable.
        activity.fabOnlineGif.setClickable(false);
        d.a.a.b.i settings = activity.adConfig;
        Boolean verificationMode = Boolean.TRUE;
        r.p.c.j.e(settings, "settings");
        d.a.a.b.a.o_2 dialog = new d.a.a.b.a.o_2();
        Bundle bundle = new Bundle();
        bundle.putParcelable("gph_giphy_settings", settings);
        bundle.putString("gph_giphy_api_key", "YOUR_GIPHY_API_KEY");
        if (verificationMode != null) {
            bundle.putBoolean("gph_giphy_verification_mode", true);
        }
        dialog.q0(bundle);
        // Picks from the dialog are sent to the activity through this listener.
        dialog.f1 = new GiphySelectionListener(activity);
        c0 fragmentManager = activity.t();
        dialog.l0 = false;
        dialog.m0 = true;
        n.m.b.a transaction = new n.m.b.a(fragmentManager);
        // The dialog is attached under the tag gifs_dialog.
        transaction.c(0, dialog, "gifs_dialog", 1);
        transaction.g();
        // re-enable the button after a short delay to avoid double opening
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.fabOnlineGif.setClickable(true);
            }
        }, 500L);
    }
}

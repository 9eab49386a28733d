/*
 * Opens the GIPHY picker dialog from the online GIF button on the album list screen. It disables
 * the button and builds the dialog's arguments from the activity's GPHSettings. It attaches a
 * GiphySelectionListener that hands the chosen GIF back to the same activity, then shows the
 * dialog. The button is re-enabled after half a second.
 */
package app.gif.picker;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.giphy.sdk.ui.GPHSettings;
import com.giphy.sdk.ui.views.GiphyDialogFragment;
import com.syrorex.gifmaker.gelle.AlbumListActivity;

public class GiphyDialogClickListener implements View.OnClickListener {
    public final AlbumListActivity activity;

    public GiphyDialogClickListener(AlbumListActivity albumListActivity) {
        activity = albumListActivity;
    }

    @Override
    public void onClick(View view) {
        activity.fabOnlineGif.setClickable(false);
        GPHSettings settings = activity.giphySettings;
        Boolean verificationMode = Boolean.TRUE;
        // Throws if the activity's giphySettings is null, before any dialog is created.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settings, "settings");
        GiphyDialogFragment dialog = new GiphyDialogFragment();
        Bundle bundle = new Bundle();
        // Settings and flags reach the dialog only through this arguments bundle, under the gph_
        // keys.
        bundle.putParcelable("gph_giphy_settings", settings);
        bundle.putString("gph_giphy_api_key", "YOUR_GIPHY_API_KEY");
        // verificationMode is always TRUE here, so the verification flag is always written.
        if (verificationMode != null) {
            bundle.putBoolean("gph_giphy_verification_mode", true);
        }
        dialog.setArguments(bundle);
        dialog.setGifSelectionListener(new GiphySelectionListener(activity));
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The tag gifs_dialog names the fragment in the activity's fragment manager.
        dialog.show(fragmentManager, "gifs_dialog");
        // re-enable the button after a short delay to avoid double opening
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.fabOnlineGif.setClickable(true);
            }
        }, 500L);
    }
}

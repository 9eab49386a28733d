/*
 * Click handler that closes an AlertDialog passed in at construction, used as that dialog's cancel
 * button on the compress screen.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.syrorex.gifmaker.activities.CompressGifActivity;

/**
 * Closes the dialog it was built with. Nothing else happens on click.
 */
public class CompressCancelClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public CompressCancelClickListener(CompressGifActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Colors the negative and positive buttons of the stored AlertDialog yellow once the dialog is
 * shown.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.EditGifActivity;

public class YellowButtonsDialogShowListener implements DialogInterface.OnShowListener {
    public final EditGifActivity activity;
    public final AlertDialog dialog;

    public YellowButtonsDialogShowListener(EditGifActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Runs in onShow because AlertDialog.getButton returns the buttons only after the dialog
        // is shown. The stored dialog is used, not the dialog passed to this method.
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(this.activity.getResources().getColor(R.color.yellow));
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.activity.getResources().getColor(R.color.yellow));
    }
}

/*
 * Closes the dialog when clicked and does nothing else. The EditGifActivity passed to the
 * constructor is ignored and not stored.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.syrorex.gifmaker.activities.EditGifActivity;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public DismissDialogClickListener(EditGifActivity activity) {
        //no op
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}

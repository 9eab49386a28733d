/*
 * Closes the dialog whose button was clicked, whichever button it was.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.syrorex.gifmaker.activities.CreateGifActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

	public DismissDialogListener(CreateGifActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

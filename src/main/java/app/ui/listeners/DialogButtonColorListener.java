package app.ui.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

public class DialogButtonColorListener implements DialogInterface.OnShowListener {


	public final CreateGifActivity activity;
	public final AlertDialog dialog;

	public DialogButtonColorListener(CreateGifActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface shownDialog) {
		// AlertDialog's negative and positive buttons only exist once the
		// dialog is shown, which is why they are colored in onShow.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.yellow));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.yellow));
	}
}

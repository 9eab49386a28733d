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
		// -2 and -1 are AlertDialog's negative and positive buttons. They only exist once the
		// dialog is shown, which is why they are colored in onShow.
		dialog.getButton(-2).setTextColor(activity.getResources().getColor(R.color.yellow));
		dialog.getButton(-1).setTextColor(activity.getResources().getColor(R.color.yellow));
	}
}

/*
 * Dialog button handler that closes the dialog, then opens ImageToGifActivity with the activity's
 * image path and source as extras. It then finishes CreateGifActivity, so Back does not return to
 * it.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.syrorex.gifmaker.activities.CreateGifActivity;
import com.syrorex.gifmaker.activities.ImageToGifActivity;

public class ImageToGifClickListener implements DialogInterface.OnClickListener {

	public final CreateGifActivity activity;

	public ImageToGifClickListener(CreateGifActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		Intent imageToGifIntent = new Intent(activity, ImageToGifActivity.class);

		imageToGifIntent.putExtra("INTENT_CROP_IMAGE_PATH", activity.imagePath);
		imageToGifIntent.putExtra("INTENT_FROM", activity.fromSource);
		activity.startActivity(imageToGifIntent);
		activity.finish();
	}
}

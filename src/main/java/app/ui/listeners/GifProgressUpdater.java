/*
 * Updates the progress dialog's message with a completion percentage. It maps the raw progress
 * onto progressScale, adds 15, and caps the result at 100. Progress 50 of scale 100 shows 65%, and
 * 90 of scale 100 shows 100%.
 */
package app.ui.listeners;

import app.gif.util.GifHelper;
import com.syrorex.gifmaker.activities.CreateGifActivity;

public class GifProgressUpdater implements Runnable {

	public final CreateGifActivity activity;
	public final float progress;

	public GifProgressUpdater(CreateGifActivity activity, float progress) {
		this.activity = activity;
		this.progress = progress;
	}

	@Override
	public void run() {
		activity.cutPercent = (progress * 100.0) / activity.progressScale;
		if (activity.cutPercent + 15 > 100) {
			activity.cutPercent = 100;
		} else {
			activity.cutPercent += 15;
		}
		activity.progressDialog.setMessage(GifHelper.startBuilder("Creating Gif... ")
				.append(String.format("%.0f", activity.cutPercent)).append("%").toString());
	}
}

package app.ui.listeners;

import com.syrorex.gifmaker.activities.EditGifActivity;
import app.gif.util.GifHelper;

public class RangeSliderListener implements d.f.a.a.a {

	public final EditGifActivity activity;

	public RangeSliderListener(EditGifActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both bounds are truncated to int before they are shown and stored, so 3.7 becomes 3.
	 */
	@Override
	public void a(Number minValue, Number maxValue) {
		activity.minLabel.setText(GifHelper.startBuilder("").append(minValue.intValue()).toString());
		activity.maxLabel.setText(GifHelper.startBuilder("").append(maxValue.intValue()).toString());

		activity.minValue = minValue.intValue();
		activity.maxValue = maxValue.intValue();
	}
}

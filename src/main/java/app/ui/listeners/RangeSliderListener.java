/*
 * Mirrors a range slider onto EditGifActivity. It writes both ends into their labels and into the
 * startFrame and endFrame fields. Each end is cut to an int first, so 3.7 becomes 3.
 */
package app.ui.listeners;

import com.syrorex.gifmaker.activities.EditGifActivity;
import app.gif.util.GifHelper;

public class RangeSliderListener implements com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener {

	public final EditGifActivity activity;

	public RangeSliderListener(EditGifActivity activity) {
		this.activity = activity;
	}

	@Override
	public void valueChanged(Number minValue, Number maxValue) {
		activity.startFrameNoText.setText(GifHelper.startBuilder("").append(minValue.intValue()).toString());
		activity.endFrameText.setText(GifHelper.startBuilder("").append(maxValue.intValue()).toString());

		activity.startFrame = minValue.intValue();
		activity.endFrame = maxValue.intValue();
	}
}

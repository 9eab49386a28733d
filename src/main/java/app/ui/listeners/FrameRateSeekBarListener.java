/*
 * Shows the frame delay picked on a seek bar as milliseconds and frames per second. Only moves
 * made by the user update the label.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import com.syrorex.gifmaker.activities.EditGifActivity;

public class FrameRateSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	public final EditGifActivity activity;

	public FrameRateSeekBarListener(EditGifActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// Progress 0 gives 20 ms and 50.00 fps; progress 8 gives 100 ms and 10.00 fps, since
			// fps is 1000 divided by the delay.
			int delay = 10 * (progress + 2);
			float fps = (float) (100) / (progress + 2);
			activity.displayText.setText(delay + "ms(" + String.format("%.02f", fps) + "fps)");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}

package app.ui.listeners;

import android.widget.SeekBar;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.EditGifActivity;

public class GifSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	public final EditGifActivity activity;

	public GifSeekBarListener(EditGifActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress 0 updates nothing. Labels are 1-based and frames 0-based, so progress 1 shows
		// index 0 of the current list.
		if (progress > 0) {
			activity.startFrameLabel.setText("" + progress);
		}
		// The frame image changes here only while paused is true; at other times only the label
		// follows the bar.
		if (activity.paused) {
			if (progress > 0) {
				activity.playIndex = progress - 1;
				activity.backgroundImage.setImageURI((EditGifActivity.boomerangEnable ? EditGifActivity.uriList : EditGifActivity.boomerangUris).get(activity.playIndex));
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Dragging stops playback: the play icon is restored and pending playRunnable posts are
		// removed.
		activity.paused = true;
		activity.playButton.setImageResource(R.drawable.ic_play_icon);
		activity.handler.removeCallbacks(activity.playRunnable);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Shows the frame for the final thumb position, so progress 5 displays index 4.
		int progress = seekBar.getProgress();
		if (progress > 0) {
			activity.startFrameLabel.setText("" + progress);
			activity.playIndex = seekBar.getProgress() - 1;
			activity.backgroundImage.setImageURI((EditGifActivity.boomerangEnable ? EditGifActivity.uriList : EditGifActivity.boomerangUris).get(activity.playIndex));
		}
	}
}

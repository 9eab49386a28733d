/*
 * Switches CreateGifActivity to the rainbow text style. It hides the plain text view and
 * highlights animRl1 with the pressed drawable. The 15 other style tiles listed are set to
 * unpressed. Any running animation on both text views is cleared, and the animated view is shown
 * and emptied. Style 1 is then stored in animStyle, which the font listeners pass to
 * applyAnimation on their next click. Last, the animated view is given the RAINBOW animate type.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.listeners.text.animation.AnimateType;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

public class RainbowStyleClickListener implements View.OnClickListener {
	public final CreateGifActivity activity;

	public RainbowStyleClickListener(CreateGifActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only animatedText stays visible under this style; simpleText is hidden.
		activity.simpleText.setVisibility(View.GONE);
		activity.animRl1.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
		activity.animRl2.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.animRl3.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.animRl4.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.animRl5.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.animRl6.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.animRl8.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.animRl9.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		// The style tiles include animRl tiles and named ones such as rotate and zoom; a new style
		// tile must be added to this list to lose its highlight here.
		activity.rotateLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.zoomLayoutButton.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.zoomOutLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.blinkLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.squeezLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.fadeOutLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.slideDownLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.slideUpLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		// Stops a running animation on the hidden view, so it does not keep moving off screen or
		// reappear mid-animation.
		activity.simpleText.clearAnimation();
		activity.animatedText.setVisibility(View.VISIBLE);
		activity.animatedText.clearAnimation();
		// The text is emptied before the RAINBOW type is set.
		activity.animatedText.setText("");
		// Later font changes read this value, so they reapply style 1 instead of an earlier style.
		activity.animStyle = 1;
		activity.animatedText.setAnimateType(AnimateType.RAINBOW);
	}
}

/*
 * Switches the CreateGifActivity text preview to the sparkle animation. onClick hides simpleText,
 * resets 15 animation tiles to box_effkat_unpress and marks animRl8 with box_effkat_press. It
 * clears any running animation on both text views, then shows animatedText with empty text, stores
 * animStyle 7 and sets AnimateType.SPARKLE on it.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.listeners.text.animation.AnimateType;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

public class SparkleClickListener implements View.OnClickListener {

  /**
   * Activity whose view fields and animStyle are written here. It must not be null, since onClick
   * uses it without a check.
   */
  private final CreateGifActivity activity;

  public SparkleClickListener(CreateGifActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {

    // Only animatedText stays visible, because the sparkle type is set on that view and not on
    // simpleText.
    activity.simpleText.setVisibility(View.GONE);
    activity.animRl1.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.animRl2.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.animRl3.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.animRl4.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.animRl5.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.animRl6.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.animRl8.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
    activity.animRl9.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.rotateLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.zoomLayoutButton.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.zoomOutLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.blinkLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.squeezLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.fadeOutLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.slideDownLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.slideUpLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.simpleText.clearAnimation();
    activity.animatedText.setVisibility(View.VISIBLE);
    activity.animatedText.clearAnimation();
    // The text is emptied before the type changes, so nothing from the previous style is left on
    // screen.
    activity.animatedText.setText("");
    // The font listeners pass this stored value to applyAnimation, so a later font change calls it
    // with 7.
    activity.animStyle = 7;
    activity.animatedText.setAnimateType(AnimateType.SPARKLE);
  }
}

/*
 * Switches the CreateGifActivity text preview to the typer animation. onClick hides simpleText,
 * resets 15 animation tiles to box_effkat_unpress and marks animRl6 with box_effkat_press. It
 * stops any animation on both text views, then makes animatedText visible with empty text, stores
 * animStyle 6 and sets AnimateType.TYPER on it.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.listeners.text.animation.AnimateType;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

public class TyperClickListener implements View.OnClickListener {

  /**
   * The activity whose view fields and animStyle onClick changes. It must be non-null, because
   * nothing checks it.
   */
  private final CreateGifActivity activity;

  public TyperClickListener(CreateGifActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // simpleText is hidden because the typer effect is set on animatedText, which becomes the only
    // visible text view.
    activity.simpleText.setVisibility(View.GONE);
    activity.animRl1.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.animRl2.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.animRl3.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.animRl4.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.animRl5.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.animRl6.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
    activity.animRl8.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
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
    // The view is cleared before the new type is set, so no text from the previous style stays
    // showing.
    activity.animatedText.setText("");
    // The font listeners hand this value to applyAnimation, so a later font change calls it with
    // 6.
    activity.animStyle = 6;
    activity.animatedText.setAnimateType(AnimateType.TYPER);
  }
}

/*
 * Marks the font tile backed by fourLayout as selected in CreateGifActivity and applies
 * fonts/four.ttf to the preview text. On a click, onClick resets 22 tile layouts to the
 * box_effkat_unpress background and gives fourLayout box_effkat_press, so this tile is the one
 * that looks pressed. It then gets the typeface through FontLoader from the activity's assets and
 * sets it on both animatedText and simpleText. Last, it calls applyAnimation with the activity's
 * stored animStyle. The listener keeps no state of its own beyond the activity it writes to.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.listeners.text.FontLoader;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

public class FontFourClickListener implements View.OnClickListener {

  /**
   * Activity whose public view fields and animStyle this listener reads and writes. It must be
   * non-null, since onClick dereferences it with no check.
   */
  private final CreateGifActivity activity;

  public FontFourClickListener(CreateGifActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Every tile gets the unpressed background here, so whichever font tile was selected before
    // loses its pressed look.
    activity.chillerLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.curlzLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.forteLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.gigiLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.haringtonLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.poiretLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.avengenceLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.actionJLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.alegreyaLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.bigmcnLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.blazedLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.bleedingLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.cucumberLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.femkeklaverLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.oneLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.threeLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.fourLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
    activity.fiveLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.sixLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.eightLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.nineLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.elevenLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.animatedText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/four.ttf"));
    activity.simpleText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/four.ttf"));
    // Runs only after both typefaces are set. It reuses the current animStyle instead of choosing
    // a new one, so a font change keeps the selected animation.
    activity.applyAnimation(activity.animStyle);
  }
}

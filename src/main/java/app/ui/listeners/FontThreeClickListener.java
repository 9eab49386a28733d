/*
 * Selects the font tile backed by threeLayout on CreateGifActivity and applies fonts/three.ttf to
 * the text being edited. When clicked, onClick puts box_effkat_unpress on 22 tile layouts and
 * box_effkat_press on threeLayout, leaving it as the one pressed-looking tile. The typeface comes
 * from FontLoader over the activity's assets and is set on both animatedText and simpleText, so
 * either view shows the font. The last step calls applyAnimation with the activity's current
 * animStyle. The listener has no state except the activity it writes to.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.listeners.text.FontLoader;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

public class FontThreeClickListener implements View.OnClickListener {

  /**
   * The activity whose view fields and animStyle this listener changes. It must not be null,
   * because onClick uses it without a check.
   */
  private final CreateGifActivity activity;

  public FontThreeClickListener(CreateGifActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Each tile is given the unpressed background first, which clears the pressed look from
    // whatever font was chosen before.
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
    activity.threeLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
    activity.fourLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.fiveLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.sixLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.eightLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.nineLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.elevenLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.animatedText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/three.ttf"));
    activity.simpleText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/three.ttf"));
    // Called last, after both views have the new typeface. It takes the value last stored in
    // animStyle by the animation listeners, so the animation choice carries over.
    activity.applyAnimation(activity.animStyle);
  }
}

/*
 * Selects the font tile held in oneLayout on the CreateGifActivity screen and switches the preview
 * text to fonts/one.ttf. onClick sets box_effkat_unpress on 22 tile layouts and box_effkat_press
 * on oneLayout alone, so only this tile shows as pressed. It then asks FontLoader, built from the
 * activity's AssetManager, for the typeface and puts it on both animatedText and simpleText.
 * Finally it calls applyAnimation with animStyle, the value the animation listeners store on the
 * activity. Apart from the activity reference, the listener holds no state.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.listeners.text.FontLoader;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

public class FontOneClickListener implements View.OnClickListener {

  /**
   * The activity whose view fields, assets and animStyle onClick uses. A null value here fails on
   * the first click, because nothing checks it.
   */
  private final CreateGifActivity activity;

  public FontOneClickListener(CreateGifActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // All tiles are reset before the chosen one is marked, so the previous choice loses its
    // pressed background whatever it was.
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
    activity.oneLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
    activity.threeLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.fourLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.fiveLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.sixLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.eightLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.nineLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.elevenLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
    activity.animatedText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/one.ttf"));
    activity.simpleText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/one.ttf"));
    // Comes after both setTypeface calls and passes the stored animStyle unchanged, so the
    // animation picked earlier is kept with the new font.
    activity.applyAnimation(activity.animStyle);
  }
}

/*
 * Click handler that makes Bleeding Cowboys the chosen font on the GIF creation screen. It works
 * the same way as the other font listeners: it resets every font tile to the unpressed box
 * drawable except the bleeding tile, which gets the pressed one. It then loads the font file into
 * both preview text views and re-runs the activity's current animation. It has no state beyond the
 * activity reference, and the activity's layout fields must be set before a click.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

import app.ui.listeners.text.FontLoader;

public class CreateGifBleedingFontListener implements View.OnClickListener {

    /**
     * Activity whose font tiles, text views and animation style this listener reads and writes.
     */
    public final CreateGifActivity activity;

    public CreateGifBleedingFontListener(CreateGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The font row is rewritten in full on each click, so any earlier selection is cleared and
        // only one tile looks pressed.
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
        // The only tile in the row set to the pressed drawable; the other 21 get the unpressed
        // one.
        activity.bleedingLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
        activity.cucumberLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.femkeklaverLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.oneLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.threeLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.fourLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.fiveLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.sixLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.eightLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.nineLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.elevenLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        // The same asset path goes to both the animated and the simple text view, so both show
        // this font whichever one is visible.
        activity.animatedText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/Bleeding_Cowboys.ttf"));
        activity.simpleText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/Bleeding_Cowboys.ttf"));
        // Re-applies the animation last stored in animStyle, so picking a font does not reset the
        // chosen effect; if evaporate was picked, animStyle is 2 here.
        activity.applyAnimation(activity.animStyle);
    }
}

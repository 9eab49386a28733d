/*
 * Makes the harington text style the selected one in CreateGifActivity. On a tap, haringtonLayout
 * receives the pressed background and each other listed box the unpressed one. Both preview texts
 * switch to the typeface from fonts/harington.ttf, and the activity's current animation is run
 * again. Every view touched is a public field of the activity read at click time, so all of them
 * must be assigned before a click can occur.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

import app.ui.listeners.text.FontLoader;

public class HarringtonFontClickListener implements View.OnClickListener {

    /**
     * The activity whose style boxes, preview texts and animation this listener updates; it is the
     * only state held.
     */
    public final CreateGifActivity activity;

    public HarringtonFontClickListener(CreateGifActivity activity) {
        this.activity = activity;
    }

    /**
     * Resets the full set of 22 boxes on each tap, so the outcome is the same whichever box was
     * pressed before. The order stays backgrounds, then typeface, then animation.
     */
    @Override
    public void onClick(View view) {
        // A fresh drawable is fetched for each box from the application context. A box not named
        // here keeps its earlier background, so any box added later must appear in this list and
        // in the sibling listeners.
        activity.chillerLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.curlzLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.forteLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.gigiLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        // haringtonLayout is the single box set to the pressed drawable in this listener.
        activity.haringtonLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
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
        activity.fourLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.fiveLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.sixLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.eightLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.nineLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.elevenLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        // Both text views read the same asset path, which keeps the animated and the plain preview
        // in the same typeface.
        activity.animatedText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/harington.ttf"));
        activity.simpleText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/harington.ttf"));
        // Reapplies the stored animStyle instead of choosing a new one; it runs after the typeface
        // change so the replay shows it.
        activity.applyAnimation(activity.animStyle);
    }
}

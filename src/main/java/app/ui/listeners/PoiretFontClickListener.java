/*
 * Selects the poiret text style in CreateGifActivity. A click sets poiretLayout to the pressed
 * background and each other listed box to the unpressed one. It then gives both preview texts the
 * typeface from fonts/PoiretOne-Regular.ttf and applies the current animation style again. Only
 * the activity reference is stored; the views are read from the activity's public fields on each
 * click, so they must be set before any click.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

import app.ui.listeners.text.FontLoader;

public class PoiretFontClickListener implements View.OnClickListener {

    /**
     * The activity holding the boxes, preview texts and animation style this click changes.
     */
    public final CreateGifActivity activity;

    public PoiretFontClickListener(CreateGifActivity activity) {
        this.activity = activity;
    }

    /**
     * Each click rewrites the background of all 22 listed boxes, so the selection shown does not
     * depend on earlier clicks. It then sets the typeface and replays the animation, in that
     * order.
     */
    @Override
    public void onClick(View view) {
        // Each box receives its own drawable from the application context. Boxes not listed here
        // are left as they were, so a newly added box needs a line here and in each sibling
        // listener to be reset.
        activity.chillerLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.curlzLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.forteLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.gigiLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.haringtonLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        // The poiret box alone is given the pressed drawable by this listener.
        activity.poiretLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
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
        // The same asset path feeds both text views, keeping the animated and plain previews in
        // one typeface.
        activity.animatedText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/PoiretOne-Regular.ttf"));
        activity.simpleText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/PoiretOne-Regular.ttf"));
        // Runs the animation already stored in animStyle. It comes last so the replayed animation
        // shows the poiret typeface.
        activity.applyAnimation(activity.animStyle);
    }
}

/*
 * Handles a tap on a text style box in CreateGifActivity. It marks the actionJ box as pressed and
 * every other listed box as unpressed, gives both preview texts the typeface from
 * fonts/actionj.ttf, then replays the current animation. All state lives in the activity's public
 * fields and is read at click time, so those views must be set before the first click.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

import app.ui.listeners.text.FontLoader;

public class ActionjFontClickListener implements View.OnClickListener {

    /**
     * The activity whose views and animation style each click changes; the listener stores nothing
     * else.
     */
    public final CreateGifActivity activity;

    public ActionjFontClickListener(CreateGifActivity activity) {
        this.activity = activity;
    }

    /**
     * The steps run in a fixed order: backgrounds first, then typeface, then animation. The
     * selection shown on screen is therefore settled before the text is redrawn.
     */
    @Override
    public void onClick(View view) {
        // Each listed box gets a fresh drawable from the application context. A box missing from
        // this list keeps its old background. A new style box must be added here and in each
        // sibling listener, or it could stay highlighted after another box is picked.
        activity.chillerLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.curlzLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.forteLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.gigiLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.haringtonLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.poiretLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.avengenceLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        // This is the only box set to the pressed drawable. The Gigi, Harrington and Poiret
        // listeners differ from this one mainly in which box this is and which asset path they
        // load.
        activity.actionJLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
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
        activity.animatedText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/actionj.ttf"));
        activity.simpleText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/actionj.ttf"));
        // Reuses the style already stored in animStyle rather than picking a new one. It runs
        // last, so the replay shows the new typeface.
        activity.applyAnimation(activity.animStyle);
    }
}

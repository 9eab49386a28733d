/*
 * Click handler that makes Blazed the chosen font on the GIF creation screen. It marks the Blazed
 * tile as selected by giving it the pressed box drawable and giving every other font tile the
 * unpressed one, then sets that typeface on both preview text views. It keeps no state of its own
 * and only writes to public fields and methods of the given activity, so those views must exist
 * before a click arrives.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

import app.ui.listeners.text.FontLoader;

public class CreateGifBlazedFontListener implements View.OnClickListener {

    /**
     * Activity whose views and animation state this listener changes; it is held for the
     * listener's whole life.
     */
    public final CreateGifActivity activity;

    public CreateGifBlazedFontListener(CreateGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All 22 font tiles are reset on each click, so only one stays highlighted: whichever tile
        // was pressed before goes back to unpressed in this same pass.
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
        // The only tile given the pressed drawable; the other 21 lines in this block use the
        // unpressed one.
        activity.blazedLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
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

        // Both text views get the typeface from the same asset path, so the font matches whichever
        // view is showing.
        activity.animatedText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/Blazed.ttf"));
        activity.simpleText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/Blazed.ttf"));
        // Passes the stored animStyle back in so a font change keeps the last animation picked;
        // for example, after the evaporate tile stores 2, this call becomes applyAnimation(2).
        activity.applyAnimation(activity.animStyle);
    }
}

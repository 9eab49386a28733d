/*
 * Handles a tap on one font choice in the GIF text editor. It resets every font tile to the
 * unpressed background and gives this font's tile the pressed one. It then sets the font on both
 * text views and replays the current animation. Because the highlight exists only as tile
 * backgrounds, each font listener resets all tiles itself so that one tile stays marked.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.listeners.text.FontLoader;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

public class FontNineClickListener implements View.OnClickListener {

    /**
     * Activity whose tiles, text views and animation style this listener updates.
     */
    public final CreateGifActivity activity;

    public FontNineClickListener(CreateGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The full reset comes first so that whichever tile was pressed before loses its
        // highlight; drawables are fetched one per tile from the application context.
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
        activity.fourLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.fiveLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.sixLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.eightLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        // The nine tile is the one given the pressed drawable, marking this font as the current
        // choice.
        activity.nineLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
        activity.elevenLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));

        // Both views are given the typeface from one asset path, so the animated and the static
        // text never differ in font.
        activity.animatedText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/nine.ttf"));
        activity.simpleText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/nine.ttf"));
        // Replays the style already held in the activity, such as 11 or 12 stored by the zoom
        // listeners, so picking a font keeps the selected effect.
        activity.applyAnimation(activity.animStyle);
    }
}

/*
 * Handles a tap on the Alegreya font option of CreateGifActivity by changing views and state held
 * by that activity. It first repaints 22 option layouts. alegreyaLayout gets the pressed box
 * drawable and the other 21 get the unpressed one, so the highlight moves to this option. It then
 * gives the animated and the plain text views the same typeface and re-runs the activity's stored
 * animation style. The chosen style therefore stays as it was while the font changes.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.listeners.text.FontLoader;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

public class AlegreyaFontClickListener implements View.OnClickListener {

	/**
	 * The activity whose layouts, text views and animStyle field this listener reads and writes;
	 * they must be initialised before the first click, or onClick fails.
	 */
	public final CreateGifActivity activity;

	public AlegreyaFontClickListener(CreateGifActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each tile gets its own drawable from the application context. A new font option needs
		// its layout added to this list and to the same list in the other font listeners.
		activity.chillerLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.curlzLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.forteLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.gigiLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.haringtonLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.poiretLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.avengenceLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.actionJLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		// The only pressed tile here; this line and the font path are what set this listener apart
		// from the other font listeners.
		activity.alegreyaLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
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

		// Both text views get the typeface from the same asset path, so the font stays the same
		// when a style switches which of the two is visible.
		activity.animatedText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/Alegreya-BlackItalic.otf"));
		activity.simpleText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/Alegreya-BlackItalic.otf"));
		// Passes the stored animStyle back so the animation picked earlier runs again with the new
		// typeface; RainbowStyleClickListener, for one, stores 1 there.
		activity.applyAnimation(activity.animStyle);
	}
}

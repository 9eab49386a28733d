/*
 * Selects the Bigmcn font on CreateGifActivity. One click repaints 22 option layouts: bigmcnLayout
 * takes the pressed box drawable and the remaining 21 take the unpressed one. The same typeface is
 * then set on the animated and plain text views. Finally the activity's stored animStyle goes back
 * into applyAnimation, so the current animation is shown again in the new font.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.listeners.text.FontLoader;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

public class BigmcnFontClickListener implements View.OnClickListener {

	/**
	 * Activity holding the tiles, text views and animStyle; this listener keeps no state of its
	 * own.
	 */
	public final CreateGifActivity activity;

	public BigmcnFontClickListener(CreateGifActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// These 22 calls only change tile backgrounds; the pressed/unpressed drawable pair is the
		// only thing marking which font is chosen.
		activity.chillerLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.curlzLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.forteLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.gigiLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.haringtonLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.poiretLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.avengenceLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.actionJLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.alegreyaLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		// Marks this option as chosen; every other tile in the list is set to unpressed.
		activity.bigmcnLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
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

		// FontLoader is asked for the typeface once per text view, with the same asset path each
		// time.
		activity.animatedText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/Bigmcn.ttf"));
		activity.simpleText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/Bigmcn.ttf"));
		// Sets no new style; animStyle still holds the value stored by the last style listener.
		activity.applyAnimation(activity.animStyle);
	}
}

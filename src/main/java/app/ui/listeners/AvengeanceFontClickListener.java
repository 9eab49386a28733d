/*
 * Reacts to a tap on the Avengeance font option in CreateGifActivity. It repaints 22 option
 * layouts: avengenceLayout (spelled that way on the activity) gets the pressed box drawable and
 * the other 21 get the unpressed drawable. It then loads one typeface from assets, applies it to
 * both the animated and the plain text view, and calls applyAnimation with the activity's current
 * animStyle. The selected animation therefore survives the font change.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.listeners.text.FontLoader;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

public class AvengeanceFontClickListener implements View.OnClickListener {

	/**
	 * Shared activity state; the tile layouts, both text views and animStyle are all read from
	 * here on every click.
	 */
	public final CreateGifActivity activity;

	public AvengeanceFontClickListener(CreateGifActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The list of tiles has to match the other font listeners; a tile missing from one list
		// keeps its pressed look when that option is chosen.
		activity.chillerLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.curlzLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.forteLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.gigiLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.haringtonLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		activity.poiretLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
		// The single pressed tile for this option.
		activity.avengenceLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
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

		// The asset path contains spaces and must match the font file name in assets exactly; both
		// views share it so they always render the same font.
		activity.animatedText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/AVENGEANCE HEROIC AVENGER BI.ttf"));
		activity.simpleText.setTypeface(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/AVENGEANCE HEROIC AVENGER BI.ttf"));
		// Re-runs whichever animation style was last stored, rather than choosing a new one.
		activity.applyAnimation(activity.animStyle);
	}
}

/*
 * Switches the create-GIF screen to the anvil text effect when its button is tapped. The click
 * gives one of sixteen effect buttons the pressed drawable and the rest the unpressed one. It
 * hides the plain text view and shows the animated one. It stores 8 in the activity's animStyle
 * field, which the font listeners later pass back to applyAnimation.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import app.ui.listeners.text.animation.AnimateType;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

public class AnvilEffectClickListener implements View.OnClickListener {

    public final CreateGifActivity activity;


    public AnvilEffectClickListener(CreateGifActivity activity) {

      this.activity = activity;
    }

    /**
     * Context.getDrawable(int) needs API level 21, so the lint warning about newer calls is
     * silenced.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Each effect uses only one of the two text views; this one uses animatedText, so the
        // plain view is hidden and its animation is cleared below.
        activity.simpleText.setVisibility(View.GONE);
        activity.animRl1.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl2.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl3.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl4.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl5.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl6.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl8.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        // Only animRl9 gets the pressed drawable; a new effect button must be reset in every
        // effect listener, or two buttons will look selected.
        activity.animRl9.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
        activity.rotateLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.zoomLayoutButton.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.zoomOutLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.blinkLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.squeezLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.fadeOutLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.slideDownLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.slideUpLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.simpleText.clearAnimation();
        activity.animatedText.setVisibility(View.VISIBLE);
        activity.animatedText.clearAnimation();
        // Clearing the old animation and emptying the text leaves the animated view blank before
        // the anvil type is set.
        activity.animatedText.setText("");
        // After a font change, the font listeners call applyAnimation with this 8.
        activity.animStyle = 8;
        activity.animatedText.setAnimateType(AnimateType.ANVIL);


    }
}

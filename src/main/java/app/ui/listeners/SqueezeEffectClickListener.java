/*
 * Switches the create-GIF screen to the squeeze effect when its button is tapped. The click gives
 * the squeeze button the pressed drawable and the other fifteen effect buttons the unpressed one.
 * It hides the animated text view and shows the plain one. It stores 10 in animStyle for the font
 * listeners and starts the squeez animation resource on the plain text.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

public class SqueezeEffectClickListener implements View.OnClickListener {

    public final CreateGifActivity activity;


    public SqueezeEffectClickListener(CreateGifActivity activity) {

      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This effect runs on simpleText, so the animated view is hidden; below, its animation is
        // cleared and its text emptied so nothing from an earlier effect is left on it.
        activity.animatedText.setVisibility(View.GONE);
        activity.animRl1.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl2.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl3.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl4.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl5.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl6.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl8.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl9.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.rotateLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.zoomLayoutButton.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.zoomOutLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.blinkLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        // Only squeezLayout gets the pressed drawable; a new effect button must be reset here as
        // well.
        activity.squeezLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
        activity.fadeOutLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.slideDownLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.slideUpLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.simpleText.setVisibility(View.VISIBLE);
        activity.animatedText.clearAnimation();
        activity.animatedText.setText("");
        // Stored so that a later font change replays this effect by passing 10 to applyAnimation.
        activity.animStyle = 10;
        // loadAnimation builds a new Animation on each call, and startAnimation replaces any
        // animation that simpleText was running.
        Animation squeezAnimation =  AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.squeez);
        activity.simpleText.startAnimation(squeezAnimation);

    }
}

/*
 * Selects the slide-down text effect on the GIF creation screen. It marks slideDownLayout as the
 * only pressed effect button, hides the animated text and shows the plain text. It then stores 17
 * in animStyle and runs the slide-down animation on the plain text. The flow matches the other
 * effect listeners, which differ only in button, number and animation resource.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

public class SlideDownEffectClickListener implements View.OnClickListener {

    public final CreateGifActivity activity;

    public SlideDownEffectClickListener(CreateGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The animation runs on simpleText, so animatedText is hidden, and further down its
        // animation is cleared and its text blanked.
        activity.animatedText.setVisibility(View.GONE);
        // The sixteen backgrounds set here are the same in each effect listener. Only
        // slideDownLayout gets the pressed drawable, so the selected effect stands out alone.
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
        activity.squeezLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.fadeOutLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.slideDownLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
        activity.slideUpLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.simpleText.setVisibility(View.VISIBLE);
        // Removes any animation left from an earlier effect choice before the new one starts on
        // simpleText.
        activity.animatedText.clearAnimation();
        activity.animatedText.setText("");
        // The value 17 goes with slide-down. Blink uses 13, fade-out 15 and slide-up 16.
        activity.animStyle = 17;
        Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.slide_down);
        activity.simpleText.startAnimation(animation);
        // Fill-after is off, so simpleText returns to its resting position once the slide ends
        // instead of staying where the animation left it.
        animation.setFillAfter(false);
    }
}

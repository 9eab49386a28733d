/*
 * Selects the blink text effect on the GIF creation screen. It resets the effect buttons to the
 * unpressed drawable and marks only the blink button as pressed. It hides the animated text view,
 * shows the plain text view, stores 13 in animStyle and plays the blink animation on the plain
 * text. The fade-out, slide-up and slide-down listeners follow the same steps, each with its own
 * button, number and animation.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

public class BlinkEffectClickListener implements View.OnClickListener {

    public final CreateGifActivity activity;

    public BlinkEffectClickListener(CreateGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The blink plays on simpleText, so animatedText is hidden here and cleared further down.
        activity.animatedText.setVisibility(View.GONE);
        // Sixteen backgrounds are set in this block, each with a fresh drawable from the
        // application context. blinkLayout is the only one given the pressed drawable, so just the
        // chosen effect looks selected.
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
        activity.blinkLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
        activity.squeezLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.fadeOutLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.slideDownLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.slideUpLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.simpleText.setVisibility(View.VISIBLE);
        // Stops whatever animation an earlier effect left on animatedText and blanks its text
        // while it stays hidden.
        activity.animatedText.clearAnimation();
        activity.animatedText.setText("");
        // The value 13 goes with blink. The sibling listeners write 15 (fade-out), 16 (slide-up)
        // and 17 (slide-down).
        activity.animStyle = 13;
        // The animation is loaded from the blink resource and started on simpleText, which was
        // made visible just above.
        Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.blink);
        activity.simpleText.startAnimation(animation);
    }
}

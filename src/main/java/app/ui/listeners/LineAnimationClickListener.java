/*
 * Click handler that selects the LINE text animation. It marks one animation option as pressed,
 * swaps the plain text view for the animated one and records the choice on the activity. The
 * animStyle number it writes is read back by the font listeners when they call applyAnimation, so
 * the number and the AnimateType set here belong together.
 */
package app.ui.listeners;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

import app.ui.listeners.text.animation.AnimateType;

public class LineAnimationClickListener implements View.OnClickListener {
    public final CreateGifActivity activity;

    public LineAnimationClickListener(CreateGifActivity activity) {
        this.activity = activity;
    }

    /**
     * TargetApi only quiets lint about the API level. It adds no version check at run time.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        // The plain text view is hidden and its animation stopped, because the LINE effect is
        // drawn only by animatedText.
        activity.simpleText.setVisibility(View.GONE);
        // All 16 animation option layouts are reset each time, and only animRl3 is pressed,
        // matching animStyle 3 below.
        activity.animRl1.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl2.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl3.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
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
        activity.slideDownLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.slideUpLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.simpleText.clearAnimation();

        // Emptying animatedText and clearing its old animation means the LINE type is applied to a
        // blank view.
        activity.animatedText.setVisibility(View.VISIBLE);
        activity.animatedText.clearAnimation();
        activity.animatedText.setText("");

        // Style 3 and AnimateType.LINE are written together, so later applyAnimation calls from
        // font changes replay this same choice.
        activity.animStyle = 3;
        activity.animatedText.setAnimateType(AnimateType.LINE);
    }
}

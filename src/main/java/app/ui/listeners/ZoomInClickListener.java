/*
 * Selects the zoom-in effect in the GIF text editor. It highlights the zoom-in tile among the
 * effect tiles, hides and clears the animated text view, shows the static one and runs the zoom-in
 * animation on it. It also stores style 11 in the activity, which the font listeners pass to
 * applyAnimation to replay the effect after a font change.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

public class ZoomInClickListener implements View.OnClickListener {
    public final CreateGifActivity activity;

    public ZoomInClickListener(CreateGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The effect runs on simpleText, so the animated view is hidden to keep only one of the
        // two visible.
        activity.animatedText.setVisibility(View.GONE);

        // Every effect tile is reset, and only the zoom-in tile gets the pressed drawable, so
        // exactly one effect shows as selected.
        activity.animRl1.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl2.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl3.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl4.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl5.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl6.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl8.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl9.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.rotateLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.zoomLayoutButton.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
        activity.zoomOutLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.blinkLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.squeezLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.fadeOutLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.slideDownLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.slideUpLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));

        activity.simpleText.setVisibility(View.VISIBLE);
        // Stops any running animation and empties the animated view, so nothing of an earlier
        // effect stays in it.
        activity.animatedText.clearAnimation();
        activity.animatedText.setText("");
        // Must be stored because applyAnimation is called with animStyle on a font change; 11 is
        // this effect's value.
        activity.animStyle = 11;
        // The animation is loaded from resources on each tap, so tapping again restarts it.
        activity.simpleText.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.zoom_in));
    }
}

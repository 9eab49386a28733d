/*
 * Click handler for the evaporate animation tile on the GIF creation screen. It hides the simple
 * text view and shows the animated one. It marks the second animation tile as pressed and resets
 * the other fifteen. It records the choice in the activity's animStyle field so the font listeners
 * can re-apply it later. Both views' running animations are cleared during the switch so no
 * earlier effect keeps playing.
 */
package app.ui.listeners;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CreateGifActivity;

import app.ui.listeners.text.animation.AnimateType;

public class CreateGifEvaporateListener implements View.OnClickListener {

    public final CreateGifActivity activity;

    public CreateGifEvaporateListener(CreateGifActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        // The simple text is hidden because this style plays only on animatedText.
        activity.simpleText.setVisibility(View.GONE);
        // Sixteen tiles are reset here; only animRl2 gets the pressed drawable, so exactly one
        // animation tile looks selected.
        activity.animRl1.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.animRl2.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_press));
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
        activity.slideDownLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        activity.slideUpLayout.setBackground(activity.getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
        // Stops any animation still running on the view that was just hidden, before the animated
        // view takes over.
        activity.simpleText.clearAnimation();
        activity.animatedText.setVisibility(View.VISIBLE);
        activity.animatedText.clearAnimation();
        // Empties the animated text before its animate type is changed on the next lines.
        activity.animatedText.setText("");
        // The stored value 2 is what the font listeners later pass to applyAnimation.
        activity.animStyle = 2;
        activity.animatedText.setAnimateType(AnimateType.EVAPORATE);
    }
}

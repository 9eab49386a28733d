/*
 * Handles taps on the editor's option rows, and only position 0 does anything. That tap sets the
 * activity's tool list to GONE and starts a slide-out animation on it, then makes the frame scroll
 * view visible and slides it in. Both animations run for 500 ms with an accelerating curve. The
 * adapter's context is cast to EditGifActivity, so the adapter must be created with that activity.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

import com.syrorex.gifmaker.activities.EditGifActivity;

public class OptionClickListener implements View.OnClickListener  {

    public final int position;
    public final OptionsAdapter owner;

    public OptionClickListener(OptionsAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        EditGifActivity activity = (EditGifActivity) owner.context;
        if (position == 0) {
            // slide the edit panel out to the right
            activity.toolRecycler.setVisibility(View.GONE);
            ViewGroup editPanel = activity.toolRecycler;
            // X goes from 0.0 to 1.0 of the parent's width, moving the view one full parent width
            // to the right, while Y stays at 0.
            TranslateAnimation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F,
                    Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                    Animation.RELATIVE_TO_PARENT, 0.0F);
            slideOut.setDuration(500L);
            slideOut.setInterpolator(new AccelerateInterpolator());
            editPanel.startAnimation(slideOut);
            // slide the options row in from the right
            activity.frameScrollView.setVisibility(View.VISIBLE);
            HorizontalScrollView optionsScrollView = activity.frameScrollView;
            // The reverse move: the view starts one parent width to the right and ends at its
            // laid-out position.
            TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0F,
                    Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                    Animation.RELATIVE_TO_PARENT, 0.0F);
            slideIn.setDuration(500L);
            slideIn.setInterpolator(new AccelerateInterpolator());
            optionsScrollView.startAnimation(slideIn);
        }
    }
}

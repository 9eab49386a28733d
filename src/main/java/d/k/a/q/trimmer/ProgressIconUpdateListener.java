/*
 * Moves the playback marker by setting its left margin to each value of an int animator.
 */
package d.k.a.q.trimmer;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.syrorex.gifmaker.activities.trimvideo.VideoTrimmerView;

/**
 * Moves the position icon to each x the playback animator produces.
 */
public class ProgressIconUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final VideoTrimmerView trimmerView;
    public final FrameLayout.LayoutParams params;

    public ProgressIconUpdateListener(VideoTrimmerView trimmerView, FrameLayout.LayoutParams params) {
        this.trimmerView = trimmerView;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as from ValueAnimator.ofInt; any other type
        // fails this cast.
        params.leftMargin = (int) animation.getAnimatedValue();
        // The same params object is reused, and setting it again makes the icon relayout at the
        // new margin.
        trimmerView.positionIcon.setLayoutParams(params);
    }
}

/*
 * Toggles playback of the trimmer's video. Pausing stops the moving position marker. Playing
 * restarts the marker with a linear animation from the current playback position to the right edge
 * of the range, measured in pixels, and posts the progress checker that ends playback at that
 * edge.
 */
package d.k.a.q.trimmer;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.syrorex.gifmaker.activities.trimvideo.VideoTrimmerView;

public class PlayPauseClickListener implements View.OnClickListener {
    public final VideoTrimmerView trimmerView;

    public PlayPauseClickListener(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public void onClick(View v) {
        // Read before checking state, so both branches use the position at the moment of the tap.
        trimmerView.playbackPos = trimmerView.videoView.getCurrentPosition();
        if (trimmerView.videoView.isPlaying()) {
            trimmerView.videoView.pause();
            trimmerView.stopProgressAnimation();
        } else {
            trimmerView.videoView.start();
            trimmerView.stopProgressAnimation();
            if (trimmerView.positionIcon.getVisibility() == View.GONE) trimmerView.positionIcon.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) trimmerView.positionIcon.getLayoutParams();

            // Times are made relative to the scrolled start and scaled to pixels: with scrollPos
            // 2000, playbackPos 5000 and pxPerMs 0.1, start is 300 px plus the list padding.
            final int start = (int) ((trimmerView.playbackPos - trimmerView.scrollPos) * trimmerView.pxPerMs + TrimVideoUtils.thumbListPadding);
            final int end = (int) ((trimmerView.rightProgressPos - trimmerView.scrollPos) * trimmerView.pxPerMs + TrimVideoUtils.thumbListPadding);

            ValueAnimator anim = ValueAnimator.ofInt(start, end);
            trimmerView.progressAnimator = anim;
            // This reduces to rightProgressPos - playbackPos, so the marker reaches the right edge
            // when the video does; for example, 8000 - 5000 gives 3000 ms.
            anim.setDuration((trimmerView.rightProgressPos - trimmerView.scrollPos) - (trimmerView.playbackPos - trimmerView.scrollPos));
            anim.setInterpolator(new LinearInterpolator());
            anim.addUpdateListener(new ProgressIconUpdateListener(trimmerView, params));
            anim.start();

            trimmerView.handler.post(trimmerView.progressUpdater);
        }
        // Reads the player after the toggle, so the icon matches the new state.
        trimmerView.setPlayPauseViewIcon(trimmerView.videoView.isPlaying());
    }
}

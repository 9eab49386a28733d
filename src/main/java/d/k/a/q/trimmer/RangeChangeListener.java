/*
 * Turns range-bar events into video positions on VideoTrimmerView and keeps the player, marker and
 * labels in step.
 */
package d.k.a.q.trimmer;

import android.view.MotionEvent;
import android.view.View;

import com.syrorex.gifmaker.activities.trimvideo.VideoTrimmerView;

/**
 * Follows the range bar: the selection plus the scroll offset gives the range in the video; a
 * dragged thumb pauses playback and shows its frame; on release the preview goes back to the left edge.
 */
public class RangeChangeListener implements RangeSeekBarView.OnRangeChangeListener {

    public final VideoTrimmerView trimmerView;

    public RangeChangeListener(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public void onRangeChanged(long minValue, long maxValue, int action, boolean minThumb) {
        // Bar values are window ms: a selection of 2000–7000 with scrollPos 5000 becomes
        // 7000–12000 in the video.
        trimmerView.leftProgressPos = minValue + trimmerView.scrollPos;
        trimmerView.rightProgressPos = maxValue + trimmerView.scrollPos;
        trimmerView.playbackPos = trimmerView.leftProgressPos;
        // Any range change stops a running preview, so the marker never runs against a range that
        // has changed.
        if (trimmerView.videoView.isPlaying()) {
            trimmerView.videoView.pause();
            trimmerView.stopProgressAnimation();
            trimmerView.setPlayPauseViewIcon(false);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // While dragging, the player shows the frame under whichever thumb moves.
            trimmerView.seekTo(minThumb ? trimmerView.leftProgressPos : trimmerView.rightProgressPos);
        } else if (action == MotionEvent.ACTION_UP) {
            trimmerView.seekTo(trimmerView.leftProgressPos);
        }
        // The marker is hidden on every event; it reappears only when playback restarts.
        trimmerView.positionIcon.setVisibility(View.GONE);
        // The labels show video times, not window values.
        trimmerView.rangeSeekBar.setSelectedRange(trimmerView.leftProgressPos, trimmerView.rightProgressPos);
    }
}

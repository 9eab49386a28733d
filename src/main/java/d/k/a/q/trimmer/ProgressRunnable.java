/*
 * Polls the video position and stops playback at the right trim edge; otherwise it posts itself
 * again through the trimmer's handler.
 */
package d.k.a.q.trimmer;

import android.util.Log;

import com.syrorex.gifmaker.activities.trimvideo.VideoTrimmerView;

/**
 * Update progress
 */
public class ProgressRunnable implements Runnable {

    public final VideoTrimmerView trimmerView;

    public ProgressRunnable(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public void run() {
        long position = trimmerView.videoView.getCurrentPosition();
        Log.d("VideoTrimmerView", "updateVideoProgress currentPosition = " + position);
        // At or past the right edge, the next play starts from the left edge; for example, a right
        // edge of 8000 and a current position of 8010 end playback here.
        if (position >= trimmerView.rightProgressPos) {
            trimmerView.playbackPos = trimmerView.leftProgressPos;
            trimmerView.stopProgressAnimation();
            trimmerView.stopPlayback();
        } else {
            trimmerView.handler.post(trimmerView.progressUpdater);
        }
    }
}

/*
 * When playback reaches the end of the video, rewinds to the left edge of the trim range and sets
 * the play/pause control to its not-playing icon.
 */
package d.k.a.q.trimmer;

import android.media.MediaPlayer;

import com.syrorex.gifmaker.activities.trimvideo.VideoTrimmerView;

public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoTrimmerView trimmerView;

    public CompletionListener(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        trimmerView.seekTo(trimmerView.leftProgressPos);
        trimmerView.setPlayPauseViewIcon(false);
    }
}

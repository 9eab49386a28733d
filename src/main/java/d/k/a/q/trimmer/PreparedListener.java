/*
 * Once the player is ready, sets scale-to-fit video scaling and passes the player to the trimmer
 * view for the rest of its setup.
 */
package d.k.a.q.trimmer;

import android.media.MediaPlayer;

import com.syrorex.gifmaker.activities.trimvideo.VideoTrimmerView;

public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoTrimmerView trimmerView;

    public PreparedListener(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        trimmerView.onVideoPrepared(mp);
    }
}

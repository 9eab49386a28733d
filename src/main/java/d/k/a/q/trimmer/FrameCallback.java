package d.k.a.q.trimmer;

import android.graphics.Bitmap;

import com.syrorex.gifmaker.activities.trimvideo.VideoTrimmerView;

import iknow.android.utils.callback.SingleCallback;

/**
 * AddFrameRunnable reads trimmerView from here to reach the frames adapter.
 */
public class FrameCallback implements SingleCallback<Bitmap, Integer> {

    public final VideoTrimmerView trimmerView;

    public FrameCallback(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    /** Called off the UI thread for each thumbnail; the strip takes it on the UI thread. */
    @Override
    public void onSingleCallback(Bitmap bitmap, Integer timeMs) {
        trimmerView.handler.post(new AddFrameRunnable(this, bitmap));
    }
}

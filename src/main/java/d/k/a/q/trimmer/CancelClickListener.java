/*
 * Forwards a Cancel tap to the trimmer's trimCallback, which must be set before the button can be
 * tapped.
 */
package d.k.a.q.trimmer;

import android.view.View;

import com.syrorex.gifmaker.activities.trimvideo.VideoTrimmerView;

public class CancelClickListener implements View.OnClickListener {

    public final VideoTrimmerView trimmerView;

    public CancelClickListener(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public void onClick(View view) {
        // A click only notifies trimCallback; nothing is paused or released here first.
        trimmerView.trimCallback.onCancel();
    }
}

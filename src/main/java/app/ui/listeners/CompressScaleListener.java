/*
 * Keeps the size label and CompressGifActivity's target dimensions in step with the seek bar: the
 * slider gives the width, and the height is the width minus a fixed offset.
 */
package app.ui.listeners;

import android.widget.TextView;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;
import com.syrorex.gifmaker.activities.CompressGifActivity;

public class CompressScaleListener implements OnSeekbarChangeListener {

    private final CompressGifActivity activity;
    private final TextView view;
    private final int offset;

    public CompressScaleListener(CompressGifActivity activity, TextView view,
                                 int offset) {
        this.activity = activity;
        this.view = view;
        this.offset = offset;
    }


    @Override
    public void valueChanged(Number value) {
        // For example, value 480 with offset 120 shows 480x360 and sets scaleWidth 480 and
        // scaleHeight 360.
        view.setText(value.intValue() + "x" + (value.intValue() - this.offset));
        activity.scaleWidth = value.intValue();
        activity.scaleHeight = value.intValue() - this.offset;

    }
}

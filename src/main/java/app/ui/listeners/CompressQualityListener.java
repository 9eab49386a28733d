/*
 * Seekbar listener for the compress screen. Each change writes the label text and two fields of
 * CompressGifActivity: the raw slider value and a quality derived from it.
 */
package app.ui.listeners;

import android.widget.TextView;

import app.gif.util.GifHelper;
import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;
import com.syrorex.gifmaker.activities.CompressGifActivity;

/**
 * Shows the raw slider value but stores a reduced JPEG quality.
 */
public class CompressQualityListener implements OnSeekbarChangeListener {

    private final CompressGifActivity activity;
    private final TextView view;


    public CompressQualityListener(CompressGifActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void valueChanged(Number value) {

        view.setText(GifHelper.startBuilder("").append(value.intValue()).toString());
        // qualityBarValue keeps the raw slider position, and quality keeps the derived value.
        // Example: slider 7 shows "7" and stores 3.
        activity.qualityBarValue = value.intValue();

        // Values 1 and 2 are kept as they are.
        if (value.intValue() == 1 || value.intValue() == 2) {

            activity.quality = value.intValue();
        } else {

            // Integer halving rounds down, so 3 gives 1, 4 gives 2 and 5 gives 2.
            activity.quality = (value.intValue()) / 2;
        }

    }
}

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
    public void valueChanged(Number i) {

        view.setText(GifHelper.startBuilder("").append(i.intValue()).toString());
        activity.qualityBarValue = i.intValue();

        // Values 1 and 2 are kept as they are.
        if (i.intValue() == 1 || i.intValue() == 2) {

            activity.quality = i.intValue();
        } else {

            // Integer halving rounds down, so 3 gives 1, 4 gives 2 and 5 gives 2.
            activity.quality = (i.intValue()) / 2;
        }

    }
}

/*
 * Sends a tap on the back control to the activity's onBackPressed, the same method the system back
 * key triggers.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.activities.ImageSelectionActivity;

public class ImageSelectionBackListener implements View.OnClickListener {
    public final ImageSelectionActivity activity;

    public ImageSelectionBackListener(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

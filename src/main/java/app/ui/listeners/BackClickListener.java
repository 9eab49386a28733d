/*
 * Sends a button click to the crop activity's onBackPressed, so the button acts like the system
 * back key.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.activities.ImageCropActivity;

public class BackClickListener implements View.OnClickListener {

    public final ImageCropActivity activity;

    public BackClickListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.onBackPressed();
    }
}

/*
 * Routes a tap on the back control to the activity's onBackPressed, so it acts like the system
 * back key.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.activities.ImagesToGifActivity;

public class ImagesBackClickListener implements View.OnClickListener {
    public final ImagesToGifActivity activity;

    public ImagesBackClickListener(ImagesToGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

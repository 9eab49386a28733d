/*
 * Routes a click on its view to VideoTrimActivity.onBackPressed, so that control behaves like the
 * system back key.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.activities.VideoTrimActivity;

public class VideoTrimBackClickListener implements View.OnClickListener {

    private final VideoTrimActivity activity;

    public VideoTrimBackClickListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

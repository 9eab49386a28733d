/*
 * Back arrow of the preview screen. A tap calls the activity's onBackPressed, as the system back
 * key would.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.activities.PreviewActivity;

public class PreviewBackClickListener implements View.OnClickListener {

    public final PreviewActivity activity;

    public PreviewBackClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

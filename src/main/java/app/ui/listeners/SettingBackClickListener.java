/*
 * Sends a click on the view it is attached to into SettingActivity.onBackPressed, so that control
 * acts like the system back key.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.activities.SettingActivity;

public class SettingBackClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    public SettingBackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

/*
 * Back arrow of the option screen. A tap calls the activity's onBackPressed, as the system back
 * key would.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.activities.OptionActivity;

public class OptionBackClickListener implements View.OnClickListener {

    public final OptionActivity activity;

    public OptionBackClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

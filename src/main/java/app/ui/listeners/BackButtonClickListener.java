/*
 * Sends a tap on the back button to EditGifActivity.onBackPressed, so the button follows the same
 * path as the system back key.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.activities.EditGifActivity;

public class BackButtonClickListener implements View.OnClickListener {

    public final EditGifActivity activity;

    public BackButtonClickListener(EditGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

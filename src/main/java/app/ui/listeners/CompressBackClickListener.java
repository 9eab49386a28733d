/*
 * Back arrow of the compress screen. A tap calls the activity's own onBackPressed, so it acts the
 * same as the system back key.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.activities.CompressGifActivity;

public class CompressBackClickListener implements View.OnClickListener {

    public final CompressGifActivity activity;

    public CompressBackClickListener(CompressGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

/*
 * Back arrow of the GIF creation screen. A tap calls the activity's onBackPressed, matching the
 * system back key.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.activities.CreateGifActivity;

public class CreateGifBackClickListener implements View.OnClickListener {

    public final CreateGifActivity activity;

    public CreateGifBackClickListener(CreateGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

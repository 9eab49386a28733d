/*
 * Back arrow of the saved-GIFs screen. A tap calls the activity's onBackPressed, as the system
 * back key would.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.activities.MyGifActivity;

public class MyGifBackClickListener implements View.OnClickListener {

    public final MyGifActivity activity;

    public MyGifBackClickListener(MyGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

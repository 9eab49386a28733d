/*
 * Forwards a tap on the back control to the privacy screen's onBackPressed, the same path the
 * system back key takes.
 */
package app.ui.listeners;

import android.view.View;

import com.syrorex.gifmaker.activities.PrivacyPolicyActivity;

public final class PrivacyBackClickListener implements View.OnClickListener {
    public final PrivacyPolicyActivity activity;

    public PrivacyBackClickListener(PrivacyPolicyActivity privacyPolicyActivity) {
        this.activity = privacyPolicyActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}

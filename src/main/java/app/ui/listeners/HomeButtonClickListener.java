/*
 * When a dialog button is tapped, dismisses the dialog, opens the device home screen through an
 * ACTION_MAIN intent with CATEGORY_HOME, and finishes the main activity.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.syrorex.gifmaker.activities.MainActivity;

public final class HomeButtonClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public HomeButtonClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View ignored) {
        // The dialog is dismissed before finish so that it does not outlive its activity's window.
        dialog.dismiss();
        // Go to the home screen and close this activity
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}

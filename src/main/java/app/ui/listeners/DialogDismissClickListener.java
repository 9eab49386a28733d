/*
 * Dismisses the given dialog on any click; the clicked view is ignored, so one instance can serve
 * several buttons.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogDismissClickListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View ignored) {
        dialog.dismiss();
    }
}

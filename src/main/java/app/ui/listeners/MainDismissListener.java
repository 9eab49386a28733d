package app.ui.listeners;

import android.content.DialogInterface;

public final class MainDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Holds no state, so this one shared instance can serve every dialog.
     */
    public static final MainDismissListener instance = new MainDismissListener();

    @Override
    public final void onDismiss(final DialogInterface ignored) {
        // Nothing to do when the dialog is dismissed.
    }
}

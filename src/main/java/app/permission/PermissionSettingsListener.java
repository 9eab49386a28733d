/*
 * Handles the settings-message dialog's buttons. Confirm closes the dialog and the fragment
 * without calling the PermissionListener. Cancel reports a denial first and then closes the same
 * two windows.
 */
package app.permission;

public class PermissionSettingsListener implements PermissionDialog.DialogListener {
    public final PermissionFragment fragment;
    public final PermissionDialog dialog;

    public PermissionSettingsListener(PermissionFragment fragment, PermissionDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.cancel();
        fragment.dismiss();
    }

    @Override
    public void onCancel() {
        if (fragment.listener != null) {
            fragment.listener.onDenied();
        }
        dialog.cancel();
        fragment.dismiss();
    }
}

/*
 * Handles the rationale dialog's buttons. Confirm asks for the same permissions again with request
 * code 1, so the answer comes back to the fragment's onRequestPermissionsResult. Cancel reports a
 * denial and closes both the dialog and the fragment.
 */
package app.permission;

import android.os.Build;

import java.util.Objects;

public class PermissionRequestListener implements PermissionDialog.DialogListener {

    public final PermissionFragment fragment;
    public final PermissionDialog dialog;

    public PermissionRequestListener(PermissionFragment fragment, PermissionDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        PermissionFragment p = fragment;
        Objects.requireNonNull(p);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API levels below 23 no request is made, and the dialog still closes.
            p.requestPermissions(p.permissions, 1);
        }
        dialog.cancel();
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

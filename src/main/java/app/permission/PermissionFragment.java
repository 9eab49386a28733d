/*
 * Checks a set of runtime permissions when the fragment starts and requests any that are missing.
 * It then reports back through PermissionListener. When a request is denied, the result handler
 * decides between two dialogs. If any permission can still show a rationale, it shows a rationale
 * dialog whose confirm button asks again. If a permission is still missing with no rationale
 * available, it shows a settings-message dialog that only closes. configure must be called before
 * show, because onStart reads permissions and listener. context is taken from the inflated view,
 * which happens before onStart.
 */
package app.permission;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.syrorex.gifmaker.R;

public class PermissionFragment extends DialogFragment {

    public String[] permissions;
    /**
     * These flags are recomputed on each result. showRationale takes priority over
     * permanentlyDenied when choosing a dialog.
     */
    public boolean allGranted = false;
    public boolean showRationale = false;
    public boolean permanentlyDenied = false;
    public String rationaleMessage;
    public String settingsMessage;
    public Context context;

    public PermissionListener listener;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the only request code this class sends, both here and from
        // PermissionRequestListener.
        if (requestCode == 1) {
            allGranted = true;
            // An empty grantResults array leaves allGranted true, which takes the granted path.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                if (listener != null) {
                    listener.onGranted();
                    // The fragment is dismissed only when a listener exists; without one it stays
                    // shown.
                    dismiss();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permanentlyDenied = false;
                showRationale = false;
                for (String permission : this.permissions) {
                    if (shouldShowRequestPermissionRationale(permission)) {
                        showRationale = true;
                    } else if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        permanentlyDenied = true;
                    }
                }
                if (showRationale) {
                    String msg = rationaleMessage;
                    PermissionDialog dialog = new PermissionDialog(context, msg);
                    dialog.setCancelable(false);
                    // The window background is made transparent so only the dialog layout's own
                    // background shows.
                    dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                    dialog.getWindow().setDimAmount(0.2F);
                    dialog.listener = new PermissionRequestListener(PermissionFragment.this, dialog);
                    dialog.show();
                } else if (!showRationale && permanentlyDenied) {
                    String msg = settingsMessage;
                    PermissionDialog dialog = new PermissionDialog(context, msg);
                    dialog.setCancelable(false);
                    dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                    dialog.getWindow().setDimAmount(0.2F);
                    dialog.listener = new PermissionSettingsListener(PermissionFragment.this, dialog);
                    dialog.show();
                    // These views exist only after show(), which runs the dialog's onCreate, so
                    // they must be changed after that call. With cancel hidden, confirm is the
                    // only way to close this dialog.
                    dialog.confirmButton.setText("Ok");
                    dialog.cancelButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // If permissions are already granted, or none are set, the grant is reported without any
        // request.
        if (hasAllPermissions()) {
            if (listener != null) {
                listener.onGranted();
                dismiss();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, 1);
        }
    }

    public PermissionFragment configure(String[] permissions, String rationale, PermissionListener parentListener) {
        listener = parentListener;
        // This message is fixed; only the rationale text comes from the caller.
        settingsMessage = "Grant All the Permission Inside Your App setting.";
        this.permissions = permissions;
        rationaleMessage = rationale;
        return this;
    }

    /**
     * True only when every permission gives PERMISSION_GRANTED from ContextCompat.checkSelfPermission. With no permissions set, it
     * dismisses the fragment and still returns true.
     */
    public final boolean hasAllPermissions() {
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        dismiss();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Re-checks permissions when another activity returns a result and reports either grant or
        // denial, leaving the fragment open in both cases.
        if (hasAllPermissions()) {
            if (listener != null) {
                listener.onGranted();
                return;
            }
            return;
        }
        if (listener != null) {
            listener.onDenied();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.permission_fragment, viewGroup, false);
        // This context is kept for the permission checks and for building the dialogs.
        context = inflate.getContext();
        return inflate;
    }

    @Override
    public void show(FragmentManager fragmentManager, String str) {
        super.show(fragmentManager, str);
    }

    public interface PermissionListener {
        void onDenied();

        void onGranted();
    }
}

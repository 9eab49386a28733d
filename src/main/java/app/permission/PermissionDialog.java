/*
 * Shows a message with confirm and cancel actions and forwards each tap to a DialogListener. The
 * views exist only after onCreate, which runs on the first show(). The listener is read at tap
 * time, so it can be assigned at any point before a tap.
 */
package app.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrorex.gifmaker.R;

public class PermissionDialog extends Dialog {

    public String message;
    public TextView messageView;
    public TextView cancelButton;
    public TextView confirmButton;
    /**
     * While this is null, taps on either button do nothing, and the dialog stays open because
     * neither handler closes it.
     */
    public DialogListener listener;

    public PermissionDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.permission_message_dialog);
        messageView = findViewById(R.id.txt_permission_message);
        confirmButton = findViewById(R.id.txt_grant_permission_click);
        cancelButton = findViewById(R.id.txt_cancel);
        // The message is applied only here, so changing the message field after the dialog is
        // created has no effect on the text shown.
        messageView.setText(message);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onConfirm();
            }
        });
        cancelButton.setOnClickListener(view -> {
            if (listener != null) listener.onCancel();
        });
    }

    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }
}

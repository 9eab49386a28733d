/*
 * Builds a non-cancelable progress dialog with a title, a progress bar running from 0 to 100 with
 * a percent label, and a cancel icon. The controller only builds and updates the dialog; callers
 * show and dismiss it through the public dialog field and set the title through titleView. A tap
 * on the cancel icon is the only event passed to the CancelListener.
 */
package app.progress;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrorex.gifmaker.R;

public class ProgressDialogController {
    public boolean showTotal = false;
    public Dialog dialog;
    public TextView titleView;
    public ImageView cancelButton;
    public TextView percentView;
    public CancelListener listener;
    public ProgressBar progressBar;
    public TextView totalView;

    @SuppressLint({"ResourceType"})
    public ProgressDialogController(Context context, CancelListener cancelListener) {
        listener = cancelListener;
        dialog = new Dialog(context, R.style.AppDialogTheme);
        // With back-press and outside-touch canceling turned off, a cancel can only come from the
        // icon below.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom_progress_dialog_view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.cancelButton = (ImageView) this.dialog.findViewById(R.id.cancel);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is not null-checked, so it must be non-null by the time the icon is
                // tapped.
                listener.onCancel();
            }
        });
        titleView = (TextView) dialog.findViewById(R.id.title);
        progressBar = (ProgressBar) dialog.findViewById(R.id.seek);
        percentView = (TextView) dialog.findViewById(R.id.percent);
        totalView = (TextView) dialog.findViewById(R.id.total);
        // showTotal is still false at this point, so the total view starts hidden, and later
        // changes to the field do not re-run this step.
        if (showTotal) totalView.setVisibility(View.VISIBLE);
        else totalView.setVisibility(View.GONE);
        progressBar.setMax(100);
    }

    /**
     * Expects a value from 0 to 100, matching the bar's max. For example, 42 sets the bar to 42
     * and the label to "42%". The label shows the raw number even outside that range.
     */
    public void setProgress(int percent) {
        progressBar.setProgress(percent);
        percentView.setText(percent + "%");
    }

    public interface CancelListener {
        void onCancel();
    }
}

/*
 * Click handler that dismisses the dialog and then sends a back press to the context. The context
 * must be an Activity, or the cast throws.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Context context;

    public DismissClickListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        ((Activity) this.context).onBackPressed();
    }
}

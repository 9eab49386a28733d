/*
 * Handles a decline click in a rating dialog. It records the decline in the preferences, closes
 * the dialog and sends a back press to the context, which must be an Activity.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public final class NeverAskClickListener implements View.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final Dialog dialog;
    public final Context context;

    public NeverAskClickListener(SharedPreferences.Editor editor, Dialog dialog, Context context) {
        this.editor = editor;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        int neverCount = AppRater.neverCount;
        // The count is read from AppRater. A count from 0 to 2 is stored plus one, so 2 becomes 3.
        // At 3 or more, do_not_show_again is set to true instead. With a null editor nothing is
        // written, but the dialog still closes.
        if (neverCount <= 2) {
            SharedPreferences.Editor prefsEditor = this.editor;
            if (prefsEditor != null) {
                prefsEditor.putInt("never_count", neverCount + 1);
                this.editor.commit();
            }
        } else {
            SharedPreferences.Editor prefsEditor = this.editor;
            if (prefsEditor != null) {
                prefsEditor.putBoolean("do_not_show_again", true);
                this.editor.commit();
            }
        }
        this.dialog.dismiss();
        ((Activity) this.context).onBackPressed();
    }
}

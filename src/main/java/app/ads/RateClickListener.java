/*
 * Handles the rate button in a rating dialog. While AppRater.rateCount is at most 2, it stores the
 * count plus one and opens the store page. After that it only sets do_not_show_again. The dialog
 * is dismissed in both cases.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import app.gif.util.GifHelper;

public final class RateClickListener implements View.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final Context context;
    public final Dialog dialog;

    public RateClickListener(SharedPreferences.Editor editor, Context context, Dialog dialog) {
        this.editor = editor;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int rateCount = AppRater.rateCount;
        // For example, a count of 2 stores 3 and opens the store, while a count of 3 skips the
        // store and sets the flag. A null editor skips the writes but not the store launch.
        if (rateCount <= 2) {
            SharedPreferences.Editor prefsEditor = this.editor;
            if (prefsEditor != null) {
                prefsEditor.putInt("rate_count", rateCount + 1);
                this.editor.commit();
            }
            // The store URI uses the package name from AppRater.appContext, not from this
            // listener's own context.
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GifHelper.startBuilder("market://details?id=").append(AppRater.appContext.getPackageName()).toString())));
        } else {
            SharedPreferences.Editor prefsEditor = this.editor;
            if (prefsEditor != null) {
                prefsEditor.putBoolean("do_not_show_again", true);
                this.editor.commit();
            }
        }
        this.dialog.dismiss();
    }
}

/*
 * Records each launch in the "app_rater" preferences and then shows a rate prompt dialog built
 * from a layout the caller supplies. trackLaunch is the only entry point. It bumps the launch
 * count, stamps the first and latest launch times, commits, and copies the never and rate counts
 * into static fields. It then wires the three buttons to listeners, two of which get the same
 * preferences editor. The layout must contain views with all three given ids.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

/**
 * The rate prompt. It keeps the "app_rater" preferences that PreviewActivity reads to decide when
 * the prompt is due: the launch count, the first and latest prompt times, and the never and rate
 * counts.
 */
public class AppRater {
    public static int neverCount;
    public static int rateCount;
    /**
     * Set again on every trackLaunch from the activity, so it outlives the activity that showed
     * the prompt.
     */
    public static Context appContext;

    /**
     * Counts this launch, stamps its time (so the prompt is not due again for a day) and shows the
     * given layout with its never, remind-later and rate buttons.
     */
    public static void trackLaunch(Activity activity, int layout, int neverId, int remindId, int rateId, String tag) {
        appContext = activity.getApplicationContext();
        SharedPreferences pref = activity.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        long now = System.currentTimeMillis();
        editor.putInt("total_launch_count", pref.getInt("total_launch_count", 0) + 1);
        // A stored 0 means there has been no first launch yet, so the first time is written once
        // and never moved afterwards.
        if (pref.getLong("first_launch_date_time", 0) == 0) {
            editor.putLong("first_launch_date_time", now);
        }
        editor.putLong("launch_date_time", now);
        // commit writes synchronously, so the reads below and any later reader see this launch's
        // values.
        editor.commit();
        // Read back from the preferences after the commit, into statics that stay set until the
        // next call.
        neverCount = pref.getInt("never_count", 0);
        rateCount = pref.getInt("rate_count", 0);
        Log.e(tag, "rate prompt, never " + neverCount + ", rate " + rateCount);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // findViewById returns null for an id that is not in the layout, and the listener calls
        // below would then throw.
        TextView never = dialog.findViewById(neverId);
        TextView remind = dialog.findViewById(remindId);
        TextView rate = dialog.findViewById(rateId);
        // The never and rate listeners get the same editor, so anything they put goes into the
        // "app_rater" file.
        never.setOnClickListener(new NeverAskClickListener(editor, dialog, activity));
        never.setOnTouchListener(new TextColorTouchListener(never));
        remind.setOnClickListener(new DismissClickListener(dialog, activity));
        remind.setOnTouchListener(new TextColorFadeTouchListener(remind));
        rate.setOnClickListener(new RateClickListener(editor, activity, dialog));
        rate.setOnTouchListener(new TextColorDimTouchListener(rate));
        dialog.show();
    }
}

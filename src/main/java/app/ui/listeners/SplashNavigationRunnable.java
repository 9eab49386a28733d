/*
 * Leaves the splash screen for the main screen, clearing the task so that back can't return to the
 * splash. When the launch extras hold a "data" string containing "http", that value and "title"
 * and "body" are forwarded to the main screen. Every other case opens it plainly.
 */
package app.ui.listeners;

import android.content.Intent;

import com.syrorex.gifmaker.activities.MainActivity;
import com.syrorex.gifmaker.activities.SplashActivity;

public final class SplashNavigationRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashNavigationRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        SplashActivity activity = this.activity;

        Intent intent = new Intent(activity, MainActivity.class);
        // Missing extras, a missing "data" key, or a value without "http" all end in a plain
        // launch.
        if (activity.extras != null) {
            String fcmNotificationUrl = activity.extras.getString("data");
            if (fcmNotificationUrl == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                activity.startActivity(intent);
                activity.finish();
                return;
            } else if (fcmNotificationUrl.contains("http")) {
                // Copied key by key, so only these three extras reach MainActivity; an absent
                // title or body is passed as null.
                intent.putExtra("data", activity.extras.getString("data"));
                intent.putExtra("title", activity.extras.getString("title"));
                intent.putExtra("body", activity.extras.getString("body"));

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // Only this path adds CLEAR_TOP as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(intent);
        activity.finish();
    }
}

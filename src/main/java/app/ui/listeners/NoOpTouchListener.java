/*
 * Touch listener that reports every touch event as unhandled.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

// Doesn't consume user's touch event.
public final class NoOpTouchListener implements View.OnTouchListener {
    /**
     * Holds no state, so this one shared instance can be attached to any number of views.
     */
    public static final NoOpTouchListener instance = new NoOpTouchListener();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}

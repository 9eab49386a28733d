/*
 * Turns a TextView's text black while a finger is down and grey on release. Other actions leave
 * the color unchanged, and the view keeps handling the event.
 */
package app.ads;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public final class TextColorTouchListener implements View.OnTouchListener {
    public final TextView textView;

    public TextColorTouchListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                return false;
            }
            this.textView.setTextColor(Color.parseColor("#666666"));
            return false;
        }
        // Returning false does not consume the touch, so the view's click handling still runs
        // after the color change.
        this.textView.setTextColor(Color.parseColor("#000000"));
        return false;
    }
}

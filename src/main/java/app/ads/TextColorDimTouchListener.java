/*
 * Gives press feedback on a TextView: it turns the text light grey on touch down and dark grey on
 * touch up. Other actions, such as moves, leave the color as it is.
 */
package app.ads;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public final class TextColorDimTouchListener implements View.OnTouchListener {
    public final TextView textView;

    public TextColorDimTouchListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                return false;
            }
            this.textView.setTextColor(Color.parseColor("#242424"));
            return false;
        }
        // Returning false in every branch lets the touch go on to the view's own handling, such as
        // its click listener.
        this.textView.setTextColor(Color.parseColor("#666666"));
        return false;
    }
}

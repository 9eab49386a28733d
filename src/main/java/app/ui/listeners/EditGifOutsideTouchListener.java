/*
 * Touch handler that collapses the activity's bottom sheet when a touch lands outside the sheet's
 * visible area while the sheet is fully expanded.
 */
package app.ui.listeners;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syrorex.gifmaker.activities.EditGifActivity;

public class EditGifOutsideTouchListener implements View.OnTouchListener {

    public final EditGifActivity activity;

    public EditGifOutsideTouchListener(EditGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Collapse the expanded sheet when the touch lands outside of it
        if (this.activity.bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            Rect outRect = new Rect();
            // The visible rect and getRawX/getRawY are both in screen coordinates, so they can be
            // compared without any offset math.
            this.activity.bottomSheetView.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                this.activity.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
        // Returns false so the touch is never consumed and still reaches the view's own handling.
        return false;
    }
}

/*
 * A draggable two-thumb range bar. On a down event it picks the nearer thumb within 24 dp, on move
 * it drags that thumb without letting it cross the other, and on down, move, up and cancel it
 * reports the window values to listener. pressedThumb carries the choice between events. onDraw
 * shades the parts outside the selection and draws the thumbs, the frame lines and the two time
 * labels.
 */
package d.k.a.q.trimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The trimmer's range bar over the thumbnail strip. Values are ms of the visible window
 * (absoluteMin..absoluteMax), drawn between x = thumbListPadding and width - thumbListPadding; a
 * thumb is dragged from its own edge. setSelectedRange only sets the video times written at the
 * thumbs (the window may be scrolled), not the thumbs themselves.
 */
public class RangeSeekBarView extends View {

    public interface OnRangeChangeListener {
        void onRangeChanged(long minValue, long maxValue, int action, boolean minThumb);
    }

    public OnRangeChangeListener listener;
    public long absoluteMin, absoluteMax;
    public long selectedMin, selectedMax;
    public long startTime, endTime;

    /**
     * Which thumb, if any, the current gesture holds.
     */
    private static final int NONE = 0, MIN = 1, MAX = 2;
    private int pressedThumb = NONE;
    /**
     * Read once at construction; every dp size below is multiplied by it.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private final Paint shadePaint = new Paint();
    private final Paint thumbPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
    }

    /** Sets the window's bounds and selects all of it. */
    public void setAbsoluteRange(long min, long max) {
        // Resets the selection to the whole window.
        absoluteMin = selectedMin = min;
        absoluteMax = selectedMax = max;
        invalidate();
    }

    public long getSelectedMinValue() {
        return selectedMin;
    }

    public long getSelectedMaxValue() {
        return selectedMax;
    }

    /** The selection's times in the video (ms), written at the thumbs. */
    public void setSelectedRange(long startMs, long endMs) {
        // Changes only the labels; the thumbs stay where they are.
        startTime = startMs;
        endTime = endMs;
        invalidate();
    }

    private float valueToX(long value) {
        float span = getWidth() - 2 * TrimVideoUtils.thumbListPadding;
        // A zero-length window puts every value at the left edge and avoids dividing by zero.
        if (absoluteMax <= absoluteMin) return TrimVideoUtils.thumbListPadding;
        // Width 1000 and padding 100 give a span of 800; in a 0–10000 window, value 2500 sits at
        // 100 + 800 × 0.25 = 300.
        return TrimVideoUtils.thumbListPadding + span * (value - absoluteMin) / (absoluteMax - absoluteMin);
    }

    private long xToValue(float x) {
        float span = getWidth() - 2 * TrimVideoUtils.thumbListPadding;
        // Before layout the width is 0, and every touch maps to absoluteMin.
        if (span <= 0) return absoluteMin;
        // The inverse of valueToX, so x = 300 gives 2500 again. The clamp keeps drags past either
        // end inside the window.
        long value = absoluteMin + (long) ((x - TrimVideoUtils.thumbListPadding) * (absoluteMax - absoluteMin) / span);
        return Math.max(absoluteMin, Math.min(absoluteMax, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float minDistance = Math.abs(x - valueToX(selectedMin));
                float maxDistance = Math.abs(x - valueToX(selectedMax));
                float reach = 24 * density;
                // On a tie, as when the thumbs meet, the left thumb wins; a touch farther than 24
                // dp from both is not consumed.
                if (minDistance <= reach && minDistance <= maxDistance) pressedThumb = MIN;
                else if (maxDistance <= reach) pressedThumb = MAX;
                else return false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each thumb stops at the other, so an empty selection with min equal to max is
                // possible.
                if (pressedThumb == MIN) selectedMin = Math.min(xToValue(x), selectedMax);
                else if (pressedThumb == MAX) selectedMax = Math.max(xToValue(x), selectedMin);
                else return false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel event that was never claimed is not consumed.
                if (pressedThumb == NONE) return false;
                break;
            default:
                // Other actions, such as a second pointer, are consumed without notifying the
                // listener.
                return true;
        }
        if (listener != null) {
            listener.onRangeChanged(selectedMin, selectedMax, event.getActionMasked(), pressedThumb == MIN);
        }
        // Reset only after notifying, so the listener still learns which thumb was released.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            pressedThumb = NONE;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 20 dp above the bar leaves room for the time labels.
        float top = 20 * density;
        float bottom = getHeight();
        float left = valueToX(selectedMin);
        float right = valueToX(selectedMax);
        float thumb = 10 * density;
        canvas.drawRect(0, top, left, bottom, shadePaint);
        canvas.drawRect(right, top, getWidth(), bottom, shadePaint);
        // Thumbs sit just outside the selection, so the inner edge of each thumb is its value.
        canvas.drawRect(left - thumb, top, left, bottom, thumbPaint);
        canvas.drawRect(right, top, right + thumb, bottom, thumbPaint);
        canvas.drawRect(left, top, right, top + 2 * density, thumbPaint);
        canvas.drawRect(left, bottom - 2 * density, right, bottom, thumbPaint);
        // Dividing by 1000 truncates to whole seconds: 12999 ms shows as 00:00:12.
        canvas.drawText(TrimVideoUtils.formatTime(startTime / 1000), left - thumb, top - 4 * density, textPaint);
        String end = TrimVideoUtils.formatTime(endTime / 1000);
        // Right-aligned to the outer edge of the right thumb.
        canvas.drawText(end, right + thumb - textPaint.measureText(end), top - 4 * density, textPaint);
    }
}

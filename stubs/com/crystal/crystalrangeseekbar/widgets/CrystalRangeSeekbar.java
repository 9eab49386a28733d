// Stand-in for com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar (Crystal Range Seekbar),
// not served by any registry here. A two-thumb bar over whole values: it keeps min/max, start and
// selected values, draws the bar and both thumbs, moves the nearer thumb with a touch, and tells the
// listener when one is set, when apply() is called and when a thumb moves. Values are reported as
// the set data type (0 long, 1 double, 2 integer, 3 float, 4 short, 5 byte), rounded to whole steps.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeSeekbarChangeListener listener;
    private float minValue = 0, maxValue = 100, minStartValue = 0, maxStartValue = 100;
    private int dataType = 2;
    private float selectedMin = 0, selectedMax = 100;
    private boolean draggingMin;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet only reaches View here, so the library's XML attributes such as min_value,
     * max_value or data_type are ignored in this stub, while the library's widget reads them.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    public CrystalRangeSeekbar setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        notifyListener();
    }

    /** Puts both thumbs on their start values (kept inside min..max) and reports them. */
    public void apply() {
        selectedMin = clamp(minStartValue, minValue, maxValue);
        selectedMax = clamp(maxStartValue, selectedMin, maxValue);
        invalidate();
        notifyListener();
    }

    public Number getSelectedMinValue() {
        return format(selectedMin);
    }

    public Number getSelectedMaxValue() {
        return format(selectedMax);
    }

    private Number format(float value) {
        long whole = Math.round(value);
        switch (dataType) {
            case 0: return whole;
            case 1: return (double) whole;
            case 3: return (float) whole;
            case 4: return (short) whole;
            case 5: return (byte) whole;
            default: return (int) whole;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || maxValue <= minValue) return false;
        float value = valueAt(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            draggingMin = Math.abs(value - selectedMin) <= Math.abs(value - selectedMax) && value <= selectedMax;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (draggingMin) {
            selectedMin = clamp(Math.round(value), minValue, selectedMax);
        } else {
            selectedMax = clamp(Math.round(value), selectedMin, maxValue);
        }
        invalidate();
        notifyListener();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f, y = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        canvas.drawRect(radius, y - radius / 4, getWidth() - radius, y + radius / 4, paint);
        paint.setColor(Color.YELLOW);
        canvas.drawRect(xOf(selectedMin), y - radius / 4, xOf(selectedMax), y + radius / 4, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(xOf(selectedMin), y, radius, paint);
        canvas.drawCircle(xOf(selectedMax), y, radius, paint);
    }

    private void notifyListener() {
        if (listener != null) listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
    }

    private float xOf(float value) {
        float radius = getHeight() / 2f, span = maxValue - minValue;
        return radius + (span <= 0 ? 0 : (value - minValue) / span * (getWidth() - 2 * radius));
    }

    private float valueAt(float x) {
        float radius = getHeight() / 2f, width = Math.max(1, getWidth() - 2 * radius);
        return minValue + clamp((x - radius) / width, 0, 1) * (maxValue - minValue);
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }
}

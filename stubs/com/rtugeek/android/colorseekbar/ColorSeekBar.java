// Stand-in for com.rtugeek.android.colorseekbar.ColorSeekBar (rtugeek ColorSeekBar 1.7.x), which no
// registry here serves: a bar over the hue spectrum; a touch picks the colour under it.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private static final int MAX_POSITION = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        // Attributes go only to View, so XML bar settings are ignored, unlike the library, which
        // reads its styleable attributes.
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return Color.HSVToColor(new float[]{360f * position / (MAX_POSITION + 1), 1f, 1f});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float usable = Math.max(1, getWidth() - getHeight());
        float x = event.getX() - getHeight() / 2f;
        position = Math.round(Math.max(0, Math.min(1, x / usable)) * MAX_POSITION);
        invalidate();
        if (listener != null) {
            // The alpha position is always 0 here, since this stub has no alpha bar.
            listener.onColorChangeListener(position, 0, getColor());
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f, left = r, right = getWidth() - r;
        int[] colors = new int[7];
        for (int i = 0; i < colors.length; i++) colors[i] = Color.HSVToColor(new float[]{360f * i / colors.length, 1f, 1f});
        paint.setShader(new LinearGradient(left, 0, right, 0, colors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, r * 0.6f, right, r * 1.4f, paint);
        paint.setShader(null);
        paint.setColor(getColor());
        canvas.drawCircle(left + (right - left) * position / MAX_POSITION, r, r * 0.9f, paint);
    }
}

// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (ArthurHub Android-Image-Cropper), which
// no registry here serves: shows a bitmap under a crop window that a drag moves; keeps a fixed
// aspect ratio when asked, rotates, and returns the pixels inside the window.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private final Rect window = new Rect();
    private int aspectX = 1, aspectY = 1;
    private boolean fixedAspect;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        // Attributes go only to View, so XML cropper settings are ignored, unlike the library,
        // which reads its styleable attributes.
        super(context, attrs);
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        resetWindow();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspect = fixed;
        resetWindow();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetWindow();
    }

    public void rotateImage(int degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public Bitmap getCroppedImage() {
        return bitmap == null ? null : Bitmap.createBitmap(bitmap, window.left, window.top, window.width(), window.height());
    }

    /** The largest centred window of the aspect ratio, or the whole image when it is free. */
    private void resetWindow() {
        if (bitmap == null) return;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (fixedAspect) {
            w = Math.min(w, bitmap.getHeight() * aspectX / aspectY);
            h = w * aspectY / aspectX;
        }
        window.set(0, 0, w, h);
        window.offset((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2);
        invalidate();
    }

    private float scale() {
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int dx = Math.round((event.getX() - lastX) / scale()), dy = Math.round((event.getY() - lastY) / scale());
            dx = Math.max(-window.left, Math.min(bitmap.getWidth() - window.right, dx));
            dy = Math.max(-window.top, Math.min(bitmap.getHeight() - window.bottom, dy));
            window.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float s = scale(), ox = (getWidth() - bitmap.getWidth() * s) / 2, oy = (getHeight() - bitmap.getHeight() * s) / 2;
        canvas.save();
        canvas.translate(ox, oy);
        canvas.scale(s, s);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        RectF frame = new RectF(ox + window.left * s, oy + window.top * s, ox + window.right * s, oy + window.bottom * s);
        paint.setColor(0x88000000);
        canvas.drawRect(ox, oy, ox + bitmap.getWidth() * s, frame.top, paint);
        canvas.drawRect(ox, frame.bottom, ox + bitmap.getWidth() * s, oy + bitmap.getHeight() * s, paint);
        canvas.drawRect(ox, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, ox + bitmap.getWidth() * s, frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}

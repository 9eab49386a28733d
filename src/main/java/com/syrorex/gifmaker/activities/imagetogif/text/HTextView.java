/*
 * Replaces TextView drawing with per-frame animation. modifyText remembers the old text, sets the
 * new one and stamps a start time, and onDraw turns the time since then into a progress p from 0
 * to 1 over 900 ms. Each AnimateType branch draws the old and new text from p, often letter by
 * letter through charProgress. onDraw asks for another frame until p reaches 1, or forever for
 * RAINBOW. All branches share the paint, so colour and alpha are reset around them.
 */
package com.syrorex.gifmaker.activities.imagetogif.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import app.ui.listeners.text.animation.AnimateType;

/**
 * TextView that animates each change of its text (textAnimator.modifyText) in the style picked with
 * setAnimateType. It draws with its own typeface, size and colour, centred in the view.
 */
public class HTextView extends TextView {

    /**
     * Length of one text-change animation, in ms.
     */
    public static final long DURATION = 900;
    public static final int[] HUES = {Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0};

    public AnimateType animateType = AnimateType.RAINBOW;
    public final TextAnimator textAnimator = new TextAnimator();
    /**
     * Empty at first, so the first change animates nothing out.
     */
    public String oldText = "";
    /**
     * Zero until the first modifyText, so p is then measured from boot time and clamps to 1 once
     * that passes 900 ms.
     */
    public long startTime;

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimateType(AnimateType type) {
        animateType = type;
        invalidate();
    }

    /** Starts the animation from the text shown now to a new one. */
    public class TextAnimator {
        public void modifyText(String text) {
            // Read before setText, since afterwards getText returns the new text.
            oldText = getText().toString();
            setText(text);
            // Uses the same clock as onDraw, so the elapsed times compare.
            startTime = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: 450 ms after modifyText gives p = 0.5.
        float p = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) DURATION);
        TextPaint paint = getPaint();
        int color = getCurrentTextColor();
        String text = getText().toString();
        float h = paint.descent() - paint.ascent();
        // ascent is negative, so this centres the line box. Example: height 100, ascent -40 and
        // descent 10 give base 65, with the box running from 25 to 75.
        float base = (getHeight() - paint.descent() - paint.ascent()) / 2f;
        float x = (getWidth() - paint.measureText(text)) / 2f;
        float oldX = (getWidth() - paint.measureText(oldText)) / 2f;
        // Resets any alpha left by the previous frame, since alpha() changes the shared paint.
        paint.setColor(color);
        switch (animateType) {
            case RAINBOW: {
                // A rainbow tinted with the text colour, sliding along the text.
                int[] colors = new int[HUES.length];
                for (int i = 0; i < colors.length; i++) colors[i] = ColorUtils.blendARGB(color, HUES[i], 0.6f);
                // Slides the gradient once across the view width every 2000 ms.
                float shift = (SystemClock.uptimeMillis() % 2000) / 2000f * getWidth();
                // MIRROR repeats the half-width gradient back and forth across the rest of the
                // text.
                paint.setShader(new LinearGradient(shift, 0, shift + getWidth() / 2f, 0, colors, null, Shader.TileMode.MIRROR));
                alpha(paint, color, p);
                canvas.drawText(text, x, base, paint);
                // Cleared so the shader does not tint later draws with this paint.
                paint.setShader(null);
                break;
            }
            case EVAPORATE:
                // Old letters float up and fade, new ones rise in.
                for (int i = 0; i < oldText.length(); i++) {
                    float c = charProgress(i, oldText.length(), p);
                    alpha(paint, color, 1 - c);
                    // The letter's x is the width of the text before it; the letter rises by up to
                    // one line height while it fades.
                    canvas.drawText(oldText, i, i + 1, oldX + paint.measureText(oldText, 0, i), base - c * h, paint);
                }
                for (int i = 0; i < text.length(); i++) {
                    float c = charProgress(i, text.length(), p);
                    alpha(paint, color, c);
                    // New letters start 0.6 line heights below the baseline and rise to it.
                    canvas.drawText(text, i, i + 1, x + paint.measureText(text, 0, i), base + (1 - c) * h * 0.6f, paint);
                }
                break;
            case LINE: {
                // The text with a frame whose lines grow out from the middle of each side.
                alpha(paint, color, 1);
                canvas.drawText(text, x, base, paint);
                float pad = h / 4, w = paint.measureText(text);
                float l = x - pad, r = x + w + pad, t = base + paint.ascent() - pad, b = base + paint.descent() + pad;
                // The half-lengths grow with p from the centre of each side; at p = 0.5 each line
                // covers half its side.
                float cx = (l + r) / 2, cy = (t + b) / 2, hw = (r - l) / 2 * p, hh = (b - t) / 2 * p;
                // The stroke is a fifteenth of the text size, but at least 2 px.
                paint.setStrokeWidth(Math.max(2, paint.getTextSize() / 15));
                canvas.drawLine(cx - hw, t, cx + hw, t, paint);
                canvas.drawLine(cx - hw, b, cx + hw, b, paint);
                canvas.drawLine(l, cy - hh, l, cy + hh, paint);
                canvas.drawLine(r, cy - hh, r, cy + hh, paint);
                break;
            }
            case FALL:
                // Old letters drop and turn away, the new word fades in.
                for (int i = 0; i < oldText.length(); i++) {
                    float c = charProgress(i, oldText.length(), p);
                    float cx = oldX + paint.measureText(oldText, 0, i);
                    // save and restore keep each letter's translate and rotate from affecting the
                    // next letter.
                    canvas.save();
                    canvas.translate(0, c * h * 1.5f);
                    // Even letters turn one way and odd letters the other, up to 70 degrees.
                    canvas.rotate((i % 2 == 0 ? 70 : -70) * c, cx, base);
                    alpha(paint, color, 1 - c);
                    canvas.drawText(oldText, i, i + 1, cx, base, paint);
                    canvas.restore();
                }
                alpha(paint, color, p);
                canvas.drawText(text, x, base, paint);
                break;
            case SCALE:
                // Old letters shrink out, new ones grow in, one after another.
                for (int i = 0; i < oldText.length(); i++) {
                    drawScaled(canvas, paint, oldText, i, oldX, base, 1 - charProgress(i, oldText.length(), p), color);
                }
                for (int i = 0; i < text.length(); i++) {
                    drawScaled(canvas, paint, text, i, x, base, charProgress(i, text.length(), p), color);
                }
                break;
            case TYPER: {
                // Letters are typed one by one behind a cursor.
                int count = (int) Math.ceil(p * text.length());
                alpha(paint, color, 1);
                canvas.drawText(text, 0, count, x, base, paint);
                // The cursor disappears once typing is done.
                if (p < 1) {
                    float cursor = x + paint.measureText(text, 0, count);
                    paint.setStrokeWidth(Math.max(2, paint.getTextSize() / 12));
                    canvas.drawLine(cursor, base + paint.ascent(), cursor, base + paint.descent(), paint);
                }
                break;
            }
            case SPARKLE:
                // Letters light up one after another, each with a glint while it appears.
                for (int i = 0; i < text.length(); i++) {
                    float c = charProgress(i, text.length(), p);
                    float cx = x + paint.measureText(text, 0, i);
                    alpha(paint, color, c);
                    canvas.drawText(text, i, i + 1, cx, base, paint);
                    // The glint exists only while the letter is fading in; sin makes it grow and
                    // shrink, largest at c = 0.5.
                    if (c > 0 && c < 1) {
                        float s = h / 3 * (float) Math.sin(Math.PI * c);
                        // The glint sits just after the letter, above the baseline for even
                        // letters and on it for odd ones.
                        float gx = cx + paint.measureText(text, i, i + 1), gy = i % 2 == 0 ? base + paint.ascent() / 1.5f : base;
                        paint.setColor(ColorUtils.blendARGB(color, Color.WHITE, 0.7f));
                        paint.setStrokeWidth(Math.max(2, paint.getTextSize() / 20));
                        canvas.drawLine(gx - s, gy, gx + s, gy, paint);
                        canvas.drawLine(gx, gy - s, gx, gy + s, paint);
                        // Restores the text colour for the next letter.
                        paint.setColor(color);
                    }
                }
                break;
            case ANVIL: {
                // The new word drops from above, bounces once and raises dust where it lands.
                float drop = Math.min(1, p / 0.5f);
                // Up to 0.8 the word falls linearly, and from 0.8 to 1 it dips by up to 0.15.
                // Example: drop 0.9 gives 0.85, so the word sits 0.075 of the view height above
                // the baseline.
                float bounce = drop < 0.8f ? drop / 0.8f : 1 - (float) Math.sin(Math.PI * (drop - 0.8f) / 0.2f) * 0.15f;
                alpha(paint, color, 1);
                // The word starts half the view height above its resting line.
                canvas.drawText(text, x, base - (1 - bounce) * getHeight() / 2f, paint);
                if (p > 0.5f && p < 1) {
                    float q = (p - 0.5f) / 0.5f, w = paint.measureText(text);
                    paint.setColor(Color.GRAY);
                    // The dust fades from alpha 200 to 0 over the second half.
                    paint.setAlpha((int) (200 * (1 - q)));
                    for (int i = 0; i < 4; i++) {
                        // Four puffs on each side move outward and grow as q goes from 0 to 1.
                        canvas.drawCircle(x - q * h * (i + 1) / 2, base - i * h / 8, h / 6 * (1 + q), paint);
                        canvas.drawCircle(x + w + q * h * (i + 1) / 2, base - i * h / 8, h / 6 * (1 + q), paint);
                    }
                }
                break;
            }
        }
        // Restores the colour and full alpha after branches that set gray or a lower alpha.
        paint.setColor(color);
        if (p < 1 || animateType == AnimateType.RAINBOW) {
            // Asks for the next frame only while animating, except for RAINBOW, whose gradient
            // keeps moving.
            postInvalidateOnAnimation();
        }
    }

    /** Progress of letter i of n: the letters start one after another within the whole run. */
    public static float charProgress(int i, int n, float p) {
        // Letter starts are spread over the first half of the run, and each letter takes half the
        // run. Example: n = 5, i = 2 starts at 0.25, so p = 0.5 gives 0.5. A single letter starts
        // at 0.
        float start = n <= 1 ? 0 : 0.5f * i / (n - 1);
        return Math.max(0, Math.min(1, (p - start) / 0.5f));
    }

    public static void alpha(Paint paint, int color, float a) {
        // Scales the colour's own alpha by a, clamped to 0..1, so a translucent text colour stays
        // translucent.
        paint.setAlpha((int) (Color.alpha(color) * Math.max(0, Math.min(1, a))));
    }

    public static void drawScaled(Canvas canvas, Paint paint, String s, int i, float x, float base, float scale, int color) {
        float left = x + paint.measureText(s, 0, i), w = paint.measureText(s, i, i + 1);
        canvas.save();
        // Scales about the letter's centre; scale 0 makes it vanish.
        canvas.scale(scale, scale, left + w / 2, base + (paint.ascent() + paint.descent()) / 2);
        alpha(paint, color, 1);
        canvas.drawText(s, i, i + 1, left, base, paint);
        canvas.restore();
    }
}

/*
 * A FrameLayout with only the two-argument constructor, so it can be inflated from XML but adds no
 * behaviour of its own.
 */
package com.syrorex.gifmaker.activities.imagetogif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container around the create screen's preview.
 */
public class ZoomLayout extends FrameLayout {

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

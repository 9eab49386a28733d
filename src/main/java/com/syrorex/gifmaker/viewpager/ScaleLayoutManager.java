/*
 * Supplies ViewPagerLayoutManager's spacing and page look: pages shrink linearly towards MIN_SCALE
 * as they move up to one interval from the centre.
 */
package com.syrorex.gifmaker.viewpager;

import android.content.Context;
import android.view.View;

/**
 * A pager whose side pages shrink to MIN_SCALE, with itemSpace pixels between the centre page and
 * a shrunk neighbour.
 */
public class ScaleLayoutManager extends ViewPagerLayoutManager {
    public static final float MIN_SCALE = 0.8f;
    public final int itemSpace;

    public ScaleLayoutManager(Context context, int itemSpace) {
        this.itemSpace = itemSpace;
    }

    @Override
    protected float intervalFor(int pageSize) {
        // Half a full page, plus half a shrunk page, plus the gap: a 400 px page with a 20 px gap
        // gives 400 × 1.8 / 2 + 20 = 380.
        return pageSize * (1 + MIN_SCALE) / 2 + itemSpace;
    }

    @Override
    protected void setItemViewProperty(View page, float distance) {
        // At distance 0 the scale is 1, at half an interval 0.9, and at one interval or more 0.8.
        float scale = 1 - (1 - MIN_SCALE) * Math.min(1, Math.abs(distance) / interval);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}

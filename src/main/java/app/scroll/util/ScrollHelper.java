/*
 * Turns a target page into a distance from the layout manager's current offset and starts a smooth
 * scroll along the manager's orientation.
 */
package app.scroll.util;

import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.gifmaker.viewpager.ViewPagerLayoutManager;

/**
 * Smooth scrolls for the pager, by its layout manager's offset.
 */
public class ScrollHelper {

    /**
     * Smooth-scrolls until the page at position is centred; the layout manager stops at the first
     * and last page.
     */
    public static void smoothScrollToPosition(RecyclerView recyclerView, ViewPagerLayoutManager layoutManager, int position) {
        // The target offset is position * interval. Example: position 2, interval 200, offset 250
        // and ratio 1.5 give (400 - 250) * 1.5 = 225; a negative result scrolls backwards.
        int distance = Math.round((position * layoutManager.interval - layoutManager.offset) * layoutManager.getDistanceRatio());
        if (layoutManager.orientation == RecyclerView.VERTICAL) {
            recyclerView.smoothScrollBy(0, distance);
        } else {
            recyclerView.smoothScrollBy(distance, 0);
        }
    }
}

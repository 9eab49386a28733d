/*
 * Defines the axis-neutral size queries that the horizontal and vertical helpers implement.
 * "Measurement" and "TotalSpace" refer to the scroll axis; "InOther" refers to the cross axis.
 */
package app.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PageOrientationHelper {
    /**
     * Each subclass reads sizes and padding from this layout manager.
     */
    public final RecyclerView.LayoutManager layoutManager;

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getStartAfterPadding();

    public abstract int getTotalSpace();

    public abstract int getTotalSpaceInOther();

    public PageOrientationHelper(RecyclerView.LayoutManager layoutManager, HorizontalHelper horizontalHelper) {
        this.layoutManager = layoutManager;
    }
}

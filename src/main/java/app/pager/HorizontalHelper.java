package app.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal paging helper. Main-axis measures add left and right margins, and cross-axis measures
 * add top and bottom.
 */
public final class HorizontalHelper extends PageOrientationHelper {

    public HorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager, null);
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.F(view) + layoutParams.leftMargin + layoutParams.rightMargin;
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.E(view) + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    @Override
    public int getStartAfterPadding() {
        return layoutManager.O();
    }

    @Override
    public int getTotalSpace() {
        return (layoutManager.q - layoutManager.O()) - layoutManager.P();
    }

    @Override
    public int getTotalSpaceInOther() {
        // Same expression as VerticalHelper.getTotalSpace, so both helpers agree on this axis.
        return (layoutManager.r_3 - layoutManager.Q()) - layoutManager.N();
    }
}

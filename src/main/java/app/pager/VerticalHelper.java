package app.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Mirror of HorizontalHelper. Main-axis measures add top and bottom margins, and cross-axis
 * measures add left and right.
 */
public final class VerticalHelper extends PageOrientationHelper {

    public VerticalHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager, null);
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.E(view) + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.F(view) + layoutParams.leftMargin + layoutParams.rightMargin;
    }

    @Override
    public int getStartAfterPadding() {
        return layoutManager.Q();
    }

    @Override
    public int getTotalSpace() {
        // Same expression as HorizontalHelper.getTotalSpaceInOther, so both helpers agree on this
        // axis.
        return (layoutManager.r_3 - layoutManager.Q()) - layoutManager.N();
    }

    @Override
    public int getTotalSpaceInOther() {
        return (layoutManager.q - layoutManager.O()) - layoutManager.P();
    }
}

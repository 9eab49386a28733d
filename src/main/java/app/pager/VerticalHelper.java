/*
 * Answers size questions for a vertical axis, where the main axis is height and the "other" axis
 * is width. All values come from the layoutManager held by the parent class.
 */
package app.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class VerticalHelper extends PageOrientationHelper {

    public VerticalHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager, null);
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The main-axis size is the decorated height plus the top and bottom margins. For example,
        // 400 plus margins of 10 and 6 gives 416.
        return layoutManager.getDecoratedMeasuredHeight(view) + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.getDecoratedMeasuredWidth(view) + layoutParams.leftMargin + layoutParams.rightMargin;
    }

    @Override
    public int getStartAfterPadding() {
        return layoutManager.getPaddingTop();
    }

    @Override
    public int getTotalSpace() {
        // The usable height excludes top and bottom padding. For example, a height of 1920 with 48
        // top and 0 bottom padding leaves 1872.
        return (layoutManager.getHeight() - layoutManager.getPaddingTop()) - layoutManager.getPaddingBottom();
    }

    @Override
    public int getTotalSpaceInOther() {
        return (layoutManager.getWidth() - layoutManager.getPaddingLeft()) - layoutManager.getPaddingRight();
    }
}

/*
 * Lays RecyclerView pages out as a carousel driven by a single float offset, in pixels along the
 * scroll axis. onLayoutChildren measures page 0 to get the interval, applies any pendingPosition
 * from scrollToPosition, clamps the offset and calls fill. scrollBy moves the offset, clamps it
 * and calls fill again. Every fill scraps all children and re-adds only the pages within reach.
 * Subclasses supply intervalFor and setItemViewProperty, which fill calls for each placed page.
 */
package com.syrorex.gifmaker.viewpager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows one page at a time along a scroll offset: page i sits at offset i × interval, so the page
 * whose offset is nearest the current one fills the centre and its neighbours show at the sides.
 * Subclasses give the interval and how a page looks at a distance from the centre.
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {

    /**
     * The listener type that PagerFlingHelper.alignToPage takes; its one caller passes null.
     */
    public interface OnPageChangeListener {
    }

    // 0 = horizontal, 1 = vertical
    public int orientation = RecyclerView.HORIZONTAL;
    // Pages run in adapter order; nothing sets these, the fling helper reads them.
    public boolean shouldReverseLayout = false;
    public boolean reverseOffset = false;
    /**
     * 0 centres page 0; (itemCount − 1) × interval centres the last page.
     */
    public float offset;
    // Offset between two neighbouring pages, set on each layout from the first page's size.
    public float interval;
    // Adapter position to the page view laid out for it.
    public SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Consumed and reset by the next onLayoutChildren.
     */
    public int pendingPosition = RecyclerView.NO_POSITION;

    /**
     * The offset between two pages of the given size.
     */
    protected abstract float intervalFor(int pageSize);

    /**
     * Styles a page that is distance pixels away from the centre.
     */
    protected abstract void setItemViewProperty(View page, float distance);

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Wrap-content lets pages keep their own size; fill centres them.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items every view is dropped and the offset reset; interval keeps its last value.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        // The interval comes from page 0 alone, so all pages are spaced as if sized like the
        // first.
        View first = recycler.getViewForPosition(0);
        measureChildWithMargins(first, 0, 0);
        interval = intervalFor(orientation == RecyclerView.HORIZONTAL ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first));
        // Returns the measured view to the pool so fill can reuse it.
        recycler.recycleView(first);
        if (pendingPosition != RecyclerView.NO_POSITION) {
            // Position 3 with a 380 px interval becomes offset 1140.
            offset = pendingPosition * interval;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        // Clamping here also pulls the offset back when the item count has shrunk below the
        // current page.
        offset = Math.max(getMinOffset(), Math.min(getMaxOffset(), offset));
        fill(recycler);
    }

    /**
     * Lays out the pages that reach into the view, each centred and moved by its distance from
     * the current offset.
     */
    public void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        viewCache.clear();
        // Half the viewport plus half an interval. Width 1080 with interval 380 gives a reach of
        // 730; at offset 760, pages floor(30/380) = 0 through ceil(1490/380) = 4 are laid out.
        float reach = ((orientation == RecyclerView.HORIZONTAL ? getWidth() : getHeight()) + interval) / 2;
        int from = Math.max(0, (int) Math.floor((offset - reach) / interval));
        int to = Math.min(getItemCount() - 1, (int) Math.ceil((offset + reach) / interval));
        for (int i = from; i <= to; i++) {
            // Negative for pages before the current offset, positive after it.
            float distance = i * interval - offset;
            View page = recycler.getViewForPosition(i);
            addView(page);
            measureChildWithMargins(page, 0, 0);
            int width = getDecoratedMeasuredWidth(page);
            int height = getDecoratedMeasuredHeight(page);
            // Centred in the parent, then shifted along the scroll axis only.
            int left = (getWidth() - width) / 2 + (orientation == RecyclerView.HORIZONTAL ? Math.round(distance) : 0);
            int top = (getHeight() - height) / 2 + (orientation == RecyclerView.VERTICAL ? Math.round(distance) : 0);
            layoutDecoratedWithMargins(page, left, top, left + width, top + height);
            // Styled after layout, so the scale applies to the page at its final place.
            setItemViewProperty(page, distance);
            viewCache.put(i, page);
        }
        // Copies the scrap list because recycleView removes entries from it; whatever fill did not
        // re-add is recycled here.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    /**
     * Moves the offset by delta pixels, stopping at the first and last page, and returns the
     * pixels used.
     */
    public int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        // With getDistanceRatio returning 1, pixels and offset units are the same.
        float wanted = offset + delta / getDistanceRatio();
        float target = Math.max(getMinOffset(), Math.min(getMaxOffset(), wanted));
        // When clamped, only the consumed part is reported, so RecyclerView sees the edge. Offset
        // 1100, max 1140 and delta 100 give target 1140 and 40 used.
        int used = target == wanted ? delta : Math.round((target - offset) * getDistanceRatio());
        offset = target;
        fill(recycler);
        return used;
    }

    /**
     * Jumps to the page at position on the next layout.
     */
    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        // The jump happens in onLayoutChildren, which this layout request triggers.
        requestLayout();
    }

    public float getMaxOffset() {
        // max(0, …) keeps the range at 0 for an empty adapter.
        return Math.max(0, getItemCount() - 1) * interval;
    }

    public float getMinOffset() {
        return 0;
    }

    /**
     * Scroll pixels per unit of offset.
     */
    public float getDistanceRatio() {
        return 1f;
    }

    /**
     * The page nearest the current offset.
     */
    public int getTargetPosition() {
        // Rounds to the nearest page: offset 570 with interval 380 is 1.5, which rounds to 2.
        return Math.round(offset / interval);
    }

    /**
     * The page nearest the current offset, within the adapter's range.
     */
    public int getCurrentPosition() {
        return Math.max(0, Math.min(getItemCount() - 1, getTargetPosition()));
    }
}

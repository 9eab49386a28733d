/*
 * Makes a paged RecyclerView settle on whole pages, both after a fling and after a drag that stops
 * between pages. onFling uses the Scroller to project how far the fling would travel, turns that
 * into a page count, and smooth-scrolls to the resulting page. scrollListener watches each stop;
 * when motion ends off a page boundary, it calls alignToPage, which scrolls the remaining pixel
 * distance. The snapPending flag ties the two together, so the stop caused by the snap scroll
 * itself does not trigger another snap. recyclerView and scroller must be assigned before either
 * listener runs.
 */
package app.pager;

import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.gifmaker.viewpager.ViewPagerLayoutManager;

import java.util.Objects;

import app.scroll.util.ScrollHelper;

public class PagerFlingHelper extends RecyclerView.OnFlingListener {

    public RecyclerView recyclerView;
    public Scroller scroller;
    /**
     * Set while a snap scroll started by alignToPage is in progress. It is cleared when that
     * scroll ends, when a drag starts, or when there is nothing to snap.
     */
    public boolean snapPending = false;

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        // Records whether any pixel movement happened since the last idle state, so an idle state
        // with no motion causes no snap.
        public boolean scrolled = false;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
            Objects.requireNonNull(layoutManager);
            // A touch stops a running snap scroll, so its idle state never comes and the next one
            // must snap again.
            if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                snapPending = false;
            }
            if (state == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                // The first idle after motion starts a snap. The idle that ends the snap scroll
                // only clears the flag, which stops an endless chain of snaps.
                if (!snapPending) {
                    snapPending = true;
                    alignToPage(layoutManager,null);
                } else snapPending = false;
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if ((dx != 0 || dy != 0))
                scrolled = true;
        }
    };

    @Override
    public boolean onFling(int velocityX, int velocityY) {

        ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
        // At either end of the offset range, or with no layout manager or adapter, it returns
        // false so the RecyclerView handles the fling itself.
        if (layoutManager == null

                || recyclerView.getAdapter() == null
                || layoutManager.offset == layoutManager.getMaxOffset()
                || layoutManager.offset == layoutManager.getMinOffset()) {
            return false;
        }
        int minFlingVelocity = recyclerView.getMinFlingVelocity();
        // The Scroller here only projects the fling's end point from the velocity; its bounds are
        // unlimited and it drives no views.
        scroller.fling(0, 0, velocityX, velocityY,
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        // orientation: 1 = vertical, 0 = horizontal
        if (layoutManager.orientation == RecyclerView.VERTICAL) {
            if (Math.abs(velocityY) > minFlingVelocity) {
                int pageNo = layoutManager.getCurrentPosition();
                // The projected distance is converted to pages. For example, a final Y of 1500
                // with an interval of 500 and a ratio of 1 gives 3, so from page 2 the target is
                // 5, or -5 with a reversed layout.
                int pagesLeft = (int) (scroller.getFinalY() / layoutManager.interval / layoutManager.getDistanceRatio());
                ScrollHelper.smoothScrollToPosition(recyclerView, layoutManager, layoutManager.shouldReverseLayout ? -pageNo - pagesLeft : pageNo + pagesLeft);
            }
            // Returns true even when the velocity is too low, which consumes the fling without a
            // page scroll and leaves settling to the idle snap.
            return true;
        } else {
            if (layoutManager.orientation == RecyclerView.HORIZONTAL && Math.abs(velocityX) > minFlingVelocity) {
                int pageNo = layoutManager.getCurrentPosition();
                int pagesLeft = (int) (scroller.getFinalX() / layoutManager.interval / layoutManager.getDistanceRatio());
                ScrollHelper.smoothScrollToPosition(recyclerView, layoutManager, layoutManager.shouldReverseLayout ? -pageNo - pagesLeft : pageNo + pagesLeft);
            }
            return true;
        }
    }


    public void alignToPage(ViewPagerLayoutManager layoutManager, ViewPagerLayoutManager.OnPageChangeListener scrollListener) {
        // Gets the target page's offset, with its sign flipped when reverseOffset is set. For
        // example, target 3 with an interval of 400 gives 1200.
        float currentPagePos = layoutManager.getTargetPosition() * (!layoutManager.reverseOffset ? layoutManager.interval : -layoutManager.interval);
        float offsetPageFraction = currentPagePos - layoutManager.offset;
        // The offset gap is scaled to pixels. For example, 1200 minus a current offset of 1150, at
        // a ratio of 1, gives a 50 px scroll.
        int snapDistance = (int) (layoutManager.getDistanceRatio() * offsetPageFraction);
        // No scroll starts here, so no idle state will follow; the flag is cleared at once.
        if (snapDistance == 0) snapPending = false;
        else if (layoutManager.orientation == RecyclerView.VERTICAL) {
            recyclerView.smoothScrollBy(0, snapDistance);
        } else {
            recyclerView.smoothScrollBy(snapDistance, 0);
        }
    }

}

/*
 * Keeps the trim range in step with horizontal scrolling of the thumbnail strip. Each scroll
 * recomputes the strip's pixel offset and turns it into a time offset, scrollPos, using msPerPx.
 * The left, right and playback positions are then set to the range bar's own selection shifted by
 * that offset. When the strip has moved, it also pauses playback, hides the position marker and
 * seeks to the new left edge.
 */
package d.k.a.q.trimmer;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.gifmaker.activities.trimvideo.VideoTrimmerView;

public class TrimScrollListener extends RecyclerView.OnScrollListener {

    public final VideoTrimmerView trimmerView;

    public TrimScrollListener(VideoTrimmerView trimmerView) {
        super();
        this.trimmerView = trimmerView;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) trimmerView.thumbnailList.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItem);
        // current horizontal scroll offset of the thumbnail list
        int scrollX = firstVisibleItemView.getWidth() * firstVisibleItem - firstVisibleItemView.getLeft();

        int scrolledBy = Math.abs(trimmerView.lastScrollX - scrollX);

        if (scrolledBy < 0) {
            return;
        }
        // the list is back at its start, so there is no scroll offset
        if (scrollX == -TrimVideoUtils.thumbListPadding) {
           // With no offset the range is the bar's own selection again.
           trimmerView.scrollPos = 0;
           trimmerView.leftProgressPos = trimmerView.rangeSeekBar.getSelectedMinValue();
           trimmerView.rightProgressPos = trimmerView.rangeSeekBar.getSelectedMaxValue();
           trimmerView.rangeSeekBar.setSelectedRange(trimmerView.leftProgressPos, trimmerView.rightProgressPos);
        } else {
            // Padding is added back so the offset counts from the strip's start. For example,
            // scrollX 150 with padding 50 and msPerPx 20 gives 4000 ms, so a bar selection of
            // 1000–6000 becomes 5000–10000.
            trimmerView.scrollPos = (long) (trimmerView.msPerPx * (scrollX + TrimVideoUtils.thumbListPadding));
            trimmerView.leftProgressPos = trimmerView.rangeSeekBar.getSelectedMinValue() + trimmerView.scrollPos;
            trimmerView.rightProgressPos = trimmerView.rangeSeekBar.getSelectedMaxValue() + trimmerView.scrollPos;
            Log.d("VideoTrimmerView", "onScrolled >>>> mLeftProgressPos = " + trimmerView.leftProgressPos);
            trimmerView.playbackPos = trimmerView.leftProgressPos;
            // Playback is paused because the range it was playing in has just moved.
            if (trimmerView.videoView.isPlaying()) {
                trimmerView.videoView.pause();
                trimmerView.setPlayPauseViewIcon(false);
            }
            trimmerView.positionIcon.setVisibility(View.GONE);
            trimmerView.seekTo(trimmerView.leftProgressPos);
            // Pushes the shifted range back into the bar and redraws it so the bar shows the new
            // times.
            trimmerView.rangeSeekBar.setSelectedRange(trimmerView.leftProgressPos,trimmerView.rightProgressPos);
            trimmerView.rangeSeekBar.invalidate();
        }
        // Stored so the next call can measure how far the strip moved.
        trimmerView.lastScrollX = scrollX;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Log.d("VideoTrimmerView", "newState = " + newState);
    }
}

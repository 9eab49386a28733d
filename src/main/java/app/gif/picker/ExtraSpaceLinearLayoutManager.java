/*
 * Vertical, non-reversed linear layout manager that asks RecyclerView to lay out 300 extra pixels
 * beyond the visible area, so rows just off screen are prepared before scrolling reaches them.
 */
package app.gif.picker;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.gifmaker.gelle.AlbumListActivity;

public class ExtraSpaceLinearLayoutManager extends LinearLayoutManager {
    public ExtraSpaceLinearLayoutManager(AlbumListActivity albumListActivity, Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        return 300;
    }
}

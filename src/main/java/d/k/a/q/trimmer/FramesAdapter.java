/*
 * Backs the thumbnail RecyclerView with a plain list of bitmaps, each shown as a fixed-width tile
 * that fills the strip's height. VideoTrimmerView changes bitmaps and thumbWidth directly and must
 * call the notify methods itself.
 */
package d.k.a.q.trimmer;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The thumbnail strip: one tile of thumbWidth px per bitmap, in the order AddFrameRunnable adds
 * them.
 */
public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.ThumbHolder> {

    public final List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Read only in onCreateViewHolder, so holders created earlier keep the width they were made
     * with.
     */
    public int thumbWidth;

    public FramesAdapter(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView thumb = new ImageView(parent.getContext());
        // Center-crop fills each tile whatever the frame's aspect ratio.
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setLayoutParams(new RecyclerView.LayoutParams(thumbWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ThumbHolder(thumb);
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        // A null bitmap leaves the tile empty but keeps its place in the strip.
        holder.thumb.setImageBitmap(bitmaps.get(position));
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    public static class ThumbHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;

        public ThumbHolder(ImageView thumb) {
            super(thumb);
            this.thumb = thumb;
        }
    }
}

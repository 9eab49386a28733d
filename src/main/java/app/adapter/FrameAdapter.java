/*
 * Shows the frames being edited in EditGifActivity as a list of thumbnails. Each row is inflated
 * from manage_image_list_row. On each bind the frame's file is loaded with Glide with both caches
 * off, the row height is set from the screen width, and a DeleteFrameClickListener holding that
 * position is attached. The screen width is measured once, in the constructor.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.gif.util.GifHelper;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.EditGifActivity;

/**
 * This adapter has no list of its own. It shows `EditGifActivity`'s static frame lists, so item
 * count and binding must both read the list that `boomerangEnable` picks.
 */
public class FrameAdapter extends RecyclerView.Adapter {
    /**
     * Must be an EditGifActivity, because DeleteFrameClickListener casts it to one.
     */
    public Context context;
    /**
     * Width of the default display in pixels, read once at construction and not updated
     * afterwards.
     */
    public int screenWidth;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FrameViewHolder(GifHelper.inflateLayout(viewGroup, R.layout.manage_image_list_row, viewGroup, false));
    }

    /**
     * Holds the thumbnail, the delete icon and the sizing container looked up once per inflated
     * row.
     */
    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteView;
        public ImageView imageView;
        public FrameLayout frameLayout;

        public FrameViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.image);
            this.deleteView = (ImageView) view.findViewById(R.id.img_delete);
            this.frameLayout = (FrameLayout) view.findViewById(R.id.frame_main);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameViewHolder frameViewHolder = (FrameViewHolder) holder;
        if (EditGifActivity.boomerangEnable) {
            // Disk and memory caching are both skipped, so each bind reads the file again. This
            // keeps a changed frame file from showing a stale image. The Uri is turned into a file
            // path by FileUtils first.
            Glide.with(this.context).load(FileUtils.getPathFromUri(this.context, EditGifActivity.uriList.get(position))).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(frameViewHolder.imageView);
        } else {
            Glide.with(this.context).load(FileUtils.getPathFromUri(this.context, EditGifActivity.boomerangUris.get(position))).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(frameViewHolder.imageView);
        }
        ViewGroup.LayoutParams layoutParams = frameViewHolder.frameLayout.getLayoutParams();
        // The row height is one fifth of the screen width minus a 5dp gap. If dpToPx(5) gives 15
        // pixels, a 1080-pixel screen yields 216 − 15 = 201.
        layoutParams.height = (this.screenWidth / 5) - ((int) FileUtils.dpToPx(5.0f, this.context));
        frameViewHolder.frameLayout.setLayoutParams(layoutParams);
        // The listener captures the position at bind time.
        frameViewHolder.deleteView.setOnClickListener(new DeleteFrameClickListener(this, position));
    }

    public FrameAdapter(Context context) {
        this.context = context;
        // Display.getSize fills the point with the display's width and height in pixels; only the
        // width is kept.
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        this.screenWidth = point.x;
    }

    @Override
    public int getItemCount() {
        // Must pick the same list as onBindViewHolder, or binding can index past the list's end.
        if (EditGifActivity.boomerangEnable) {
            return EditGifActivity.uriList.size();
        }
        return EditGifActivity.boomerangUris.size();
    }
}

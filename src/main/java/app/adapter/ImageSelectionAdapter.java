/*
 * Shows a grid of MediaItem entries for picking images. Each row shows the item's image and a
 * selector overlay that reflects the item's selected flag. Selection state lives in the MediaItem
 * objects, so a rebind after scrolling redraws the overlay from the flag rather than from the old
 * view. Clicks are routed to ImageSelectionClickListener, which flips the flag and updates the
 * selected URI list of the hosting ImageSelectionActivity, so the context passed in must be that
 * activity.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ads.FileUtils;
import app.media.MediaItem;
import app.gif.util.GifHelper;

import com.syrorex.gifmaker.R;

import java.util.ArrayList;

public class ImageSelectionAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Shared with ImageSelectionClickListener, which changes the selected flag of these entries in
     * place.
     */
    public ArrayList<MediaItem> items;
    public int screenWidth = 0;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, selectorView;
        public FrameLayout frameLayout;
        public ImageViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.img_view);
            selectorView = v.findViewById(R.id.img_selector);
            frameLayout = v.findViewById(R.id.frame_main);
        }
    }

    // Constructor
    public ImageSelectionAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
        // The width is read once here, and every bind uses it to size the cell height.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = GifHelper.inflateLayout(parent, R.layout.images_list_row, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RequestManager requestManager = Glide.with(context);
        Uri uri = items.get(position).uri;
        RequestBuilder<Drawable> requestBuilder = requestManager.load(uri);
        // Caching is off here as well, so every bind reads the image from its URI again.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(((ImageViewHolder) holder).imageView);

        ViewGroup.LayoutParams layoutParams = ((ImageViewHolder) holder).frameLayout.getLayoutParams();
        int width = screenWidth / 3;
        // Height is a third of the screen width less 10 dp; for example, 1080 / 3 = 360 px before
        // the converted margin is taken off.
        layoutParams.height = width - (int) FileUtils.dpToPx(10, context);
        ((ImageViewHolder) holder).frameLayout.setLayoutParams(layoutParams);

        // Both branches are needed because holders are recycled. Without the GONE branch, a row
        // reused for an unselected item would keep the previous item's overlay.
        if (items.get(position).selected) {
            ((ImageViewHolder) holder).selectorView.setVisibility(View.VISIBLE);
        } else {
            ((ImageViewHolder) holder).selectorView.setVisibility(View.GONE);
        }
        ((ImageViewHolder) holder).frameLayout.setOnClickListener(new ImageSelectionClickListener(this, position, ((ImageViewHolder) holder)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}

/*
 * Shows saved file paths as a grid of thumbnails. Each bind loads the path with Glide with caching
 * off, sizes the row to one third of the screen width, and puts a PreviewClickListener on the
 * image. The listener given at construction is only stored. PreviewClickListener reads it and
 * casts it to VideoFragment.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ads.FileUtils;
import app.gif.util.GifHelper;

import com.syrorex.gifmaker.R;

import java.util.ArrayList;

public class GifAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * PreviewClickListener casts this to VideoFragment, so a tap fails with ClassCastException for
     * any other implementer.
     */
    public GifItemListener listener;
    /**
     * The caller's list is kept by reference. The adapter shows whatever order and contents that
     * list has.
     */
    public ArrayList<String> paths;
    public int screenWidth;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new GifViewHolder(GifHelper.inflateLayout(viewGroup, R.layout.gif_list_row, viewGroup, false));
    }

    /**
     * Has no methods; it only types the listener.
     */
    public interface GifItemListener {
    }

    public class GifViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public FrameLayout frameLayout;

        public GifViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.image);
            ImageView imgDelete = (ImageView) view.findViewById(R.id.img_delete);
            this.frameLayout = (FrameLayout) view.findViewById(R.id.frame_main);
        }
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GifViewHolder gifViewHolder = (GifViewHolder) holder;
        // Both Glide caches are off, so each bind decodes the file again.
        Glide.with(this.context).load(this.paths.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(gifViewHolder.imageView);
        ViewGroup.LayoutParams layoutParams = gifViewHolder.frameLayout.getLayoutParams();
        // The row height is one third of the screen width minus 10dp. If dpToPx(10) gives 30
        // pixels, a 1080-pixel screen yields 360 − 30 = 330.
        layoutParams.height = (this.screenWidth / 3) - ((int) FileUtils.dpToPx(10.0f, this.context));
        gifViewHolder.frameLayout.setLayoutParams(layoutParams);
        // A new listener holding this row's position is attached on every bind.
        gifViewHolder.imageView.setOnClickListener(new PreviewClickListener(this, position));
    }

    public GifAdapter(Context context, ArrayList<String> arrayList, GifItemListener gifItemListener) {
        this.context = context;
        this.paths = arrayList;
        this.listener = gifItemListener;
        // The screen width is measured once here in pixels; later size changes are not picked up.
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        this.screenWidth = point.x;
    }
}

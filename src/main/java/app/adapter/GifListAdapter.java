/*
 * Shows a grid of GIF files, given as path strings, with Glide loading each path into a row's
 * image view. Each row's height is a third of the screen width less 10 dp, and that width is read
 * once from the default display in the constructor. A tap on an image goes to
 * CreateGifPreviewListener, which reads this adapter's listener field to reach the hosting
 * fragment.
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

import app.ads.FileUtils;
import app.gif.util.GifHelper;

import com.syrorex.gifmaker.R;

import java.util.ArrayList;

public class GifListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<String> paths;
    /**
     * CreateGifPreviewListener casts this to GifFragment, so whatever is passed in must be one.
     */
    public GifListListener listener;
    /**
     * Screen width in pixels, read once in the constructor and not updated after that.
     */
    public int screenWidth = 0;

    public class GifListViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public FrameLayout frameLayout;

        public GifListViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.image);
            ImageView imgDelete = v.findViewById(R.id.img_delete);
            frameLayout = v.findViewById(R.id.frame_main);
        }
    }

    public GifListAdapter(Context context, ArrayList<String> paths, GifListListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = GifHelper.inflateLayout(parent, R.layout.gif_list_row, parent, false);
        return new GifListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Glide clears any earlier request on a recycled image view before starting this one, so a
        // reused row does not go on to show the previous path's GIF.
        Glide.with(context)
                .load(paths.get(position))
                .into(((GifListViewHolder) holder).imageView);
        ViewGroup.LayoutParams layoutParams = ((GifListViewHolder) holder).frameLayout.getLayoutParams();
        // Example: a 1080 px wide screen gives 360, and if dpToPx turns 10 dp into 30 px the cell
        // height is 330 px.
        int width = screenWidth / 3;
        layoutParams.height = width - (int) FileUtils.dpToPx(10, context);
        ((GifListViewHolder) holder).frameLayout.setLayoutParams(layoutParams);
        ((GifListViewHolder) holder).imageView.setOnClickListener(new CreateGifPreviewListener(this, position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Declares no methods; the host is reached by casting this reference rather than through
     * callbacks.
     */
    public interface GifListListener {}
}

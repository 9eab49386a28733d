/*
 * Shows a grid of image URIs, using the same row layout and the same third-of-screen-width height
 * rule as GifListAdapter. Glide loads each URI with disk and memory caching both switched off, so
 * every bind decodes the image again. Taps go to GifToImagesClickListener, which expects the
 * listener passed in here to be an ImageFragment and sends that fragment's own URI list along with
 * the tapped position.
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
import app.gif.util.GifHelper;

import com.syrorex.gifmaker.R;

import java.util.ArrayList;

public class GifToImagesAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Must be an ImageFragment, because the click listener casts it without a check.
     */
    public GifToImagesAdapter.GifToImagesListener listener;
    /**
     * Indexed by bind position. Its order must match the fragment's uris, since the click passes
     * only the position.
     */
    public ArrayList<Uri> uris;
    public int screenWidth = 0;

    public class GifToImagesViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public FrameLayout frameLayout;

        public GifToImagesViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.image);
            ImageView imgDelete = v.findViewById(R.id.img_delete);
            frameLayout = v.findViewById(R.id.frame_main);
        }
    }

    public GifToImagesAdapter(Context context, ArrayList<Uri> uris, GifToImagesListener listener) {
        this.context = context;
        this.uris = uris;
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
        return new GifToImagesAdapter.GifToImagesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RequestManager requestManager = Glide.with(context);
        Uri uri = uris.get(position);
        RequestBuilder<Drawable> requestBuilder = requestManager.load(uri);
        // With no disk or memory cache, each bind reloads and decodes the URI. Content that
        // changed under the same URI therefore shows up fresh, but scrolling back to a row costs a
        // full reload.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(((GifToImagesAdapter.GifToImagesViewHolder) holder).imageView);
        ViewGroup.LayoutParams layoutParams = ((GifToImagesAdapter.GifToImagesViewHolder) holder).frameLayout.getLayoutParams();
        // Same sizing as the GIF list: screenWidth / 3, less 10 dp. For example, a 720 px screen
        // gives 240 px before the margin is taken off.
        int width = screenWidth / 3;
        layoutParams.height = width - (int) FileUtils.dpToPx(10, context);
        ((GifToImagesAdapter.GifToImagesViewHolder) holder).frameLayout.setLayoutParams(layoutParams);
        ((GifToImagesAdapter.GifToImagesViewHolder) holder).imageView.setOnClickListener(new GifToImagesClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    /**
     * Declares no methods; the host fragment is recovered by casting.
     */
    public interface GifToImagesListener{}
}

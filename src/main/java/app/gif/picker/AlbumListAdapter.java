/*
 * Adapter for the album list screen, with one row per AlbumItem showing a round cover and the
 * album name. Binding stores each row position as a string tag on the cell. A click parses that
 * tag back and builds a key from the bucket id plus vid or img, depending on whether the screen
 * was opened for VideoToGif. It looks that key up in PickerState.positionByKey and, when found,
 * opens DisplayAlbumActivity for a result with the stored value and the screen's source extras. A
 * flag, cleared on each accepted click and restored half a second later, drops rapid repeat taps.
 */
package app.gif.picker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.gif.util.GifHelper;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.gelle.AlbumListActivity;
import com.syrorex.gifmaker.gelle.DisplayAlbumActivity;

import java.util.ArrayList;
import java.util.Objects;

public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Held by reference; the row count and every lookup by position read this same list.
     */
    public ArrayList<AlbumItem> albums;
    /**
     * False between an accepted click and the delayed reset in onClick.
     */
    public boolean clickEnabled = true;
    /**
     * Must be the AlbumListActivity that shows the list, since onClick casts it to that type.
     */
    public Context context;

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView albumPhoto;
        public LinearLayout cellLayout;
        public FrameLayout countLayout;
        public TextView nameText;

        public AlbumViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Loads the cover with Glide, skipping both the disk and memory caches, sets the name, and
     * tags the cell with its position for onClick; coverUri must not be null because toString is
     * called on it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        DisplayImageOptions.Builder build = new DisplayImageOptions.Builder();
        build.displayer(new RoundedBitmapDisplayer(1000));
        build.showImageOnLoading(android.R.color.transparent);
        build.cacheInMemory(true);
        build.cacheOnDisk(true);
        build.bitmapConfig(Bitmap.Config.RGB_565);
        build.build();
        Glide.with(context).load(albums.get(i).coverUri.toString()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(viewHolder.albumPhoto);
        Log.e("test", " data bucket name :: " + albums.get(i).bucketName + "---bucket id :: " + albums.get(i).bucketId);
        viewHolder.nameText.setText(GifHelper.startBuilder("").append(albums.get(i).bucketName).toString());
        // The tag is the position as text, so row 3 stores "3", which onClick parses back to 3.
        viewHolder.cellLayout.setTag("" + i);
    }

    @Override
    public void onClick(View view) {
        // Taps on anything but a cell, or any tap while the flag is down, fall through and do
        // nothing.
        if (view.getId() == R.id.llGridCell && clickEnabled) {
            clickEnabled = false;
            // Parsing succeeds only for tags set by onBindViewHolder, which always writes the bound
            // position.
            int position = Integer.parseInt(GifHelper.startBuilder("").append(view.getTag()).toString());
            // The cast throws if the context is not an AlbumListActivity, so the adapter only
            // works on that screen.
            AlbumListActivity activity = (AlbumListActivity) context;
            String bucketId = albums.get(position).bucketId;
            Objects.requireNonNull(activity);
            Log.e("test", " bucket id is ::: " + bucketId + "--- position :: " + position);
            Log.e("test", " position is ::: " + String.valueOf(PickerState.positionByKey.get(bucketId)));
            // Any fromScreen other than VideoToGif, compared ignoring case, looks up the image
            // key.
            boolean isVideo = activity.fromScreen.equalsIgnoreCase("VideoToGif");
            // buckets are keyed by their id plus the media kind
            String key = GifHelper.startBuilder(bucketId).append(isVideo ? "vid" : "img").toString();
            Log.e("test", " bucket id is ::: " + key + "--- position :: " + position);
            // For bucket 123 opened from VideoToGif the key is 123vid; when no entry exists under
            // it nothing opens, but the flag is still reset below.
            if (PickerState.positionByKey.containsKey(key)) {
                Log.e("test", GifHelper.startBuilder(" position is ::: ").append(PickerState.positionByKey.get(key)).toString());
                Intent intent;
                if (!activity.fromScreen.equalsIgnoreCase("CompressGif") && !activity.fromScreen.equalsIgnoreCase("GifToVideo")
                        && !activity.fromScreen.equalsIgnoreCase("GifToImage")) {
                    Log.e("test", "not CompressGif ");
                    Log.e("test", " position is ::: " + String.valueOf(PickerState.positionByKey.get(key)));
                    intent = new Intent(activity.appContext, DisplayAlbumActivity.class);
                } else {
                    Log.e("test", " CompressGif ");
                    intent = new Intent(activity.appContext, DisplayAlbumActivity.class);
                }
                // The bucketid extra carries the Integer stored under the key, not the bucket id
                // string itself.
                intent.putExtra("bucketid", PickerState.positionByKey.get(key));
                intent.putExtra("from", activity.fromScreen);
                intent.putExtra("fromEdit", activity.editSource);
                // Request code 11 is the value the screen's result callback receives for this
                // launch.
                activity.startActivityForResult(intent, 11);
            }
            // allow the next click after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickEnabled = true;
                }
            }, 500L);
        }
    }

    /**
     * Keeps the context and the album list by reference, so later changes to the caller's list
     * show on the next layout.
     */
    public AlbumListAdapter(Context context, ImageLoader imageLoader, ArrayList<AlbumItem> albums) {
        this.context = context;
        this.albums = albums;
        context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
    }

    @Override
    public int getItemCount() {
        // A null list would throw here; an empty one shows no rows.
        return this.albums.size();
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    /**
     * Inflates a row, wires the cell's click to this adapter, and stores the photo, name and count
     * views in the holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.temp_row_album_list, viewGroup, false);
        AlbumViewHolder viewHolder = new AlbumViewHolder(inflate);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.llGridParentCell);
        viewHolder.cellLayout = (LinearLayout) inflate.findViewById(R.id.llGridCell);
        viewHolder.cellLayout.setOnClickListener(this);
        viewHolder.albumPhoto = (ImageView) inflate.findViewById(R.id.ivAlbumPhoto);
        viewHolder.nameText = (TextView) inflate.findViewById(R.id.tvAlbumName);
        viewHolder.countLayout = (FrameLayout) inflate.findViewById(R.id.flCount);
        TextView textView = (TextView) inflate.findViewById(R.id.tvCount);
        return viewHolder;
    }
}

/*
 * Shows one album's media as a grid of square thumbnails, three per row, and handles taps
 * according to the picker mode. The GIF and image modes map a row through indices into the album's
 * entries in PickerState.buckets, while VideoToGif reads entries directly by position.
 * getItemCount uses paths for the former and the album's entry count for the latter, so indices
 * must be at least as long as paths. Single-pick modes hand one chosen file to
 * DisplayAlbumActivity.handleMediaChoice. ImagesToGif instead toggles a multi-selection kept in
 * PickerState.selectedUris and numbered through a stored counter.
 */
package app.gif.picker;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.ads.FileUtils;
import app.gif.util.GifHelper;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.gelle.DisplayAlbumActivity;
import com.syrorex.gifmaker.gelle.PreferenceManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Index of the shown album in PickerState.buckets.
     */
    public int albumIndex;
    public Context context;
    /**
     * Maps a row position to an entry index in the album; every mode except VideoToGif reads it.
     */
    public ArrayList<Integer> indices;
    /**
     * Picker mode name, compared ignoring case; it chooses the row count, the row mapping and what
     * a tap does.
     */
    public String mode;
    /**
     * Only its size is read, as the row count for the filtered modes.
     */
    public ArrayList<String> paths;

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout cellContainer;
        public ImageView photoView;
        public ImageView selectionIcon;
        public ImageView selectionOverlay;

        public PhotoViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Loads the entry's thumbnail with Glide, skipping both caches, then shows or clears the
     * selection tint based on the entry's position field.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int color;
        ImageView imageView;
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        DisplayImageOptions.Builder build = new DisplayImageOptions.Builder();
        build.displayer(new RoundedBitmapDisplayer(50));
        build.showImageOnLoading(android.R.color.transparent);
        build.cacheInMemory(true);
        build.cacheOnDisk(true);
        build.considerExifParams(true);
        build.bitmapConfig(Bitmap.Config.RGB_565);
        build.build();
        // these modes show a filtered list, so positions are mapped through indices
        if (this.mode.equalsIgnoreCase("EditGif") || this.mode.equalsIgnoreCase("GifToVideo") || this.mode.equalsIgnoreCase("CompressGif") || this.mode.equalsIgnoreCase("GifToImage") || this.mode.equalsIgnoreCase("ImageToGif") || this.mode.equalsIgnoreCase("ImagesToGif")) {
            Glide.with(this.context).load(PickerState.buckets.get(this.albumIndex).entries.get((int) this.indices.get(i).intValue()).uri.toString()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(photoViewHolder.photoView);
        } else {
            Glide.with(this.context).load(PickerState.buckets.get(this.albumIndex).entries.get(i).uri.toString()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(photoViewHolder.photoView);
        }
        // The tag lets onClick get the holder, and so the current adapter position, back from the
        // tapped overlay.
        photoViewHolder.selectionOverlay.setTag(photoViewHolder);
        if (this.maxPosition < i) {
            this.maxPosition = i;
        }
        // VideoToGif reads entry i directly and the other modes map through indices, so with
        // indices [4, 7] row 1 checks entry 7. A position of 0 or more marks the entry selected.
        if (PickerState.buckets.get(this.albumIndex).entries.get(this.mode.equalsIgnoreCase("VideoToGif") ? i : this.indices.get(i)).position >= 0) {
            photoViewHolder.selectionIcon.setImageResource(R.drawable.temp_ic_select_photo);
            imageView = photoViewHolder.selectionOverlay;
            // #66000000 is black with alpha 0x66, about 40% opacity, laid over the photo.
            color = Color.parseColor("#66000000");
        } else {
            photoViewHolder.selectionIcon.setImageBitmap(null);
            imageView = photoViewHolder.selectionOverlay;
            color = Color.TRANSPARENT;
        }
        imageView.setBackgroundColor(color);
    }

    /**
     * Inflates a cell and sizes the photo and its selection overlay with the same square params.
     * It also registers this adapter as the overlay's click listener.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.temp_row_photo_list, viewGroup, false);
        PhotoViewHolder photoViewHolder = new PhotoViewHolder(inflate);
        photoViewHolder.cellContainer = (FrameLayout) inflate.findViewById(R.id.flGridCell);
        photoViewHolder.photoView = (ImageView) inflate.findViewById(R.id.ivPhoto);
        int count = PickerState.totalCount;
        // square cells, three per row
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Resources.getSystem().getDisplayMetrics().widthPixels / 3);
        photoViewHolder.photoView.setLayoutParams(layoutParams);
        photoViewHolder.selectionOverlay = (ImageView) inflate.findViewById(R.id.ivSelection);
        // Taps land on the overlay rather than the photo, which is why onClick checks for
        // ivSelection.
        photoViewHolder.selectionOverlay.setOnClickListener(this);
        photoViewHolder.selectionOverlay.setLayoutParams(layoutParams);
        photoViewHolder.selectionIcon = (ImageView) inflate.findViewById(R.id.ivSelectionIcon);
        return photoViewHolder;
    }

    /**
     * Highest row position bound so far, raised in onBindViewHolder.
     */
    public int maxPosition = 0;
    /**
     * Single-pick modes clear this on the first accepted tap, and nothing in this class sets it
     * back after that; a rejected file, or one that cannot be opened, gives it back.
     */
    public boolean clickAllowed = true;

    /**
     * Handles a tap on a cell's overlay. The holder comes from the overlay's tag, and its adapter
     * position picks the entry, through indices in every mode except VideoToGif.
     */
    @Override
    public void onClick(View view) {

        // These start empty or zero, and only the GIF branch fills in size, so the image and video
        // modes pass 0 to handleMediaChoice.
        AssetFileDescriptor fileDescriptor = null;
        String finalPath = "";
        String type = "";
        long size = 0;

        if(view.getId() == R.id.ivSelection) {
            PhotoViewHolder holder = (PhotoViewHolder) view.getTag();

            // Single-pick GIF modes: accept only a .gif file, then read its byte length and hand
            // it on.
            if (mode.equalsIgnoreCase("EditGif") || mode.equalsIgnoreCase("GifToVideo")
                    || mode.equalsIgnoreCase("CompressGif") || mode.equalsIgnoreCase("GifToImage")) {
                // The lock drops before the extension check; a rejected file gives it back.
                if (clickAllowed) {
                    clickAllowed = false;
                    // The path must not be null, since getFileExtension calls substring on it.
                    String path = FileUtils.getPathFromUri(context, PickerState.buckets.get(albumIndex).entries.get(indices.get(holder.getAdapterPosition())).uri);
                    Log.e("directory", " path :: " + path);
                    // The check ignores case, so photo.GIF passes, and a name with no dot yields
                    // the whole name as its extension.
                    if (getFileExtension(path).equalsIgnoreCase("gif")) {
                        holder.selectionIcon.setImageResource(R.drawable.temp_ic_select_photo);
                        holder.selectionOverlay.setBackgroundColor(Color.parseColor("#66000000"));

                        try {
                            // The descriptor is opened read-only just to learn the file's length.
                            fileDescriptor = context.getContentResolver().openAssetFileDescriptor(PickerState.buckets.get(albumIndex).entries.get(indices.get(holder.getAdapterPosition())).uri, "r");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // Without a descriptor there is no size to report, so the lock is
                            // released and nothing is handed on.
                            clickAllowed = true;
                            return;
                        }
                        // AssetFileDescriptor reports UNKNOWN_LENGTH (-1) when the length is not
                        // known, and that value is passed on unchanged.
                        size = fileDescriptor.getLength();
                        try {
                            // A failed close is only logged, because the length has already been
                            // read.
                            fileDescriptor.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        finalPath = FileUtils.getPathFromUri(context, PickerState.buckets.get(albumIndex).entries.get(indices.get(holder.getAdapterPosition())).uri);
                        // type is the current mode name; the cast requires the context to be a
                        // DisplayAlbumActivity, or it throws.
                        type = mode;
                        ((DisplayAlbumActivity) context).handleMediaChoice(finalPath, size, type);
                    } else {

                        Toast.makeText(context, "It's not a gif file.", Toast.LENGTH_SHORT).show();
                        clickAllowed = true;
                    }
                }
            } else if (mode.equalsIgnoreCase("ImageToGif")) {
                if (clickAllowed) {
                    clickAllowed = false;
                    String path = FileUtils.getPathFromUri(context, PickerState.buckets.get(albumIndex).entries.get(indices.get(holder.getAdapterPosition())).uri);
                    Log.e("directory", " path :: " + path);

                    // Accepted extensions are jpg, jpeg, png and webp, in any case.
                    if (getFileExtension(path).equalsIgnoreCase("jpg") || getFileExtension(path).equalsIgnoreCase("png")
                            || getFileExtension(path).equalsIgnoreCase("jpeg") || getFileExtension(path).equalsIgnoreCase("webp")) {
                        holder.selectionIcon.setImageResource(R.drawable.temp_ic_select_photo);
                        holder.selectionOverlay.setBackgroundColor(Color.parseColor("#66000000"));
                        finalPath = FileUtils.getPathFromUri(context, PickerState.buckets.get(albumIndex).entries.get(indices.get(holder.getAdapterPosition())).uri);
                        type = mode;
                        ((DisplayAlbumActivity) context).handleMediaChoice(finalPath, size, type);
                    } else {
                        Toast.makeText(context, "It's not a image file.", Toast.LENGTH_SHORT).show();
                        clickAllowed = true;
                    }
                }
            } else if (mode.equalsIgnoreCase("ImagesToGif")) {
                String path = FileUtils.getPathFromUri(context, PickerState.buckets.get(albumIndex).entries.get(indices.get(holder.getAdapterPosition())).uri);
                Log.e("directory", " path :: " + path);

                if (getFileExtension(path).equalsIgnoreCase("jpg") || getFileExtension(path).equalsIgnoreCase("png")
                        || getFileExtension(path).equalsIgnoreCase("jpeg") || getFileExtension(path).equalsIgnoreCase("webp")) {
                    int imgPos = PickerState.buckets.get(albumIndex).entries.get(indices.get(holder.getAdapterPosition())).position;
                    Log.e("abc", " adapter ... imgPos is ::: " + imgPos);
                    // A position of 0 or more means the entry is already selected, so this tap
                    // deselects it: position goes back to -1, the tint clears and the URI leaves
                    // selectedUris.
                    if (imgPos >= 0) {

                        Log.e("abc", " adapter ... imgPos is ::: " + imgPos);
                        PickerState.buckets.get(albumIndex).entries.get(indices.get(holder.getAdapterPosition())).position = -1;
                        holder.selectionIcon.setImageBitmap(null);
                        holder.selectionOverlay.setBackgroundColor(Color.TRANSPARENT);
                        // ArrayList.remove(Object) drops only the first equal URI.
                        PickerState.selectedUris.remove(PickerState.buckets.get(albumIndex).entries.get(indices.get(holder.getAdapterPosition())).uri);
                        DisplayAlbumActivity.updateToolbarTitle();
                        GifHelper.logListSize(PickerState.selectedUris, new StringBuilder().append(" adapter ...if DisplayAlbumActivity.uriList is ::: "), "abc");
                    } else {
                        Log.e("abc", " adapter ... imgPos is ::: " + imgPos);
                        // the stored counter gives each selected image its order
                        int pid = PreferenceManager.preferences.getInt("counter", 0);
                        PickerState.buckets.get(albumIndex).entries.get(indices.get(holder.getAdapterPosition())).position = pid;
                        // The counter only grows and is committed at once, so numbers are not
                        // reused. Picks made at counter 3 and 4 get positions 3 and 4, and a new
                        // pick after dropping 3 gets 5.
                        PreferenceManager.prefsEditor.putInt("counter", pid + 1);
                        PreferenceManager.prefsEditor.commit();
                        holder.selectionIcon.setImageResource(R.drawable.temp_ic_select_photo);
                        holder.selectionOverlay.setBackgroundColor(Color.parseColor("#66000000"));
                        PickerState.selectedUris.add(PickerState.buckets.get(albumIndex).entries.get(indices.get(holder.getAdapterPosition())).uri);
                        DisplayAlbumActivity.updateToolbarTitle();
                        GifHelper.logListSize(PickerState.selectedUris, new StringBuilder().append(" adapter ...else DisplayAlbumActivity.uriList is ::: "), "abc");
                    }
                } else {
                    // A tap on a file that is not an image leaves the selection unchanged.
                    Toast.makeText(context, "It's not a image file.", Toast.LENGTH_SHORT).show();
                }
            } else if (mode.equalsIgnoreCase("VideoToGif")) {
                if (clickAllowed) {
                    clickAllowed = false;
                    String path = FileUtils.getPathFromUri(context, PickerState.buckets.get(albumIndex).entries.get(holder.getAdapterPosition()).uri);
                    Log.e("directory", " path :: " + path);
                    if (getFileExtension(path).equalsIgnoreCase("mp4")) {
                        holder.selectionIcon.setImageResource(R.drawable.temp_ic_select_photo);
                        holder.selectionOverlay.setBackgroundColor(Color.parseColor("#66000000"));

                        finalPath = FileUtils.getPathFromUri(context, PickerState.buckets.get(albumIndex).entries.get(holder.getAdapterPosition()).uri);
                        type = mode;
                        ((DisplayAlbumActivity) context).handleMediaChoice(finalPath, size, type);
                    } else {
                        Toast.makeText(context, "It's not a video file.", Toast.LENGTH_SHORT).show();
                        clickAllowed = true;
                    }
                }
            }
        }
    }

    /**
     * Takes the text after the last slash, then the text after the last dot in that part;
     * lastIndexOf gives -1 when the character is absent, so adding 1 starts at 0. For example
     * /a/b/clip.mp4 gives mp4, /a/b/README gives README and /a.b/c gives c.
     */
    public final String getFileExtension(String str) {
        String fullname = str.substring(str.lastIndexOf("/") + 1,str.length());
        return fullname.substring(fullname.lastIndexOf(".") + 1,fullname.length());
    }

    /**
     * Holds the given lists by reference, so changes the caller makes later show on the next
     * layout.
     */
    public PhotoGridAdapter(Context context, ImageLoader imageLoader, int albumIndex,
            String mode, ArrayList<String> paths, ArrayList<Integer> indices) {
        this.context = context;
        this.albumIndex = albumIndex;
        this.mode = mode;
        this.paths = paths;
        this.indices = indices;
    }

    /**
     * Filtered modes count paths, and other modes count the album's entries, or 0 when no buckets
     * are loaded at all.
     */
    @Override
    public int getItemCount() {
        int size;

        if(this.mode.equalsIgnoreCase("EditGif") || this.mode.equalsIgnoreCase("GifToVideo")
                || this.mode.equalsIgnoreCase("CompressGif") || this.mode.equalsIgnoreCase("GifToImage")
                || this.mode.equalsIgnoreCase("ImageToGif") || this.mode.equalsIgnoreCase("ImagesToGif")) {
            size = paths.size();
        } else {
            // Only an empty bucket list is guarded; whenever buckets exist, albumIndex must be a
            // valid index into them.
            if(PickerState.buckets.size() <= 0) {
                size = 0;
            } else {
                size = PickerState.buckets.get(albumIndex).entries.size();
            }
        }
        return size;
    }

    /**
     * Every position is its own view type, so a holder is only reused for its own row and
     * onCreateViewHolder runs for each new position.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }
}

/*
 * Shows one album bucket from the shared PickerState as a three-column grid and routes a picked
 * file by the "from" flow named in the launching intent. Gif flows list only .gif entries, image
 * flows list every other entry, and any other flow gets an empty grid. handleMediaChoice either
 * starts the next screen or hands the path back through setResult with a "results" tag, while the
 * EditGif flow first splits the gif into numbered jpg frames with ffmpeg in FrameEncodeTask. The
 * ImagesToGif done action writes the selected images into the same Frames folder in
 * SaveFramesTask, then opens the gif editor. PickerState is static and shared with the picker
 * screens, so each exit path chooses which of its collections to clear, and onResume reopens the
 * album list once bucketIndex no longer resolves.
 */
package com.syrorex.gifmaker.gelle;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CompressGifActivity;
import com.syrorex.gifmaker.activities.EditGifActivity;
import com.syrorex.gifmaker.activities.GifToVideoActivity;
import com.syrorex.gifmaker.activities.VideoTrimActivity;

import app.gif.util.GifHelper;
import app.ads.AdManager;
import app.ads.FileUtils;
import app.gif.picker.BackPressClickListener;
import app.gif.picker.FfmpegLogListener;
import app.gif.picker.PhotoGridAdapter;
import app.gif.picker.PickerState;
import app.progress.ProgressDialogController;
import app.ffmpeg.FFmpegExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

public class DisplayAlbumActivity extends AppCompatActivity implements ProgressDialogController.CancelListener {
    /**
     * Static so updateToolbarTitle can run without an instance; it holds the toolbar of the most
     * recently created instance and stays null until onCreate has run once.
     */
    public static Toolbar toolBar;
    /**
     * Progress dialog shown while ffmpeg extracts frames; this activity is registered as its
     * cancel listener.
     */
    public ProgressDialogController loader;
    
    /**
     * Created afresh in SaveFramesTask.onPreExecute and dismissed in its onPostExecute.
     */
    public ProgressDialog progressDialog;
    
    public Context context;
    public ImageLoader imageLoader;
    public RecyclerView recyclerView;
    public PhotoGridAdapter adapter;
    
    /**
     * Index into PickerState.buckets taken from the "bucketid" extra; every grid and back-press
     * lookup goes through it.
     */
    public int bucketIndex;
    /**
     * Screen width in pixels, passed as both the width and the height bound when gif frames are
     * scaled.
     */
    public int screenWidth;

    /**
     * gifPath and fileSize are stored only by the CompressGif branch, and FrameEncodeTask reads
     * them when sourceType is not EditGif.
     */
    public String gifPath;
    public long fileSize;
    public boolean isGifToVideo = false;

    /**
     * from selects the flow; fromEdit marks a caller that expects the picked path returned rather
     * than a new screen, and becomes "option" when the extra is absent.
     */
    public String from, fromEdit;
    
    public int conversionProgress = 0;
    
    /**
     * Set by handleMediaChoice; FrameEncodeTask opens EditGifActivity when it equals "EditGif"
     * ignoring case, and CompressGifActivity otherwise.
     */
    public String sourceType;
    public String fromType = "ImageToGif";

    public double progressValue = 0.0d;
    public String timeRegex = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";

    public float totalDuration;
    /**
     * Absolute output path with a %03d placeholder that ffmpeg fills with the frame number.
     */
    public String framePattern;

    /**
     * Takes the picked file's path, its size in bytes and the flow name. Branches that open a new
     * screen set "goBack" and reach the shared finish at the end. Branches answering an editor
     * caller set their own result, finish and return early. The EditGif path returns without
     * finishing because FrameEncodeTask finishes once the frames exist, and a flow matching no
     * branch returns with the activity still open.
     */
    public void handleMediaChoice(String path, long fileSize, String from){
        // The selection is reset before any branch runs, including a flow that matches none, so
        // the next screen starts with an empty PickerState.
        PickerState.positionByKey.clear();
        PickerState.buckets.clear();
        PickerState.selectedUris.clear();
        PickerState.totalCount = 0;
        // GifToImage shares GifToVideoActivity; INTENT_FROM tells that screen which of the two
        // flows it serves.
        if (from.equalsIgnoreCase("GifToVideo") || from.equalsIgnoreCase("GifToImage")) {
            this.isGifToVideo = true;
            Intent intent = new Intent(this, GifToVideoActivity.class);
            intent.putExtra("INTENT_GIF_PATH", path);
            intent.putExtra("INTENT_FROM", from);
            startActivity(intent);
            // "goBack" lets the album list finish too, as it does when it hands on a pick itself.
            setResult(RESULT_OK, new Intent().putExtra("results", "goBack"));
        } else if (from.equalsIgnoreCase("EditGif")) {
            // Opened from the gif editor: the path goes back as "gifPath" under "goBackToGif"
            // instead of starting frame extraction.
            if (fromEdit.equalsIgnoreCase("FromEditActivity")) {
                Intent intent = new Intent();
                intent.putExtra("results", "goBackToGif");
                intent.putExtra("gifPath", path);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            
            this.sourceType = "EditGif";
            fromType = from;
            Log.i("mobile-ffmpeg", "Start .....................");
            // The log callback is registered before the command runs, so ffmpeg's output reaches
            // FfmpegLogListener bound to this activity.
            Config.enableLogCallback(new FfmpegLogListener(this));
            FileInputStream mIs = null;
            try {
                mIs = new FileInputStream(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                // The gif is decoded only to read its duration and its pixel size; the stream is
                // closed right after.
                Movie movie = Movie.decodeStream(mIs);
                mIs.close();
                this.gifDuration = movie.duration();
                int calculatedWidth = movie.width();
                int calculatedHeight = movie.height();
                // scaleDimensions gets screenWidth as both bounds, and its two results become the
                // width and height of the ffmpeg scale filter.
                int[] dims = FileUtils.scaleDimensions(calculatedWidth, calculatedHeight, this.screenWidth, this.screenWidth);
                // The Frames folder sits under the external storage root and folder_name; mkdir
                // creates only the last level, so the folder_name directory has to exist already.
                File newFolder = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + getResources().getString(R.string.folder_name));
                File mediaStorageDir = new File(newFolder, "Frames");
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdir();
                }
                // ffmpeg turns GE_%03d.jpg into GE_001.jpg, GE_002.jpg and so on, the same names
                // SaveFramesTask writes.
                this.framePattern = new File(mediaStorageDir, "GE_%03d.jpg").getAbsolutePath();
                // Split the gif into numbered jpg frames at a fixed frame rate
                String[] command = {"-i", path, "-vf", "scale=" + dims[0] + ":" + dims[1] + ",fps=14.2", this.framePattern};
                // The dialog is shown before the task starts. FrameEncodeTask dismisses it only
                // when ffmpeg has ended, whatever it returns.
                this.loader.dialog.show();
                new FrameEncodeTask(command).execute(new Void[0]);
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        } else if (from.equalsIgnoreCase("CompressGif")) {
            // The compress screen gets the path and a readable size, for example 1536 bytes shown
            // as "1.50 Kb".
            sourceType = "CompressGif";
            gifPath = path;
            this.fileSize = fileSize;
            fromType = from;
            Intent intent = new Intent(this, CompressGifActivity.class);
            intent.putExtra("INTENT_GIF_PATH", gifPath);
            intent.putExtra("INTENT_FILE_SIZE", formatFileSize(fileSize));
            intent.putExtra("INTENT_FROM", from);
            startActivity(intent);
            setResult(RESULT_OK, new Intent().putExtra("results", "goBack"));
        } else if (from.equalsIgnoreCase("ImageToGif")){
            // From the image editor the path goes back as "imagePath" under "goBackToImage";
            // otherwise the same path goes back under "stayButNot", and both cases finish.
            if (fromEdit.equalsIgnoreCase("FromImageToGif")) {
                Intent intent = new Intent();
                intent.putExtra("results", "goBackToImage");
                intent.putExtra("imagePath", path);
                setResult(RESULT_OK, intent);
                finish();
                return;
            } else {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("results", "stayButNot");
                resultIntent.putExtra("imagePath", path);
                setResult(RESULT_OK, resultIntent);
            }
        } else if (from.equalsIgnoreCase("VideoToGif")){
            // From the editor the video path is returned under "goBackToVideo"; otherwise
            // VideoTrimActivity opens with INTENT_FROM set to "EditActivity".
            if (fromEdit.equalsIgnoreCase("FromEditActivity")) {
                Intent intent = new Intent();
                intent.putExtra("results", "goBackToVideo");
                intent.putExtra("videoPath", path);
                setResult(RESULT_OK, intent);
                finish();
                return;
            } else {
                Intent i = new Intent(this, VideoTrimActivity.class);
                i.putExtra("INTENT_VIDEO_PATH", path);
                i.putExtra("INTENT_FROM", "EditActivity");
                startActivity(i);
                setResult(RESULT_OK, new Intent().putExtra("results", "goBack"));
            }
        } else {
            // An unknown flow sets no result and leaves the activity open.
            return;
        }
        finish();
    }

    /**
     * Configures the process-wide ImageLoader singleton with weak memory references, memory and
     * disk caching, a 400 ms fade-in, and RGB_565 bitmaps, which take 2 bytes per pixel against 4
     * for ARGB_8888. onResume calls this again whenever the field is null.
     */
    public final void initImageLoader() {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext());
        config.memoryCache(new WeakMemoryCache());
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.displayer(new FadeInBitmapDisplayer(400));
        config.defaultDisplayImageOptions(builder.build());
        ImageLoaderConfiguration build = config.build();
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(build);
    }

    /**
     * Clears both image caches and returns "stay", so the caller's album list stays open. When
     * bucketIndex no longer resolves, the first lookup throws, the exception is caught, and the
     * activity does not finish.
     */
    @Override
    public void onBackPressed() {
        try {
            int length = PickerState.buckets.get(this.bucketIndex).entries.size();
            Log.e("abc", " length is ;:: " + length);
            for (int i = 0; i < length; i++) {
                Log.e("abc", " imgPos is ;:: " + PickerState.buckets.get(this.bucketIndex).entries.get(i).position);
            }
            Objects.requireNonNull(PickerState.buckets.get(this.bucketIndex));
            ImageLoader imLoader = this.imageLoader;
            if (imLoader != null) {
                imLoader.clearMemoryCache();
                this.imageLoader.clearDiskCache();
            }
            Intent intent = new Intent();
            intent.putExtra("results", "stay");
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "from" extra has to be present, because every flow check calls equalsIgnoreCase on it.
     * Setup runs in this order: read the extras, set the title for the flow, build the loader and
     * the image loader, then fill the grid.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.temp_activity_display_album);
        AdManager.getInstance().loadBanner(this, (FrameLayout) findViewById(R.id.adView1));

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        this.context = this;
        // bucketIndex defaults to 0 when the extra is absent. The bucket lookups below throw if
        // PickerState holds no such bucket.
        this.bucketIndex = getIntent().getIntExtra("bucketid", 0);
        this.from = getIntent().getStringExtra("from");
        this.fromEdit = getIntent().getStringExtra("fromEdit");
        if (this.fromEdit == null) {
            this.fromEdit = "option";
        }
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        if (this.from.equalsIgnoreCase("EditGif") || this.from.equalsIgnoreCase("GifToVideo") || this.from.equalsIgnoreCase("CompressGif") || this.from.equalsIgnoreCase("GifToImage")) {
            toolBar.setTitle("Gif");
        } else if (this.from.equalsIgnoreCase("ImageToGif")) {
            toolBar.setTitle("Photos");
        } else if (this.from.equalsIgnoreCase("ImagesToGif")) {
            // ImagesToGif shows the selection count, for example "Photos (4)", and
            // updateToolbarTitle keeps it current.
            toolBar.setTitle(GifHelper.startBuilder("Photos (").append(PickerState.selectedUris.size()).append(")").toString());
        } else if (this.from.equalsIgnoreCase("VideoToGif")) {
            toolBar.setTitle("Videos");
        }
        toolBar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
       
        Drawable upArrow = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_back_arrow, null));
        upArrow.setTint(getResources().getColor(R.color.white));
        toolBar.setNavigationIcon(upArrow);
        toolBar.setNavigationOnClickListener(new BackPressClickListener(this));
        this.recyclerView = (RecyclerView) findViewById(R.id.rvAlubmPhotos);

        LinearLayout parentView = (LinearLayout) findViewById(R.id.llParentView);

        // Built with this activity as both context and cancel listener; it hides the total count
        // and is titled for frame extraction.
        ProgressDialogController progressDialogController = new ProgressDialogController(this, this);
        this.loader = progressDialogController;
        progressDialogController.showTotal = false;
        this.loader.titleView.setText("Making frames from gif...");

        initImageLoader();

        this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 3));
        // The grid is built only when the bucket has entries, so an empty bucket leaves the
        // RecyclerView with no adapter; a missing bucket makes this lookup throw.
        if (this.context != null && PickerState.buckets.get(this.bucketIndex).entries.size() > 0) {
            if (this.from.equalsIgnoreCase("EditGif") || this.from.equalsIgnoreCase("GifToVideo") || this.from.equalsIgnoreCase("GifToImage") || this.from.equalsIgnoreCase("CompressGif")) {
                // Gif flows only list .gif files of the bucket
                ArrayList<String> paths1 = new ArrayList<>();
                ArrayList<Integer> pos1 = new ArrayList<>();
                for (int i = 0; i < PickerState.buckets.get(this.bucketIndex).entries.size(); i++) {
                    String path = FileUtils.getPathFromUri(this.context, PickerState.buckets.get(this.bucketIndex).entries.get(i).uri);
                    // The extension runs from the last dot; Math.max(0, ...) keeps a path with no
                    // dot whole, so "/x/anim.GIF" gives ".GIF" and matches, while "/x/anim" gives
                    // "/x/anim" and does not.
                    if (path.substring(Math.max(0, path.lastIndexOf("."))).equalsIgnoreCase(".gif")) {
                        paths1.add(path);
                        // pos1 records each listed path's index in the bucket, so grid row 0 may
                        // map to entry 5 when entries 0 to 4 are not gifs.
                        pos1.add(Integer.valueOf(i));
                    }
                }
                this.adapter = new PhotoGridAdapter(this.context, this.imageLoader, this.bucketIndex, this.from, paths1, pos1);
            } else if (this.from.equalsIgnoreCase("ImageToGif") || this.from.equalsIgnoreCase("ImagesToGif")) {
                // Image flows list everything except .gif files
                ArrayList<String> paths2 = new ArrayList<>();
                ArrayList<Integer> pos2 = new ArrayList<>();
                for (int i2 = 0; i2 < PickerState.buckets.get(this.bucketIndex).entries.size(); i2++) {
                    String path2 = FileUtils.getPathFromUri(this.context, PickerState.buckets.get(this.bucketIndex).entries.get(i2).uri);
                    String format = path2.substring(Math.max(0, path2.lastIndexOf(".")));
                    if (!format.equalsIgnoreCase(".gif")) {
                        paths2.add(path2);
                        pos2.add(Integer.valueOf(i2));
                    }
                }
                this.adapter = new PhotoGridAdapter(this.context, this.imageLoader, this.bucketIndex, this.from, paths2, pos2);
            } else {
                // Any other flow, such as VideoToGif, gets an adapter with empty lists.
                this.adapter = new PhotoGridAdapter(this.context, this.imageLoader, this.bucketIndex, this.from, new ArrayList<>(), new ArrayList<>());
            }
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_text_menu, menu);
        Drawable mDrawable = getResources().getDrawable(R.drawable.ic_done, null);
        MenuItem shareItem = menu.findItem(R.id.action_done);
        // mutate() gives this drawable its own state, so the white filter does not tint other uses
        // of ic_done.
        mDrawable.mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        shareItem.setIcon(mDrawable);
        // The done action is shown only for ImagesToGif; a flow matching none of these names keeps
        // the visibility from the menu resource.
        if (this.from.equalsIgnoreCase("EditGif") || this.from.equalsIgnoreCase("GifToVideo") || this.from.equalsIgnoreCase("GifToImage") || this.from.equalsIgnoreCase("CompressGif") || this.from.equalsIgnoreCase("ImageToGif")) {
            shareItem.setVisible(false);
        } else if (this.from.equalsIgnoreCase("ImagesToGif")) {
            shareItem.setVisible(true);
        } else if (this.from.equalsIgnoreCase("VideoToGif")) {
            shareItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Rebuilds the ImagesToGif title from the current selection size on whichever toolbar the last
     * onCreate stored.
     */
    public static void updateToolbarTitle() {
        toolBar.setTitle(GifHelper.startBuilder("Photos (").append(PickerState.selectedUris.size()).append(")").toString());
    }

    /**
     * Uses binary units. 1536 bytes gives 1536 / 1024 = 1.50 Kb, and 5,242,880 gives 5.00 Mb.
     * Thresholds are 1024², 1024³ and 1024⁴, and sizes of 1024⁴ bytes or more return an empty
     * string. The float conversion keeps only about seven significant digits.
     */
    public String formatFileSize(long size) {
        String hrSize;
        DecimalFormat dec = new DecimalFormat("0.00");
        float fileSize = (float) size;
        if (fileSize < 1048576.0f) {
            hrSize = dec.format((double) (fileSize / 1024.0f)) + " Kb";
        } else if (fileSize < 1.07374182E9f) {
            hrSize = dec.format((double) (fileSize / 1048576.0f)) + " Mb";
        } else if (fileSize < 1.09951163E12f) {
            hrSize = dec.format((double) (fileSize / 1.07374182E9f)) + " Gb";
        } else {
            hrSize = "";
        }
        return hrSize;
    }

    // Runs the ffmpeg frame extraction and opens the next screen with the frames
    public class FrameEncodeTask extends AsyncTask<Void, Void, Void> {
        public String[] commandArray;

        public FrameEncodeTask(String[] command) {
            this.commandArray = command;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... unused) {
            // Runs on the worker thread and blocks until ffmpeg returns its code.
            int rc = FFmpegExecutor.execute(commandArray);

            if (rc == Config.RETURN_CODE_SUCCESS) {
                Log.i("mobile-ffmpeg", "Command execution completed successfully.");

                // On success the written frames are collected as uris and passed to the next
                // screen.
                ArrayList<Uri> imagesList = FileUtils.getFrames(DisplayAlbumActivity.this.context);
                
                DisplayAlbumActivity.this.loader.dialog.dismiss();
                Intent intent;
                // EditGif frames go to EditGifActivity; any other source type goes to
                // CompressGifActivity along with the gif path and the formatted size.
                if (sourceType.equalsIgnoreCase("EditGif")) {
                    intent = new Intent(DisplayAlbumActivity.this, EditGifActivity.class);
                    intent.putParcelableArrayListExtra("INTENT_IMAGES_URI_LIST", imagesList);
                    intent.putExtra("INTENT_FROM","OptionActivity");
                } else {
                    intent = new Intent(DisplayAlbumActivity.this, CompressGifActivity.class);
                    intent.putParcelableArrayListExtra("INTENT_IMAGES_URI_LIST", imagesList);
                    intent.putExtra("INTENT_GIF_PATH", gifPath);
                    intent.putExtra("INTENT_FILE_SIZE", formatFileSize(fileSize));
                    intent.putExtra("INTENT_FROM", fromType);
                }
                startActivity(intent);
                setResult(RESULT_OK, new Intent().putExtra("results", "goBack"));
                finish();
            } else if (rc == Config.RETURN_CODE_CANCEL) {
                Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
                DisplayAlbumActivity.this.loader.dialog.dismiss();
            } else {
                GifHelper.logFormatted("Command execution failed with rc=%d and the output below.", new Object[]{Integer.valueOf(rc)}, "mobile-ffmpeg", Log.INFO);
                DisplayAlbumActivity.this.loader.dialog.dismiss();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

    
    /**
     * Movie.duration() of the picked gif, in milliseconds.
     */
    public int gifDuration;
    
    /**
     * Drops the keep-screen-on flag added in onCreate, empties both caches, and nulls the loader
     * field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImageLoader imLoader = this.imageLoader;
        if (imLoader != null) {
            imLoader.clearMemoryCache();
            this.imageLoader.clearDiskCache();
            this.imageLoader = null;
        }
    }

    // Writes the selected images as numbered jpg frames and opens the gif editor
    @SuppressLint("StaticFieldLeak")
    public class SaveFramesTask extends AsyncTask<String, Void, String> {
        public SaveFramesTask(BackPressClickListener backPressClickListener) {
        }

        /**
         * Runs on the UI thread; the non-cancelable dialog blocks input until onPostExecute
         * dismisses it.
         */
        @Override
        public void onPreExecute() {
            DisplayAlbumActivity displayAlbumActivity = DisplayAlbumActivity.this;
            displayAlbumActivity.progressDialog = new ProgressDialog(displayAlbumActivity, R.style.AppDialogTheme);
            DisplayAlbumActivity.this.progressDialog.setMessage("Processing frames... ");
            DisplayAlbumActivity.this.progressDialog.setCancelable(false);
            DisplayAlbumActivity.this.progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        /**
         * The image at index i of selectedUris becomes GE_ plus i + 1 in three digits, so i = 7 gives
         * GE_008.jpg, numbered from GE_001 as the editor's encode expects. An IOException skips that
         * image and leaves a gap in the numbering.
         */
        @Override
        public String doInBackground(String... params) {
            StringBuilder pathBuilder = new StringBuilder();
            GifHelper.appendExternalStoragePath(pathBuilder);
            // Same folder_name/Frames location that FrameEncodeTask uses; mkdirs below also
            // creates any missing parent folders.
            String folderPath = pathBuilder.append(File.separator).append(DisplayAlbumActivity.this.getResources().getString(R.string.folder_name)).toString();
            File newFolder = new File(folderPath);
            File imgsDirectory = new File(newFolder, "Frames");
            if (!imgsDirectory.exists()) {
                imgsDirectory.mkdirs();
            }
            for (int i = 0; i < PickerState.selectedUris.size(); i++) {
                try {
                    // Zero-padded to three digits, so i = 11 gives "012"; from the 1000th image on
                    // the name grows to four digits.
                    String position = String.format("%03d", new Object[]{Integer.valueOf(i + 1)});
                    Log.e("uri11111111", "format ::: " + position);
                    File file = new File(imgsDirectory, "GE_" + position + ".jpg");
                    Bitmap original = MediaStore.Images.Media.getBitmap(DisplayAlbumActivity.this.getContentResolver(), PickerState.selectedUris.get(i));
                    String folderPath1 = FileUtils.getPathFromUri(DisplayAlbumActivity.this.context, PickerState.selectedUris.get(i));
                    String lastFolder = new File(folderPath1).getParent();
                    // Name of the image's parent folder: "/storage/DCIM/Camera/a.jpg" gives
                    // "Camera". EXIF is read only for images in a folder with that name.
                    String lastFoldr = lastFolder.substring(lastFolder.lastIndexOf("/") + 1);
                    Log.e("uri11111111", " folderPath size ::: " + folderPath1);
                    Log.e("uri11111111", " folder size ::: " + lastFolder);
                    Log.e("uri11111111", " lastFoldr size ::: " + lastFoldr);
                    Log.e("uri11111111", " bitmap.getHeight() size ::: " + original.getHeight());
                    Log.e("uri11111111", "  bitmap.getWidth() size ::: " + original.getWidth());
                    // Camera photos may carry an EXIF rotation of 90, 180 or 270 degrees
                    if (lastFoldr.equalsIgnoreCase("Camera")) {
                        // The tag defaults to 1, the unrotated EXIF value, when it is absent.
                        // Values 3, 6 and 8 are the EXIF codes for 180, 90 and 270 degree turns.
                        int orientation = new ExifInterface(folderPath1).getAttributeInt("Orientation", 1);
                        if (orientation == 3) {
                            String str = "uri11111111";
                            Log.e(str, " ORIENTATION_ROTATE_180 ::: " + orientation);
                            Matrix matrix = new Matrix();
                            matrix.postRotate(180.0f);
                            original = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
                        } else if (orientation == 6) {
                            String str2 = "uri11111111";
                            Log.e(str2, " ORIENTATION_ROTATE_90 ::: " + orientation);
                            Matrix matrix = new Matrix();
                            matrix.postRotate(90.0f);
                            original = Bitmap.createScaledBitmap(original, original.getWidth(), original.getHeight(), true);
                            original = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
                        } else if (orientation == 8) {
                            String str3 = "uri11111111";
                            Log.e(str3, " ORIENTATION_ROTATE_270 ::: " + orientation);
                            Matrix matrix = new Matrix();
                            matrix.postRotate(270.0f);
                            original = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
                        }
                    }
                    // Passing the bitmap's own size makes fitBitmap's ratio 1 and both offsets 0,
                    // so the image is drawn 1:1 onto an opaque white bitmap before JPEG encoding.
                    Bitmap image = DisplayAlbumActivity.this.fitBitmap(original, original.getWidth(), original.getHeight());
                    FileOutputStream out = new FileOutputStream(new File(file.getAbsolutePath()));
                    // JPEG quality 70 on the 0 to 100 scale.
                    image.compress(Bitmap.CompressFormat.JPEG, 70, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            DisplayAlbumActivity.this.progressDialog.dismiss();
            // Only the bucket state is cleared; the editor below gets the frames written above, and
            // selectedUris is left for the editor to clear.
            PickerState.positionByKey.clear();
            PickerState.buckets.clear();
            PickerState.totalCount = 0;
            Intent intent = new Intent(DisplayAlbumActivity.this, EditGifActivity.class);
            // FileUtils.getFrames supplies the uri list for the Frames folder written in
            // doInBackground.
            intent.putParcelableArrayListExtra("INTENT_IMAGES_URI_LIST", FileUtils.getFrames(DisplayAlbumActivity.this.context));
            intent.putExtra("INTENT_FROM","OptionActivity");
            DisplayAlbumActivity.this.startActivity(intent);
            DisplayAlbumActivity.this.setResult(RESULT_OK, new Intent().putExtra("results", "goBack"));
            DisplayAlbumActivity.this.finish();
        }
    }

    
    // Draws the bitmap scaled to fit the given size, centered on a white background
    public Bitmap fitBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight) {
        Bitmap wallpaper = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.WHITE);
        float srcWidth = (float) unscaledBitmap.getWidth();
        float srcHeight = (float) unscaledBitmap.getHeight();
        float ratio = ((float) dstWidth) / srcWidth;
        float dy = (((float) dstHeight) - (srcHeight * ratio)) / 2.0f;
        float dx;
        if (dy < 0.0f) {
            ratio = ((float) dstHeight) / srcHeight;
            dx = (((float) dstWidth) - (srcWidth * ratio)) / 2.0f;
            dy = 0.0f;
        } else {
            dx = 0.0f;
        }
        Matrix transformation = new Matrix();
        transformation.postTranslate(dx, dy);
        Log.d("translation", "xTranslation :" + dx + " yTranslation :" + dy);
        transformation.preScale(ratio, ratio);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        Canvas canvas = new Canvas(wallpaper);
        canvas.drawBitmap(wallpaper, 0.0f, 0.0f, paint);
        canvas.drawBitmap(unscaledBitmap, transformation, paint);
        return wallpaper;
    }
    
    /**
     * CancelListener callback for the loader; it takes no further action here.
     */
    @Override
    public void onCancel() {
    }
    
    /**
     * With an editor caller, one or more selected images return "goBack" and leave selectedUris
     * for that caller. Otherwise at least three are needed before SaveFramesTask writes frames, so
     * two selected images only show the toast.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            if (this.fromEdit.equalsIgnoreCase("FromEditActivity")) {
                if (PickerState.selectedUris.size() >= 1) {
                    PickerState.positionByKey.clear();
                    PickerState.buckets.clear();
                    PickerState.totalCount = 0;
                    Intent backIntent = new Intent();
                    backIntent.putExtra("results", "goBack");
                    setResult(RESULT_OK, backIntent);
                    finish();
                } else {
                    Toast.makeText(this, "Select at list one image.", Toast.LENGTH_SHORT).show();
                }
            } else if (PickerState.selectedUris.size() >= 3) {
                new SaveFramesTask((BackPressClickListener) null).execute(new String[0]);
            } else {
                Toast.makeText(this, "3 images required to create gif.", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reading the bucket throws once PickerState no longer holds bucketIndex, for example after it
     * was cleared. The album list then opens again with the same from and fromEdit, and this
     * screen finishes.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            String bucketName = PickerState.buckets.get(this.bucketIndex).bucketId;
            if (this.imageLoader == null) {
                initImageLoader();
            }
        } catch (Exception e) {
            Intent intent = new Intent(this.context, AlbumListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("from", this.from);
            intent.putExtra("fromEdit", this.fromEdit);
            startActivity(intent);
            finish();
        }
    }
}

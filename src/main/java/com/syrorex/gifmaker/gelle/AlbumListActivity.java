/*
 * Lets the user pick media for one of several GIF tools, chosen by the "from" extra, and passes
 * the pick on to the matching screen. onResume reads MediaStore images and then videos into album
 * rows and into the static PickerState (buckets, positionByKey keyed by bucket id plus "img" or
 * "vid", and totalCount). It then starts MediaScanTask, which rebuilds the album rows with a
 * filter for the current mode and fills the RecyclerView. In GIF modes a button can fetch a GIF
 * from a web page: OnlineGifDownloadTask finds the page's og:url and queues a download, and
 * handleSelectedGif sends the saved file to the converter, compressor, trimmer or frame editor,
 * using FFmpeg to split it into JPEG frames for editing. Pressing Done with several images runs
 * FramesToGifTask, which writes upright JPEG frames on a white background before the editor opens,
 * while CropImageTask squares a single image for the crop screen.
 */
package com.syrorex.gifmaker.gelle;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.giphy.sdk.ui.Giphy;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CompressGifActivity;
import com.syrorex.gifmaker.activities.EditGifActivity;
import com.syrorex.gifmaker.activities.GifToVideoActivity;
import com.syrorex.gifmaker.activities.ImageCropActivity;
import com.syrorex.gifmaker.activities.OptionActivity;
import com.syrorex.gifmaker.activities.VideoTrimActivity;

import app.ads.AdManager;
import app.ads.DownloadHelper;
import app.ads.DownloadProgressTask;
import app.ads.FileUtils;
import app.ffmpeg.LogCallback;
import app.ffmpeg.LogMessage;
import app.gif.picker.AlbumItem;
import app.gif.picker.AlbumListAdapter;
import app.gif.picker.BackClickListener;
import app.gif.picker.ConvertProgressRunnable;
import app.gif.picker.ExtraSpaceLinearLayoutManager;
import app.gif.picker.GiphyDialogClickListener;
import app.gif.picker.PhotoBucket;
import app.gif.picker.PhotoEntry;
import app.gif.picker.PickerState;
import app.progress.ProgressDialogController;

import com.giphy.sdk.ui.GPHSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.appcompat.app.AppCompatActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class AlbumListActivity extends AppCompatActivity implements DownloadHelper.DownloadCallback {

    public double progressPercent = 0.0;
    /**
     * One row per album (media bucket) in the list. onCreate creates it empty so the first
     * onResume sees size 0 and scans. MediaScanTask then replaces it with a new list.
     */
    public ArrayList<AlbumItem> albumItems = null;
    public RecyclerView albumRecyclerView;
    /**
     * Stays null until a scan finds at least one album, which is why onActivityResult checks it
     * before refreshing.
     */
    public AlbumListAdapter albumAdapter;
    /**
     * Holds the Universal Image Loader singleton set up by initImageLoader. onDestroy sets it to
     * null after clearing its caches, and onResume initialises it again when it is null.
     */
    public ImageLoader imageLoader;
    /**
     * The activity itself, set in onCreate before any task or helper reads it.
     */
    public Context appContext;
    public FloatingActionButton fabOnlineGif;
    /**
     * Display width in pixels for the current orientation. handleSelectedGif passes it as both the
     * width and the height bound when it scales FFmpeg frames.
     */
    public int screenWidth;
    /**
     * fromScreen is the mode from the "from" extra and selects titles, filters and routes.
     * editSource comes from "fromEdit" and defaults to "option". onlineUrl is the page address
     * that OnlineGifDownloadTask fetches.
     */
    public String fromScreen, editSource, onlineUrl;

    public GPHSettings giphySettings;
    /**
     * Only OnlineGifDownloadTask.onPreExecute creates this, and every dismissing branch of
     * handleSelectedGif uses it, so that task must run before handleSelectedGif is called.
     */
    public ProgressDialogController loadingDialog;
    /**
     * Shared by MediaScanTask, FramesToGifTask and CropImageTask. Each task's onPreExecute
     * replaces it with a new non-cancelable dialog, and its onPostExecute dismisses whichever
     * dialog the field holds at that moment.
     */
    public ProgressDialog progressDialog;
    /**
     * Absolute FFmpeg output path ending in GE_%03d.jpg. FFmpeg's image writer expands %03d, so
     * frames land as GE_001.jpg, GE_002.jpg and so on in the Frames folder.
     */
    public String framePattern;
    /**
     * Seconds of gifDuration; gifDuration itself is in milliseconds, as Movie.duration()
     * reports it.
     */
    public float totalDuration;
    /**
     * gifDuration is set from the decoded Movie before FFmpeg starts, so the log callback reads
     * the real length. conversionProgress keeps the last percent that callback computed, and it is
     * written from FFmpeg's logging rather than the UI thread.
     */
    public int gifDuration, conversionProgress = 0;


    /**
     * Loads the page at onlineUrl, and each element matching "og:url" at 130 starts its own
     * download, all to the same name Online.gif in the OnlineGif folder. An IOException closes
     * the dialog, and onPostExecute does nothing. The flow continues through DownloadCallback.
     */
    public class OnlineGifDownloadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Replaced with a new helper for each og:url match, so after the loop it holds the helper
         * for the last match found.
         */
        public DownloadHelper downloadHelper = new DownloadHelper(AlbumListActivity.this);

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The cancel listener is empty, so dismissing the dialog does not stop the page fetch
            // or any queued download.
            loadingDialog = new ProgressDialogController(AlbumListActivity.this, new ProgressDialogController.CancelListener() {
                @Override
                public void onCancel() {

                }
            });
            loadingDialog.showTotal = false;
            loadingDialog.titleView.setText("Making frames from gif...");
            loadingDialog.dialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // Fetches and parses the page on the background thread. A network or HTTP failure
                // throws IOException and goes to the catch below.
                Document doc = Jsoup.connect(onlineUrl).get();
                // Jsoup's Elements is a list of Element, held here as a raw ArrayList, so each
                // item is cast back below.
                ArrayList tags =
                        doc.getElementsByTag("meta");
                for (int i = 0; i < tags.size(); i++) {
                    Element mElement = (Element) tags.get(i);
                    // The property comparison ignores case, so "OG:URL" matches as well. The tag's
                    // content attribute is the address that gets downloaded.
                    if (mElement.attr("property").equalsIgnoreCase("og:url")) {
                        Log.e("online", mElement.attr("content"));
                        // The file lands in <external storage>/<folder_name>/OnlineGif, the same
                        // folder handleSelectedGif later reads "temp" from.
                        String storedAt = Environment.getExternalStorageDirectory().getPath()+File.separator+getResources().getString(R.string.folder_name)+File.separator +"OnlineGif";
                        // A new helper for each match, so every matching tag queues its own
                        // download request.
                        downloadHelper = new DownloadHelper(AlbumListActivity.this);
                        downloadHelper.startDownload(mElement.attr("content"), "Online.gif",storedAt);
                        // The callback is set before the request is queued and before the progress
                        // thread starts, so completion reports from that thread reach this
                        // activity.
                        downloadHelper.callback = AlbumListActivity.this;
                        // Chained assignment: DownloadManager.enqueue returns the new download's
                        // id, which is stored in the helper and also kept locally for the progress
                        // thread.
                        long id = downloadHelper.downloadId = downloadHelper.downloadManager.enqueue(downloadHelper.request);
                        // Each download gets its own polling thread, which is given the helper and
                        // the id to track.
                        new Thread(new DownloadProgressTask(downloadHelper,id)).start();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Nothing was queued, so no download callback follows, and the dialog must be
                // closed here or it would stay on screen.
                loadingDialog.dialog.dismiss();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Sets up the image loader used for the album covers. It uses a memory cache of weak
     * references that the collector can reclaim, caches in memory and on disk by default, and
     * decodes to RGB_565 at 2 bytes per pixel instead of 4, so a 200×200 cover takes 80,000 bytes
     * rather than 160,000. Images fade in over 400 ms.
     */
    public final void initImageLoader() {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getApplicationContext());
        builder.memoryCache(new WeakMemoryCache());
        DisplayImageOptions.Builder builder1 = new DisplayImageOptions.Builder();
        builder1.cacheInMemory(true);
        builder1.cacheOnDisk(true);
        builder1.bitmapConfig(Bitmap.Config.RGB_565);
        builder1.displayer(new FadeInBitmapDisplayer(400));
        builder.defaultDisplayImageOptions(builder1.build());

        ImageLoaderConfiguration config = builder.build();

        // getInstance returns a single loader for the whole process, so the cache clearing in
        // onDestroy affects every screen that uses it.
        this.imageLoader = ImageLoader.getInstance();

        this.imageLoader.init(config);
    }

    /**
     * Routes the GIF saved as temp inside the OnlineGif folder to the screen picked by fromScreen.
     * Every branch rebuilds the path <external storage>/<folder_name>/OnlineGif/<temp>, which
     * must match the storedAt folder used at 132.
     */
    public void handleSelectedGif(String temp,
                                  long fileSize)
    {
        // Both modes open GifToVideoActivity. The mode is passed in INTENT_FROM, and this branch
        // then falls through to finish() at the end of the method.
        if (fromScreen.equalsIgnoreCase("GifToVideo") || fromScreen.equalsIgnoreCase("GifToImage"))
        {
            loadingDialog.dialog.dismiss();
            Intent i = new Intent(AlbumListActivity.this,GifToVideoActivity.class);
            i.putExtra("INTENT_GIF_PATH", Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.folder_name) + "/OnlineGif"
                    + File.separator + temp);
            i.putExtra("INTENT_FROM", fromScreen);
            startActivity(i);
        }
        else if (fromScreen.equalsIgnoreCase("EditGif"))
        {

            // Any editSource other than "FromEditActivity", including the default "option", splits
            // the GIF into frames here. The edit screen instead gets the GIF path back as its
            // result.
            if (!editSource.equalsIgnoreCase("FromEditActivity"))
            {
                // Reads FFmpeg's progress lines while the frame split runs and turns each "time="
                // stamp into seconds and a percent of the GIF's length.
                LogCallback logCallback = new LogCallback() {
                    @Override
                    public void onLogMessage(LogMessage logMessage) {
                        Log.d("mobile-ffmpeg", logMessage.text);
                        String temp = logMessage.text;
                        // Matches a stamp such as time=00:00:01.50, with two digits for hours,
                        // minutes and seconds and two fraction digits.
                        Pattern p = Pattern.compile("\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d");
                        Matcher m = p.matcher(temp);
                        // Lines without "time=" leave conversionProgress unchanged, and percent
                        // starts at 0 for each line that has the stamp.
                        if (!TextUtils.isEmpty(temp) && temp.contains("time="))
                        {
                            int percent = 0;
                            // If one line holds several stamps, each one posts progress and the
                            // last one decides the stored percent.
                            while (m.find())
                            {
                                String str = m.group();
                                // Keeps the text after '=': "time=00:00:01.50" becomes
                                // "00:00:01.50".
                                String time = str.substring(str.lastIndexOf('=') + 1);
                                String[] splited = time.split(":");
                                // Hours × 3600 + minutes × 60 + seconds: 00:00:01.50 gives 0 + 0 +
                                // 1.5 = 1.5 seconds.
                                float seconds = Float.valueOf(splited[0]) * 3600
                                        + Float.valueOf(splited[1]) * 60 + Float.valueOf(splited[2]);
                                // gifDuration is in milliseconds and is divided as a float, so 2500 ms
                                // becomes 2.5 s. A GIF of 0 ms gives 0 here; the float division
                                // then yields Infinity, and the int cast turns that into
                                // Integer.MAX_VALUE.
                                totalDuration = gifDuration / 1000f;
                                // With 1.5 s done and gifDuration 2500 ms, totalDuration is 2.5
                                // and percent is (100 × 1.5) / 2.5 = 60.
                                percent = (int) ((100 * seconds) / totalDuration);
                                // FFmpeg logs from a thread other than the UI thread, so the
                                // progress update is posted to the main looper, carrying the
                                // elapsed seconds.
                                new Handler(Looper.getMainLooper()).post(new ConvertProgressRunnable( AlbumListActivity.this,seconds));
                            }
                            conversionProgress = percent;
                        }
                    }
                };
                // mobile-ffmpeg holds a single static log callback, so this replaces any earlier
                // one. It must be registered before FFmpeg.execute below for the conversion's log
                // lines to reach it.
                Config.enableLogCallback(logCallback);
                FileInputStream fis = null;
                Movie mMovie = null;
                try {
                    fis = new FileInputStream(Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.folder_name) + "/OnlineGif" + File.separator + temp);
                    // Movie.decodeStream returns null when the data cannot be decoded as a movie,
                    // which the check below handles.
                    mMovie = Movie.decodeStream(fis);
                    // The stream is closed only when opening and decoding succeed. If the
                    // constructor throws, fis stays null.
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A missing or unreadable GIF gives no movie; the dialog closes and the picker stays.
                if (mMovie == null) {
                    loadingDialog.dialog.dismiss();
                    return;
                }
                // Movie reports its duration in milliseconds. It is stored before FFmpeg runs so
                // the log callback can divide by it.
                gifDuration = mMovie.duration();
                int mMovieWidth = mMovie.width();
                int mMovieHeight = mMovie.height();

                // The screen width is passed as both the width and the height bound. Elements 0
                // and 1 of the result become the width and height in FFmpeg's scale filter.
                int[] dimensions = FileUtils.scaleDimensions(mMovieWidth,mMovieHeight,screenWidth,screenWidth);
                StringBuilder picture = new StringBuilder();

                picture.append(Environment.getExternalStorageDirectory());
                picture.append(File.separator);
                picture.append(getResources().getString(R.string.folder_name));

                File directory = new File(picture.toString());

                // mkdir creates only the last folder, so <folder_name> must already exist for
                // Frames to be created.
                File dest =   new File(directory,"Frames");
                if (!dest.exists())
                {
                    dest.mkdir();
                }

                // Creating frames
                framePattern =   new File(dest, "GE_%03d.jpg").getAbsolutePath();
                // FFmpeg.execute runs synchronously and blocks the calling thread until it returns
                // a code. The filter scales first and then resamples to 14.2 frames per second, so
                // a 2.5 s GIF gives about 2.5 × 14.2 ≈ 35 numbered JPEGs.
                int rc = FFmpeg.execute(new String[]{"-i",
                        Environment.getExternalStorageDirectory().getPath()+"/"+getString(R.string.folder_name)+"/OnlineGif"+File.separator + temp
                        , "-vf", "scale=" + dimensions[0] + ":" + dimensions[1] + ",fps=14.2",
                        framePattern});
                // On success the downloaded OnlineGif folder is handed to deleteDirectory, the
                // frame URIs are collected, and the editor opens with them.
                if (rc == Config.RETURN_CODE_SUCCESS) {
                    Log.e("online", "RETURN_CODE_SUCCESS");
                    Log.i("mobile-ffmpeg", "Command execution completed successfully.");
                    FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/OnlineGif");
                    ArrayList<Uri> uriList = FileUtils.getFrames(appContext);
                    loadingDialog.dialog.dismiss();
                    Intent i = new Intent(AlbumListActivity.this,EditGifActivity.class);
                    i.putParcelableArrayListExtra("INTENT_IMAGES_URI_LIST", uriList);
                    // The editor is told the frames come from "OptionActivity", whatever mode this
                    // picker was opened in.
                    i.putExtra("INTENT_FROM", "OptionActivity");
                    startActivity(i);
                    finish();
                    return;
                }
                else if (rc == Config.RETURN_CODE_CANCEL) {
                    Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
                    loadingDialog.dialog.dismiss();
                    return;
                } else {
                    // Any other code is a failure. FFmpeg's last output is logged at INFO level
                    // and the picker stays open.
                    Log.i("mobile-ffmpeg", String.format("Command execution failed with rc=%d and the output below.", rc));
                    Config.printLastCommandOutput(Log.INFO);
                    loadingDialog.dialog.dismiss();
                    return;
                }

            }else{
                // When called from the edit screen, the picker returns "goBackToGif" with the
                // GIF's path and closes through finish() at the end of the method.
                loadingDialog.dialog.dismiss();
               Intent intent = new Intent();
                intent.putExtra("results", "goBackToGif");
                intent.putExtra("gifPath", Environment.getExternalStorageDirectory().getPath() + "/" +getString(R.string.folder_name) + "/OnlineGif" + File.separator + temp);
                setResult(RESULT_OK, intent);
            }

        } else if (fromScreen.equalsIgnoreCase("CompressGif"))
        {
            // The dialog closes first, so the FileNotFoundException return below leaves no dialog
            // showing, but the picker stays open.
            loadingDialog.dialog.dismiss();
            AssetFileDescriptor fileDescriptor = null;
            try
            {
                // A file URI opened read-only through the content resolver, used only to learn the
                // file's length in bytes.
                fileDescriptor = getContentResolver().openAssetFileDescriptor(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.folder_name) + "/OnlineGif" + File.separator + temp)), "r");
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
                return;
            }
            long mFileSize = fileDescriptor.getLength();
            try
            {
                fileDescriptor.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }

            Intent i = new Intent(AlbumListActivity.this, CompressGifActivity.class);
            i.putExtra("INTENT_GIF_PATH", Environment.getExternalStorageDirectory().getPath() + "/" +getString(R.string.folder_name) + "/OnlineGif" + File.separator + temp);
            DecimalFormat df = new DecimalFormat("0.00");
            // Binary units: 1 Kb = 1024 bytes, 1 Mb = 1,048,576 bytes, 1 Gb = 1024 Mb. For
            // example, 512,000 bytes gives "500.00 Kb" and 1,572,864 bytes is at least 1 Mb, so it
            // gives "1.50 Mb".
            float sizeKb = 1024.0f;
            float sizeMb = sizeKb * sizeKb;
            float sizeGb = sizeMb * sizeKb;
            float sizeTerra = sizeGb * sizeKb;
            String fSize;
            // A size of 1024 Gb or more falls through every test and is sent as an empty string.
            if (mFileSize < sizeMb)
                fSize = df.format(mFileSize / sizeKb) + " Kb";
            else if (mFileSize < sizeGb)
                fSize = df.format(mFileSize / sizeMb) + " Mb";
            else if (mFileSize < sizeTerra)
                fSize = df.format(mFileSize / sizeGb) + " Gb";
            else
                fSize = "";

            i.putExtra("INTENT_FILE_SIZE", fSize);
            i.putExtra("INTENT_FROM", fromScreen);
            startActivity(i);
            finish();
            return;
        } else if (fromScreen.equalsIgnoreCase("ImageToGif"))
        {
            // From any caller except the image-to-GIF screen, the picker returns "stayButNot" with
            // the path and finishes here. From that screen it returns "goBackToImage" and finishes
            // at the end of the method.
            if (!editSource.equalsIgnoreCase("FromImageToGif"))
            {
                loadingDialog.dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("results", "stayButNot");
                intent.putExtra("imagePath", Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.folder_name) + "/OnlineGif" + File.separator + temp);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }else
            {
                loadingDialog.dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("results", "goBackToImage");
                intent.putExtra("imagePath", Environment.getExternalStorageDirectory().getPath() + "/" +getString(R.string.folder_name) + "/OnlineGif" + File.separator + temp);
                setResult(RESULT_OK, intent);
            }

        } else if (fromScreen.equalsIgnoreCase("VideoToGif"))
        {

            // Outside edit mode the downloaded file is opened in the trimmer as a video path,
            // marked as coming from "EditActivity". From the edit screen the path is returned as
            // "goBackToVideo".
            if (!editSource.equalsIgnoreCase("FromEditActivity")) {
                loadingDialog.dialog.dismiss();
                Intent i = new Intent(AlbumListActivity.this, VideoTrimActivity.class);
                i.putExtra("INTENT_VIDEO_PATH", Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.folder_name) + "/OnlineGif"
                        + File.separator + temp);
                i.putExtra("INTENT_FROM", "EditActivity");
                startActivity(i);
                finish();
                return;
            } else
            {
                loadingDialog.dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("results", "goBackToVideo");
                intent.putExtra("videoPath", Environment.getExternalStorageDirectory().getPath() + "/" +getString(R.string.folder_name) + "/OnlineGif" + File.separator + temp);
                setResult(RESULT_OK, intent);
            }
        } else
        {
            // An unrecognised mode returns without finishing, so the picker stays open.
            return;
        }
        // This is reached by the branches without their own return: GifToVideo/GifToImage, EditGif
        // from the edit screen, ImageToGif from the image-to-GIF screen, and VideoToGif from the
        // edit screen.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 11 are handled, and each recognised value is passed on to
        // this activity's own caller.
        if (requestCode == 11)
        {
            try {
                // If there is no result data, or no "results" extra, the call below throws
                // NullPointerException, which the catch logs while the picker stays open.
                String b = data.getStringExtra("results");
                Log.e("te", " result :::: " + b);
                if (b.equalsIgnoreCase("goBack"))
                {
                    // "goBack" sends RESULT_OK with no data and closes the picker through the
                    // finish() after the chain.
                    setResult(RESULT_OK);
                } else if (b.equalsIgnoreCase("goBackToVideo"))
                {
                    // Each "goBackTo…" result clears the shared selection before passing the
                    // single path on under the same extra name.
                    PickerState.selectedUris.clear();
                    Intent intent = new Intent();
                    intent.putExtra("videoPath", data.getStringExtra("videoPath"));
                    setResult(RESULT_OK, intent);
                } else if (b.equalsIgnoreCase("goBackToGif"))
                {
                    PickerState.selectedUris.clear();
                    Intent intent = new Intent();
                    intent.putExtra("gifPath", data.getStringExtra("gifPath"));
                    setResult(RESULT_OK, intent);
                } else if (b.equalsIgnoreCase("goBackToImage"))
                {

                    PickerState.selectedUris.clear();
                    Intent intent = new Intent();
                    intent.putExtra("imagePath", data.getStringExtra("imagePath"));
                    setResult(RESULT_OK, intent);
                }else if (fromScreen.equalsIgnoreCase("ImageToGif") && b.equalsIgnoreCase("stayButNot"))
                {
                    Log.e("scan", "from ::: " + fromScreen + "--- b :: " + b);
                    new CropImageTask(data.getStringExtra("imagePath")).execute();
                    return;
                } else
                {
                    // Any other result keeps the picker open and redraws the album list, if one
                    // has been built.
                    if (albumAdapter != null)
                    {
                        albumAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // Shared exit for the four branches that set a result.
                finish();
            } catch (Exception e) {
                Log.e("scan", " catch exception  ::: " + e.toString());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temp_activity_album_list);

        // Loads a banner ad into the adView1 container.
        AdManager.getInstance().
                loadBanner(this,(FrameLayout) findViewById(R.id.adView1));

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // widthPixels reflects the current orientation, so it is the shorter side in portrait.
        screenWidth = metrics.widthPixels;
        giphySettings=new GPHSettings();

        Giphy.INSTANCE.configure
                (AlbumListActivity.this,
                        "YOUR_API_KEY",
                        true,
                        null);

        // Set before initImageLoader and before any task that passes appContext to helpers.
        appContext = this;

        initImageLoader();
        // Without extras fromScreen stays null, and the equalsIgnoreCase calls that follow need
        // it, so the launching intent must carry "from".
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromScreen = getIntent().getStringExtra("from");
            editSource = getIntent().getStringExtra("fromEdit");
            // The "option" default keeps the later editSource comparisons from running on null.
            if (editSource == null)
            {
                editSource = "option";
            }
        }
        Toolbar toolbar = findViewById(R.id.tool_bar);
        // Each mode gets its own title. A mode not listed here keeps the title the toolbar has
        // from the layout.
        if (fromScreen.equalsIgnoreCase("EditGif") || fromScreen.equalsIgnoreCase("GifToVideo") ||
                fromScreen.equalsIgnoreCase("CompressGif") || fromScreen.equalsIgnoreCase("GifToImage"))
        {
            toolbar.setTitle("Select Gif");
        } else if (fromScreen.equalsIgnoreCase("ImageToGif"))
        {
            toolbar.setTitle("Select Image");
        } else if (fromScreen.equalsIgnoreCase("ImagesToGif"))
        {
            toolbar.setTitle("Select Images");
        }  else if (fromScreen.equalsIgnoreCase("VideoToGif"))
        {
            toolbar.setTitle("Select Video");
        }
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back_arrow, null);
        // Wrapping lets the white tint apply through DrawableCompat on every API level before the
        // arrow is set as the navigation icon.
        upArrow = DrawableCompat.wrap(upArrow);
        upArrow.setTint(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));


        RelativeLayout rlParent = findViewById(R.id.rlParentView);
        albumRecyclerView = findViewById(R.id.rvAlbumList);
        fabOnlineGif = findViewById(R.id.fab_online_gif);
        // The online-GIF button is shown only in the four GIF modes and hidden in the image and
        // video modes. Any other mode keeps the layout's visibility.
        if (fromScreen.equalsIgnoreCase("EditGif") || fromScreen.equalsIgnoreCase("GifToVideo")
                || fromScreen.equalsIgnoreCase("CompressGif") || fromScreen.equalsIgnoreCase("GifToImage"))
        {
            fabOnlineGif.setVisibility(View.VISIBLE);
        } else if (fromScreen.equalsIgnoreCase("ImageToGif") || fromScreen.equalsIgnoreCase("ImagesToGif")
                || fromScreen.equalsIgnoreCase("VideoToGif"))
        {
            fabOnlineGif.setVisibility(View.GONE);
        }
        // The listener is attached in every mode, but a hidden button cannot be tapped.
        fabOnlineGif.setOnClickListener(new GiphyDialogClickListener(this));

        // The cast requires the RecyclerView's parent to be a LinearLayout. The margins are
        // cleared so the list fills the full width.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)
                albumRecyclerView.getLayoutParams();
        params1.leftMargin = 0;
        params1.rightMargin = 0;
        albumRecyclerView.setLayoutParams(params1);
        albumRecyclerView.setLayoutManager(new ExtraSpaceLinearLayoutManager(this, appContext));
        // An empty list makes the size check in onResume start the media scan.
        albumItems = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_text_menu, menu);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_done, null);
        MenuItem actionDone = menu.findItem(R.id.action_done);

        // mutate() gives this drawable its own state, so the white filter does not recolour other
        // uses of ic_done.
        drawable.mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        actionDone.setIcon(drawable);
        // Done is shown only in ImagesToGif, the one multi-select mode. Any other mode keeps the
        // menu resource's setting.
        if (fromScreen.equalsIgnoreCase("EditGif") || fromScreen.equalsIgnoreCase("GifToVideo")
                || fromScreen.equalsIgnoreCase("CompressGif") || fromScreen.equalsIgnoreCase("GifToImage")
                || fromScreen.equalsIgnoreCase("ImageToGif"))
        {
            actionDone.setVisible(false);
        } else if (fromScreen.equalsIgnoreCase("ImagesToGif"))
        {
            actionDone.setVisible(true);
        } else if (fromScreen.equalsIgnoreCase("VideoToGif"))
        {
            actionDone.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Draws bitmapToFit into a new width×height ARGB bitmap on a white background. The image is
     * scaled to fill the width and centred vertically, or scaled to fill the height and centred
     * horizontally when the first fit would be too tall. For 2000×1000 into 1080×1080, scale is
     * 0.54 and the image sits at y = (1080 − 540) / 2 = 270. When width and height equal the
     * source's own size, scale is 1 and both offsets are 0, so the result is a same-size copy on
     * white.
     */
    public Bitmap fitBitmapToSquare(Bitmap bitmapToFit, int width, int height) {
        Bitmap outBitmap = Bitmap
                .createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Areas the image does not cover, including its transparent pixels, show as white.
        outBitmap.eraseColor(Color.WHITE);
        float centrumX, centrumY;
        float scale;

        final float gothX = bitmapToFit.getWidth(), gothY = bitmapToFit
                .getHeight();
        Canvas canvas = new Canvas(outBitmap);
        centrumX = width;
        // First try: fit the width. For 1000×3000 into 1080×1080, scale = 1.08, the scaled height
        // is 3240, and centrumY = (1080 − 3240) / 2 = −1080.
        scale = centrumX / gothX;
        centrumY = height - (gothY * scale);
        centrumY = centrumY / 2;
        centrumX = 0;
        if (centrumY < 0) { // image scaled to the target width is too tall:
            // scale it to the target height and center it horizontally
            scale = height / gothY;
            centrumX = width - (gothX * scale);
            centrumX = centrumX / 2;
            centrumY = 0;
        }
        Matrix matrix = new Matrix();
        // The translation is set first and the scale is added with preScale, so the matrix is
        // translate × scale: each pixel is scaled about the origin first and then shifted by the
        // offsets.
        matrix.postTranslate(centrumX, centrumY);

        Log.d("translation", "xTranslation :" + centrumX + " yTranslation :"
                + centrumY);

        matrix.preScale(scale, scale);
        Paint paint = new Paint();
        // Filtering smooths the scaled bitmap instead of sampling nearest pixels.
        paint.setFilterBitmap(true);

        canvas.drawBitmap(outBitmap, 0, 0, paint);
        canvas.drawBitmap(bitmapToFit, matrix, paint);
        return outBitmap;

    }


    @Override
    public void onBackPressed()
    {

        // PickerState is static and outlives this screen, so leaving clears all four parts of it.
        PickerState.positionByKey.clear();
        PickerState.buckets.clear();
        PickerState.selectedUris.clear();
        PickerState.totalCount = 0;

        // Callers that opened the picker from the edit or image-to-GIF screens get
        // RESULT_CANCELED. Every other back press opens OptionActivity. super.onBackPressed() is
        // not called; finish() closes the picker instead.
        if(editSource!=null && editSource.equalsIgnoreCase("FromEditActivity"))
        {
            setResult(RESULT_CANCELED);
        }else if(editSource!=null && editSource.equalsIgnoreCase("FromImageToGif"))
        {
            setResult(RESULT_CANCELED);
        }else {
            Intent i=new Intent(AlbumListActivity.this,OptionActivity.class);
            startActivity(i);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the keep-screen-on flag from this window.
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Both the memory and disk caches of the shared loader are cleared. The field is then set
        // to null so a later onResume starts the loader again.
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
            imageLoader.clearDiskCache();
            imageLoader = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_done) {
            String msg = "";
            // Called from the edit screen, one selected item is enough and the selection goes back
            // to it. Otherwise at least three are needed to build frames, so two selected items
            // only show the toast.
            if (editSource.equalsIgnoreCase("FromEditActivity"))
            {

                if (PickerState.selectedUris.size() >= 1)
                {
                    // The bucket maps are cleared only when the picker is left; a refused Done
                    // keeps the albums usable. selectedUris is kept for the caller.
                    PickerState.positionByKey.clear();
                    PickerState.buckets.clear();
                    PickerState.totalCount = 0;
                    setResult(RESULT_OK);
                    finish();
                }  else
                {
                    msg = "Select at list one image.";
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
            } else
            {
                if (PickerState.selectedUris.size() >= 3)
                {
                    PickerState.positionByKey.clear();
                    PickerState.buckets.clear();
                    PickerState.totalCount = 0;
                    // FramesToGifTask reads PickerState.selectedUris in the background, so the
                    // selection must stay as it is until that task ends.
                    new FramesToGifTask().execute();
                } else
                {
                    msg = "3 images required to create gif.";
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
            }

        }
        // The result of super is returned for every item, including Done.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds albumItems on a background thread for the current mode: videos for VideoToGif, GIF
     * files only for the four GIF modes, and non-GIF images for ImageToGif and ImagesToGif. Along
     * the way it appends one PhotoBucket per album to PickerState.buckets, after any buckets
     * onResume already added. Its onPostExecute sets the adapter or reports that nothing was
     * found.
     */
    public class MediaScanTask extends AsyncTask<Void, Void, String> {

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(AlbumListActivity.this, R.style.AppDialogTheme);
            progressDialog.setMessage("Please wait... ");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // This replaces the rows onResume built with an empty list, so only albums that match
            // the mode's filter are shown.
            albumItems = new ArrayList<>();
        }

        @Override
        public String doInBackground(Void... params) {
            Log.e("directory", "doInBackground ...........:");

            Cursor mCursor = null;

            AlbumItem album;

            Log.e("myLog", "from is ::: " + fromScreen);
            if (fromScreen.equalsIgnoreCase("VideoToGif"))
            {
                Uri imagesUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.BUCKET_ID,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};

                final ArrayList<String> bucketIdList = new ArrayList<>();
                // Sorting by bucket name and then newest _ID first keeps a folder's rows together
                // and makes each album's first row its newest item.
                mCursor = getContentResolver().query(imagesUri, projection, null, null,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " ASC," + MediaStore.Video.Media._ID + " DESC");
                if (mCursor.getCount() < 0) return null;

                // An empty result makes moveToFirst false, so no albums or buckets are added and
                // onPostExecute shows the "No Media Record Found" toast.
                if (mCursor.moveToFirst()) {
                    int bucketColumn = mCursor.getColumnIndex(
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

                    int bucketIdColumn = mCursor.getColumnIndex(
                            MediaStore.Video.Media.BUCKET_ID);

                    int image_id = mCursor.getColumnIndex(BaseColumns._ID);

                    String currentBucketId = null;
                    PhotoBucket photoBucket = null;
                    ArrayList<PhotoEntry> mediaEntries = null;
                    PhotoEntry photoEntry = null;
                    int OriginalWidth = 0;
                    int OriginalHeight = 0;

                    // The first row's bucket seeds currentBucketId, so the first new album found
                    // does not close an empty group.
                    currentBucketId = mCursor.getString(
                            bucketIdColumn);

                    photoBucket = new PhotoBucket();
                    mediaEntries = new ArrayList<>();

                    photoBucket.bucketId = currentBucketId;
                    // Groups rows into buckets, assuming each bucket's rows come in one run. The
                    // first row of an unseen bucket becomes the album cover, and later rows of
                    // that bucket only add entries. For rows A1, A2, B1: A1 is A's cover, A2 joins
                    // A, and B1 closes bucket A with [A1, A2] and starts bucket B, which the final
                    // flush closes with [B1].
                    do {
                        album = new AlbumItem();
                        album.bucketName = mCursor.getString(bucketColumn);
                        album.bucketId = mCursor.getString(bucketIdColumn);
                        int albumId = mCursor.getInt(
                                image_id);

                        Uri photoUri = Uri.withAppendedPath(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Integer.toString(albumId));
                        String Source = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));

                        // A DATA without a '.' gives the whole path as its suffix.
                        String suffix = Source.substring(Math.max(0, Source.lastIndexOf(".")));
                        Log.e("directory", "extension...........:" + suffix);
                        File sourceFile = new File(Source);
                        // Rows whose file no longer exists are skipped entirely and never become
                        // covers or entries.
                        if (sourceFile.exists()) {
                            try {
                                // A missing or non-numeric WIDTH or HEIGHT makes parseInt throw.
                                // The catch swallows it, so the row is still grouped below.
                                OriginalWidth = Integer.parseInt(
                                        mCursor.getString(
                                                mCursor.getColumnIndex(
                                                        MediaStore.Video.Media.WIDTH)));
                                try {
                                    OriginalHeight = Integer.parseInt(
                                            mCursor.getString(
                                                    mCursor.getColumnIndex(
                                                            MediaStore.Video.Media.HEIGHT)
                                            )
                                    );

                                } catch (Exception hei) {
                                    bucketIdList.contains(album.bucketId);
                                    photoEntry = new PhotoEntry();
                                    photoEntry.uri = photoUri;
                                    photoEntry.position = -1;
                                }
                            } catch (Exception w) {
                                bucketIdList.contains(album.bucketId);
                                photoEntry = new PhotoEntry();
                                photoEntry.uri = photoUri;
                                photoEntry.position = -1;
                            }
                            // ArrayList.contains is a linear search, so every row is checked
                            // against each bucket id seen so far.
                            if (bucketIdList.contains(album.bucketId)) {
                                photoEntry = new PhotoEntry();
                                photoEntry.uri = photoUri;
                                photoEntry.position = -1;
                                mediaEntries.add(photoEntry);
                            } else {
                                bucketIdList.add(album.bucketId);
                                album.coverUri = photoUri;
                                albumItems.add(album);


                                // A bucket id differing from the current one closes the current
                                // group. Its entries are copied into a new list, so starting a
                                // fresh mediaEntries list does not change the bucket that was
                                // added.
                                if (!currentBucketId.equals(album.bucketId)) {
                                    photoBucket.bucketId = currentBucketId;
                                    photoBucket.entries = new ArrayList<>();
                                    photoBucket.entries.addAll(mediaEntries);
                                    PickerState.buckets.add(photoBucket);

                                    currentBucketId = album.bucketId;
                                    photoBucket = new PhotoBucket();
                                    mediaEntries = new ArrayList<>();
                                }
                                photoEntry = new PhotoEntry();
                                photoEntry.uri = photoUri;
                                photoEntry.position = -1;
                                mediaEntries.add(photoEntry);
                            }

                        }
                    } while (mCursor.moveToNext());
                    // Closes the last group after the loop. If every row was skipped, this adds
                    // one bucket for the first row's id with no entries.
                    photoBucket.bucketId = currentBucketId;
                    photoBucket.entries = new ArrayList<>();
                    photoBucket.entries.addAll(mediaEntries);
                    PickerState.buckets.add(photoBucket);

                }
            } else if (fromScreen.equalsIgnoreCase("EditGif") || fromScreen.equalsIgnoreCase("GifToVideo")
                    || fromScreen.equalsIgnoreCase("GifToImage") || fromScreen.equalsIgnoreCase("CompressGif"))
            {
                Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                // Find all image files on the phone.
                String[] projection = {MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};

                final ArrayList<String> bucketIdList = new ArrayList<>();
                mCursor = getContentResolver().query(imagesUri, projection, null, null,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " ASC," + MediaStore.Images.Media._ID + " DESC");
                if (mCursor.getCount() < 0) return null;

                if (mCursor.moveToFirst()) {
                    int bucketColumn = mCursor.getColumnIndex(
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                    int bucketIdColumn = mCursor.getColumnIndex(
                            MediaStore.Images.Media.BUCKET_ID);

                    int image_id = mCursor.getColumnIndex(BaseColumns._ID);

                    String currentBucketId = null;
                    PhotoBucket photoBucket = null;
                    ArrayList<PhotoEntry> mediaEntries = null;
                    PhotoEntry photoEntry = null;
                    int OriginalWidth = 0;
                    int OriginalHeight = 0;

                    currentBucketId = mCursor.getString(
                            bucketIdColumn);

                    photoBucket = new PhotoBucket();
                    mediaEntries = new ArrayList<>();

                    photoBucket.bucketId = currentBucketId;
                    do {
                        album = new AlbumItem();
                        album.bucketName = mCursor.getString(bucketColumn);
                        album.bucketId = mCursor.getString(bucketIdColumn);
                        int albumId = mCursor.getInt(
                                image_id);
                        Uri photoUri = Uri.withAppendedPath(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(albumId));
                        String Source = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        String suffix = Source.substring(Math.max(0, Source.lastIndexOf(".")));
                        Log.e("directory", "extension...........:" + suffix);

                        // The suffix test ignores case, so "clip.GIF" is kept, and a file is
                        // included only when its name ends in ".gif".
                        if (suffix.equalsIgnoreCase(".gif"))
                        {
                            Log.e("directory", "extension...........:" + suffix);
                            File sourceFile = new File(Source);
                            if (sourceFile.exists())
                            {
                                try
                                {
                                    OriginalWidth = Integer.parseInt(
                                            mCursor.getString(
                                                    mCursor.getColumnIndex(
                                                            MediaStore.Images.Media.WIDTH)));
                                    try
                                    {
                                        OriginalHeight = Integer.parseInt(
                                                mCursor.getString(
                                                        mCursor.getColumnIndex(
                                                                MediaStore.Images.Media.HEIGHT)
                                                )
                                        );

                                    } catch (Exception hei)
                                    {
                                        bucketIdList.contains(album.bucketId);
                                        photoEntry = new PhotoEntry();
                                        photoEntry.uri = photoUri;
                                        photoEntry.position = -1;
                                    }
                                } catch (Exception w)
                                {
                                    bucketIdList.contains(album.bucketId);
                                    photoEntry = new PhotoEntry();
                                    photoEntry.uri = photoUri;
                                    photoEntry.position = -1;
                                }

                                if (bucketIdList.contains(album.bucketId))
                                {
                                    photoEntry = new PhotoEntry();
                                    photoEntry.uri = photoUri;
                                    photoEntry.position = -1;
                                    mediaEntries.add(photoEntry);

                                } else
                                {
                                    bucketIdList.add(album.bucketId);
                                    album.coverUri = photoUri;
                                    albumItems.add(album);
                                    if (!currentBucketId.equals(album.bucketId))
                                    {
                                        photoBucket.bucketId = currentBucketId;
                                        photoBucket.entries = new ArrayList<>();
                                        photoBucket.entries.addAll(mediaEntries);
                                        PickerState.buckets.add(photoBucket);

                                        currentBucketId = album.bucketId;
                                        photoBucket = new PhotoBucket();
                                        mediaEntries = new ArrayList<>();
                                    }
                                    photoEntry = new PhotoEntry();
                                    photoEntry.uri = photoUri;
                                    photoEntry.position = -1;
                                    mediaEntries.add(photoEntry);
                                }
                            }
                        }
                    } while (mCursor.moveToNext());
                    photoBucket.bucketId = currentBucketId;
                    photoBucket.entries = new ArrayList<>();
                    photoBucket.entries.addAll(mediaEntries);
                    PickerState.buckets.add(photoBucket);

                }
            } else if (fromScreen.equalsIgnoreCase("ImageToGif")
                    || fromScreen.equalsIgnoreCase("ImagesToGif"))
            {
                Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                // Find all image files on the phone.
                String[] projection = {MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};

                final ArrayList<String> bucketIdList = new ArrayList<>();
                mCursor = getContentResolver().query(imagesUri, projection, null, null,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " ASC," + MediaStore.Images.Media._ID + " DESC");
                if (mCursor.getCount() < 0) return null;

                if (mCursor.moveToFirst()) {
                    int bucketColumn = mCursor.getColumnIndex(
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                    int bucketIdColumn = mCursor.getColumnIndex(
                            MediaStore.Images.Media.BUCKET_ID);

                    int image_id = mCursor.getColumnIndex(BaseColumns._ID);

                    String currentBucketId = null;
                    PhotoBucket photoBucket = null;
                    ArrayList<PhotoEntry> mediaEntries = null;
                    PhotoEntry photoEntry = null;
                    int OriginalWidth = 0;
                    int OriginalHeight = 0;

                    currentBucketId = mCursor.getString(
                            bucketIdColumn);

                    photoBucket = new PhotoBucket();
                    mediaEntries = new ArrayList<>();

                    photoBucket.bucketId = currentBucketId;
                    do {
                        album = new AlbumItem();
                        album.bucketName = mCursor.getString(bucketColumn);
                        album.bucketId = mCursor.getString(bucketIdColumn);
                        int albumId = mCursor.getInt(
                                image_id);

                        Uri photoUri = Uri.withAppendedPath(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(albumId));

                        String Source = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));

                        String suffix = Source.substring(Math.max(0, Source.lastIndexOf(".")));
                        Log.e("directory", "extension...........:" + suffix);

                        // The reverse of the GIF modes' filter: every image except ".gif" files,
                        // in any case.
                        if (!suffix.equalsIgnoreCase(".gif")) {

                            Log.e("directory", "extension...........:" + suffix);

                            File sourceFile = new File(Source);
                            if (sourceFile.exists()) {
                                try {
                                    OriginalWidth = Integer.parseInt(
                                            mCursor.getString(
                                                    mCursor.getColumnIndex(
                                                            MediaStore.Images.Media.WIDTH)));

                                    try {
                                        OriginalHeight = Integer.parseInt(
                                                mCursor.getString(
                                                        mCursor.getColumnIndex(
                                                                MediaStore.Images.Media.HEIGHT)
                                                )
                                        );

                                    } catch (Exception hei) {
                                        bucketIdList.contains(album.bucketId);
                                        photoEntry = new PhotoEntry();
                                        photoEntry.uri = photoUri;
                                        photoEntry.position = -1;
                                    }

                                } catch (Exception w) {
                                    bucketIdList.contains(album.bucketId);
                                    photoEntry = new PhotoEntry();
                                    photoEntry.uri = photoUri;
                                    photoEntry.position = -1;
                                }


                                if (bucketIdList.contains(album.bucketId)) {
                                    photoEntry = new PhotoEntry();
                                    photoEntry.uri = photoUri;
                                    photoEntry.position = -1;
                                    mediaEntries.add(photoEntry);
                                } else {
                                    bucketIdList.add(album.bucketId);
                                    album.coverUri = photoUri;
                                    albumItems.add(album);

                                    if (!currentBucketId.equals(album.bucketId)) {
                                        photoBucket.bucketId = currentBucketId;
                                        photoBucket.entries = new ArrayList<>();
                                        photoBucket.entries.addAll(mediaEntries);
                                        PickerState.buckets.add(photoBucket);

                                        currentBucketId = album.bucketId;

                                        photoBucket = new PhotoBucket();
                                        mediaEntries = new ArrayList<>();
                                    }
                                    photoEntry = new PhotoEntry();
                                    photoEntry.uri = photoUri;
                                    photoEntry.position = -1;
                                    mediaEntries.add(photoEntry);
                                }
                            }
                        }
                    } while (mCursor.moveToNext());
                    photoBucket.bucketId = currentBucketId;
                    photoBucket.entries = new ArrayList<>();
                    photoBucket.entries.addAll(mediaEntries);
                    PickerState.buckets.add(photoBucket);
                }
            } else
            {
                Log.e("myLog", "my Utils.mapImages.size() ...........:" + PickerState.positionByKey.size());
                return null;
            }
            // Closes whichever cursor one of the three mode branches opened.
            mCursor.close();
            return null;
        }

        @Override
        public void onPostExecute(String uploadFeedback) {
            super.onPostExecute(uploadFeedback);
            progressDialog.dismiss();
            // Albums go to a new adapter with the shared image loader. totalCount is then reset to
            // 0, so onResume's numbering does not carry into later counting.
            if (albumItems.size() > 0)
            {
                albumAdapter = new AlbumListAdapter(AlbumListActivity.this, imageLoader, albumItems);
                albumRecyclerView.setAdapter(albumAdapter);
                PickerState.totalCount = 0;
            } else
            {
                Toast.makeText(AlbumListActivity.this, "No Media Record Found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (imageLoader == null) {
            initImageLoader();
        }

        // Runs only while there are no album rows: on the first resume, or again after a scan that
        // found nothing. In that case it appends more buckets and keys to PickerState.
        if (albumItems.size() <= 0) {
            Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Find all image files on the phone.
            String[] projection11 = {MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};

            final ArrayList<String> imageTOId = new ArrayList<>();
            Cursor mCursorImage = getContentResolver().query(imagesUri, projection11, null, null,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " ASC," + MediaStore.Images.Media._ID + " DESC");
            // A cursor's count is never negative, so this check passes whenever the query returns
            // a cursor.
            if (mCursorImage.getCount() >= 0) {
                if (mCursorImage.moveToFirst()) {
                    int bucket_Column = mCursorImage.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int bucket_Id_Column = mCursorImage.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                    int image_id = mCursorImage.getColumnIndex(BaseColumns._ID);
                    String imgBucketId = null;
                    PhotoBucket photoBucketImg = null;
                    ArrayList<PhotoEntry> mediaImages = null;
                    PhotoEntry photoEntry = null;
                    imgBucketId = mCursorImage.getString(bucket_Id_Column);

                    photoBucketImg = new PhotoBucket();
                    mediaImages = new ArrayList<>();


                    photoBucketImg.bucketId = imgBucketId;

                    do {
                        int OriginalWidth, OriginalHeight;
                        AlbumItem album = new AlbumItem();
                        album.bucketName = mCursorImage.getString(bucket_Column);
                        album.bucketId = mCursorImage.getString(bucket_Id_Column);
                        int albumId = mCursorImage.getInt(image_id);
                        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                , Integer.toString(albumId));

                        String Source = mCursorImage.getString(mCursorImage.getColumnIndex(MediaStore.Images.Media.DATA));
                        String suffix = Source.substring(Math.max(0, Source.lastIndexOf(".")));
                        File sourceFile = new File(Source);
                        // Unlike MediaScanTask, no suffix filter is applied here, so GIF files
                        // count as image albums too.
                        if (sourceFile.exists()) {
                            try {
                                OriginalWidth = Integer.parseInt(mCursorImage.getString(mCursorImage.getColumnIndex(MediaStore.Images.Media.WIDTH)));

                                try {
                                    OriginalHeight = Integer.parseInt(mCursorImage.getString(mCursorImage.getColumnIndex(MediaStore.Images.Media.HEIGHT)));

                                } catch (Exception hei) {
                                    imageTOId.contains(album.bucketId);
                                    photoEntry = new PhotoEntry();
                                    photoEntry.uri = image;
                                    photoEntry.position = -1;
                                }

                            } catch (Exception w) {
                                imageTOId.contains(album.bucketId);
                                photoEntry = new PhotoEntry();
                                photoEntry.uri = image;
                                photoEntry.position = -1;
                            }


                            if (imageTOId.contains(album.bucketId)) {
                                photoEntry = new PhotoEntry();
                                photoEntry.uri = image;
                                photoEntry.position = -1;
                                mediaImages.add(photoEntry);
                            } else {
                                imageTOId.add(album.bucketId);
                                album.coverUri = image;
                                albumItems.add(album);

                                // The "img" suffix keeps an image bucket's key apart from a video
                                // bucket with the same id, which uses "vid".
                                String map = album.bucketId + "img";
                                Log.e("temp11111", " bucket id ::: " + map + " -- name :: " + album.bucketName + " -- position is ::: " + PickerState.totalCount);

                                // Albums are numbered in the order they first appear: the first
                                // image bucket gets 0, the second 1, and so on.
                                PickerState.positionByKey.put(album.bucketId + "img", PickerState.totalCount);
                                PickerState.totalCount++;


                                if (!imgBucketId.equals(album.bucketId)) {
                                    photoBucketImg.bucketId = imgBucketId;
                                    photoBucketImg.entries = new ArrayList<>();
                                    photoBucketImg.entries.addAll(mediaImages);
                                    PickerState.buckets.add(photoBucketImg);

                                    imgBucketId = album.bucketId;

                                    photoBucketImg = new PhotoBucket();
                                    mediaImages = new ArrayList<>();
                                }
                                photoEntry = new PhotoEntry();
                                photoEntry.uri = image;
                                photoEntry.position = -1;
                                mediaImages.add(photoEntry);

                            }
                        }
                    } while (mCursorImage.moveToNext());

                    photoBucketImg.bucketId = imgBucketId;
                    photoBucketImg.entries = new ArrayList<>();
                    photoBucketImg.entries.addAll(mediaImages);
                    PickerState.buckets.add(photoBucketImg);
                }
                // The image cursor is closed before the video query opens a second one.
                mCursorImage.close();

                Uri videoUriV = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                // Find all video files on the phone.
                String[] projection111 = {MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.BUCKET_ID,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};

                final ArrayList<String> imageTOIdV = new ArrayList<>();

                Cursor mCursor = getContentResolver().query(videoUriV, projection111, null, null,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " ASC," + MediaStore.Video.Media._ID + " DESC");
                if (mCursor.getCount() >= 0) {
                    if (mCursor.moveToFirst()) {
                        int bucket_ColumnV = mCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                        int bucket_Id_ColumnV = mCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                        int image_idV = mCursor.getColumnIndex(BaseColumns._ID);
                        String videoBucketID = mCursor.getString(bucket_Id_ColumnV);

                        PhotoBucket photoBucketVideo = new PhotoBucket();
                        ArrayList<PhotoEntry> mediaVideos = new ArrayList<>();
                        PhotoEntry photoEntry;


                        photoBucketVideo.bucketId = videoBucketID;


                        do {
                            int OriginalWidth, OriginalHeight;
                            AlbumItem album = new AlbumItem();
                            album.bucketName = mCursor.getString(bucket_ColumnV);
                            album.bucketId = mCursor.getString(bucket_Id_ColumnV);
                            int albumId = mCursor.getInt(
                                    image_idV);

                            Uri image = Uri.withAppendedPath(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Integer.toString(albumId));

                            String Source = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));

                            String suffix = Source.substring(Math.max(0, Source.lastIndexOf(".")));
                            File sourceFile = new File(Source);
                            if (sourceFile.exists()) {
                                try {
                                    OriginalWidth = Integer.parseInt(
                                            mCursor.getString(
                                                    mCursor.getColumnIndex(
                                                            MediaStore.Video.Media.WIDTH)));

                                    try {
                                        OriginalHeight = Integer.parseInt(
                                                mCursor.getString(
                                                        mCursor.getColumnIndex(
                                                                MediaStore.Video.Media.HEIGHT)
                                                )
                                        );

                                    } catch (Exception hei) {
                                        imageTOIdV.contains(album.bucketId);
                                        photoEntry = new PhotoEntry();
                                        photoEntry.uri = image;
                                        photoEntry.position = -1;
                                    }

                                } catch (Exception w) {
                                    imageTOIdV.contains(album.bucketId);
                                    photoEntry = new PhotoEntry();
                                    photoEntry.uri = image;
                                    photoEntry.position = -1;
                                }

                                if (imageTOIdV.contains(album.bucketId)) {


                                    photoEntry = new PhotoEntry();
                                    photoEntry.uri = image;
                                    photoEntry.position = -1;
                                    mediaVideos.add(photoEntry);

                                } else {
                                    imageTOIdV.add(album.bucketId);
                                    album.coverUri = image;
                                    albumItems.add(album);


                                    String map = album.bucketId + "vid";
                                    Log.e("temp", " bucket id ::: " + map + " -- name :: " + album.bucketName + " -- position is ::: " + PickerState.totalCount);

                                    // Video albums continue the image numbering, so with three
                                    // image albums the first video album is 3.
                                    PickerState.positionByKey.put(album.bucketId + "vid", PickerState.totalCount);
                                    PickerState.totalCount++;


                                    if (!videoBucketID.equals(album.bucketId)) {
                                        photoBucketVideo.bucketId = videoBucketID;
                                        photoBucketVideo.entries = new ArrayList<>();
                                        photoBucketVideo.entries.addAll(mediaVideos);
                                        PickerState.buckets.add(photoBucketVideo);

                                        videoBucketID = album.bucketId;

                                        photoBucketVideo = new PhotoBucket();
                                        mediaVideos = new ArrayList<>();
                                    }

                                    photoEntry = new PhotoEntry();
                                    photoEntry.uri = image;
                                    photoEntry.position = -1;
                                    mediaVideos.add(photoEntry);
                                }
                            }
                        } while (mCursor.moveToNext());
                        photoBucketVideo.bucketId = videoBucketID;
                        photoBucketVideo.entries = new ArrayList<>();
                        photoBucketVideo.entries.addAll(mediaVideos);
                        PickerState.buckets.add(photoBucketVideo);

                    }
                    mCursor.close();
                    // The scan starts only after both queries, so the buckets it appends come
                    // after the image and video buckets built here.
                    new MediaScanTask().execute();
                }
            }
        }
    }

    /**
     * Turns each selected image into a numbered JPEG in <folder_name>/Frames for the GIF editor.
     * Pictures from a folder named Camera are first turned upright according to EXIF orientation.
     * Each frame is drawn at its own size onto white and saved at JPEG quality 70. When done, the
     * editor opens with the frame files and the picker closes.
     */
    @SuppressLint("StaticFieldLeak")
    public class FramesToGifTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(AlbumListActivity.this, R.style.AppDialogTheme);
            progressDialog.setMessage("Processing frames... ");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            Bitmap bitmap;
            File dest = null;

            StringBuilder picture = new StringBuilder();

            picture.append(Environment.getExternalStorageDirectory());
            picture.append(File.separator);
            picture.append(getResources().getString(R.string.folder_name));

            File directory = new File(picture.toString());
            // mkdirs also creates <folder_name> when it is missing.
            File nameGenerator = new File(directory,"Frames");

            if(!nameGenerator.exists())
            {
                nameGenerator.mkdirs();
            }

            // Frames follow the order of selectedUris, so the first selected image becomes
            // GE_001.jpg.
            for (int index = 0; index < PickerState.selectedUris.size(); index++) {
                try {

                    String name = "GE_";

                    // Numbered from GE_001.jpg, as the editor's encode (-start_number 1) and the
                    // framePattern naming in handleSelectedGif expect. Index 999 gives GE_1000.jpg.
                    name += String.format("%03d", index + 1) + ".jpg";

                    dest =   new File(nameGenerator,name);

                    // Loads each selected image at full size through the content resolver.
                    bitmap =  MediaStore.Images.Media.getBitmap(getContentResolver(), PickerState.selectedUris.get(index));

                    // The selected item's file path is found only to read its parent folder's name
                    // and, for Camera pictures, its EXIF data.
                    String path = FileUtils.getPathFromUri(appContext, PickerState.selectedUris.get(index));
                    String folder = new File(path).getParent();
                    // For /storage/emulated/0/DCIM/Camera/IMG_1.jpg the parent folder name is
                    // "Camera". The match ignores case, and images from any other folder are never
                    // rotated.
                    String lastFoldr = folder.substring(folder.lastIndexOf("/") + 1);

                    Log.e("uri11111111", " folderPath size ::: " + path);
                    Log.e("uri11111111", " folder size ::: " + folder);
                    Log.e("uri11111111", " lastFoldr size ::: " + lastFoldr);
                    Log.e("uri11111111", " bitmap.getHeight() size ::: " + bitmap.getHeight());
                    Log.e("uri11111111", "  bitmap.getWidth() size ::: " + bitmap.getWidth());


                    if (lastFoldr.equalsIgnoreCase("Camera"))
                    {
                        ExifInterface exifInterface = new ExifInterface(path);
                        // A missing Orientation tag reads as 1, which matches no case, so the
                        // image is left as it is.
                        int orientation = exifInterface.getAttributeInt("Orientation", 1);


                        // EXIF orientation 6 means the stored pixels need a 90° clockwise turn,
                        // 3 a 180° turn and 8 a 270° turn.
                        switch (orientation) {
                            case 6: {
                                Log.e("uri11111111", " ORIENTATION_ROTATE_90 ::: " + orientation);
                                Matrix matrix = new Matrix();
                                matrix.postRotate(90);
                                // The scale to the same size makes a copy first, and the rotation
                                // is applied to that copy.
                                Bitmap temp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                                // A 90° turn swaps the sides, so a 4000×3000 bitmap becomes
                                // 3000×4000.
                                bitmap = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
                                break;
                            }

                            case 3: {
                                Log.e("uri11111111", " ORIENTATION_ROTATE_180 ::: " + orientation);
                                Matrix matrix = new Matrix();
                                matrix.postRotate(180);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                break;
                            }

                            case 8: {
                                Log.e("uri11111111", " ORIENTATION_ROTATE_270 ::: " + orientation);
                                Matrix matrix = new Matrix();
                                matrix.postRotate(270);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                break;
                            }
                        }


                    }

                    FileOutputStream outStream = new FileOutputStream(new File(dest.getAbsolutePath()));
                    // Passing the bitmap's own size gives scale 1 and no offset, so the frame is a
                    // same-size copy on white, saved at JPEG quality 70.
                    fitBitmapToSquare(bitmap, bitmap.getWidth(), bitmap.getHeight()).compress(Bitmap.CompressFormat.JPEG, 70, outStream);
                    outStream.close();

                } catch (IOException e)
                {
                    e.printStackTrace();
                }

            }
            return null;
        }

        @Override
        public void onProgressUpdate(Void... progress) {
        }

        @Override
        public void onPostExecute(String uploadFeedback) {
            // Runs on the UI thread after every frame has been tried. The picker closes once the
            // editor has started.
            progressDialog.dismiss();
            // The editor receives the JPEG frames written above, not the original selected URIs.
            Intent i = new Intent(AlbumListActivity.this,EditGifActivity.class);
            i.putParcelableArrayListExtra("INTENT_IMAGES_URI_LIST", FileUtils.getFrames(appContext));
            i.putExtra("INTENT_FROM", "OptionActivity");
            startActivity(i);
            finish();
        }
    }

    /**
     * Prepares a single chosen image for the crop screen. It turns Camera-folder pictures upright
     * by EXIF, draws the image centred in a white square as wide as the screen, and saves it as
     * temp_profile.jpg in the crop folder. The crop screen then opens with that path and the
     * picker closes.
     */
    @SuppressLint("StaticFieldLeak")
    public class CropImageTask extends AsyncTask<String, Void, String> {

        /**
         * Path of the image to prepare, taken from the "imagePath" extra of the returned result.
         */
        public final String imagePath;

        public CropImageTask(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(AlbumListActivity.this, R.style.AppDialogTheme);
            progressDialog.setMessage("Please wait... ");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {

            // Decodes the file at full size from the given path.
            Bitmap imageBitmap = BitmapFactory.decodeFile(imagePath);

            String path = imagePath;
            String folder = new File(path).getParent();
            // Same rule as in FramesToGifTask: only a parent folder named "Camera", in any case,
            // triggers the EXIF check.
            String lastFoldr = folder.substring(folder.lastIndexOf("/") + 1);


            Log.e("uri11111111", " folderPath size ::: " + path);
            Log.e("uri11111111", " folder size ::: " + folder);
            Log.e("uri11111111", " lastFoldr size ::: " + lastFoldr);
            Log.e("uri11111111", " bitmap.getHeight() size ::: " + imageBitmap.getHeight());
            Log.e("uri11111111", "  bitmap.getWidth() size ::: " + imageBitmap.getWidth());


            if (lastFoldr.equalsIgnoreCase("Camera"))
            {
                ExifInterface exifInterface = null;
                try
                {
                    exifInterface = new ExifInterface(path);
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
                // A missing Orientation tag reads as 1, which matches no case and leaves the
                // bitmap unrotated.
                int orientation = exifInterface.getAttributeInt("Orientation", 1);


                // As in FramesToGifTask, orientations 6, 3 and 8 turn the bitmap upright.
                switch (orientation) {
                    case 6: {
                        Log.e("uri11111111", " ORIENTATION_ROTATE_90 ::: " + orientation);
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90);
                        Bitmap temp = Bitmap.createScaledBitmap(imageBitmap, imageBitmap.getWidth(), imageBitmap.getHeight(), true);
                        imageBitmap = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
                        break;
                    }

                    case 3: {
                        Log.e("uri11111111", " ORIENTATION_ROTATE_180 ::: " + orientation);
                        Matrix matrix = new Matrix();
                        matrix.postRotate(180);
                        imageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, true);
                        break;
                    }

                    case 8: {
                        Log.e("uri11111111", " ORIENTATION_ROTATE_270 ::: " + orientation);
                        Matrix matrix = new Matrix();
                        matrix.postRotate(270);
                        imageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, true);
                        break;
                    }
                }


            }
            // The target square uses the screen width for both sides. A 4000×3000 photo on a
            // 1080-wide screen scales by 0.27 to 1080×810 and sits at y = (1080 − 810) / 2 = 135,
            // with white above and below.
            Bitmap squareImage = fitBitmapToSquare(imageBitmap, FileUtils.getScreenWidth(), FileUtils.getScreenWidth());

            String root = Environment.getExternalStorageDirectory().toString();
            // The output folder is <external storage>/<folder_name>/<crop_folder_name>/, and
            // mkdirs creates any missing part of it.
            String dire = root + File.separator + getResources().getString(R.string.folder_name) + File.separator + getResources().getString(R.string.crop_folder_name) + File.separator;
            File myDir = new File(dire);
            myDir.mkdirs();
            File file = new File(myDir, "temp_profile.jpg");

            // Any earlier temp_profile.jpg is deleted first, so each run writes a new file under
            // the same name.
            if (file.exists())
            {
                file.delete();
            }

            try
            {
                FileOutputStream out = new FileOutputStream(file);
                // Saved at full JPEG quality 100 because the crop screen edits this image further.
                squareImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // The path is returned even when the write failed, so the crop screen always gets the
            // same file name.
            return file.getAbsolutePath();
        }

        @Override
        public void onProgressUpdate(Void... progress) {
        }

        @Override
        public void onPostExecute(String result)
        {
            progressDialog.dismiss();
            Log.e("uri11111111", "result::: " + result);
            // The crop screen is started with plain startActivity, and the picker closes right
            // after.
            Intent i = new Intent(AlbumListActivity.this, ImageCropActivity.class);
            i.putExtra("INTENT_IMAGE_PATH", result);
            startActivity(i);
            finish();
        }
    }
}

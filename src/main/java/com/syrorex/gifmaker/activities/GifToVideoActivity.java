/*
 * Shows a gif passed in by path and, when the done action is chosen, runs an ffmpeg command in a
 * background task that either turns the gif into an mp4 or splits it into numbered jpg frames,
 * depending on the INTENT_FROM extra. onCreate reads the gif path and measures its length with
 * Movie. parseProgress later turns ffmpeg's time= log entries into a percentage of that length, so
 * onCreate has to run first. Both tasks share outputPath, the dialogs and a media-scan step with
 * the activity, and on success they hand themselves to a scan listener.
 */
package com.syrorex.gifmaker.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Movie;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.bumptech.glide.Glide;
import com.syrorex.gifmaker.R;

import app.gif.util.GifHelper;
import app.ads.AdManager;
import app.ads.FileUtils;
import app.ui.listeners.GifToVideoBackListener;
import app.ui.listeners.GifToVideoScanListener;
import app.ui.listeners.OnlineGifScanListener;
import app.ui.listeners.ProgressRunnable;
import app.progress.ProgressDialogController;

import app.ffmpeg.LogCallback;
import app.ffmpeg.LogMessage;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.appcompat.app.AppCompatActivity;

public class GifToVideoActivity extends AppCompatActivity implements View.OnClickListener, ProgressDialogController.CancelListener {

    public int counter = 0;
    public Context context;
    public String sourceType;
    public String gifPath;
    public ImageView gifView;
    /**
     * Length of the gif in milliseconds from Movie.duration(). It stays 0 if decoding fails, and
     * then parseProgress keeps its last percentage.
     */
    public int gifDuration;
    /**
     * Frame uris from FileUtils.getFrames, filled in on the background thread after a successful
     * extraction.
     */
    public ArrayList<Uri> mediaUris;
    /**
     * The ffmpeg target: one mp4 file in video mode, or the GE_%03d.jpg pattern in frames mode,
     * which ffmpeg expands to GE_001.jpg, GE_002.jpg and so on.
     */
    public String outputPath;
    /**
     * Used only in video mode. Frames mode shows dialogHelper's dialog instead.
     */
    public ProgressDialog progressDialog;

    /**
     * Last percentage computed by parseProgress. It is returned unchanged for log lines that carry
     * no usable time entry.
     */
    public int progressPercent = 0;
    public ProgressDialogController dialogHelper;
    public float durationSeconds;
    public double lastSeconds = 0;

    /**
     * Matches progress entries such as time=00:00:02.50: hours, minutes, seconds and hundredths
     * after the time= prefix.
     */
    public String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_to_video);

        // Loads a banner ad into the adView1 frame.
        AdManager.getInstance().loadFacebookBanner(this, (FrameLayout) findViewById(R.id.adView1));

        context = GifToVideoActivity.this;
        gifPath = getIntent().getStringExtra("INTENT_GIF_PATH");
        // sourceType is dereferenced below with no null check, so callers must always pass
        // INTENT_FROM.
        sourceType = getIntent().getStringExtra("INTENT_FROM");

        Toolbar toolbar = findViewById(R.id.tool_bar);
        // Any INTENT_FROM other than GifToVideo, compared case-insensitively, is treated as frames
        // mode, both here and in onOptionsItemSelected.
        String title = sourceType.equalsIgnoreCase("GifToVideo") ? "Gif to Video" : "Gif to Images";
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Drawable upArrow = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_back_arrow, null));
        upArrow.setTint(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener(new GifToVideoBackListener(this));
        gifView = findViewById(R.id.img_gif_view);

        // The controller gets this activity both as its host and as its CancelListener. showTotal
        // is switched off before the dialog is ever shown.
        dialogHelper = new ProgressDialogController(this, this);
        dialogHelper.showTotal = false;
        if (sourceType.equalsIgnoreCase("GifToVideo"))
            dialogHelper.titleView.setText("Converting gif into video...");
        else
            dialogHelper.titleView.setText("Converting gif into frames...");

        if (gifPath != null) {
            Log.e("giftovideo", " gifPathIntent is :: " + gifPath);
            // Glide is told to use no disk cache and no memory cache, so a file rewritten at the
            // same path is loaded again instead of being served from cache.
            RequestBuilder glideRequest = Glide.with(GifToVideoActivity.this)
                    .load(gifPath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            RequestBuilder noCacheRequest = (RequestBuilder) glideRequest.skipMemoryCache(true);

            noCacheRequest.into(gifView);
        } else {
            Log.e("giftovideo", " image path is null -------> ");
        }

        // The file is opened a second time just for Movie, which is only used to read the
        // duration. Any failure here is printed and leaves gifDuration at 0.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(gifPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Movie movie = null;
        try {
            movie = Movie.decodeStream(fis);
            fis.close();
            gifDuration = movie.duration();
            Log.e("giftovideo", " gif duration  -------> " + gifDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the add_text_menu layout for its done action. The icon is mutated before tinting
        // so other users of the same drawable keep their own colour.
        getMenuInflater().inflate(R.menu.add_text_menu, menu);
        MenuItem doneMenu = menu.findItem(R.id.action_done);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_done, null);
        drawable.mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        doneMenu.setIcon(drawable);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done: {

                if (sourceType.equalsIgnoreCase("GifToVideo")) {
                    // Every ffmpeg log line is written to logcat and also fed to parseProgress,
                    // which drives the progress display while the command runs.
                    LogCallback logCallback = new LogCallback() {
                        @Override
                        public void onLogMessage(LogMessage logMessage) {
                            android.util.Log.d("mobile-ffmpeg", logMessage.text);
                            parseProgress(logMessage.text);
                        }
                    };
                    Config.enableLogCallback(logCallback);

                    StringBuilder builder = new StringBuilder();
                    // Builds <external storage>/<folder_name>/GifToVideo. mkdir creates only the
                    // last level, so the app folder must already exist.
                    GifHelper.appendExternalStoragePath(builder);
                    builder.append(File.separator + getResources().getString(R.string.folder_name));

                    String path = builder.toString();

                    File f = new File(path);
                    File rootPath = new File(f, "GifToVideo");
                    if (!rootPath.exists()) {
                        rootPath.mkdir();
                    }

                    // A millisecond timestamp keeps names apart between runs, giving names like
                    // GifToVideo_<millis>.mp4.
                    String fileName = GifHelper.startBuilder("GifToVideo_")
                            .append(System.currentTimeMillis())
                            .append(".mp4")
                            .toString();

                    File dst = new File(rootPath, fileName);
                    outputPath = dst.getAbsolutePath();

                    // Each frame keeps the gif's own delay, and yuv420p with faststart gives a
                    // widely playable mp4. The scale filter rounds width and height down
                    // to even numbers, for example 301x199 becomes 300x198, because yuv420p needs
                    // even sizes.
                    String[] arguments = new String[]{"-i", gifPath, "-movflags", "faststart", "-pix_fmt", "yuv420p", "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2", outputPath};
                    // The dialog cannot be cancelled by the user. The task closes it on cancel or
                    // failure; on success the task passes itself to OnlineGifScanListener.
                    progressDialog = new ProgressDialog(GifToVideoActivity.this, R.style.AppDialogTheme);
                    progressDialog.setMessage("Creating video... ");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // FFmpeg.execute blocks until the command ends, so it runs in an AsyncTask
                    // rather than on the UI thread.
                    new VideoConversionTask(arguments).execute();

                } else {
                    LogCallback logCallback = new LogCallback() {
                        @Override
                        public void onLogMessage(LogMessage logMessage) {
                            android.util.Log.d("mobile-ffmpeg", logMessage.text);
                            parseProgress(logMessage.text);
                        }
                    };
                    Config.enableLogCallback(logCallback);

                    StringBuilder builder = new StringBuilder();
                    GifHelper.appendExternalStoragePath(builder);
                    builder.append(File.separator + getResources().getString(R.string.folder_name));

                    String path = builder.toString();

                    File f = new File(path);
                    // Frames go to <folder_name>/Frames, the folder that ImageSelectionActivity
                    // deletes after saving or when it is left.
                    File rootPath = new File(f, "Frames");
                    if (!rootPath.exists()) {
                        rootPath.mkdir();
                    }

                    File dst = new File(rootPath, "GE_%03d.jpg");
                    outputPath = dst.getAbsolutePath();
                    // With only an input and the numbered pattern, ffmpeg writes a jpg sequence
                    // using its default image settings.
                    String[] arguments = new String[]{"-i", gifPath, outputPath};
                    // Frames mode shows dialogHelper's dialog, whose title was set in onCreate,
                    // instead of a ProgressDialog.
                    dialogHelper.dialog.show();
                    new ExtractFramesTask(arguments).execute();
                }

            }
            break;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs the mp4 command off the UI thread. Its activity field lets anything holding the task,
     * such as the scan listener, reach this activity.
     */
    public class VideoConversionTask extends AsyncTask<Void, Void, Void> {
        public GifToVideoActivity activity = GifToVideoActivity.this;
        public String[] arguments;

        public VideoConversionTask(String[] arguments) {
            this.arguments = arguments;
        }

        @Override
        public void onPreExecute() {


        }

        @Override
        public Void doInBackground(Void... voids) {
            // rc 0 is treated as success, 255 as a user cancel, and any other value as a failure
            // that is logged and closes the dialog.
            int rc = FFmpeg.execute(arguments);

            if (rc == Config.RETURN_CODE_SUCCESS) {
                Log.i("mobile-ffmpeg", "Command execution completed successfully.");

                // Registers the new mp4 with the media scanner so gallery apps can see it. The
                // listener is called when the scan ends.
                MediaScannerConnection.scanFile(GifToVideoActivity.this, new String[]{outputPath},
                        null,
                        new OnlineGifScanListener(this));

            } else if (rc == Config.RETURN_CODE_CANCEL) {
                Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
                progressDialog.dismiss();
            } else {
                String message = String.format("Command execution failed with rc=%d and the output below.", rc);
                Log.i("mobile-ffmpeg", message);
                progressDialog.dismiss();
            }

            return null;

        }

        @Override
        public void onPostExecute(Void result) {


        }
    }

    /**
     * Runs the frame-extraction command off the UI thread and, on success, has every extracted jpg
     * scanned, handing itself to GifToVideoScanListener.
     */
    public class ExtractFramesTask extends AsyncTask<Void, Void, Void> {
        public GifToVideoActivity activity = GifToVideoActivity.this;
        public String[] arguments;

        public ExtractFramesTask(String[] arguments) {
            this.arguments = arguments;
        }

        @Override
        public void onPreExecute() {


        }

        @Override
        public Void doInBackground(Void... voids) {
            int rc = FFmpeg.execute(arguments);

            if (rc == Config.RETURN_CODE_SUCCESS) {
                Log.i("mobile-ffmpeg", "Command execution completed successfully.");

                // FileUtils.getFrames lists the frame uris, and each one is turned back into a
                // file path because scanFile takes paths.
                mediaUris = FileUtils.getFrames(context);
                String sImagesPath[] = new String[mediaUris.size()];

                for (int i = 0; i < mediaUris.size(); i++) {
                    sImagesPath[i] = FileUtils.getPathFromUri(GifToVideoActivity.this, mediaUris.get(i));
                }

                MediaScannerConnection.scanFile(GifToVideoActivity.this, sImagesPath,
                        null,
                        new GifToVideoScanListener(this));

            } else if (rc == Config.RETURN_CODE_CANCEL) {
                Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
                dialogHelper.dialog.dismiss();
            } else {
                // rc fills the %d, so for example rc=1 logs "Command execution failed with rc=1
                // and the output below." at INFO level.
                GifHelper.logFormatted("Command execution failed with rc=%d and the output below.", new Object[]{rc},
                        "mobile-ffmpeg", Log.INFO);
                dialogHelper.dialog.dismiss();
            }

            return null;

        }

        @Override
        public void onPostExecute(Void result) {


        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onBackPressed() {
        // Back always opens OptionActivity and finishes this screen, rather than returning to
        // whatever screen came before.
        startActivity(new Intent(GifToVideoActivity.this, OptionActivity.class));
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

        }
    }

    /**
     * Reads the "time=" entries of an ffmpeg log line and returns the progress in percent
     * of the gif's duration.
     */
    public int parseProgress(String message) {
        Pattern timePattern = Pattern.compile(this.timePattern);
        Matcher timeMatcher = timePattern.matcher(message);
        if (!TextUtils.isEmpty(message)) {
            if (message.contains("time=")) {
                int progress = progressPercent;
                // A single line may hold several time= entries. Each one overwrites progress, so
                // the last entry wins.
                while (timeMatcher.find()) {
                    String result = timeMatcher.group();
                    String timeText = result.substring(result.lastIndexOf('=') + 1);
                    String[] splitStrings = timeText.split(":");
                    //getting seconds
                    float hoursInSeconds = Float.parseFloat(splitStrings[0]) * 3600f;
                    float minutesInSeconds = Float.parseFloat(splitStrings[1]) * 60f;
                    float seconds = Float.parseFloat(splitStrings[2]);
                    float totalCompletedSeconds = hoursInSeconds + minutesInSeconds + seconds;
                    int totalDurationMs = gifDuration;
                    // Seconds of the gif, with the fraction kept. For
                    // example 2500 ms becomes 2.5.
                    float durationSec = totalDurationMs / 1000f;
                    durationSeconds = durationSec;
                    if (durationSeconds <= 0) {
                        // A gif whose length reads as 0 gives no percentage, so the stored one stays.
                        continue;
                    }
                    // Not capped at 100, and the cast truncates, so 33.9 becomes 33.
                    progress = (int) (totalCompletedSeconds * 100f / durationSeconds);
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    // Elapsed seconds are posted to the main looper because this runs on the
                    // thread that delivers ffmpeg logs, and ProgressRunnable updates the display
                    // from there.
                    mainHandler.post(new ProgressRunnable(this, totalCompletedSeconds));
                }
                // Stored whenever the line contained time=, even if every entry was skipped, in
                // which case the old value is written back.
                progressPercent = progress;
                return progress;

            }
        }
        // Empty lines and lines without time= leave the stored percentage as it was.
        return this.progressPercent;


    }

    @Override
    public void onResume() {
        super.onResume();
    }


}

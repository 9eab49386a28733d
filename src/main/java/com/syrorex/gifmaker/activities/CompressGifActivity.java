/*
 * The activity takes a gif path, a size label and a caller tag from its intent, shows the gif, and
 * reads the gif's duration and pixel size with Movie. Its dialog offers a scale bar and a JPEG
 * quality bar. Those bars and the OK and Cancel buttons are handled by listener classes that are
 * given this activity. The done item then runs ffmpeg twice: first it splits the gif into scaled
 * JPEG frames and rewrites each frame at the chosen quality, then it joins the frames into a new
 * gif, which is scanned and opened in PreviewActivity. ffmpeg log lines go through updateProgress,
 * and CompressTask and GifEncodeTask run the same two steps as background tasks, the first
 * starting the second.
 */
package com.syrorex.gifmaker.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.bumptech.glide.Glide;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.gelle.AlbumListActivity;

import app.ads.AdManager;
import app.ads.FileUtils;
import app.ui.listeners.CompressBackClickListener;
import app.ui.listeners.CompressProgressRunnable;
import app.ui.listeners.CompressQualityListener;
import app.ui.listeners.CompressScaleListener;
import app.ui.listeners.CompressStartClickListener;
import app.ui.listeners.CompressCancelClickListener;
import app.ui.listeners.FfmpegCompressProgressListener;
import app.ui.listeners.JpgFileFilter;
import app.ui.listeners.ScanCompletedPreviewListener;
import app.progress.ProgressDialogController;

import app.ffmpeg.LogCallback;
import app.ffmpeg.LogMessage;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CompressGifActivity extends AppCompatActivity implements View.OnClickListener, ProgressDialogController.CancelListener {
    public LinearLayout compressButton;
    public TextView nameText;
    public TextView sizeText;
    public TextView resolutionText;
    public ImageView gifView;
    /**
     * Path from the INTENT_GIF_PATH extra. It is the Glide source, the Movie source and the ffmpeg
     * input, and it may be null.
     */
    public String gifPath;
    public File frameFile;
    /**
     * Length in milliseconds as Movie.duration reports it. updateProgress divides by it after
     * converting it to seconds.
     */
    public int gifDuration;
    public Context context;
    public int gifWidth;
    public int gifHeight;
    public File outputFile;
    public MenuItem doneMenuItem;
    public String outputDirPath;
    public String fromActivity;
    /**
     * scaleWidth and scaleHeight go straight into the ffmpeg scale filter. Each time the dialog
     * opens, onClick resets them to the gif's own size.
     */
    public int scaleWidth;
    public int scaleHeight;
    public ProgressDialog progressDialog;
    /**
     * The last percentage updateProgress computed. It is returned again for log lines that carry
     * no time stamp.
     */
    public int currentProgress = 0;
    /**
     * The gif's duration in seconds, as written during the progress calculation, for example 2.5
     * for a 2500 ms gif.
     */
    public float progressScale;
    public ProgressDialogController loadingHelper;
    /**
     * Matches "time=" followed by hh:mm:ss, any single character and two digits. The dot is
     * unescaped, so it matches more than a decimal point.
     */
    public String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    public double progressPercent = 0.0;
    /**
     * JPEG quality passed to Bitmap.compress when frames are rewritten.
     */
    public int quality = 70;
    /** The value the quality bar last showed; the next dialog's bar seeds from it. */
    public int qualityBarValue = 70;
    /** quality as the open dialog's bar first set it. */
    public int dialogQuality;
    /**
     * The size text from the intent, shown exactly as it was passed. It is not measured here.
     */
    public String fileSize;
    /**
     * Setup order matters: the views are bound first, then the gif is opened and decoded, so that
     * the name, size and resolution labels can be filled. If the file can't be opened, the method
     * leaves through onBackPressed before any Movie value is read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compress_gif);
        // Puts a banner ad into the adView1 frame of the layout.
        AdManager.getInstance().loadBanner(this, (FrameLayout) findViewById(R.id.adView1));
        DisplayMetrics metrics=new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Holds the activity as a Context for the Toasts below.
        context = CompressGifActivity.this;
        gifPath = getIntent().getStringExtra("INTENT_GIF_PATH");
        fileSize = getIntent().getStringExtra("INTENT_FILE_SIZE");
        // The caller tag is kept only so that onBackPressed can send it on to AlbumListActivity
        // under the "from" key.
        fromActivity = getIntent().getStringExtra("INTENT_FROM");
        final Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle("Compress Gif");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Drawable arrow = getResources().getDrawable(R.drawable.ic_back_arrow,null);
        arrow = DrawableCompat.wrap(arrow);
        arrow.setTint(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(arrow);
        // The toolbar arrow is handled by CompressBackClickListener, which is given this activity.
        toolbar.setNavigationOnClickListener(new CompressBackClickListener(this));
        compressButton = findViewById(R.id.linear_compress);
        nameText = findViewById(R.id.txt_name);
        sizeText = findViewById(R.id.txt_size);
        resolutionText = findViewById(R.id.txt_resolution);
        gifView = findViewById(R.id.img_gif_view);

        // The controller reports cancels back to this activity through onCancel. It is set to hide
        // a total and carries its own title text.
        loadingHelper = new ProgressDialogController(this, this);
        loadingHelper.showTotal = false;
        loadingHelper.titleView.setText("Compressing gif...");
        compressButton.setOnClickListener(this);
        if (gifPath != null) {
            Log.e("CompressGif", " gifPathIntent is :: " + gifPath);
            // DiskCacheStrategy.NONE together with skipMemoryCache(true) makes Glide read the file
            // at gifPath again instead of showing a cached copy.
            RequestBuilder glideRequest = Glide.with(this).load(gifPath).diskCacheStrategy(DiskCacheStrategy.NONE);
            RequestBuilder noCacheRequest = (RequestBuilder) glideRequest.skipMemoryCache(true);
            noCacheRequest.into(gifView);
        }
        else
        {
            Log.e("CompressGif", " image path is null -------> ");
        }
        FileInputStream fileInputStream=null;
        try {
            fileInputStream=new FileInputStream(gifPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing or unreadable gif has no size to compress, so the screen goes back to
            // the album list as its back button does.
            Toast.makeText(context, "Unable to read the gif.", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        // Movie parses the stream once to get the frame timing and size. The stream is closed
        // straight after, since only these three numbers are kept.
        Movie movie = Movie.decodeStream(fileInputStream);
        try {
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        gifDuration = movie.duration();
        gifWidth = movie.width();
        gifHeight = movie.height();
        Log.e("CompressGif", " gif duration  -------> "+gifDuration);
        Log.e("CompressGif", " gif movieWidth  -------> "+gifWidth);
        Log.e("CompressGif", " gif movieHeight  -------> "+gifHeight);
        // Shows the part after the last slash. A path without a slash gives lastIndexOf -1, so
        // substring starts at 0 and shows the whole path.
        nameText.setText(gifPath.substring(gifPath.lastIndexOf("/") + 1));
        sizeText.setText(fileSize);
        resolutionText.setText(gifWidth + " x " + gifHeight);
        // An app-open ad is requested once the labels are filled.
        AdManager.getInstance().showAppOpenAd(this);
    }

    /**
     * Only the compress button is handled. Each tap builds a fresh dialog whose bars start from
     * the gif's current size and the last quality value.
     */
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.linear_compress)
        {
            // Both sides must be over 100 pixels, because 100 is the lowest value the scale bar
            // allows. A gif of 100x300 gets the Toast instead.
            if(gifWidth > 100 && gifHeight > 100){
                // Inflating against the content view with attach false gives the dialog layout
                // proper layout params without adding it to the screen.
                View popupView = LayoutInflater.from(this).inflate(R.layout.my_custom_dialog_box_compress, (ViewGroup) this.findViewById(android.R.id.content), false);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(popupView);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                final TextView textView = (TextView) popupView.findViewById(R.id.txt_selected_size);
                TextView cancelButton = (TextView) popupView.findViewById(R.id.txt_cancel);
                TextView okButton = (TextView) popupView.findViewById(R.id.txt_ok);
                CrystalSeekbar crystalSeekbar = popupView.findViewById(R.id.seek_bar);
                TextView textViewQuality = popupView.findViewById(R.id.txt_selected_quality);
                CrystalSeekbar crystalSeekbarQuality = popupView.findViewById(R.id.seek_bar_quality);
                // The size is written as "WxH" and parsed back, so 480x320 yields scaleWidth 480
                // and scaleHeight 320. Closing the dialog untouched therefore keeps the gif's
                // size.
                textView.setText(gifWidth +"x"+ gifHeight);
                String [] size = (textView.getText().toString().split("x"));
                scaleWidth = Integer.parseInt(size[0]);
                scaleHeight = Integer.parseInt(size[1]);

                // the width goes into the bar, and the height follows it at the difference
                int differenceHeight = 0;
                // Example: 480x320 takes the else branch with difference 160 and minWidth 260,
                // and the longer side 480 goes into the bar. A portrait 320x480 gets the same
                // kind of bar for its width 320, from 100, with the height kept 160 above it.
                if(gifHeight > gifWidth) {

                    // differenceWidth is positive here, so the value passed on is negative;
                    // 320x480 passes -160.
                    int differenceWidth =gifHeight - gifWidth;
                    differenceHeight = -differenceWidth;

                    // The max and start values are both gifWidth, so the bar opens at full size
                    // and can only shrink the width.
                    crystalSeekbar.setMaxValue(gifWidth);
                    crystalSeekbar.setMinValue(100);
                    crystalSeekbar.setMinStartValue(gifWidth);
                    crystalSeekbar.apply();
                    Log.e("test123","if gifHeight :: "+gifHeight);
                    Log.e("test123","if gifWidth :: "+gifWidth);
                    Log.e("test123","if differenceWidth :: "+differenceWidth);
                }
                else {
                    // A square gif also lands here, with difference 0, which makes the floor 100.
                    differenceHeight = gifWidth - gifHeight;

                    crystalSeekbar.setMaxValue(gifWidth);
                    // The floor is the difference plus 100, the width at which width minus
                    // difference equals 100. For 480x320 that floor is 260.
                    int minWidth = differenceHeight +100;
                    crystalSeekbar.setMinValue(minWidth);
                    crystalSeekbar.setMinStartValue(gifWidth);
                    crystalSeekbar.apply();
                    Log.e("test123","else gifHeight :: "+gifHeight);
                    Log.e("test123","else gifWidth :: "+gifWidth);
                    Log.e("test123","else differenceHeight :: "+differenceHeight);
                }


                // The listener is given this activity, the size label and the signed difference
                // between the sides.
                crystalSeekbar.setOnSeekbarChangeListener(new CompressScaleListener(this, textView,differenceHeight
                ));

                textViewQuality.setText(qualityBarValue+"");
                // The quality bar is set with 100, 100, 1, 1 and starts where it last stood,
                // which is 70 until changed.
                crystalSeekbarQuality.setMaxValue(100);
                crystalSeekbarQuality.setMinValue(1);
                crystalSeekbarQuality.setMinStartValue(qualityBarValue);
                crystalSeekbarQuality.apply();
                // Quality changes go through CompressQualityListener, which is given this activity
                // and the quality label.
                crystalSeekbarQuality.setOnSeekbarChangeListener(new CompressQualityListener(this, textViewQuality
                ));
                // The quality the bar opened with, so the OK button can tell a quality change.
                dialogQuality = quality;
                // The OK and Cancel listeners each get the dialog, so they can close it
                // themselves.
                okButton.setOnClickListener(new CompressStartClickListener(this, alertDialog
                ));
                cancelButton.setOnClickListener(new CompressCancelClickListener(this, alertDialog));
            }
            else {
                // Shown when either side is 100 or less, and no dialog opens.
                Toast.makeText(context, "File is very small to compress.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the menu with a done item tinted white, which starts hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_text_menu, menu);
        doneMenuItem = menu.findItem(R.id.action_done);
        Drawable d = getResources().getDrawable(R.drawable.ic_done, null);
        //let's tint it
        d.mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        doneMenuItem.setIcon(d);
        // A hidden item can't be tapped, so onOptionsItemSelected's work runs only once the item
        // has been made visible.
        doneMenuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs the whole compress pipeline in place when done is tapped. It uses the scaleWidth,
     * scaleHeight and quality values present at that moment, and it only leaves the screen through
     * the scan callback.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // Every ffmpeg log line is echoed to logcat and passed to updateProgress for both
            // runs, because the callback is registered before the first execute.
            LogCallback logCallback = new LogCallback() {
                @Override
                public void onLogMessage(LogMessage log) {
                    Log.d("mobile-ffmpeg", log.text);
                    updateProgress(log.text);
                }
            };
            Config.enableLogCallback(logCallback);
            StringBuilder sb = new StringBuilder();
            // Builds <external storage>/<folder_name>/Frames and creates it, with its parents, if
            // it is missing.
            sb.append(Environment.getExternalStorageDirectory().getPath());
            sb.append(File.separator);
            sb.append(getResources().getString(R.string.folder_name));
            File file = new File(sb.toString());
            File file2 = new File(file, "Frames");
            if (!file2.exists()) {
                file2.mkdirs();
            }

            frameFile = new File(file2, "GE_%03d.jpg");
            // CompressFrames receives the scaled frames of the first ffmpeg run.
            outputDirPath =
                    Environment.getExternalStorageDirectory().getPath() + File.separator + getResources().getString(R.string.folder_name) + "/CompressFrames";
            File file3 = new File(outputDirPath);
            if (!file3.exists()) {
                file3.mkdirs();
            }

            // ffmpeg expands %03d into a running frame number, giving GE_001.jpg, GE_002.jpg and
            // so on, one JPEG per gif frame.
            outputFile = new File(file3, "GE_%03d.jpg");

            Log.e("test", " scaleWidth : scaleHeight :-> " + scaleWidth + ":" + scaleHeight);
            // For a 480x320 choice the filter reads "scale=480:320". The command reads gifPath and
            // writes the numbered frames into CompressFrames.
            String[] commandArgs = {"-i", gifPath, "-vf", "scale=" + scaleWidth + ":" + scaleHeight, "-preset", "ultrafast", outputFile.getAbsolutePath()};
            // The dialog can't be dismissed by the user. Every branch below closes it.
            progressDialog = new ProgressDialog(CompressGifActivity.this, R.style.AppDialogTheme);
            progressDialog.setMessage("Compressing gif... ");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // FFmpeg.execute returns only when the command has ended, and it gives back the exit
            // code.
            int result = FFmpeg.execute(commandArgs);

            // The branches follow the result code: 0 continues, 255 is logged as a user cancel,
            // and any other value is logged as a failure. On either non-zero path the working
            // folders stay on disk and the dialog is closed.
            if (result == Config.RETURN_CODE_SUCCESS) {
                Log.i("mobile-ffmpeg", "Command execution completed successfully.");
                // The same CompressFrames folder as the first run's output, written with a
                // trailing slash.
                String outDir =
                        Environment.getExternalStorageDirectory().getPath() + File.separator + getResources().getString(R.string.folder_name) + "/CompressFrames/";
                File direct = new File(outDir);
                if (direct.exists()) {
                    FilenameFilter filter = new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            return name.endsWith(".jpg");
                        }
                    };

                    // Every .jpg in the folder is processed, including any left from an earlier
                    // run that was not cleaned up.
                    File[] dFiles = direct.listFiles(filter);
                    Log.e("directory", " create selectedQuality.." + quality);
                    // Each frame is decoded and written back under the same name, so the file is
                    // replaced by a JPEG at the chosen quality. For example, GE_001.jpg becomes
                    // GE_001 and then GE_001.jpg again.
                    for (int i = 0; i < dFiles.length; i++) {
                        Bitmap bitmap = BitmapFactory.decodeFile(dFiles[i].getAbsolutePath());
                        File dir = new File(outDir);
                        if (!dir.exists())
                            dir.mkdirs();
                        File file1 = null;
                        String fileName = dFiles[i].getName();
                        fileName = fileName.replaceFirst("[.][^.]+$", ""); // To remove extension from filename
                        fileName += ".jpg";
                        file1 = new File(dir, fileName);
                        Log.e("directory", " create folder....file.." + file1.getAbsolutePath());
                        // try-with-resources closes the stream. Any exception from decoding or
                        // writing is printed, and the loop goes on to the next frame.
                        try (FileOutputStream out = new FileOutputStream(file1)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                            out.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The callback is registered again with the same behaviour, so the second run's
                // time stamps also feed updateProgress.
                logCallback = new LogCallback() {
                    @Override
                    public void onLogMessage(LogMessage log) {
                        Log.d("mobile-ffmpeg", log.text);
                        updateProgress(log.text);
                    }
                };
                Config.enableLogCallback(logCallback);

                Log.e("test", "compress gif done........................ ");


                // The numbered pattern now points at the recompressed frames, and it is the input
                // of the join.
                frameFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + getResources().getString(R.string.folder_name) + "/CompressFrames/", "GE_%03d.jpg");
                outputDirPath = Environment.getExternalStorageDirectory().getPath() + File.separator + getResources().getString(R.string.folder_name) + "/Gif";
                File gifDir = new File(outputDirPath);
                if (!gifDir.exists()) {
                    gifDir.mkdirs();
                }

                // The current time in the name gives each run its own output file under Gif.
                outputFile = new File(gifDir, "ImgToGif_" + System.currentTimeMillis() + ".gif");
                // "-framerate 5" reads the frames at five per second, so 20 frames give a 4-second
                // gif whatever the source timing was. "-y" overwrites without asking.
                String[] command = {"-y", "-framerate", "5", "-i", frameFile.getAbsolutePath(), "-preset", "ultrafast", outputFile.getAbsolutePath()};
                int encodeResult = FFmpeg.execute(command);
                if (encodeResult == Config.RETURN_CODE_SUCCESS) {
                    Log.i("mobile-ffmpeg", "Command execution completed successfully.");
                    // FileUtils gets the folder_name paths of the three working folders. Removing
                    // them after a successful join leaves only the new gif.
                    FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/Frames");
                    FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/CompressFrames");
                    FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/OnlineGif");
                    // Both dialogs are closed before the scan. The next screen opens only when the
                    // scan completes.
                    loadingHelper.dialog.dismiss();
                    progressDialog.dismiss();
                    System.gc(); //calling garbage collector

                    // The scan registers the new gif with the media store. Its callback opens
                    // PreviewActivity on the file with CLEAR_TOP and closes this screen.
                    MediaScannerConnection.scanFile(this,
                            new String[]{outputFile.getAbsolutePath()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    Intent intent = new Intent(CompressGifActivity.this, PreviewActivity.class);
                                    intent.putExtra("INTENT_PATH", outputFile.getAbsolutePath());
                                    intent.putExtra("INTENT_FROM", "CreateGifActivity");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                } else if (encodeResult == Config.RETURN_CODE_CANCEL) {
                    Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
                    progressDialog.dismiss();
                } else {
                    Log.i("mobile-ffmpeg", String.format("Command execution failed with rc=%d and the output below.", encodeResult));
                    progressDialog.dismiss();
                }
            } else if (result == Config.RETURN_CODE_CANCEL) {
                Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
                progressDialog.dismiss();
            } else {
                Log.i("mobile-ffmpeg", String.format("Command execution failed with rc=%d and the output below.", result));
                progressDialog.dismiss();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    // Turns the "time=hh:mm:ss.xx" entries of an ffmpeg log line into a percentage of the gif duration.
    public int updateProgress(String logMessage) {
        // Lines without "time=" leave the value unchanged and return currentProgress. With several
        // time stamps on one line, the last one decides the result.
        float timeInSeconds = 0;
        int progress = 0;
        // The pattern is compiled again on every log line from the timePattern field.
        Pattern timePattern = Pattern.compile(this.timePattern);
        Matcher timeMatcher = timePattern.matcher(logMessage);

        if (!TextUtils.isEmpty(logMessage) && logMessage.contains("time=")) {
            while (timeMatcher.find()) {
                String progressTime = timeMatcher.group();
                // Everything after "=" is split on colons, so "time=00:00:02.50" gives "00", "00"
                // and "02.50", which are then summed as hours, minutes and seconds.
                String[] timeCodes = progressTime.substring(progressTime.lastIndexOf('=') + 1).split(":");
                timeInSeconds = (Float.valueOf(timeCodes[0]) * 3600) + (Float.valueOf(timeCodes[1]) * 60) + Float.valueOf(timeCodes[2]);
                // Example: "time=00:00:02.50" gives 0*3600 + 0*60 + 2.50 = 2.5 seconds.
                // gifDuration 5000 ms becomes 5 s, so
                // progress is 2.5 * 100 / 5 = 50. A 2500 ms gif counts as 2.5 s. The divisor is
                // also kept in the progress field.
                progress = (int) ((timeInSeconds * 100) / (this.progressScale = gifDuration / 1000f));
                // The seconds value is posted to the main looper, so CompressProgressRunnable runs
                // on the main thread whichever thread delivered the log line.
                new Handler(Looper.getMainLooper()).post(new CompressProgressRunnable(this, timeInSeconds));
            }
            currentProgress = progress;
            return progress;
        }
        return currentProgress;
    }

    /**
     * A cancel reported by ProgressDialogController triggers no action here.
     */
    @Override
    public void onCancel() {
    }


    /**
     * Replaces the default back behaviour: it removes the three working folders, reopens
     * AlbumListActivity with the stored caller tag under "from", and finishes. onCreate uses it
     * too when the gif can't be read.
     */
    @Override
    public void onBackPressed() {
        FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/Frames");
        FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/CompressFrames");
        FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/OnlineGif");
        Intent intent = new Intent(CompressGifActivity.this, AlbumListActivity.class);
        intent.putExtra("from", fromActivity);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs the split command it is given, rewrites the frames at the current quality and then
     * starts GifEncodeTask with the join command. It reads and writes the enclosing activity's
     * fields directly.
     */
    public class CompressTask extends AsyncTask<Void, Void, Void> {

        public CompressGifActivity activity = CompressGifActivity.this;
        public String[] commandArgs;

        /**
         * The command is expected to be a split command like the one built in
         * onOptionsItemSelected, writing frames into CompressFrames.
         */
        public CompressTask(String[] command) {
            this.commandArgs = command;
        }

        @Override
        public void onPreExecute() {

        }

        /**
         * Follows the same steps as the first half of onOptionsItemSelected, but on the task's
         * worker thread.
         */
        @Override
        @SuppressLint("WrongThread")
        public Void doInBackground(Void... params) {
            int result = FFmpeg.execute(commandArgs);
            if (result == Config.RETURN_CODE_SUCCESS) {
                Log.i("mobile-ffmpeg", "Command execution completed successfully.");

                StringBuilder sb = new StringBuilder();
                sb.append(Environment.getExternalStorageDirectory().getPath());
                sb.append(File.separator);
                sb.append(getResources().getString(R.string.folder_name));
                sb.append("/CompressFrames/");
                File file = new File(sb.toString());
                if (file.exists()) {
                    // The .jpg filter here is JpgFileFilter, which is given this task.
                    FilenameFilter filter = new JpgFileFilter(this);

                    File[] dFiles = file.listFiles(filter);
                    Log.e("directory", " create selectedQuality.." + quality);
                    for (int i = 0; i < dFiles.length; i++) {
                        Bitmap bitmap = BitmapFactory.decodeFile(dFiles[i].getAbsolutePath());
                        File dir = new File(sb.toString());
                        if (!dir.exists())
                            dir.mkdirs();
                        File file1 = null;
                        String fileName = dFiles[i].getName();
                        fileName = fileName.replaceFirst("[.][^.]+$", ""); // To remove extension from filename
                        fileName += ".jpg";
                        file1 = new File(dir, fileName);
                        Log.e("directory", " create folder....file.." + file1.getAbsolutePath());
                        try (FileOutputStream out = new FileOutputStream(file1)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                            out.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                // FfmpegCompressProgressListener, given this task, takes the place of any earlier
                // log callback for the join run.
                Config.enableLogCallback(new FfmpegCompressProgressListener(this));

                Log.e("test", "compress gif done........................ ");

                frameFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + getResources().getString(R.string.folder_name) + "/CompressFrames/", "GE_%03d.jpg");
                outputDirPath = Environment.getExternalStorageDirectory().getPath() + File.separator + getResources().getString(R.string.folder_name) + "/Gif";
                File file3 = new File(outputDirPath);
                if (!file3.exists()) {
                    file3.mkdirs();
                }

                outputFile = new File(file3, "ImgToGif_" + System.currentTimeMillis() + ".gif");
                // There is no -framerate option here, so ffmpeg reads the image sequence at its
                // default of 25 frames per second, and the gif plays faster than the 5 fps join in
                // onOptionsItemSelected.
                String[] command = {"-y", "-i", frameFile.getAbsolutePath(), "-preset", "ultrafast", outputFile.getAbsolutePath()};
                // The join runs as a second task, and the result file is outputFile, which is set
                // just above.
                new GifEncodeTask(command).execute();
            } else if (result == Config.RETURN_CODE_CANCEL) {
                Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
                progressDialog.dismiss();
            } else {
                Log.i("mobile-ffmpeg", String.format("Command execution failed with rc=%d and the output below.", result));
                progressDialog.dismiss();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

    /**
     * Runs the join command, then on success removes the working folders, closes both dialogs and
     * scans the new gif. ScanCompletedPreviewListener is given this task for the step after the
     * scan.
     */
    public class GifEncodeTask extends AsyncTask<Void, Void, Void> {

        public CompressGifActivity activity = CompressGifActivity.this;
        public String[] commandArgs;

        public GifEncodeTask(String[] command) {

            this.commandArgs = command;
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public Void doInBackground(Void... params) {
            // On a failure or cancel code, only progressDialog is closed, and the working folders
            // stay on disk.
            int result = FFmpeg.execute(commandArgs);
            if (result == Config.RETURN_CODE_SUCCESS) {
                Log.i("mobile-ffmpeg", "Command execution completed successfully.");
                // These are the same three folder_name paths that onBackPressed and the menu path
                // remove.
                FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/Frames");
                FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/CompressFrames");
                FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/OnlineGif");

                loadingHelper.dialog.dismiss();
                progressDialog.dismiss();
                System.gc(); //calling garbage collector
                // Scans the outputFile set by CompressTask, so the two tasks must run in that
                // order for the right file to be scanned.
                MediaScannerConnection.scanFile(CompressGifActivity.this,
                        new String[]{outputFile.getAbsolutePath()}, null,
                        new ScanCompletedPreviewListener(this));
            } else if (result == Config.RETURN_CODE_CANCEL) {
                Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
                progressDialog.dismiss();
            } else {
                Log.i("mobile-ffmpeg", String.format("Command execution failed with rc=%d and the output below.", result));
                progressDialog.dismiss();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }
}

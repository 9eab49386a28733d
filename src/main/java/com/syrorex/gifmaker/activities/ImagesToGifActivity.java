/*
 * Turns a list of picked image URIs into a GIF. On create, a background task decodes each image
 * and centers it over a blurred, stretched copy of itself in a square of screen width. It keeps
 * the bitmaps in frames for a looping preview and writes each one as a numbered JPEG (GE_000.jpg,
 * GE_001.jpg, ...) in a Frames folder on external storage. The Done menu item runs FFmpeg over
 * that numbered sequence at 5 frames per second and reads its log lines to report progress. When
 * FFmpeg returns 0, the JPEGs listed in framePaths are deleted, a media scan is requested for
 * each, and PreviewActivity opens on the new GIF. The FFmpeg input pattern names the same files
 * the frame task writes, so the frames have to be written before Done is pressed.
 */
package com.syrorex.gifmaker.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.syrorex.gifmaker.R;

import app.ads.AdManager;
import app.ui.listeners.ImagesBackClickListener;
import app.ui.listeners.ImagesProgressRunnable;

import app.ffmpeg.LogCallback;
import app.ffmpeg.LogMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.appcompat.app.AppCompatActivity;

public class ImagesToGifActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView previewImage, playButton;
    public ProgressDialog progressDialog;
    public ArrayList<Uri> imageUris;

    public Runnable slideshowRunnable;

    /**
     * Display width in pixels, used as both sides of the square preview area, of every composed
     * frame and of the FFmpeg scale filter.
     */
    public int screenWidth;

    public Context context;
    /**
     * True while the slideshow is stopped; onClick flips it and posts or removes slideshowRunnable
     * to match.
     */
    public boolean paused;
    public Handler handler;
    /**
     * Composed frames in URI order, minus any image that failed to decode; the slideshow and the
     * first preview read from it.
     */
    public ArrayList<Bitmap> frames;

    public RelativeLayout mainLayout;

    /**
     * FFmpeg input path with a %03d placeholder, built in onOptionsItemSelected.
     */
    public File framePattern;
    public String gifFolderPath;
    public File gifFile;

    /**
     * Expected GIF length in seconds, recomputed from the frame count on every progress line.
     */
    public float progressScale;

    /**
     * Absolute paths of the frame JPEGs that were written, in write order; the cleanup after a
     * successful GIF deletes exactly these.
     */
    public ArrayList<String> framePaths;

    /**
     * frameIndex starts at -1 so the first pre-increment in the frame task names the first file
     * GE_000.jpg.
     */
    public ImagesToGifActivity() {
        paused = true;
        frameIndex = -1;
        handler = new Handler();
        progress = 0;
        framePaths = new ArrayList();
        progressPercent = 0.0d;
        slideCursor = 0;
        // Matches FFmpeg progress stamps such as time=00:00:01.20 in its log output.
        timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    }

    /**
     * Advanced only after an image has been decoded and composed, so a URI that fails to decode
     * leaves no gap in the GE_%03d numbering.
     */
    public int frameIndex;

    /**
     * Last percentage computed from an FFmpeg log line carrying a time= stamp.
     */
    public int progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_images_to_gif);
        AdManager.getInstance().loadBanner(this, (FrameLayout) findViewById(R.id.adView1));
        AdManager.getInstance().showAppOpenAd(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(getResources().getString(R.string.add_text_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(new ImagesBackClickListener(this));

        previewImage = (ImageView) findViewById(R.id.iv_background);
        playButton = (ImageView) findViewById(R.id.iv_play);
        mainLayout = (RelativeLayout) findViewById(R.id.main_relative);

        // Makes the preview area a square of side screenWidth, the same size as the frames; the
        // cast expects mainLayout to sit inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
        layoutParams.width = layoutParams.height = screenWidth;
        mainLayout.setLayoutParams(layoutParams);
        playButton.setOnClickListener(this);

        // May be null when the launching intent carries no list; the null check below only logs.
        imageUris = getIntent().getParcelableArrayListExtra("INTENT_IMAGES_URI_LIST");
        getIntent().getStringExtra("INTENT_FROM");

        new LoadFramesTask(imageUris).execute();

        if (imageUris != null) {
            if (imageUris.size() >= 0) {
                Log.e("ImgsToGif", " uriList size is :: " + imageUris.size());
            }
        } else {
            Log.e("ImgsToGif", " image path is null -------> ");
        }

        // Shows one frame every 100 ms and resets slideCursor to 0 once it passes the last frame,
        // so the preview loops. It reposts itself until onClick or onDestroy removes it.
        slideshowRunnable = new Runnable() {
            @Override
            public void run() {
                if (slideCursor >= frames.size()) {
                    slideCursor = 0;
                }
                previewImage.setImageBitmap(frames.get(slideCursor));

                slideCursor++;
                handler.postDelayed(this, 100);
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Back always goes to OptionActivity and closes this screen, instead of returning to
        // whatever is below it.
        startActivity(new Intent(ImagesToGifActivity.this, OptionActivity.class));
        finish();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.iv_play && !frames.isEmpty()) {
            // paused starts true, so the first tap starts the slideshow, and the
            // next tap removes the pending callback. With no frames there is nothing to play.
            if (paused) {
                paused = false;
                // The first frame appears 100 ms after the tap.
                handler.postDelayed(slideshowRunnable, 100);
            } else {
                paused = true;
                handler.removeCallbacks(slideshowRunnable);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadFramesTask extends AsyncTask<String, Void, String> {
        public ArrayList<Uri> uris;

        public LoadFramesTask(ArrayList<Uri> imagePathList) {
            uris = imagePathList;
            // Constructing the task gives the activity a fresh frames list, so onClick and the
            // slideshow read the list this task fills.
            frames = new ArrayList<>();
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(ImagesToGifActivity.this, R.style.AppDialogTheme);
            progressDialog.setMessage("Cutting frames... ");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public String doInBackground(String... strings) {
            // Creates the Frames folder under the app folder on external storage; mkdirs has no
            // effect when it already exists.
            new File(Environment.getExternalStorageDirectory().getPath() + File.separator + getResources().getString(R.string.folder_name) + "/Frames/").mkdirs();

            for (int i = 0; i < uris.size(); ++i) {
                Uri uri = uris.get(i);
                Bitmap bitmap = null;
                try {
                    // A URI that fails to decode throws IOException and is skipped, with no frame
                    // and no file.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                    bitmap = drawCenteredBitmap(bitmap, screenWidth, screenWidth);

                    frames.add(bitmap);

                    try {
                        frameIndex++;
                        // Zero-padded to three digits: frameIndex 7 gives "007", so the file is
                        // GE_007.jpg, matching the GE_%03d.jpg input pattern.
                        String frameNumber = String.format("%03d", frameIndex);
                        FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory().getPath() + File.separator + getResources().getString(R.string.folder_name) + "/Frames/" +  "GE_" + frameNumber + ".jpg"));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                        out.close();

                        // Recorded only after the write and close succeeded, so cleanup only
                        // touches files that were written.
                        framePaths.add(Environment.getExternalStorageDirectory().getPath() + File.separator + getResources().getString(R.string.folder_name) + "/Frames/" + "GE_" + frameNumber + ".jpg");

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {

            // Runs on the main thread once every URI has been handled.
            progressDialog.dismiss();
            Log.e("ImgsToGif", " bitmap list size is ::: " + frames.size());

            // No frame when none of the picked images decoded; the preview then stays empty.
            if (!frames.isEmpty()) {
                previewImage.setImageBitmap(frames.get(0));
            }
        }
    }

    /**
     * Runs the FFmpeg command built in onOptionsItemSelected off the main thread; FFmpeg.execute
     * blocks until the run ends, and its return code picks the next step.
     */
    public class FfmpegTask extends AsyncTask<Void, String, Void> {

        public String[] commands;

        public FfmpegTask(String[] commands) {
            this.commands = commands;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(Void result) {

        }

        @Override
        public Void doInBackground(Void[] objects) {

            int rc = FFmpeg.execute(commands);

            if (rc == 0) {
                Log.i("mobile-ffmpeg", "Command execution completed successfully.");

                getResources().getString(R.string.folder_name);
                // Frames are deleted only after a successful run, because FFmpeg reads them during
                // the run.
                deleteFramesAndRescan();
                progressDialog.dismiss();
                System.gc();
                Intent preview = new Intent(ImagesToGifActivity.this, PreviewActivity.class);
                // gifFile was set in onOptionsItemSelected before this task started.
                preview.putExtra("INTENT_PATH", gifFile.getAbsolutePath());
                preview.putExtra("INTENT_FROM", "CreateGifActivity");
                // CLEAR_TOP removes activities above an existing PreviewActivity in the task
                // before delivering this intent.
                preview.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(preview);
                finish();

            } else if (rc == 255) {
                Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
                progressDialog.dismiss();
            } else {
                Log.println(Log.INFO, "mobile-ffmpeg", String.format("Command execution failed with rc=%d and the output below.", new Object[]{rc}));
                progressDialog.dismiss();
            }
            return null;
        }
    }

    /**
     * Deletes each frame file and broadcasts a media scanner request for its path so the media
     * index can reflect the removal. Each file's exceptions are swallowed, so one failure does not
     * stop the rest. framePaths itself is not cleared.
     */
    public void deleteFramesAndRescan() {
        for (int i = 0; i < framePaths.size(); ++i) {
            try {
                File frameFile = new File(framePaths.get(i));
                frameFile.delete();
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri frameUri = Uri.fromFile(frameFile);
                scanIntent.setData(frameUri);
                sendBroadcast(scanIntent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_done) {

            LogCallback logCallback = new LogCallback() {
                @Override
                public void onLogMessage(LogMessage logMessage) {
                    Log.d("mobile-ffmpeg", logMessage.text);
                    Matcher matcher = Pattern.compile(timePattern).matcher(logMessage.text);
                    String message = logMessage.text;
                    // Only lines with a time= stamp carry progress; all others are just logged.
                    if (!TextUtils.isEmpty(message) && message.contains("time=")) {
                        int progress = 0;
                        // When one line holds several stamps, the last one sets the stored
                        // progress.
                        while (matcher.find()) {
                            // "time=hh:mm:ss.xx" converted to seconds
                            String progressInString = matcher.group();
                            // 61 is the code of '=', so the substring starts after it:
                            // "time=00:00:01.20" gives "00:00:01.20", split into 00, 00 and 01.20,
                            // which the next line sums to 1.2 seconds.
                            String[] splitTime = progressInString.substring(progressInString.lastIndexOf(61) + 1).split(":");
                            double progressValue = (double) (((Float.valueOf(splitTime[0]) * 3600.0f) + (Float.valueOf(splitTime[1]) * 60.0f)) + Float.valueOf(splitTime[2]));

                            // The GIF's length: one frame per image at 5 frames per second.
                            progressScale = framePaths.size() / 5f;

                            // Percentage of progressScale seconds. With 10 images (2 s),
                            // 1.0 s gives 50.
                            progress = (int) ((100.0f * ((float) progressValue)) / progressScale);

                            // The raw seconds, not the percentage, are handed to
                            // ImagesProgressRunnable on the main thread.
                            new Handler(Looper.getMainLooper()).post(new ImagesProgressRunnable(ImagesToGifActivity.this, (float) progressValue));
                        }
                        ImagesToGifActivity.this.progress = progress;
                    }
                }
            };
            // Registered before the command starts, so progress lines from the start of the run
            // reach it.
            Config.enableLogCallback(logCallback);

            // Same folder and naming as the frame task; FFmpeg expands %03d to 000, 001, ... and
            // reads the frames in that order.
            framePattern = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + getResources().getString(R.string.folder_name) + "/Frames/", "GE_%03d.jpg");

            String gifFolder = Environment.getExternalStorageDirectory().getPath() + File.separator + getResources().getString(R.string.folder_name) + "/Gif";

            gifFolderPath = gifFolder;

            File direc = new File(gifFolder);
            if (!direc.exists()) {
                direc.mkdirs();
            }

            // The millisecond timestamp gives each GIF a distinct file name.
            String imageName = "ImgsToGif_" + System.currentTimeMillis() + ".gif";

            gifFile = new File(direc, imageName);

            // -y overwrites an existing output, -framerate 5 reads five images per second, and the
            // scale filter keeps the output a screenWidth square; the .gif extension selects the
            // output format.
            String[] complexCommand = {"-y", "-framerate", "5", "-i", framePattern.getAbsolutePath(), "-vf", "scale=" + screenWidth + ":" + screenWidth, "-preset", "ultrafast", gifFile.getAbsolutePath()};

            progressDialog = new ProgressDialog(this, R.style.AppDialogTheme);
            // Shows progressPercent rounded to a whole number.
            progressDialog.setMessage("Cutting video... " + String.format("%.0f", progressPercent) + "%");
            progressDialog.setCancelable(false);
            progressDialog.show();

            FfmpegTask ffmpegTask = new FfmpegTask(complexCommand);
            ffmpegTask.execute();
        }
        // Every item, including action_done after its task has started, is passed on to the
        // superclass.
        return super.onOptionsItemSelected(item);
    }

    public String timePattern;

    public double progressPercent;

    /**
     * Stretches the image to newWidth x newHeight, ignoring aspect ratio and without filtering. It
     * then blurs the result with RenderScript's intrinsic blur at radius 25, the largest radius
     * that intrinsic accepts.
     */
    public Bitmap scaleAndBlur(Context context, Bitmap image, int newWidth, int newHeight) {
        Bitmap image_shadow = Bitmap.createScaledBitmap(image, newWidth, newHeight, false);
        // A second bitmap of the same size receives the blur output, since the intrinsic reads one
        // allocation and writes another.
        Bitmap result_shadow = Bitmap.createBitmap(image_shadow);

        RenderScript rsScript = RenderScript.create(context);

        Allocation alloc_shadow = Allocation.createFromBitmap(rsScript, image_shadow);
        Allocation alloc_shadow1 = Allocation.createFromBitmap(rsScript, result_shadow);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rsScript, Element.U8_4(rsScript));

        blurScript.setRadius(25f);
        blurScript.setInput(alloc_shadow);
        blurScript.forEach(alloc_shadow1);
        alloc_shadow1.copyTo(result_shadow);

        // Each call creates its own context, script and allocations; they hold native resources
        // until destroyed.
        alloc_shadow.destroy();
        alloc_shadow1.destroy();
        blurScript.destroy();
        rsScript.destroy();
        return result_shadow;
    }

    public int slideCursor;

    // Draws the image scaled to fit and centered over a blurred copy of itself
    public Bitmap drawCenteredBitmap(Bitmap bmp, int dstWidth, int dstHeight) {
        Bitmap newBmp = scaleAndBlur(context, bmp, dstWidth, dstHeight);

        float srcWidth = (float) bmp.getWidth();
        float srcHeight = (float) bmp.getHeight();

        Canvas canvas = new Canvas(newBmp);
        float scale;
        float tmpScale = ((float) dstWidth) / srcWidth;
        float xTranslation = 0.0f;
        float yTranslation = 0.0f;
        // Picks the scale that fits the whole image. For a 1080 square and a 2000x1000 source, the
        // width scale of 0.54 gives a height of 540, so yTranslation is 270. A 1000x2000 source
        // would overflow in height at 1.08, so the scale comes from the height (0.54) and
        // xTranslation is 270.
        if (((((float) dstHeight) - (srcHeight * tmpScale)) / 2.0f) < 0.0f) {
            scale = ((float) dstHeight) / srcHeight;
            xTranslation = (((float) dstWidth) - (srcWidth * scale)) / 2.0f;
        } else {
            scale = ((float) dstWidth) / srcWidth;
            yTranslation = (((float) dstHeight) - (srcHeight * scale)) / 2.0f;
        }

        Matrix matrix = new Matrix();

        // Translation first, then preScale, yields a matrix that scales before it translates, so
        // the offsets are in destination pixels.
        matrix.postTranslate(xTranslation, yTranslation);
        Log.d("translation", "xTranslation :" + xTranslation + " yTranslation :" + yTranslation);
        matrix.preScale(scale, scale);
        Paint alphaPaint = new Paint();
        alphaPaint.setFilterBitmap(true);

        // This blurred copy fills the whole canvas from the origin and forms the background.
        Bitmap tmpBmp = scaleAndBlur(context, bmp, dstWidth, dstHeight);
        canvas.drawBitmap(tmpBmp, 0.0f, 0.0f, alphaPaint);

        // The sharp image goes on top, fitted and centered by matrix; filtering smooths it when
        // scaled.
        canvas.drawBitmap(bmp, matrix, alphaPaint);
        return newBmp;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.add_text_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removes any pending slideshow step so the handler stops reposting it once the activity
        // is gone.
        handler.removeCallbacks(slideshowRunnable);
        super.onDestroy();
    }
}

/*
 * Overlays a cycling caption on a picture, lets the user choose an animation, a font, a text color
 * and a tint, then records the square preview as a numbered JPEG sequence and encodes it into a
 * GIF with mobile-ffmpeg. The caption arrives as an intent extra and is split on whitespace into
 * words. wordRunnable shows the next word every 1800 ms on the main thread. Tapping done sets
 * finished, disables the layout and starts FrameExtractTask, which posts frameRunnable. Each run
 * of frameRunnable snapshots frameLayout to GE_NNN.jpg, and after 101 frames it calls startFFMPEG.
 * startFFMPEG runs FfmpegTask, which on success deletes the working files and media-scans the GIF,
 * and on failure or cancel makes the layout visible again.
 */
package com.syrorex.gifmaker.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.imagetogif.ZoomLayout;
import com.syrorex.gifmaker.activities.imagetogif.text.HTextView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import app.ads.AdManager;
import app.ads.FileUtils;
import app.ui.listeners.ActionjFontClickListener;
import app.ui.listeners.AlegreyaFontClickListener;
import app.ui.listeners.AnvilEffectClickListener;
import app.ui.listeners.AvengeanceFontClickListener;
import app.ui.listeners.BigmcnFontClickListener;
import app.ui.listeners.BlinkEffectClickListener;
import app.ui.listeners.ChillerFontClickListener;
import app.ui.listeners.CreateGifBackClickListener;
import app.ui.listeners.CreateGifBleedingFontListener;
import app.ui.listeners.CreateGifBlazedFontListener;
import app.ui.listeners.CreateGifEvaporateListener;
import app.ui.listeners.CucumberFontClickListener;
import app.ui.listeners.CurlzFontClickListener;
import app.ui.listeners.DialogButtonColorListener;
import app.ui.listeners.DismissDialogListener;
import app.ui.listeners.FadeOutEffectClickListener;
import app.ui.listeners.FallAnimationClickListener;
import app.ui.listeners.FemkeKlaverFontClickListener;
import app.ui.listeners.FfmpegProgressListener;
import app.ui.listeners.FiveFontClickListener;
import app.ui.listeners.FontEightClickListener;
import app.ui.listeners.FontElevenClickListener;
import app.ui.listeners.FontFourClickListener;
import app.ui.listeners.FontNineClickListener;
import app.ui.listeners.FontOneClickListener;
import app.ui.listeners.FontThreeClickListener;
import app.ui.listeners.ForteFontClickListener;
import app.ui.listeners.GigiFontClickListener;
import app.ui.listeners.HarringtonFontClickListener;
import app.ui.listeners.ImageToGifClickListener;
import app.ui.listeners.LineAnimationClickListener;
import app.ui.listeners.NoOpTouchListener;
import app.ui.listeners.PoiretFontClickListener;
import app.ui.listeners.RainbowStyleClickListener;
import app.ui.listeners.RotateEffectClickListener;
import app.ui.listeners.ScaleAnimationClickListener;
import app.ui.listeners.ScanCompletedOpenPreviewListener;
import app.ui.listeners.SixFontClickListener;
import app.ui.listeners.SlideDownEffectClickListener;
import app.ui.listeners.SlideUpEffectClickListener;
import app.ui.listeners.SparkleClickListener;
import app.ui.listeners.SqueezeEffectClickListener;
import app.ui.listeners.TabVisibilityClickListener;
import app.ui.listeners.TyperClickListener;
import app.ui.listeners.ZoomInClickListener;
import app.ui.listeners.ZoomOutClickListener;
import app.ui.listeners.text.animation.AnimateType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Acts as the View.OnClickListener for the fifteen tint buttons and the undo button. Every other
 * control gets a listener object that is constructed with this activity as its argument, and the
 * state those objects share is held in the public fields below.
 */
public class CreateGifActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Pixel width of the default display, read in onCreate. frameLayout is sized screenWidth by
     * screenWidth and the ffmpeg scale filter targets the same square, so the captured frames and
     * the output GIF have one size.
     */
    public int screenWidth;
    public ImageView previewImage;
    /**
     * Path from INTENT_FINAL_IMAGE_PATH. It is decoded for the preview in onCreate, decoded again
     * by undo, and passed to FileUtils.deleteFile after a successful encode.
     */
    public String imagePath;
    /**
     * Plain caption view that shows the same word as animatedText. The view animations for styles
     * 9 to 17 run on this view, not on animatedText.
     */
    public TextView simpleText;
    /**
     * Square container whose drawing cache is captured for every GIF frame, so whatever it draws
     * at capture time ends up in the GIF.
     */
    public RelativeLayout frameLayout;
    public ZoomLayout zoomLayout;

    /**
     * Rows for the view-animation effects. onCreate gives each row its own listener class.
     */
    public RelativeLayout zoomOutLayout;
    public RelativeLayout zoomLayoutButton;
    /**
     * Font option rows. onCreate wires each one to its own font listener.
     */
    public RelativeLayout avengenceLayout;
    public RelativeLayout bigmcnLayout;
    public RelativeLayout blazedLayout;
    public RelativeLayout bleedingLayout;
    public RelativeLayout cucumberLayout;
    public RelativeLayout femkeklaverLayout;
    public RelativeLayout oneLayout;
    public RelativeLayout threeLayout;
    public RelativeLayout fourLayout;
    public RelativeLayout fiveLayout;
    public RelativeLayout sixLayout;
    public RelativeLayout eightLayout;
    public RelativeLayout nineLayout;
    public RelativeLayout elevenLayout;
    /**
     * Sample labels in the font list. onCreate gives each label a typeface loaded from an asset,
     * so every option is drawn in its own font.
     */
    public TextView fontSampleTxt2;
    public TextView fontSampleTxt3;
    public TextView fontSampleTxt4;
    public TextView fontSampleTxt6;
    public TextView fontSampleTxt8;
    public TextView fontSampleTxt9;
    public TextView fontSampleTxt10;
    public TextView fontSampleTxt11;
    public TextView fontSampleTxt13;
    public TextView fontSampleTxt15;
    public TextView fontSampleTxt16;
    public TextView fontSampleTxt20;
    public TextView fontSampleTxt21;
    public TextView fontSampleTxt22;
    public TextView fontSampleTxt23;
    public TextView fontSampleTxt25;
    public TextView fontSampleTxt26;
    public TextView fontSampleTxt28;
    public TextView fontSampleTxt29;
    public TextView fontSampleTxt30;
    public TextView fontSampleTxt32;

    public TextView fontSampleTxt33;

    public RelativeLayout chillerLayout;
    public RelativeLayout curlzLayout;
    public RelativeLayout forteLayout;
    public RelativeLayout gigiLayout;
    public RelativeLayout haringtonLayout;
    public RelativeLayout poiretLayout;
    public RelativeLayout actionJLayout;
    public RelativeLayout alegreyaLayout;

    public RelativeLayout squeezLayout;
    public RelativeLayout rotateLayout;
    public RelativeLayout blinkLayout;
    public RelativeLayout fadeOutLayout;
    public RelativeLayout slideDownLayout;
    public RelativeLayout slideUpLayout;

    /**
     * Rows that onCreate wires to the listeners for the HTextView-based animation styles.
     */
    public RelativeLayout animRl1;
    public RelativeLayout animRl2;
    public RelativeLayout animRl3;
    public RelativeLayout animRl4;
    public RelativeLayout animRl5;
    public RelativeLayout animRl6;

    public RelativeLayout animRl8;
    public RelativeLayout animRl9;
    /**
     * Root of the editing UI. It is disabled while frames are captured, then re-enabled but set
     * fully transparent while ffmpeg runs, and made opaque again only when the encode fails or is
     * cancelled.
     */
    public LinearLayout fullLayout;
    /**
     * Overlay that holds progressText. It is shown when done is tapped and hidden once startFFMPEG
     * runs.
     */
    public FrameLayout progressFrame;
    /**
     * Non-cancelable dialog shown during encoding. FfmpegTask dismisses it on every return code.
     */
    public ProgressDialog progressDialog;
    /**
     * Edit field of the caption dialog. It stays null until the edit action first runs, which is
     * why onPause checks it.
     */
    public EditText userInput;

    /**
     * Panel that any tint button shows and that undo hides.
     */
    public RelativeLayout effectPanel;

    /**
     * The option panels and their tab rows. The animation, font and background tabs each show
     * their own panel and hide the other three.
     */
    public LinearLayout animationPanel,colorPanel,animationTab,fontTab,fontColorTab,backgroundTab;
    public HorizontalScrollView fontScroll,backgroundScroll;

    /**
     * Color slider whose current color is applied to both caption views on every change.
     */
    public ColorSeekBar colorSeekBar;

    /**
     * Selection frames for the tint buttons. A tint click gives its matching frame the press
     * drawable and every other frame the unpress drawable. bg16 is never given the press drawable
     * here.
     */
    public RelativeLayout bg1Layout;
    public RelativeLayout bg2Layout;
    public RelativeLayout bg3Layout;
    public RelativeLayout bg4Layout;
    public RelativeLayout bg5Layout;
    public RelativeLayout bg6Layout;
    public RelativeLayout bg7Layout;
    public RelativeLayout bg8Layout;
    public RelativeLayout bg9Layout;
    public RelativeLayout bg10Layout;
    public RelativeLayout bg11Layout;
    public RelativeLayout bg12Layout;
    public RelativeLayout bg13Layout;
    public RelativeLayout bg14Layout;
    public RelativeLayout bg15Layout;
    public RelativeLayout bg16Layout;

    /**
     * Tab icons. A tab click swaps them between their pressed and unpressed drawables.
     */
    public ImageView animationIcon,styleIcon,textColorIcon,backgroundIcon;

    public ImageView fontColorIcon;

    /**
     * Current caption split on runs of whitespace, which wordRunnable indexes into. Leading
     * whitespace gives an empty first word: " hi there" becomes ["", "hi", "there"]. An empty text
     * gives a single empty word.
     */
    public String[] words;
    /**
     * Caption in use, taken from INTENT_SELECTED_TEXT and replaced when the edit dialog is saved
     * with non-blank input. It must be non-null, because onCreate splits it at once.
     */
    public String text;
    /**
     * Copy of the caption as first received. The edit dialog's cancel button resets words and the
     * edit field from it.
     */
    public String originalText;
    /**
     * Regex for an ffmpeg progress stamp such as "time=00:00:04.50": the literal time= followed by
     * two-digit hours, minutes and seconds, then one more character and two digits.
     */
    public String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    /**
     * Simulated recording time. frameRunnable adds 300 for each captured frame and stops once the
     * total passes 30000, which first happens on the 101st frame (101 × 300 = 30300).
     */
    public int elapsedMs = 0;
    /**
     * Input pattern GE_%03d.jpg in the Frames folder. startFFMPEG sets it and hands it to ffmpeg
     * as an image sequence.
     */
    public File framesFile;
    /**
     * Output GIF, named ImgToGif_ plus the current time in milliseconds so each encode writes a
     * new file. It is media-scanned after a successful encode.
     */
    public File gifFile;
    /**
     * Path of the Gif output folder. startFFMPEG creates the folder when it is missing.
     */
    public String gifDir;
    public static final int DEFAULT_STYLE = 0;
    /**
     * Starts at DEFAULT_STYLE + 1 = 1, which applyAnimation maps to RAINBOW when onCreate first
     * calls it.
     */
    public int animStyle = DEFAULT_STYLE + 1;
    /**
     * Number of the last frame written. Starting at -1 lets the pre-increment in frameRunnable
     * name the first file GE_000.jpg.
     */
    public int frameIndex = -1;
    public HTextView animatedText;
    public float progressScale;
    public int progressOffset = 0;
    /**
     * Index of the word on screen. The start value 80 matters only on the first tick. With three
     * words, 80 >= 2, so the index wraps to 0 and the first word shows first. After that the
     * sequence runs 0, 1, 2, 0, and so on.
     */
    public int wordIndex = 80;
    /**
     * Set when done is tapped. From then on onBackPressed shows no dialog.
     */
    public boolean finished = false;

    /**
     * Drawing-cache bitmap of the latest frame. It belongs to frameLayout's cache and is released
     * by destroyDrawingCache at the end of each run, so it is only valid inside frameRunnable.
     */
    public Bitmap frameBitmap;

    /**
     * Value of INTENT_FROM. "TextToGif", in any letter case, picks the text title and shows the
     * background tab, and any other value hides that tab. It must be non-null, because onCreate
     * compares it at once.
     */
    public String fromSource;

    /**
     * Percentage shown in the encoding dialog, formatted with no decimals. It starts at 0, so the
     * first message reads "Creating Gif... 0%".
     */
    public double cutPercent = 0;
    /**
     * Absolute path of each frame in capture order. frameRunnable adds one entry per run.
     */
    public ArrayList<String> frameFiles = new ArrayList<>();

    /**
     * Both handlers are created during field initialisation, which happens on the main thread for
     * an activity. They bind to the main Looper, so anything posted to them runs on the main
     * thread, even when posted from FrameExtractTask's worker thread.
     */
    public Handler wordHandler = new Handler();
    public Handler frameHandler = new Handler();

    /**
     * Shows the caption one word at a time. Each run advances wordIndex with wrap-around, pushes
     * the word to both text views and re-posts itself 1800 ms later. The loop continues until
     * onDestroy removes it.
     */
    public Runnable wordRunnable = new Runnable() {
        @Override
        public void run() {
            int tmp = wordIndex;
            // Wraps to 0 when the index is at or past the last word. This also covers a words
            // array that an edit made shorter while wordIndex pointed beyond its new end: with
            // wordIndex 5 and three new words, 5 >= 2 gives 0.
            if(tmp >= words.length-1){
                tmp = 0;
            } else {
                tmp = tmp +1;
            }
            wordIndex = tmp;
            // animatedText gets the word through its animator, so the chosen HTextView effect
            // plays on the change. simpleText just shows the word, for the view-animation styles.
            animatedText.textAnimator.modifyText(words[wordIndex]);
            simpleText.setText(words[wordIndex]);
            // Re-posting from inside run keeps the loop going. A new caption takes effect on the
            // next tick, because words is read fresh each time.
            wordHandler.postDelayed(this, 1800);
        }
    };

    /**
     * Maps a style number to an effect. Styles 1 to 8 set the HTextView animate type, which then
     * applies to each later word change. Styles 9 to 13 and 15 to 17 load an animation resource
     * and start it on simpleText at once. Style 14, and any number outside 1 to 17, does nothing.
     * The checks are separate ifs, but their values differ, so at most one branch runs per call.
     */
    public void applyAnimation(int animStyle) {
        if (animStyle == 1)
            animatedText.setAnimateType(AnimateType.RAINBOW);
        if (animStyle == 2)
            animatedText.setAnimateType(AnimateType.EVAPORATE);
        if (animStyle == 3)
            animatedText.setAnimateType(AnimateType.LINE);
        if (animStyle == 4)
            animatedText.setAnimateType(AnimateType.FALL);
        if (animStyle == 5)
            animatedText.setAnimateType(AnimateType.SCALE);
        if (animStyle == 6)
            animatedText.setAnimateType(AnimateType.TYPER);
        if (animStyle == 7)
            animatedText.setAnimateType(AnimateType.SPARKLE);
        if (animStyle == 8)
            animatedText.setAnimateType(AnimateType.ANVIL);
        // Each view-animation branch loads a fresh Animation from its resource on every call and
        // starts it immediately, replacing any animation already running on simpleText.
        if (animStyle == 9) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.rotate);
            simpleText.startAnimation(animation);
        }
        if (animStyle == 10) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.squeez);
            simpleText.startAnimation(animation);
        }
        if (animStyle == 11) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.zoom_in);
            simpleText.startAnimation(animation);
        }
        if (animStyle == 12) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.zoom_out);
            simpleText.startAnimation(animation);
        }
        if (animStyle == 13) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.blink);
            simpleText.startAnimation(animation);
        }
        if (animStyle == 15) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.fadeout);
            simpleText.startAnimation(animation);
        }
        if (animStyle == 16) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_up);
            simpleText.startAnimation(animation);
        }
        if (animStyle == 17) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.slide_down);
            simpleText.startAnimation(animation);
        }
    }

    /**
     * Captures one frame per run on the main thread. It snapshots frameLayout through its drawing
     * cache, writes the snapshot as GE_NNN.jpg in the Frames folder and updates progressText. It
     * then re-posts itself after 50 ms, or starts encoding once elapsedMs passes 30000.
     * FrameExtractTask posts the first run 700 ms after done is tapped.
     */
    public Runnable frameRunnable = new Runnable()
    {
        @Override
        public void run() {

            // Enabling and building the cache renders frameLayout into a bitmap, including the
            // preview, the tint and the caption as it looks at this moment.
            frameLayout.setDrawingCacheEnabled(true);
            frameLayout.buildDrawingCache();
            frameBitmap = frameLayout.getDrawingCache();
            String formatted = null;
            try {
                // Pre-increments, then pads to three digits: the first run gives 0 and "000", the
                // eleventh gives 10 and "010". The names must line up with the GE_%03d.jpg pattern
                // that ffmpeg reads in numeric order from 000.
                formatted = String.format("%03d", ++frameIndex);
                // Writes the snapshot as a JPEG at quality 100. FileUtils.ensureDirectory is
                // called for the Frames folder before this runnable is first posted.
                frameBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(new File(Environment.getExternalStorageDirectory().getPath() + File.separator + getResources().getString(R.string.folder_name) + "/Frames/GE_" + formatted + ".jpg")));

                // The percentage shown equals frameIndex, so it climbs from 0 to 100 over the 101
                // frames.
                progressText.setTextSize(16);
                String progressLog = "Creating frames.." + frameIndex + "%";
                progressText.setText(progressLog);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // formatted is set before compress runs, so this path is added to frameFiles even when
            // the write above failed.
            frameFiles.add(Environment.getExternalStorageDirectory().getPath() + File.separator + getResources().getString(R.string.folder_name) + "/Frames/GE_" + formatted + ".jpg");

            // Dropping the cache makes the next run rebuild it from the current view state instead
            // of reusing this frame's bitmap.
            frameLayout.destroyDrawingCache();
            // Each frame counts as 300 ms whatever the real 50 ms posting delay is, so the loop
            // ends after a fixed 101 frames and not after a wall-clock time.
            elapsedMs += 300;
            if (elapsedMs > 30000)
            {
                // This branch does not re-post the runnable, so the capture loop ends here and
                // encoding starts on the main thread.
                frameHandler.removeMessages(0);

                startFFMPEG();

            } else {
                frameHandler.postDelayed(this, 50);
            }
        }

    };

    /**
     * Builds and launches the encode. It registers the log callback, sets up the input pattern and
     * a new GIF file in the Gif folder, swaps the progress overlay for a non-cancelable dialog and
     * runs FfmpegTask. With 101 frames read at 20 per second, the GIF lasts about 5.05 seconds.
     */
    public void startFFMPEG() {
        // Routes ffmpeg's log lines to an FfmpegProgressListener constructed with this activity.
        // It is registered before the command starts, so the first lines are not missed.
        Config.enableLogCallback(new FfmpegProgressListener(this));
        framesFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + getResources().getString(R.string.folder_name) + "/Frames/", "GE_%03d.jpg");
        gifDir = Environment.getExternalStorageDirectory().getPath() + File.separator + getResources().getString(R.string.folder_name) + "/Gif";
        File gifsDir = new File(gifDir);
        if (!gifsDir.exists()) {
            gifsDir.mkdirs();
        }
        gifFile = new File(gifsDir, "ImgToGif_" + System.currentTimeMillis() + ".gif");

        // -y overwrites without asking, and -framerate 20 sets the input rate of the image
        // sequence. The scale filter makes the output a screenWidth square: on a 1080-pixel-wide
        // display that is scale=1080:1080.
        String[] command = {"-y", "-framerate", "20", "-i", framesFile.getAbsolutePath(), "-vf", "scale=" + screenWidth + ":" + screenWidth, "-preset", "ultrafast", gifFile.getAbsolutePath()};

        // The layout is re-enabled but set to alpha 0, so it stays invisible behind the dialog.
        // showScreenAgain sets alpha back to 1 when the encode does not succeed.
        this.progressFrame.setVisibility(View.GONE);
        setEnabledRecursive(fullLayout, true);
        this.fullLayout.setAlpha(0.0f);
        this.progressDialog = new ProgressDialog(this, R.style.AppDialogTheme);
        // The message shows cutPercent rounded to a whole number.
        this.progressDialog.setMessage("Creating Gif... " + (String.format("%.0f", cutPercent)) + "%");
        progressDialog.setCancelable(false);
        this.progressDialog.show();
        // FFmpeg.execute blocks until ffmpeg exits, so the command runs on AsyncTask's worker
        // thread and not on the main thread.
        new FfmpegTask(command).execute();
    }
    /**
     * Reads the intent extras, binds every view, loads the font previews, wires the listeners,
     * applies the default style and starts the word loop. INTENT_SELECTED_TEXT and INTENT_FROM
     * must be present, since text is split and fromSource compared straight away. The tab clicks
     * only change visibility and icons, and the tint buttons go to onClick.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_gif);

        // Requests a banner into the adView container and preloads an interstitial through the
        // shared AdManager.
        AdManager.getInstance().loadBanner(this, (FrameLayout) findViewById(R.id.adView));
        AdManager.getInstance().loadInterstitial(this);

        // Display.getSize gives the default display's size in pixels, and only the width is kept.
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        text = getIntent().getStringExtra("INTENT_SELECTED_TEXT");
        imagePath = getIntent().getStringExtra("INTENT_FINAL_IMAGE_PATH");
        fromSource = getIntent().getStringExtra("INTENT_FROM");
        // A missing image path is only logged here and does not stop setup.
        if (imagePath != null) {
            Log.e("CreateGif", "Crop Activity : image path :: " + imagePath);
        } else {
            Log.e("CreateGif", "Crop Activity : image path null");
        }
        originalText = text;
        animatedText  =  findViewById(R.id.text3);
        // First split of the caption. wordRunnable reads this array on its first tick.
        words = text.split("\\s+");

        Toolbar toolbar = findViewById(R.id.tool_bar);

        // The toolbar title depends only on whether fromSource equals "TextToGif", ignoring case.
        toolbar.setTitle(fromSource.equalsIgnoreCase("TextToGif") ? "Text to Gif" : "Image to Gif");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The back arrow is wrapped, tinted white and set as the navigation icon. Taps on it go to
        // CreateGifBackClickListener.
        Drawable backBtn = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_back_arrow, null));
        backBtn.setTint(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(backBtn);
        toolbar.setNavigationOnClickListener(new CreateGifBackClickListener(this));

        animRl1 = findViewById(R.id.animrl1);
        animRl2 = findViewById(R.id.animrl2);
        animRl3 = findViewById(R.id.animrl3);
        animRl4 = findViewById(R.id.animrl4);
        animRl5 = findViewById(R.id.animrl5);
        animRl6 = findViewById(R.id.animrl6);
        animRl8 = findViewById(R.id.animrl8);
        animRl9 = findViewById(R.id.animrl9);
        zoomOutLayout = findViewById(R.id.zoomout);
        zoomLayoutButton = findViewById(R.id.zoom);
        squeezLayout = findViewById(R.id.squeez);
        rotateLayout = findViewById(R.id.rotate);
        blinkLayout = findViewById(R.id.blink);
        fadeOutLayout = findViewById(R.id.fadeout);
        slideUpLayout = findViewById(R.id.slideup);
        slideDownLayout = findViewById(R.id.slidedown);
        frameLayout = findViewById(R.id.relative);
        progressFrame = findViewById(R.id.progressframe);
        fullLayout = findViewById(R.id.fulllayout);
        zoomLayout = findViewById(R.id.zoomLayout);
        colorSeekBar = findViewById(R.id.colorSlider);
        simpleText = findViewById(R.id.simpltext);

        // Each of the fifteen tint buttons and the undo button uses this activity's onClick, which
        // switches on the view id.
        Button img1Btn = findViewById(R.id.img1);
        img1Btn.setOnClickListener(this);

        Button img2Btn = findViewById(R.id.img2);
        img2Btn.setOnClickListener(this);

        Button img3Btn = findViewById(R.id.img3);
        img3Btn.setOnClickListener(this);

        Button img4Btn = findViewById(R.id.img4);
        img4Btn.setOnClickListener(this);

        Button img5Btn = findViewById(R.id.img5);
        img5Btn.setOnClickListener(this);

        Button img6Btn = findViewById(R.id.img6);
        img6Btn.setOnClickListener(this);

        Button img7Btn = findViewById(R.id.img7);
        img7Btn.setOnClickListener(this);

        Button img8Btn = findViewById(R.id.img8);
        img8Btn.setOnClickListener(this);

        Button img9Btn = findViewById(R.id.img9);
        img9Btn.setOnClickListener(this);

        Button img10Btn = findViewById(R.id.img10);
        img10Btn.setOnClickListener(this);

        Button img11Btn = findViewById(R.id.img11);
        img11Btn.setOnClickListener(this);

        Button img12Btn = findViewById(R.id.img12);
        img12Btn.setOnClickListener(this);

        Button img13Btn = findViewById(R.id.img13);
        img13Btn.setOnClickListener(this);

        Button img14Btn = findViewById(R.id.img14);
        img14Btn.setOnClickListener(this);

        Button img15Btn = findViewById(R.id.img15);
        img15Btn.setOnClickListener(this);

        Button undoBtn = findViewById(R.id.undo);
        undoBtn.setOnClickListener(this);

        chillerLayout = findViewById(R.id.chiller);
        curlzLayout = findViewById(R.id.curlz);
        forteLayout = findViewById(R.id.forte);
        gigiLayout = findViewById(R.id.gigi);
        haringtonLayout = findViewById(R.id.harington);
        poiretLayout = findViewById(R.id.poiret);
        actionJLayout = findViewById(R.id.actionj);
        alegreyaLayout = findViewById(R.id.alegreya);
        cucumberLayout = findViewById(R.id.cucumber);
        avengenceLayout = findViewById(R.id.avengence);
        bigmcnLayout = findViewById(R.id.bigmcn);
        blazedLayout = findViewById(R.id.blazed);
        bleedingLayout = findViewById(R.id.bleeding);
        femkeklaverLayout = findViewById(R.id.femkeklaver);
        oneLayout = findViewById(R.id.one);
        threeLayout = findViewById(R.id.three);
        fourLayout = findViewById(R.id.four);
        fiveLayout = findViewById(R.id.five);
        sixLayout = findViewById(R.id.six);
        eightLayout = findViewById(R.id.eight);
        nineLayout = findViewById(R.id.nine);
        elevenLayout = findViewById(R.id.eleven);
        fontSampleTxt2 = findViewById(R.id.txt2);
        fontSampleTxt3 = findViewById(R.id.txt3);
        fontSampleTxt4 = findViewById(R.id.txt4);
        fontSampleTxt6 = findViewById(R.id.txt6);
        fontSampleTxt8 = findViewById(R.id.txt8);
        fontSampleTxt9 = findViewById(R.id.txt9);
        fontSampleTxt10 = findViewById(R.id.txt10);
        fontSampleTxt11 = findViewById(R.id.txt11);
        fontSampleTxt13 = findViewById(R.id.txt13);
        fontSampleTxt15 = findViewById(R.id.txt15);
        fontSampleTxt16 = findViewById(R.id.txt16);
        fontSampleTxt20 = findViewById(R.id.txt20);
        fontSampleTxt21 = findViewById(R.id.txt21);
        fontSampleTxt22 = findViewById(R.id.txt22);
        fontSampleTxt23 = findViewById(R.id.txt23);
        fontSampleTxt25 = findViewById(R.id.txt25);
        fontSampleTxt26 = findViewById(R.id.txt26);
        fontSampleTxt28 = findViewById(R.id.txt28);
        fontSampleTxt29 = findViewById(R.id.txt29);
        fontSampleTxt30 = findViewById(R.id.txt30);
        fontSampleTxt32 = findViewById(R.id.txt32);
        fontSampleTxt33 = findViewById(R.id.txt33);

        effectPanel = findViewById(R.id.relative1);

        // progressText is bound here and written by frameRunnable while frames are captured.
        progressText = findViewById(R.id.progresstext);

        animationPanel = findViewById(R.id.animatechange);
        fontScroll = findViewById(R.id.fontchange);
        colorPanel = findViewById(R.id.colorchange);
        backgroundScroll = findViewById(R.id.backchange);
        animationTab = findViewById(R.id.linear_animation);
        fontTab = findViewById(R.id.linear_font);
        fontColorTab =  findViewById(R.id.linear_font_color);
        backgroundTab = findViewById(R.id.linear_background);

        bg1Layout = findViewById(R.id.bg1);
        bg2Layout = findViewById(R.id.bg2);
        bg3Layout = findViewById(R.id.bg3);
        bg4Layout = findViewById(R.id.bg4);
        bg5Layout = findViewById(R.id.bg5);
        bg6Layout = findViewById(R.id.bg6);
        bg7Layout = findViewById(R.id.bg7);
        bg8Layout = findViewById(R.id.bg8);
        bg9Layout = findViewById(R.id.bg9);
        bg10Layout = findViewById(R.id.bg10);
        bg11Layout = findViewById(R.id.bg11);
        bg12Layout = findViewById(R.id.bg12);
        bg13Layout = findViewById(R.id.bg13);
        bg14Layout = findViewById(R.id.bg14);
        bg15Layout = findViewById(R.id.bg15);
        bg16Layout = findViewById(R.id.bg16);

        animationIcon = findViewById(R.id.img_animation);
        styleIcon = findViewById(R.id.img_style);
        textColorIcon = findViewById(R.id.img_txt_color);
        backgroundIcon = findViewById(R.id.img_bg);


        // Each sample label is drawn in its own font, loaded from the assets fonts folder.
        // Typeface.createFromAsset throws when a file is not found, so these names must match the
        // asset files exactly, including spaces and case.
        fontSampleTxt2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/one.ttf"));
        fontSampleTxt3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/chiller.ttf"));
        fontSampleTxt4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/curlz.ttf"));
        fontSampleTxt6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/forte.ttf"));
        fontSampleTxt8.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/three.ttf"));
        fontSampleTxt9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gigi.ttf"));
        fontSampleTxt10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/harington.ttf"));
        fontSampleTxt11.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/four.ttf"));
        fontSampleTxt13.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/five.ttf"));
        fontSampleTxt15.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PoiretOne-Regular.ttf"));
        fontSampleTxt16.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/six.ttf"));
        fontSampleTxt20.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/eight.ttf"));
        fontSampleTxt21.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/actionj.ttf"));
        fontSampleTxt22.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/nine.ttf"));
        fontSampleTxt23.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Alegreya-BlackItalic.otf"));
        fontSampleTxt25.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/attack of the cucumbers.ttf"));
        fontSampleTxt26.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/eleven.ttf"));
        fontSampleTxt28.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/AVENGEANCE HEROIC AVENGER BI.ttf"));
        fontSampleTxt29.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Bigmcn.ttf"));
        fontSampleTxt30.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Blazed.ttf"));
        fontSampleTxt32.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Bleeding_Cowboys.ttf"));
        fontSampleTxt33.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/femkeklaver.ttf"));

        // Applies style 1 (RAINBOW) so the caption animates before the user picks an effect.
        applyAnimation(animStyle);

        // Each font, animation and effect row gets its own listener object, constructed with this
        // activity.
        chillerLayout.setOnClickListener(new ChillerFontClickListener(this));
        curlzLayout.setOnClickListener(new CurlzFontClickListener(this));
        forteLayout.setOnClickListener(new ForteFontClickListener(this));
        gigiLayout.setOnClickListener(new GigiFontClickListener(this));
        haringtonLayout.setOnClickListener(new HarringtonFontClickListener(this));
        poiretLayout.setOnClickListener(new PoiretFontClickListener(this));
        actionJLayout.setOnClickListener(new ActionjFontClickListener(this));
        alegreyaLayout.setOnClickListener(new AlegreyaFontClickListener(this));
        avengenceLayout.setOnClickListener(new AvengeanceFontClickListener(this));
        bigmcnLayout.setOnClickListener(new BigmcnFontClickListener(this));
        blazedLayout.setOnClickListener(new CreateGifBlazedFontListener(this));
        bleedingLayout.setOnClickListener(new CreateGifBleedingFontListener(this));
        cucumberLayout.setOnClickListener(new CucumberFontClickListener(this));
        femkeklaverLayout.setOnClickListener(new FemkeKlaverFontClickListener(this));
        oneLayout.setOnClickListener(new FontOneClickListener(this));
        threeLayout.setOnClickListener(new FontThreeClickListener(this));
        fourLayout.setOnClickListener(new FontFourClickListener(this));
        fiveLayout.setOnClickListener(new FiveFontClickListener(this));
        sixLayout.setOnClickListener(new SixFontClickListener(this));
        eightLayout.setOnClickListener(new FontEightClickListener(this));
        nineLayout.setOnClickListener(new FontNineClickListener(this));
        elevenLayout.setOnClickListener(new FontElevenClickListener(this));
        animRl1.setOnClickListener(new RainbowStyleClickListener(this));
        animRl2.setOnClickListener(new CreateGifEvaporateListener(this));
        animRl3.setOnClickListener(new LineAnimationClickListener(this));
        animRl4.setOnClickListener(new FallAnimationClickListener(this));
        animRl5.setOnClickListener(new ScaleAnimationClickListener(this));
        animRl6.setOnClickListener(new TyperClickListener(this));
        animRl8.setOnClickListener(new SparkleClickListener(this));
        animRl9.setOnClickListener(new AnvilEffectClickListener(this));
        rotateLayout.setOnClickListener(new RotateEffectClickListener(this));
        squeezLayout.setOnClickListener(new SqueezeEffectClickListener(this));
        zoomLayoutButton.setOnClickListener(new ZoomInClickListener(this));
        zoomOutLayout.setOnClickListener(new ZoomOutClickListener(this));
        blinkLayout.setOnClickListener(new BlinkEffectClickListener(this));
        fadeOutLayout.setOnClickListener(new FadeOutEffectClickListener(this));
        slideUpLayout.setOnClickListener(new SlideUpEffectClickListener(this));
        slideDownLayout.setOnClickListener(new SlideDownEffectClickListener(this));

        // The preview is made visible and filled with the picture decoded from imagePath.
        previewImage = findViewById(R.id.Imageprev);
        previewImage.setVisibility(View.VISIBLE);
        // This square size matches the square that the ffmpeg scale filter targets, so frames are
        // not stretched when encoded.
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth));
        previewImage.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(imagePath)));
        // Both caption views start at 30 sp, which setTextSize(float) uses as its unit.
        animatedText.setTextSize(30);
        simpleText.setTextSize(30);
        // A zero delay starts the word loop at once. Because wordIndex starts at 80, the first
        // tick shows words[0] for any caption of up to 81 words.
        wordHandler.postDelayed(wordRunnable, 0);

        // The background tab is offered only when the screen was opened for text to GIF.
        if (fromSource.equalsIgnoreCase("TextToGif")) {
            backgroundTab.setVisibility(View.VISIBLE);
        } else {
            backgroundTab.setVisibility(View.GONE);
        }

        // Touch events on zoomLayout go to the shared NoOpTouchListener instance.
        zoomLayout.setOnTouchListener(NoOpTouchListener.instance);

        // Applies the slider's current color to both caption views, so they always share one
        // color. The listener reads colorSeekBar.getColor() instead of using the color argument.
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {


            @Override
            public void onColorChangeListener(int position, int value, int color) {

                animatedText.setTextColor(colorSeekBar.getColor());
                simpleText.setTextColor(colorSeekBar.getColor());


            }
        });

        // The animation panel is the one visible when the screen opens.
        animationPanel.setVisibility(View.VISIBLE);

        // Shows the animation panel, hides the other three and swaps the tab icons to match.
        animationTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                animationPanel.setVisibility(View.VISIBLE);
                fontScroll.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                backgroundScroll.setVisibility(View.GONE);
                animationIcon.setImageResource(R.drawable.ic_animation_press);
                styleIcon.setImageResource(R.drawable.ic_text_style_un_press);
                // Only this tab also puts a white SRC_IN filter on the background icon.
                backgroundIcon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                backgroundIcon.setImageResource(R.drawable.ic_text_background_un_press);
                textColorIcon.setImageResource(R.drawable.ic_color_picker_un_press);

            }
        });

        // Shows the font list, hides the other panels and marks the style icon as pressed.
        fontTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fontScroll.setVisibility(View.VISIBLE);
                animationPanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                backgroundScroll.setVisibility(View.GONE);
                animationIcon.setImageResource(R.drawable.ic_animation_un_press);
                styleIcon.setImageResource(R.drawable.ic_style_press);
                textColorIcon.setImageResource(R.drawable.ic_color_picker_un_press);
                backgroundIcon.setImageResource(R.drawable.ic_text_background_un_press);
            }
        });

        // The text-color tab is handled by TabVisibilityClickListener instead of an inline
        // listener.
        fontColorTab.setOnClickListener(new TabVisibilityClickListener(this));

        // Shows the background list, hides the other panels and marks the background icon as
        // pressed.
        backgroundTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                backgroundScroll.setVisibility(View.VISIBLE);
                animationPanel.setVisibility(View.GONE);
                fontScroll.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                animationIcon.setImageResource(R.drawable.ic_animation_un_press);
                styleIcon.setImageResource(R.drawable.ic_text_style_un_press);
                textColorIcon.setImageResource(R.drawable.ic_color_picker_un_press);
                backgroundIcon.setImageResource(R.drawable.ic_background_press);

            }
        });

    }

    /**
     * Starts frame capture after done is tapped. doInBackground makes sure the Frames folder
     * exists, requests the native ad and posts frameRunnable with a 700 ms delay, then returns at
     * once. The capture itself therefore runs later on the main thread, not inside this task.
     */
    @SuppressLint("StaticFieldLeak")
    public class FrameExtractTask extends AsyncTask<Void, Void, Void> {

        public FrameExtractTask() {
            // Runs on the thread that builds the task, before execute is called.
            showDialog(0);
        }

        @Override
        public Void doInBackground(Void... voids) {

            FileUtils.ensureDirectory(getResources().getString(R.string.folder_name)+"/Frames");
            AdManager.getInstance().loadNativeAd(CreateGifActivity.this, (FrameLayout) findViewById(R.id.native_ad_layout));

            // Because frameHandler is bound to the main Looper, this post from the worker thread
            // still runs frameRunnable on the main thread after the delay.
            frameHandler.postDelayed(frameRunnable, 700);

            return null;
        }

        @Override
        public void onProgressUpdate(Void... voids) {

        }

        /**
         * The end of this task does not mean capture is done. Completion is signalled when
         * frameRunnable calls startFFMPEG.
         */
        @Override
        public void onPostExecute(Void aVoid) {
        }
    }

    /**
     * Runs one ffmpeg command on a worker thread and acts on its return code. Code 0 cleans up the
     * working files and scans the GIF; 255 and any other code dismiss the dialog and restore the
     * screen. All result handling happens in doInBackground.
     */
    public class FfmpegTask extends AsyncTask<Void, Integer, Void> {

        /**
         * Argument array built by startFFMPEG, passed unchanged to FFmpeg.execute.
         */
        public String[] commandArgs;
        /**
         * The enclosing activity, held as a field of the task.
         */
        public final CreateGifActivity activity = CreateGifActivity.this;

        public FfmpegTask(String[] command) {
            commandArgs = command;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... v) {


            // Blocks until ffmpeg exits and returns its exit code, so this worker thread is busy
            // for the whole encode.
            int rc = FFmpeg.execute(commandArgs);

            if (rc == 0) {
                Log.i("mobile-ffmpeg", "Command execution completed successfully.");

                // After success, the source picture and the Frames, CropImage and Capture folders
                // are deleted and FileUtils.currentPath is cleared, so nothing from this run
                // carries over to the next one.
                FileUtils.deleteFile(imagePath);
                FileUtils.deleteDirectory("/"+getResources().getString(R.string.folder_name)+"/Frames");
                FileUtils.deleteDirectory("/"+getResources().getString(R.string.folder_name)+"/CropImage");
                FileUtils.deleteDirectory("/"+getResources().getString(R.string.folder_name)+"/Capture");
                FileUtils.currentPath = "";

                // The dialog is dismissed before the scan, so it is gone by the time the scan
                // listener runs.
                progressDialog.dismiss();
                System.gc();
                // Scanning adds the new GIF to the media store. ScanCompletedOpenPreviewListener
                // receives this task and is called when the scan finishes.
                MediaScannerConnection.scanFile(CreateGifActivity.this, new String[]{CreateGifActivity.this.gifFile.getAbsolutePath()}, null, new ScanCompletedOpenPreviewListener(this));

            } else if (rc == 255) {
                // 255 is the code this branch treats as cancelled. Like any other failure, it only
                // logs and restores the screen, and the frames stay on disk.
                Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
                showScreenAgain();
            } else {
                // Any other code is logged with its value, and the screen is restored.
                Log.println(Log.INFO, "mobile-ffmpeg", String.format("Command execution failed with rc=%d and the output below.", rc));
                showScreenAgain();

            }

            return null;
        }

        /** Closes the dialog and shows the layout that startFFMPEG hid, so the screen is usable. */
        public void showScreenAgain() {
            progressDialog.dismiss();
            // showScreenAgain is called from doInBackground, so the alpha change is posted to the
            // main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fullLayout.setAlpha(1.0f);
                }
            });
        }

        @Override
        public void onPostExecute(Void v) {

        }
    }

    /**
     * Before done is tapped, back asks whether to discard changes. The yes and no buttons use
     * listener classes, and the button colors are set when the dialog shows. After done, finished
     * is true and back does nothing, since super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {

        if(!finished) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Do you want to discard changes?");

            builder.setPositiveButton(getResources().getString(R.string.yes), new ImageToGifClickListener(this));
            builder.setNegativeButton(getResources().getString(R.string.no), new DismissDialogListener(this));

            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogButtonColorListener(this, dialog));

            dialog.show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.create_gif_menu, menu);

        // Both items must exist in create_gif_menu, because the icon code below uses them without
        // a null check.
        MenuItem done = menu.findItem(R.id.action_done);
        MenuItem edit = menu.findItem(R.id.action_edit_text);

        // mutate gives this drawable its own state, so the white filter does not tint other users
        // of the same resource.
        Drawable icon =  getResources().getDrawable(R.drawable.ic_done, null);
        icon.mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        done.setIcon(icon);

        icon = getResources().getDrawable(R.drawable.ic_edit_black_24dp, null);
        icon.mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        edit.setIcon(icon);

        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Progress label on the capture overlay, bound in onCreate and updated by frameRunnable.
     */
    public TextView progressText;
    @Override
    @SuppressLint("ResourceType")
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.action_done:
                // finished is set first, so back presses show no dialog from now on. The layout is
                // disabled so no option can change while frames are captured.
                finished  = true;
                progressFrame.setVisibility(View.VISIBLE);
                setEnabledRecursive(fullLayout, false);
                new FrameExtractTask().execute();
                break;
            case R.id.action_edit_text:
                // Custom caption dialog with no title bar and a transparent window. Tapping
                // outside it does not close it.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Clearing these two flags lets the dialog's EditText take focus and soft-keyboard
                // input.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.prompts);
                dialog.setCanceledOnTouchOutside(false);
                userInput = dialog.findViewById(R.id.editTextDialogUserInput);
                userInput.requestFocus();
                final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Forces the keyboard open. Save and cancel hide it again.
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

                // The field is prefilled with the current text and the cursor is put at its end.
                // words is re-split from text, which brings it back to the saved caption if an
                // earlier cancel had set it from originalText.
                userInput.setText(text);
                userInput.setSelection(userInput.getText().length());
                words = text.split("\\s+");

                RelativeLayout save = dialog
                        .findViewById(R.id.done);
                save.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reads the edit field when save is tapped.
                        String input = userInput.getText().toString();
                        userInput.setSelection(userInput.getText()
                                .length());
                        Log.e("edit"," selected text intent ::: "+input);
                        Log.e("edit"," userInput.getText().length() ::: "+userInput.getText().length());
                        // Empty or blank input keeps the dialog open, shows a toast and leaves text
                        // as it was. Any other input replaces text and words, and wordRunnable
                        // picks that up on its next tick.
                        if(input.trim().length() != 0){
                            text = input;
                            words = text.split("\\s+");
                            inputManager.hideSoftInputFromWindow(userInput.getWindowToken(), 0);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(CreateGifActivity.this, "Enter some text to create gif.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Cancel resets the edit field and words to originalText but leaves text
                // unchanged. The caption on screen goes back to the first-received words, while
                // the next edit dialog still opens with the last saved text.
                RelativeLayout cancel = dialog
                        .findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        userInput.setText(originalText);
                        words = originalText.split("\\s+");
                        inputManager.hideSoftInputFromWindow(userInput.getWindowToken(), 0);
                        dialog.dismiss();
                    }
                });

                // The dialog is shown last, after both button handlers are attached.
                dialog.show();
                break;
        }
        // Both menu cases reach this return after their break.
        return super.onOptionsItemSelected(item);
    }

    /**
     * setEnabled on a ViewGroup does not reach its children, so this walks the tree depth-first
     * and applies the same flag to v and every descendant. It is called with false when done is
     * tapped and with true in startFFMPEG.
     */
    public static void setEnabledRecursive(View v, boolean enabled) {
        v.setEnabled(enabled);
        if (v instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) v;
            for (int index = 0; index < container.getChildCount(); index++) {
                View child = container.getChildAt(index);
                setEnabledRecursive(child, enabled);
            }
        }
    }

    /**
     * Handles the fifteen tint buttons and undo. A tint button applies one fixed color to
     * previewImage with SRC_IN, which paints every visible pixel that color while keeping the
     * image's alpha. It marks only its own bg frame as pressed and shows effectPanel. Undo clears
     * the filter, unpresses all sixteen frames, reloads the picture and hides effectPanel.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img1:
                // The filter replaces any earlier tint instead of stacking on it, so only the last
                // button tapped counts.
                previewImage.setColorFilter(Color.parseColor("#d50000"), PorterDuff.Mode.SRC_IN);
                bg1Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_press));
                bg2Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg3Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg4Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg5Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg6Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg7Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg8Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg9Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg10Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg11Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg12Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg13Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg14Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg15Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg16Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                effectPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.img2:
                previewImage.setColorFilter(Color.parseColor("#ec407a"), PorterDuff.Mode.SRC_IN);
                bg1Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg2Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_press));
                bg3Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg4Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg5Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg6Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg7Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg8Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg9Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg10Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg11Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg12Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg13Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg14Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg15Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg16Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                effectPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.img3:
                previewImage.setColorFilter(Color.parseColor("#9c27b0"), PorterDuff.Mode.SRC_IN);
                bg1Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg2Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg3Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_press));
                bg4Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg5Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg6Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg7Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg8Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg9Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg10Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg11Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg12Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg13Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg14Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg15Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg16Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                effectPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.img4:
                previewImage.setColorFilter(Color.parseColor("#3949ab"), PorterDuff.Mode.SRC_IN);
                bg1Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg2Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg3Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg4Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_press));
                bg5Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg6Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg7Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg8Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg9Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg10Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg11Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg12Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg13Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg14Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg15Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg16Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                effectPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.img5:
                previewImage.setColorFilter(Color.parseColor("#2196f3"), PorterDuff.Mode.SRC_IN);
                bg1Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg2Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg3Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg4Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg5Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_press));
                bg6Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg7Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg8Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg9Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg10Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg11Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg12Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg13Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg14Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg15Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg16Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                effectPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.img6:
                previewImage.setColorFilter(Color.parseColor("#18ffff"), PorterDuff.Mode.SRC_IN);
                bg1Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg2Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg3Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg4Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg5Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg6Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_press));
                bg7Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg8Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg9Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg10Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg11Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg12Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg13Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg14Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg15Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg16Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                effectPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.img7:
                previewImage.setColorFilter(Color.parseColor("#2e7d32"), PorterDuff.Mode.SRC_IN);
                bg1Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg2Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg3Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg4Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg5Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg6Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg7Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_press));
                bg8Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg9Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg10Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg11Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg12Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg13Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg14Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg15Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg16Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                effectPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.img8:
                previewImage.setColorFilter(Color.parseColor("#c6ff00"), PorterDuff.Mode.SRC_IN);
                bg1Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg2Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg3Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg4Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg5Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg6Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg7Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg8Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_press));
                bg9Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg10Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg11Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg12Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg13Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg14Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg15Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg16Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                effectPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.img9:
                previewImage.setColorFilter(Color.parseColor("#ffff00"), PorterDuff.Mode.SRC_IN);
                bg1Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg2Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg3Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg4Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg5Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg6Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg7Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg8Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg9Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_press));
                bg10Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg11Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg12Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg13Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg14Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg15Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg16Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                effectPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.img10:
                previewImage.setColorFilter(Color.parseColor("#ff6f00"), PorterDuff.Mode.SRC_IN);
                bg1Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg2Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg3Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg4Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg5Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg6Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg7Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg8Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg9Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg10Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_press));
                bg11Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg12Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg13Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg14Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg15Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg16Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                effectPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.img11:
                previewImage.setColorFilter(Color.parseColor("#ff9100"), PorterDuff.Mode.SRC_IN);
                bg1Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg2Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg3Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg4Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg5Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg6Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg7Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg8Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg9Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg10Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg11Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_press));
                bg12Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg13Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg14Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg15Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg16Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                effectPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.img12:
                previewImage.setColorFilter(Color.parseColor("#795548"), PorterDuff.Mode.SRC_IN);
                bg1Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg2Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg3Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg4Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg5Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg6Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg7Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg8Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg9Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg10Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg11Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg12Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_press));
                bg13Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg14Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg15Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg16Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                effectPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.img13:
                previewImage.setColorFilter(Color.parseColor("#9e9e9e"), PorterDuff.Mode.SRC_IN);
                bg1Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg2Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg3Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg4Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg5Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg6Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg7Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg8Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg9Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg10Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg11Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg12Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg13Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_press));
                bg14Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg15Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg16Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                effectPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.img14:
                bg1Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg2Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg3Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg4Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg5Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg6Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg7Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg8Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg9Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg10Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg11Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg12Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg13Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg14Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_press));
                bg15Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg16Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                // Here the filter is set after the frames, which gives the same result as in the
                // other cases.
                previewImage.setColorFilter(Color.parseColor("#546e7a"), PorterDuff.Mode.SRC_IN);
                effectPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.img15:
                previewImage.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
                bg1Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg2Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg3Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg4Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg5Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg6Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg7Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg8Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg9Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg10Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg11Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg12Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg13Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg14Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg15Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_press));
                bg16Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                effectPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.undo:
                // Clearing the filter removes the tint. The picture is then decoded from imagePath
                // again rather than reused.
                previewImage.setColorFilter(null);
                bg1Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg2Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg3Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg4Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg5Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg6Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg7Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg8Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg9Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg10Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg11Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg12Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg13Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg14Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg15Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                bg16Layout.setBackground(getApplicationContext().getDrawable(R.drawable.box_effkat_unpress));
                previewImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                // Hiding effectPanel puts the screen back to its untinted state.
                effectPanel.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * Hides the soft keyboard when the activity pauses, but only after the edit dialog has created
     * userInput. Any exception from the input service is logged and ignored, so pausing cannot
     * crash here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (userInput != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(userInput.getWindowToken(), 0);
            } catch (Exception e) {
                Log.e("AndroidView", "closeKeyboard: " + e);
            }
        }
    }

    @Override
    public void onDestroy() {
        // wordRunnable re-posts itself, so it is removed here or it would outlive the activity.
        wordHandler.removeCallbacks(wordRunnable);
        super.onDestroy();
    }

}

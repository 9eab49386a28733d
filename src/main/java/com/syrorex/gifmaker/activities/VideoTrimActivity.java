/*
 * Hosts a VideoTrimmerView for the file in "INTENT_VIDEO_PATH" and acts as its TrimCallback.
 * onTrimStart shows the progress overlay. onTrimSuccess records the chosen range and starts
 * VideoFramesTask, which runs ffmpeg on the exported clip to write numbered jpg frames and then
 * passes them as file Uris to EditGifActivity. A failed extraction only hides the overlay and
 * leaves the user on this screen.
 */
package com.syrorex.gifmaker.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.trimvideo.VideoTrimmerView;

import app.ads.FileUtils;
import app.ui.listeners.FfmpegTrimProgressListener;
import app.ui.listeners.VideoTrimBackClickListener;
import d.k.a.q.trimmer.listener.TrimCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Trims the video named by "INTENT_VIDEO_PATH" (a file path) in a VideoTrimmerView. The exported
 * clip is split into numbered jpg frames in <folder_name>/VideoFrames, which go to EditGifActivity
 * with "INTENT_FROM" = "VideoTrim". Cancel and back leave the screen.
 */
public class VideoTrimActivity extends AppCompatActivity implements TrimCallback {

    /** Matches ffmpeg's progress stamp, for example "time=00:00:02.50". */
    public String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    /** Length of the trimmed range in whole seconds, the base of the percent. */
    public int totalDuration;
    /**
     * Set on trim success from the view's left and right positions.
     */
    public TrimRange trimRange;
    public int progress;
    public double percent;
    public ProgressBar progressBar;
    /**
     * Overlay shown from the start of the trim until the frames are ready or extraction fails.
     */
    public View progressLayout;
    public VideoTrimmerView trimmerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trim);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(R.string.trim_title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable arrow = getResources().getDrawable(R.drawable.ic_back_arrow, null).mutate();
        arrow.setTint(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(arrow);
        toolbar.setNavigationOnClickListener(new VideoTrimBackClickListener(this));

        progressLayout = findViewById(R.id.layout_progress);
        progressBar = findViewById(R.id.progress_bar);
        trimmerView = findViewById(R.id.trimmer_view);
        // Set before initVideoByURI so that callbacks raised by the view reach this activity.
        trimmerView.trimCallback = this;
        // The extra must hold a file path; without it, new File(null) throws.
        trimmerView.initVideoByURI(Uri.fromFile(new File(getIntent().getStringExtra("INTENT_VIDEO_PATH"))));
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onTrimStart() {
        // Reset so that a second trim does not start from the last run's value.
        progressBar.setProgress(0);
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTrimSuccess(String result) {
        // Read when the export succeeds, so the range matches what was exported.
        trimRange = new TrimRange(trimmerView.leftProgressPos, trimmerView.rightProgressPos);
        // ffmpeg runs on the AsyncTask background thread, and onPostExecute comes back on the main
        // thread.
        new VideoFramesTask(result).execute();
    }

    /** The exported range, in ms of the source video. */
    public static class TrimRange {
        public final long startTime;
        public final long endTime;

        public TrimRange(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }

    /**
     * Splits the clip into <folder_name>/VideoFrames/GE_%03d.jpg, fitted to the screen width and
     * sampled at 14.2 frames per second like the other video/GIF-to-frames paths, then opens the
     * editor with those frames.
     */
    public class VideoFramesTask extends AsyncTask<Void, Void, Integer> {
        public final String clipPath;
        public final File framesDir;

        public VideoFramesTask(String clipPath) {
            this.clipPath = clipPath;
            // Created here on the main thread; doInBackground and onPostExecute both use this same
            // folder.
            framesDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.folder_name) + "/VideoFrames");
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // Old frames are removed first, so an earlier run's files are not listed with this
            // run's.
            FileUtils.deleteDirectory("/" + getString(R.string.folder_name) + "/VideoFrames");
            framesDir.mkdirs();
            // The screen width in pixels serves as both sides of the bounding box. With
            // force_original_aspect_ratio=decrease, a 1920x1080 clip on a 1080 px wide screen
            // comes out 1080 wide and about 608 high.
            int size = getResources().getDisplayMetrics().widthPixels;
            // Registered before execute so that ffmpeg's log lines, which carry the time= stamps,
            // reach FfmpegTrimProgressListener. The callback is global to ffmpeg's Config.
            Config.enableLogCallback(new FfmpegTrimProgressListener(VideoTrimActivity.this));
            // -y overwrites without asking, and fps=14.2 resamples the clip, so a 3 s clip gives
            // about 43 frames. %03d numbers them GE_001, GE_002 and so on.
            return FFmpeg.execute(new String[]{"-y", "-i", clipPath, "-vf",
                    "scale=w=" + size + ":h=" + size + ":force_original_aspect_ratio=decrease,fps=14.2",
                    new File(framesDir, "GE_%03d.jpg").getAbsolutePath()});
        }

        @Override
        protected void onPostExecute(Integer rc) {
            File[] frames = framesDir.listFiles();
            // Both a non-zero return code and an empty folder count as failure.
            if (rc != Config.RETURN_CODE_SUCCESS || frames == null || frames.length == 0) {
                Log.e(Config.TAG, "Video frames failed with rc=" + rc);
                progressLayout.setVisibility(View.GONE);
                return;
            }
            // Name order equals frame order while the numbers have three digits; a 1000th frame
            // would sort between GE_100 and GE_101.
            Arrays.sort(frames);
            ArrayList<Uri> uriList = new ArrayList<>();
            for (File frame : frames) {
                uriList.add(Uri.fromFile(frame));
            }
            Intent intent = new Intent(VideoTrimActivity.this, EditGifActivity.class);
            intent.putParcelableArrayListExtra("INTENT_IMAGES_URI_LIST", uriList);
            intent.putExtra("INTENT_FROM", "VideoTrim");
            startActivity(intent);
            // Finishing keeps this screen off the back stack behind the editor.
            finish();
        }
    }
}

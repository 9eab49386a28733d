/*
 * Full-screen preview that picks one of three modes from the INTENT_FROM extra: a single GIF drawn
 * by Glide, a video with play button, seek bar and time labels, or a horizontally paged list of
 * images. In video mode a Handler re-posts updateTimeTask every 100 ms while playback runs, moving
 * the seek bar and the start-time label. Pausing, completion or leaving the screen ends that loop,
 * either by removing callbacks or because the task finds the video not playing. The toolbar menu
 * deletes or shares the shown file. onBackPressed either shows the rating prompt or jumps to
 * MyGifActivity, based on counters kept in the app_rater preferences.
 */
package com.syrorex.gifmaker.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.viewpager.ScaleLayoutManager;
import com.syrorex.gifmaker.viewpager.ViewPagerLayoutManager;

import app.ads.AdManager;
import app.ads.AppRater;
import app.ads.FileUtils;
import app.ui.listeners.PreviewBackClickListener;
import app.pager.ImageAdapter;
import app.pager.PagerFlingHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import androidx.appcompat.app.AppCompatActivity;

public class PreviewActivity extends AppCompatActivity {

    /**
     * Pages shown in image-pager mode, read from INTENT_SELECTED_IMAGE_PATH_ARRAY; the delete
     * action removes entries by the pager's current position, so a list index and its page
     * position must stay equal.
     */
    public ArrayList<Uri> selectedUris;
    public ViewPagerLayoutManager viewPagerManager;
    public PagerFlingHelper snapHelper;
    public RecyclerView recyclerView;
    public FrameLayout videoFrame;
    /**
     * Path of the GIF or video in those two modes; the image-pager delete overwrites it with the
     * path of the page being deleted.
     */
    public String filePath;
    public ImageAdapter adapter;
    public String fromSource;
    public ImageView gifView, playPauseButton;
    /**
     * Page to open the pager at; it is used once in onCreate, and later positions come from
     * viewPagerManager.
     */
    public int currentPosition;
    public VideoView videoView;
    public TextView startTimeText, endTimeText;
    public SeekBar seekBar;
    /**
     * Created on the thread that builds the activity, so updateTimeTask runs on that same thread
     * and may update views.
     */
    public Handler handler = new Handler();


    /**
     * Chooses between showing the rating prompt and leaving for MyGifActivity, using counters and
     * times stored under app_rater; missing counters read as 1 and missing times as 0.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences pref;
        int total_launch_count, never_count, rate_count;
        Long first_launch_date_time, launch_date_time;
        pref = getSharedPreferences("app_rater", MODE_PRIVATE);
        total_launch_count = pref.getInt("total_launch_count", 1);
        never_count = pref.getInt("never_count", 1);
        rate_count = pref.getInt("rate_count", 1);

        first_launch_date_time = pref.getLong("first_launch_date_time", 0);
        launch_date_time = pref.getLong("launch_date_time", 0);
        // A zero first-launch time means no launch has been recorded yet, so the prompt is shown;
        // on this path the method neither starts MyGifActivity nor finishes.
        if (first_launch_date_time == 0) {
            AppRater.trackLaunch(this, R.layout.rate_us_layout, R.id.never, R.id.remindme, R.id.rate_now, "start");
        } else {
            // Ask for a rating at most once a day, until the user has dismissed or rated often enough
            if (System.currentTimeMillis() >= (launch_date_time + (86400000 * 1))) {
                // Example: launch_date_time 1,000,000 gives a threshold of 87,400,000 ms. Before
                // that time, or once total launches exceed 5 or the never or rate count exceeds 2,
                // control goes to a branch that leaves the screen.
                if ((total_launch_count <= 5) && (never_count <= 2) && (rate_count <= 2)) {
                    AppRater.trackLaunch(this, R.layout.rate_us_layout, R.id.never, R.id.remindme, R.id.rate_now, "start");
                } else {
                    Log.e("from123456", " fromIntent :: " + fromSource);
                    // FROM_INTENT passes the source on, and finishAffinity closes this activity
                    // together with those below it in the task that share its affinity.
                    Intent intent = new Intent(PreviewActivity.this, MyGifActivity.class);
                    intent.putExtra("FROM_INTENT", fromSource);
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    finishAffinity();
                }
            } else {
                // Same exit as above, taken when less than a day has passed since
                // launch_date_time.
                Log.e("from123456", " fromIntent :: " + fromSource);
                Intent intent = new Intent(PreviewActivity.this, MyGifActivity.class);
                intent.putExtra("FROM_INTENT", fromSource);
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finishAffinity();
            }
        }
    }

    /**
     * Reads four extras, titles the toolbar, then sets up exactly one of the three display modes
     * by hiding the other views; INTENT_FROM must be present, because every mode check calls
     * equalsIgnoreCase on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        AdManager.getInstance().loadBanner(this, (FrameLayout) findViewById(R.id.adView1));
        filePath = getIntent().getStringExtra("INTENT_PATH");
        selectedUris = getIntent().getParcelableArrayListExtra("INTENT_SELECTED_IMAGE_PATH_ARRAY");
        currentPosition = getIntent().getIntExtra("INTENT_CURRENT_POSITION", 0);
        fromSource = getIntent().getStringExtra("INTENT_FROM");

        if (selectedUris != null && selectedUris.size() >= 0) {
            Log.e("Preview", " uriList size is :: " + selectedUris.size());
        } else {
            Log.e("Preview", " image path is null -------> ");
        }
        Log.e("Preview", " pathIntent  -------> " + filePath);
        snapHelper = new PagerFlingHelper();
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        String title = "Image Preview";
        // Names compare case-insensitively; any other source keeps the image title and, further
        // down, gets the image pager.
        if (fromSource.equalsIgnoreCase("CreateGifActivity")) {
            title = "Gif Preview";
        } else if (fromSource.equalsIgnoreCase("GifToVideo")) {
            title = "Video Preview";
        }

        toolbar.setTitle(title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_white_arrow);
        toolbar.setNavigationOnClickListener(new PreviewBackClickListener(this));

        LinearLayout linearMain = findViewById(R.id.linear_main);

        videoView = findViewById(R.id.videoview);
        recyclerView = findViewById(R.id.recycler);
        gifView = findViewById(R.id.img_gif_view);
        videoFrame = findViewById(R.id.frame_video);

        startTimeText = findViewById(R.id.txt_start_time);
        endTimeText = findViewById(R.id.txt_end_time);
        playPauseButton = findViewById(R.id.img_play_pause);
        seekBar = findViewById(R.id.seek_bar);

        if (fromSource.equalsIgnoreCase("CreateGifActivity")) {
            videoView.setVisibility(View.GONE);
            videoFrame.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);

            File gifFile = new File(filePath);
            // Both Glide caches are bypassed, so the GIF is decoded from the file at filePath on
            // each load instead of from a stored copy.
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(filePath).diskCacheStrategy(DiskCacheStrategy.NONE);
            requestBuilder.skipMemoryCache(true).into(gifView);
        } else if (fromSource.equalsIgnoreCase("GifToVideo")) {
            gifView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoFrame.setVisibility(View.VISIBLE);

            File videoFile = new File(filePath);

            Uri try_uri = Uri.parse(videoFile.toString());
            // Nothing here starts playback; only playPauseButton calls start.
            videoView.setVideoPath(filePath);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.e("video", " setOnPreparedListener ");
                    // Seeking 500 ms in shows a frame instead of an empty view before playback,
                    // while the bar still reads 0.
                    videoView.seekTo(500);
                    seekBar.setProgress(0);
                    try {
                        // The duration in ms becomes mm:ss with hours dropped: 125,000 gives 2
                        // minutes and 125 - 120 = 5 seconds, "02:05", and 3,725,000 also gives
                        // "02:05". An exception here leaves both labels as they were.
                        String shortVideoDuration = String.format("%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes((long) videoView.getDuration()) -
                                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) videoView.getDuration())),
                                TimeUnit.MILLISECONDS.toSeconds((long) videoView.getDuration()) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) videoView.getDuration())));
                        startTimeText.setText("00:00");
                        endTimeText.setText(shortVideoDuration);
                    } catch (Exception e) {

                    }
                    Log.e("video", " setOnPreparedListener mp.getDuration():::::" + videoView.getDuration());
                    // The bar's max is the duration in ms, so progress values are millisecond
                    // positions that seekTo accepts directly.
                    seekBar.setMax(videoView.getDuration());
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e("video", " setOnCompletionListener ");
                    // Resets the controls for a replay and removes any pending tick, so the poller
                    // does not fire after the end.
                    playPauseButton.setImageResource(R.drawable.ic_play_icon);
                    videoView.seekTo(100);
                    seekBar.setProgress(0);
                    startTimeText.setText("00:00");
                    handler.removeCallbacks(updateTimeTask);
                }
            });

        } else {
            gifView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            videoFrame.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Page spacing is 10 dp converted to pixels, with 0.5 added so the int cast rounds:
            // density 2.0 gives 20.5, hence 20 px.
            viewPagerManager = new ScaleLayoutManager(
                    this,
                    (int) (0.5f + 10 * this.getResources().getDisplayMetrics().density)
            );

            // The listener set here ignores taps on pages.
            adapter = new ImageAdapter(this, selectedUris);
            adapter.itemClickListener = new ImageClickListener(this) {
                @Override
                public void onItemClick(View view, int position) {

                }
            };
            recyclerView.setAdapter(adapter);
            // The layout manager must be set before the fling helper is attached below, because
            // attaching only happens when getLayoutManager() returns a ViewPagerLayoutManager.
            recyclerView.setLayoutManager(viewPagerManager);

            // Attach the fling helper to the recycler view, detaching it from any previous one
            RecyclerView previousRecyclerView = snapHelper.recyclerView;
            if (previousRecyclerView != recyclerView) {
                if (previousRecyclerView != null) {
                    previousRecyclerView.removeOnScrollListener(snapHelper.scrollListener);
                    snapHelper.recyclerView.setOnFlingListener(null);
                }
                snapHelper.recyclerView = recyclerView;
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof ViewPagerLayoutManager) {
                        // Attaching fails with an exception if another fling listener already
                        // holds the recycler view, instead of replacing it.
                        if (snapHelper.recyclerView.getOnFlingListener() != null) {
                            throw new IllegalStateException("An instance of OnFlingListener already set.");
                        }
                        // Scroll events go to the helper's scrollListener and flings to the helper
                        // itself; it then gets a decelerating Scroller, and alignToPage is called
                        // with no target view.
                        snapHelper.recyclerView.addOnScrollListener(snapHelper.scrollListener);
                        snapHelper.recyclerView.setOnFlingListener(snapHelper);
                        snapHelper.scroller = new Scroller(snapHelper.recyclerView.getContext(), new DecelerateInterpolator());
                        snapHelper.alignToPage((ViewPagerLayoutManager) layoutManager, null);
                    }
                }
            }
            // Jumps to the page from INTENT_CURRENT_POSITION only after the helper is attached.
            viewPagerManager.scrollToPosition(currentPosition);
        }


        // Lets the user scrub the video; progress and seek positions are both in milliseconds.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the video. The setProgress calls from updateTimeTask report
                // fromUser false, so polling never turns into a seek.
                if (fromUser) {
                    String shortVideoDuration = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes((long) progress) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) progress)),
                            TimeUnit.MILLISECONDS.toSeconds((long) progress) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) progress)));
                    startTimeText.setText(shortVideoDuration);

                    Log.e("video", " pause :::: " + progress);
                    videoView.seekTo(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing while the thumb is held also ends polling, because updateTimeTask stops
                // re-posting once the video is not playing; after the drag the user must tap play
                // again.
                if(videoView.isPlaying()){
                    videoView.pause();
                    playPauseButton.setImageResource(R.drawable.ic_play_icon);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the label and the video are set once more from the bar, so the final
                // thumb position is applied.
                String shortVideoDuration = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes((long) seekBar.getProgress()) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) seekBar.getProgress())),
                        TimeUnit.MILLISECONDS.toSeconds((long) seekBar.getProgress()) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) seekBar.getProgress())));
                startTimeText.setText(shortVideoDuration);
                videoView.seekTo(seekBar.getProgress());
            }
        });

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles playback: starting posts the first tick 100 ms later, and pausing
                // removes any pending tick.
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                    Log.e("video", " pause ");
                    playPauseButton.setImageResource(R.drawable.ic_play_icon);
                    handler.removeCallbacks(updateTimeTask);
                } else {
                    videoView.start();
                    Log.e("video", " start ");
                    playPauseButton.setImageResource(R.drawable.ic_pause_icon);
                    handler.postDelayed(updateTimeTask, 100);
                }
            }
        });
    }

    /**
     * Polls every 100 ms while the video plays, writing the position in ms to the seek bar and as
     * mm:ss to the start label; when the video is not playing it returns without re-posting, which
     * ends the loop.
     */
    public Runnable updateTimeTask = new Runnable() {
        @Override
        public void run() {
            if (videoView != null && videoView.isPlaying()) {
                long currentTime = videoView.getCurrentPosition();
                seekBar.setProgress((int) currentTime);

                String shortVideoDuration = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes((long) currentTime) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) currentTime)),
                        TimeUnit.MILLISECONDS.toSeconds((long) currentTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) currentTime)));
                startTimeText.setText(shortVideoDuration);

                Log.e("video", " updateTimeTask ::: " + currentTime);

                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Same mm:ss conversion as the inline ones above, with hours dropped: 59,999 ms gives "00:59"
     * and 61,000 gives "01:01".
     */
    public String formatTime(int millis) {
        long time = millis;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        return String.format("%02d:%02d",
                unit.toMinutes(time) - TimeUnit.HOURS.toMinutes(unit.toHours(time)),
                unit.toSeconds(time) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(time)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.preview_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {

            // Playback is paused before the dialog so the video does not keep running behind it.
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
                playPauseButton.setImageResource(R.drawable.ic_play_icon);
            }
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PreviewActivity.this);
            alertDialogBuilder.setMessage("Do you want to delete?");
            alertDialogBuilder.setPositiveButton("YES",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // In image pager mode (any source but the GIF and video ones,
                                // as in onCreate) only the current page's file is deleted and the
                                // pager stays open. The GIF and video modes delete filePath and
                                // leave.
                                if (!fromSource.equalsIgnoreCase("CreateGifActivity") && !fromSource.equalsIgnoreCase("GifToVideo")) {

                                    // Deletes the file behind the current page, then asks the
                                    // media scanner, both directly and by broadcast, to rescan the
                                    // path so media listings drop the entry.
                                    filePath = FileUtils.getPathFromUri(PreviewActivity.this, selectedUris.get(viewPagerManager.getCurrentPosition()));
                                    File file = new File(filePath);
                                    file.delete();
                                    file = new File(filePath);
                                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
                                    getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                                    // Removing by index shifts every later URI down one place.
                                    selectedUris.remove(viewPagerManager.getCurrentPosition());

                                    Log.e("position", "pos :: " + viewPagerManager.getCurrentPosition());
                                    Log.e("position", "uriList :: " + selectedUris.size());
                                    // If the last page was removed, the position now equals the
                                    // size: for 3 items at position 2, removal leaves 2, so the
                                    // pager moves to index 1.
                                    if (selectedUris.size() == viewPagerManager.getCurrentPosition()) {
                                        viewPagerManager.scrollToPosition(selectedUris.size() - 1);
                                    }

                                    // If pages remain, the adapter gets the list and redraws; if
                                    // none remain, the screen is left through onBackPressed.
                                    if(selectedUris.size() > 0){
                                        adapter.uris = selectedUris;
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        onBackPressed();
                                    }
                                } else {

                                    // The GIF and video modes delete the single file at filePath
                                    // and rescan it the same way.
                                    File file = new File(filePath);
                                    file.delete();
                                    file = new File(filePath);
                                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
                                    getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                                    onBackPressed();
                                }

                            } catch (Exception e) {
                                // Any exception from either branch lands here; steps done before
                                // it, such as the delete, are not undone.
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Unable To delete", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

            alertDialogBuilder.setNegativeButton("NO",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else if (item.getItemId() == R.id.action_share) {
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
                playPauseButton.setImageResource(R.drawable.ic_play_icon);
            }
            // Each share sends a content URI from FileProvider with the authority package name
            // plus ".provider", which has to match a provider the app declares; the read grant
            // lets the chosen app open it.
            if (fromSource.equalsIgnoreCase("CreateGifActivity")) {
                String title = this.getResources().getString(R.string.app_name);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        PreviewActivity.this, getPackageName()+".provider", new File(filePath)));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Download Free App!!!" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Where to Share?"));
            } else if (fromSource.equalsIgnoreCase("GifToVideo")) {
                String title = this.getResources().getString(R.string.app_name);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        PreviewActivity.this, getPackageName()+".provider", new File(filePath)));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Download Free App!!!" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Where to Share?"));

            } else {
                String title = this.getResources().getString(R.string.app_name);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                shareIntent.setType("image/*");
                // In pager mode the shared file belongs to the current page, and its URI is
                // resolved to a file path first.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        PreviewActivity.this, getPackageName()+".provider",
                        new File(FileUtils.getPathFromUri(PreviewActivity.this, selectedUris.get(viewPagerManager.getCurrentPosition())))));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Download Free App!!!" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Where to Share?"));
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing on leave also ends polling, since updateTimeTask stops once it sees the video
        // not playing.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            playPauseButton.setImageResource(R.drawable.ic_play_icon);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The pager's item click listener. ImageAdapter reads activity to scroll its pager to a tapped
     * page.
     */
    public static class ImageClickListener implements ImageAdapter.ItemClickListener {
        public final PreviewActivity activity;

        public ImageClickListener(PreviewActivity activity) {
            this.activity = activity;
        }

        /**
         * Ignores taps; the anonymous subclass created in onCreate overrides this with an empty
         * body as well.
         */
        @Override
        public void onItemClick(View view, int position) {
        }
    }
}

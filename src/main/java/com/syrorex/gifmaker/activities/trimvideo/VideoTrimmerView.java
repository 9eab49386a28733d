/*
 * Hosts the trimmer screen: it inflates the layout and hands itself to small listener objects for
 * the strip, range bar, buttons and player, which read and write its public fields directly.
 * initVideoByURI must come first, because onVideoPrepared reads sourceUri. When the player is
 * ready, onVideoPrepared resets the range to the first window, derives the pixel and millisecond
 * scales, and starts a background thread whose thumbnails come back through FrameCallback.
 * leftProgressPos and rightProgressPos hold video ms, scrollPos is how far the strip has scrolled
 * in ms, and progressAnimator together with handler and progressUpdater drive the playback marker.
 */
package com.syrorex.gifmaker.activities.trimvideo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.gifmaker.R;

import d.k.a.q.trimmer.CancelClickListener;
import d.k.a.q.trimmer.CompletionListener;
import d.k.a.q.trimmer.ExportClickListener;
import d.k.a.q.trimmer.FrameCallback;
import d.k.a.q.trimmer.FramesAdapter;
import d.k.a.q.trimmer.PlayPauseClickListener;
import d.k.a.q.trimmer.PreparedListener;
import d.k.a.q.trimmer.ProgressRunnable;
import d.k.a.q.trimmer.RangeChangeListener;
import d.k.a.q.trimmer.RangeSeekBarView;
import d.k.a.q.trimmer.ThumbnailExtractor;
import d.k.a.q.trimmer.TrimScrollListener;
import d.k.a.q.trimmer.TrimVideoUtils;
import d.k.a.q.trimmer.listener.TrimCallback;

/**
 * Plays a video and lets the user pick a range of it: a thumbnail strip that scrolls when the video
 * is longer than one window (MAX_WINDOW_MS), a range bar over it and a marker that follows
 * playback. Cancel and Done go to trimCallback; Done exports the range first (ExportClickListener).
 * All positions are ms in the video.
 */
public class VideoTrimmerView extends FrameLayout {

    /** The longest stretch the range bar covers; a longer video scrolls under it. */
    public static final long MAX_WINDOW_MS = 10000;
    /**
     * Tiles per screen-wide window; with a 1000 px strip each tile is 100 px.
     */
    public static final int THUMBS_PER_WINDOW = 10;

    public Context context;
    public TrimCallback trimCallback;
    public VideoView videoView;
    public ImageView playPauseView;
    public RecyclerView thumbnailList;
    public RangeSeekBarView rangeSeekBar;
    public View positionIcon;
    public FramesAdapter framesAdapter;
    public Uri sourceUri;
    /**
     * Video length in ms from the player, set in onVideoPrepared and 0 before that.
     */
    public long duration;
    /**
     * Absolute video ms of the selection: RangeChangeListener adds scrollPos to the bar's window
     * values.
     */
    public long leftProgressPos, rightProgressPos;
    public long playbackPos, scrollPos;
    /**
     * pxPerMs maps window ms to strip pixels; msPerPx maps strip pixels to video ms across the
     * whole strip.
     */
    public float pxPerMs, msPerPx;
    public int lastScrollX;
    public ValueAnimator progressAnimator;
    /**
     * Bound to the main looper, so progressUpdater posts run on the UI thread that owns the views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable progressUpdater = new ProgressRunnable(this);

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.video_trimmer_view, this, true);
        videoView = findViewById(R.id.video_loader);
        playPauseView = findViewById(R.id.icon_video_play);
        thumbnailList = findViewById(R.id.video_frames_recyclerView);
        rangeSeekBar = findViewById(R.id.range_seek_bar);
        positionIcon = findViewById(R.id.position_icon);

        thumbnailList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        thumbnailList.setPadding(TrimVideoUtils.thumbListPadding, 0, TrimVideoUtils.thumbListPadding, 0);
        // Gives the adapter a provisional tile width; onVideoPrepared sets it again once the
        // duration is known.
        framesAdapter = new FramesAdapter(getFramesWidth() / THUMBS_PER_WINDOW);
        thumbnailList.setAdapter(framesAdapter);
        thumbnailList.addOnScrollListener(new TrimScrollListener(this));
        // Assigned straight to the public field, replacing any earlier listener.
        rangeSeekBar.listener = new RangeChangeListener(this);

        findViewById(R.id.cancelBtn).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.finishBtn).setOnClickListener(new ExportClickListener(this));
        playPauseView.setOnClickListener(new PlayPauseClickListener(this));
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));
    }

    /**
     * Uses the display width rather than this view's measured width, so it works in the
     * constructor before layout. It assumes the strip spans the full screen.
     */
    private int getFramesWidth() {
        return getResources().getDisplayMetrics().widthPixels - 2 * TrimVideoUtils.thumbListPadding;
    }

    public void initVideoByURI(Uri uri) {
        sourceUri = uri;
        videoView.setVideoURI(uri);
        videoView.requestFocus();
    }

    /**
     * The video is loaded: select its first window, size the px/ms scales and read its thumbnails
     * (THUMBS_PER_WINDOW per window, so a longer video gives a strip wider than the screen).
     */
    public void onVideoPrepared(MediaPlayer mp) {
        duration = mp.getDuration();
        // A 4000 ms video gives a 4000 ms window and fits whole; a 25000 ms video gives a 10000 ms
        // window and scrolls.
        long window = Math.min(duration, MAX_WINDOW_MS);
        leftProgressPos = playbackPos = scrollPos = 0;
        rightProgressPos = window;
        rangeSeekBar.setAbsoluteRange(0, window);
        rangeSeekBar.setSelectedRange(leftProgressPos, rightProgressPos);

        // Ten tiles per window, scaled by the number of windows and truncated: 25000 ms over a
        // 10000 ms window gives 25 tiles, and 25500 ms also gives 25.
        int thumbCount = (int) (THUMBS_PER_WINDOW * duration / window);
        int thumbWidth = getFramesWidth() / THUMBS_PER_WINDOW;
        pxPerMs = getFramesWidth() / (float) window;
        // With a 1000 px strip, 100 px tiles and 25 tiles, this is 25000 / 2500 = 10 ms per px,
        // and pxPerMs is 1000 / 10000 = 0.1. The two agree only while 10 × thumbWidth equals the
        // strip width exactly.
        msPerPx = duration / (float) (thumbCount * thumbWidth);
        framesAdapter.thumbWidth = thumbWidth;
        // Drops the previous video's tiles, so new frames are not appended after old ones.
        framesAdapter.bitmaps.clear();
        framesAdapter.notifyDataSetChanged();
        // Shows the first frame of the selection before anything plays.
        seekTo(leftProgressPos);

        // Uses the strip's declared layout height, so each thumbnail is scaled to that height.
        int thumbHeight = thumbnailList.getLayoutParams().height;
        // Frames are spaced duration / thumbCount apart: 25000 / 25 = 1000 ms, so one tile stands
        // for one second.
        new Thread(new ThumbnailExtractor(sourceUri.getPath(), thumbCount, duration / thumbCount, thumbHeight, new FrameCallback(this))).start();
    }

    public void seekTo(long msec) {
        // VideoView takes int ms; the value is cast from long.
        videoView.seekTo((int) msec);
    }

    public void setPlayPauseViewIcon(boolean isPlaying) {
        playPauseView.setImageResource(isPlaying ? R.drawable.ic_pause_icon : R.drawable.ic_play_icon);
    }

    /**
     * Stops both marker drivers. removeCallbacks does nothing when no update is pending.
     */
    public void stopProgressAnimation() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        handler.removeCallbacks(progressUpdater);
    }

    /** Stops a running preview at the range's end: back to its left edge, paused, marker hidden. */
    public void stopPlayback() {
        // Acts only while playing; a paused player keeps its position and icon.
        if (videoView.isPlaying()) {
            seekTo(leftProgressPos);
            videoView.pause();
            setPlayPauseViewIcon(false);
            positionIcon.setVisibility(View.GONE);
        }
    }
}

/*
 * Checks VideoTrimActivity's trimmer view against a real 6 s clip made by ffmpeg. The clip's
 * length and frames are also registered with Robolectric's media shadows: a 6000 ms duration and
 * one frame every 100 ms. open builds the screen and fires the video view's prepared callback by
 * hand; drag turns millisecond positions into touches on the range bar; waitFor pumps the main
 * looper for work that completes later. The tests cover play and pause, the 3 s minimum, the
 * hand-off of sampled frames to EditGifActivity, and leaving the screen.
 */
package com.syrorex.gifmaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.trimvideo.VideoTrimmerView;

import d.k.a.q.trimmer.TrimVideoUtils;

import java.io.File;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimScreenTest {

    private File video;

    /** A 6 s video made by ffmpeg, every frame a key frame; the host gets its length and frames. */
    @Before
    public void makeVideo() throws Exception {
        video = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        // 6 s of 160x120 test pattern at 10 frames per second, encoded as mpeg4.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=6",
                "-c:v", "mpeg4", "-g", "1", video.getPath()).redirectErrorStream(true).start();
        // Output is drained before waitFor so a full pipe cannot block ffmpeg.
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        // Registers a 6000 ms duration for the shadow player under this path, matching the clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(6000, 0));
        // Registers sixty blank 16x12 bitmaps, one per 100 ms; the retriever's times are in
        // microseconds, hence ms * 1000.
        for (long ms = 0; ms < 6000; ms += 100) {
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), ms * 1000, Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888));
        }
    }

    /**
     * Builds the trim screen for the clip with EditActivity as its origin, and returns it once the
     * prepared callback below has run.
     */
    private VideoTrimActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTrimActivity.class)
                .putExtra("INTENT_VIDEO_PATH", video.getPath())
                .putExtra("INTENT_FROM", "EditActivity");
        VideoTrimActivity activity = Robolectric.buildActivity(VideoTrimActivity.class, intent).setup().get();
        // The host finishes loading the video the view was given.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        shadowOf(activity.trimmerView.videoView).getOnPreparedListener().onPrepared(player);
        return activity;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        // The last result is kept in ok, so the final check does not evaluate done again. At most
        // 400 rounds of idle plus 50 ms, about 20 s.
        for (int i = 0; i < 400 && !(ok = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(ok);
    }

    /** Drags the range bar's thumb at fromMs to toMs (window ms). */
    private static void drag(VideoTrimmerView view, long fromMs, long toMs) {
        View bar = view.rangeSeekBar;
        // Positions are linear across the bar inside thumbListPadding at each end: x = padding +
        // (width − 2·padding)·ms / duration. For example, 3000 ms of a 6000 ms video lands midway
        // between the paddings.
        float span = bar.getWidth() - 2 * TrimVideoUtils.thumbListPadding;
        float from = TrimVideoUtils.thumbListPadding + span * fromMs / view.duration;
        float to = TrimVideoUtils.thumbListPadding + span * toMs / view.duration;
        long t = SystemClock.uptimeMillis();
        // Touches down on the thumb, moves to the target and lifts there, all at y = 40 and 10 ms
        // apart.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 40, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 40, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 40, 0));
    }

    @Test
    public void opensOnTheVideoWithItsThumbnailsAndPlayPauseToggles() throws Exception {
        VideoTrimmerView view = open().trimmerView;

        assertEquals(Uri.fromFile(video).toString(), shadowOf(view.videoView).getVideoURIString());
        // A fresh view selects the whole clip, 0 to 6000 ms, and fills its thumbnail list with 10
        // frames once loading completes.
        assertEquals(0, view.leftProgressPos);
        assertEquals(6000, view.rightProgressPos);
        waitFor(() -> view.framesAdapter.getItemCount() == 10);

        // One click starts playback and shows the pause icon and the position marker; a second
        // click stops playback and shows the play icon.
        view.playPauseView.performClick();
        assertTrue(view.videoView.isPlaying());
        assertEquals(R.drawable.ic_pause_icon, shadowOf(view.playPauseView.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, view.positionIcon.getVisibility());

        view.playPauseView.performClick();
        assertFalse(view.videoView.isPlaying());
        assertEquals(R.drawable.ic_play_icon, shadowOf(view.playPauseView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theRangeSetsTheClipWhoseFramesReachTheEditor() throws Exception {
        VideoTrimActivity activity = open();
        VideoTrimmerView view = activity.trimmerView;

        // Under 3 s is refused.
        drag(view, 6000, 2000);
        assertEquals(2000, view.rightProgressPos, 100);
        view.findViewById(R.id.finishBtn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("less than 3 seconds"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 1 s .. 5 s: a 4 s clip, sampled at 14.2 frames per second.
        drag(view, view.rightProgressPos, 5000);
        drag(view, 0, 1000);
        assertEquals(1000, view.leftProgressPos, 100);
        assertEquals(5000, view.rightProgressPos, 100);
        view.findViewById(R.id.finishBtn).performClick();

        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(EditGifActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("VideoTrim", next[0].getStringExtra("INTENT_FROM"));
        ArrayList<Uri> frames = next[0].getParcelableArrayListExtra("INTENT_IMAGES_URI_LIST");
        // 4 s at 14.2 frames per second is 56.8, so 57 frames are expected, give or take 2. Each
        // must be a non-empty file in GifMaker/VideoFrames.
        assertEquals(57, frames.size(), 2);
        for (Uri frame : frames) {
            assertTrue(new File(frame.getPath()).getParent().endsWith("GifMaker/VideoFrames"));
            assertTrue(new File(frame.getPath()).length() > 0);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelAndBackLeave() throws Exception {
        VideoTrimActivity cancelled = open();
        // Both the Cancel button and the toolbar's navigation button must finish the screen. The
        // loop clicks every ImageButton in the toolbar, which is where the navigation button sits.
        cancelled.trimmerView.findViewById(R.id.cancelBtn).performClick();
        assertTrue(cancelled.isFinishing());

        VideoTrimActivity back = open();
        Toolbar toolbar = back.findViewById(R.id.tool_bar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(back.isFinishing());
    }
}

/*
 * Drives the compress, GIF-to-video, GIF-to-images and slideshow screens under Robolectric, with
 * the movie and media scanner shadows installed. Inputs come from ffmpeg's lavfi sources. Each
 * activity is built with INTENT_GIF_PATH or an image list plus INTENT_FROM, then driven by clicks,
 * menu items and synthetic touches. awaitStarted pumps the main looper until a next screen starts,
 * and that intent yields the output path, which is checked with ffprobe or by reading the GIF
 * header. The @Before fails unless the app folder is new, so each test needs external storage
 * without it.
 */
package com.syrorex.gifmaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.gelle.AlbumListActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.ShadowMediaScanner;
import testsupport.ShadowMovie;

/** Compress, GIF to video, GIF to images with frame selection, and the images slideshow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowMovie.class, ShadowMediaScanner.class})
public class GifConversionFlowsTest {

    // Outputs go to the Gif, GifToVideo and GifToImages folders under this one, and scratch work
    // to Frames and CompressFrames.
    private final File app = new File(Environment.getExternalStorageDirectory(), "GifMaker");

    @Before
    public void appFolderMadeByTheOptionsScreen() {
        // mkdirs returns false when the folder already exists, so this also asserts that nothing
        // is left from an earlier test.
        assertTrue(app.mkdirs());
    }

    @Test
    public void compressWritesSmallerPortraitGifOfChosenSize() throws Exception {
        // Produces a 240x400 portrait GIF lasting 1 s at 25 fps.
        File gif = ffmpegGif("mandelbrot=size=240x400:rate=25", 1);
        CompressGifActivity activity = Robolectric.buildActivity(CompressGifActivity.class, new Intent()
                .putExtra("INTENT_GIF_PATH", gif.getPath()).putExtra("INTENT_FILE_SIZE", "60 KB")
                .putExtra("INTENT_FROM", "CompressGif")).setup().get();
        assertEquals("240 x 400", text(activity, R.id.txt_resolution));

        AlertDialog dialog = openCompressDialog(activity);
        TextView size = dialog.findViewById(R.id.txt_selected_size);
        assertEquals("240x400", size.getText().toString());
        // A touch at x = 0 sends the size bar to its minimum, where the label reads 100x260, 140
        // px less on each side.
        touch(dialog.findViewById(R.id.seek_bar), 0);
        assertEquals("100x260", size.getText().toString());
        dialog.findViewById(R.id.txt_ok).performClick();

        Intent preview = awaitStarted(activity);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        File out = new File(preview.getStringExtra("INTENT_PATH"));
        assertEquals(new File(app, "Gif"), out.getParentFile());
        // The output must be non-empty and smaller than the input, and its header must give the
        // chosen 100x260.
        assertTrue(out.length() > 0 && out.length() < gif.length());
        assertEquals(Arrays.asList(100, 260), gifSize(out));
        assertFalse(new File(app, "CompressFrames").exists());
    }

    @Test
    public void failedCompressClosesDialogAndQualityOnlyRetryRuns() throws Exception {
        // The source lasts 0.5 s, so the -t 1 from ffmpegGif doesn't extend it.
        File gif = ffmpegGif("testsrc=size=160x120:rate=10:duration=0.5", 1);
        File blocker = new File(app, "Gif");
        // A plain file named Gif stands where the output folder would be created.
        assertTrue(blocker.createNewFile());
        CompressGifActivity activity = Robolectric.buildActivity(CompressGifActivity.class, new Intent()
                .putExtra("INTENT_GIF_PATH", gif.getPath()).putExtra("INTENT_FILE_SIZE", "9 KB")).setup().get();
        compressAtQuality(activity, 0);
        // A file where the Gif folder should be makes the encode fail: the dialog must close.
        for (int i = 0; i < 600 && activity.progressDialog.isShowing(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertFalse(activity.progressDialog.isShowing());
        // A failed encode must not open the preview.
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(blocker.delete());
        // x = 1e5 lies far past the bar's right end, so the quality bar goes to its far end.
        compressAtQuality(activity, 1e5f);
        awaitStarted(activity);
        // Measured against the 0.5 s the GIF lasts, not against 0 whole seconds.
        assertTrue(activity.currentProgress > 50 && activity.currentProgress <= 100);
    }

    @Test
    public void reopenedCompressDialogShowsAndStoresTheSameQuality() throws Exception {
        // The dialog is opened and cancelled twice. Both times it must show 70 while the activity
        // stores 35, so reopening doesn't convert the value again.
        CompressGifActivity activity = start(CompressGifActivity.class, ffmpegGif("testsrc=size=160x120:rate=10", 1), "CompressGif");
        String[] seen = new String[2];
        for (int i = 0; i < 2; i++) {
            AlertDialog dialog = openCompressDialog(activity);
            seen[i] = ((TextView) dialog.findViewById(R.id.txt_selected_quality)).getText() + " stores " + activity.quality;
            dialog.findViewById(R.id.txt_cancel).performClick();
        }
        assertEquals("70 stores 35", seen[0]);
        assertEquals(seen[0], seen[1]);
    }

    private static AlertDialog openCompressDialog(CompressGifActivity activity) {
        activity.findViewById(R.id.linear_compress).performClick();
        // Running the main looper lets the dialog show, so it is the latest one.
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void compressAtQuality(CompressGifActivity activity, float x) {
        AlertDialog dialog = openCompressDialog(activity);
        // A tap at x on the quality bar, then OK, which starts the encode.
        touch(dialog.findViewById(R.id.seek_bar_quality), x);
        dialog.findViewById(R.id.txt_ok).performClick();
    }

    @Test
    public void gifToVideoWritesMp4WithEveryFrameAndOpensVideoPreview() throws Exception {
        // A 5 fps testsrc lasting 2 s gives 10 frames.
        File gif = ffmpegGif("testsrc=size=160x120:rate=5", 2);
        GifToVideoActivity activity = start(GifToVideoActivity.class, gif, "GifToVideo");
        shadowOf(activity).clickMenuItem(R.id.action_done);

        Intent preview = awaitStarted(activity);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("GifToVideo", preview.getStringExtra("INTENT_FROM"));
        File video = new File(preview.getStringExtra("INTENT_PATH"));
        assertEquals(new File(app, "GifToVideo"), video.getParentFile());
        assertTrue(video.getName().endsWith(".mp4"));
        // csv output for codec_type,nb_read_frames reads "video,10", so the prefix is removed
        // before comparing.
        assertEquals("10", probe(video, "stream=codec_type,nb_read_frames").replace("video,", ""));
        // the 5 fps GIF plays for 2 s, and so does its video
        assertEquals(2.0, Double.parseDouble(probe(video, "format=duration")), 0.05);
    }

    @Test
    public void gifToImagesSavesOnlySelectedFramesAndPreviewsThem() throws Exception {
        File gif = ffmpegGif("testsrc=size=160x120:rate=5", 1);
        GifToVideoActivity converter = start(GifToVideoActivity.class, gif, "GifToImage");
        shadowOf(converter).clickMenuItem(R.id.action_done);
        Intent next = awaitStarted(converter);
        assertEquals(ImageSelectionActivity.class.getName(), next.getComponent().getClassName());
        // All 5 frames are extracted to Frames before any are chosen.
        assertEquals(5, new File(app, "Frames").list().length);

        ImageSelectionActivity select = Robolectric.buildActivity(ImageSelectionActivity.class, next).setup().get();
        RecyclerView grid = select.findViewById(R.id.recycler_view);
        // Measuring and laying out the grid creates its view holders; without it
        // findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        assertEquals(5, grid.getAdapter().getItemCount());
        shadowOf(select).clickMenuItem(R.id.action_done);
        // Done with nothing selected only toasts and starts nothing.
        assertEquals("Select images to save", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());

        // Tapping items 0 and 3 selects two frames, so exactly two files must be saved.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(select).clickMenuItem(R.id.action_done);
        Intent preview = awaitStarted(select);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("GifToImages", preview.getStringExtra("INTENT_FROM"));
        ArrayList<Uri> saved = preview.getParcelableArrayListExtra("INTENT_SELECTED_IMAGE_PATH_ARRAY");
        assertEquals(2, saved.size());
        for (Uri uri : saved) {
            assertEquals(new File(app, "GifToImages"), new File(uri.getPath()).getParentFile());
            // Each saved file lies in GifToImages and decodes as JPEG, so the mjpeg codec is
            // reported, and Frames is gone afterwards.
            assertEquals("mjpeg", probe(new File(uri.getPath()), "stream=codec_name"));
        }
        assertFalse(new File(app, "Frames").exists());
    }

    @Test
    public void compressOfMissingGifSaysSoAndGoesBackToAlbums() {
        // The GIF path names no file, so the screen must toast, send the user back to
        // AlbumListActivity tagged "CompressGif" and finish.
        CompressGifActivity activity = start(CompressGifActivity.class, new File(app, "gone.gif"), "CompressGif");
        assertEquals("Unable to read the gif.", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumListActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("CompressGif", back.getStringExtra("from"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void slideshowWritesOneGifFramePerImage() throws Exception {
        ArrayList<Uri> images = new ArrayList<>();
        for (String color : new String[]{"red", "green", "blue"}) {
            File jpg = new File(Environment.getExternalStorageDirectory(), color + ".jpg");
            // Three 90x60 images of different colours, one GIF frame each.
            ffmpeg("-f", "lavfi", "-i", "color=" + color + ":size=90x60", "-frames:v", "1", jpg.getPath());
            images.add(Uri.fromFile(jpg));
        }
        ImagesToGifActivity activity = Robolectric.buildActivity(ImagesToGifActivity.class, new Intent()
                .putParcelableArrayListExtra("INTENT_IMAGES_URI_LIST", images)).setup().get();
        // Waits up to 15 s for the loading dialog to close before counting frames.
        for (int i = 0; i < 300 && activity.progressDialog.isShowing(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(3, activity.frames.size());
        shadowOf(activity).clickMenuItem(R.id.action_done);

        Intent preview = awaitStarted(activity);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        File out = new File(preview.getStringExtra("INTENT_PATH"));
        assertEquals(new File(app, "Gif"), out.getParentFile());
        assertEquals("3", probe(out, "stream=nb_read_frames"));
        // The dialog's percent is measured against the 0.6 s that 3 images last.
        assertTrue(activity.progressPercent > 60);
        // list() returns null for a missing folder, so Frames must still exist and be empty.
        assertEquals(0, new File(app, "Frames").list().length);
    }

    private <T extends Activity> T start(Class<T> type, File gif, String from) {
        return Robolectric.buildActivity(type, new Intent().putExtra("INTENT_GIF_PATH", gif.getPath())
                .putExtra("INTENT_FROM", from)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // DOWN then UP at the same x, at y = 5 and with one timestamp, so the view treats it as a
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Up to 600 polls 50 ms apart, about 30 s, returning the first intent the activity
        // started.
        for (int i = 0; i < 600; i++) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        throw new AssertionError("no next screen");
    }

    private static File ffmpegGif(String source, int seconds) throws Exception {
        File gif = new File(Environment.getExternalStorageDirectory(), "in.gif");
        // Every input is written to the same in.gif with -y. -t caps sources that would otherwise
        // run without end.
        ffmpeg("-f", "lavfi", "-i", source, "-t", String.valueOf(seconds), gif.getPath());
        return gif;
    }

    private static void ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        cmd.addAll(Arrays.asList(args));
        // inheritIO sends ffmpeg's output to the test log, and only a zero exit passes.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    private static String probe(File file, String entries) throws Exception {
        // -count_frames makes nb_read_frames available, v:0 picks the first video stream and
        // csv=p=0 drops the section name from the printed values.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-count_frames", "-select_streams", "v:0",
                "-show_entries", entries, "-of", "csv=p=0", file.getPath()).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    private static List<Integer> gifSize(File gif) throws Exception {
        try (RandomAccessFile in = new RandomAccessFile(gif, "r")) {
            byte[] head = new byte[10];
            in.readFully(head);
            // Per the GIF format, six signature bytes are followed by the logical screen width and
            // height as 16-bit little-endian, e.g. bytes 100, 0 read as 100.
            return Arrays.asList((head[6] & 0xff) | (head[7] & 0xff) << 8, (head[8] & 0xff) | (head[9] & 0xff) << 8);
        }
    }

    @Test
    public void slideshowWithoutFramesStaysUsableAndStopsPlayingWhenLeft() throws Exception {
        ImagesToGifActivity empty = Robolectric.buildActivity(ImagesToGifActivity.class, new Intent()
                .putParcelableArrayListExtra("INTENT_IMAGES_URI_LIST", new ArrayList<Uri>())).setup().get();
        awaitClosed(empty.progressDialog);
        // Playing with no frames must not crash the looper while 300 ms of ticks run.
        empty.findViewById(R.id.iv_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // With no frames to encode the run fails, and its dialog closes.
        shadowOf(empty).clickMenuItem(R.id.action_done);
        // An empty list makes the encode fail, so the dialog must close and no preview must start.
        awaitClosed(empty.progressDialog);
        assertFalse(empty.progressDialog.isShowing());
        assertNull(shadowOf(empty).getNextStartedActivity());

        File jpg = new File(Environment.getExternalStorageDirectory(), "red.jpg");
        ffmpeg("-f", "lavfi", "-i", "color=red:size=90x60", "-frames:v", "1", jpg.getPath());
        ActivityController<ImagesToGifActivity> screen = Robolectric.buildActivity(ImagesToGifActivity.class, new Intent()
                .putParcelableArrayListExtra("INTENT_IMAGES_URI_LIST", new ArrayList<>(Arrays.asList(Uri.fromFile(jpg))))).setup();
        ImagesToGifActivity activity = screen.get();
        awaitClosed(activity.progressDialog);
        activity.findViewById(R.id.iv_play).performClick();
        // Back and then pause, stop and destroy must leave slideshowRunnable unposted on the
        // handler.
        activity.onBackPressed();
        screen.pause().stop().destroy();
        assertFalse(activity.handler.hasCallbacks(activity.slideshowRunnable));
    }

    private static void awaitClosed(android.app.Dialog dialog) throws InterruptedException {
        // Polls up to about 30 s and returns without asserting; callers check isShowing
        // themselves.
        for (int i = 0; i < 600 && dialog.isShowing(); i++) {
            idle();
            Thread.sleep(50);
        }
    }
}

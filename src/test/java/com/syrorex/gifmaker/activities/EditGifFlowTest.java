/*
 * Runs EditGifActivity end to end under Robolectric on frames and GIFs that an external ffmpeg
 * builds, then decodes the saved GIF with ffmpeg and ffprobe. A test makes coloured frames (gif,
 * gifAsFrames), opens the editor on them (open) and taps, drags or feeds picker results. save then
 * sets the speed bar and clicks Done, and settle keeps pumping the main looper until the progress
 * dialog closes. newestGif finds the output, order maps each frame's colour back to a digit and
 * delays lists the frame timings. setUp is called again before each further editor in the same
 * test, so the static framesDeleted flag starts false for it.
 */
package com.syrorex.gifmaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.gelle.AlbumListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.TreeSet;

import app.ads.FileUtils;
import app.gif.picker.PickerState;
import testsupport.RedSides;
import testsupport.ShadowMediaScanner;
import testsupport.ShadowMediaStoreImages;

/** The editor's jobs, on frames and GIFs made by ffmpeg; frames are told apart by colour. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowMediaScanner.class, ShadowMediaStoreImages.class})
public class EditGifFlowTest {
    // COLOURS and RGB are parallel arrays. The name goes to ffmpeg's color source, the triple lets
    // order classify a decoded pixel, and index + 1 is the digit in order's string, e.g. "lime" is
    // 2.
    private static final String[] COLOURS = {"red", "lime", "blue", "yellow", "magenta", "cyan", "white", "black"};
    private static final int[][] RGB = {{255, 0, 0}, {0, 255, 0}, {0, 0, 255}, {255, 255, 0}, {255, 0, 255}, {0, 255, 255},
            {255, 255, 255}, {0, 0, 0}};
    private final Context context = RuntimeEnvironment.getApplication();
    private File app;

    @Before
    public void setUp() {
        // Granting storage and camera permissions up front lets the editor's permission checks
        // pass without a request dialog.
        shadowOf((android.app.Application) context).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // The flag is static, so a value left by an earlier test or editor would otherwise carry
        // into this one.
        FileUtils.framesDeleted = false;
        // Frames go under Frames and saved GIFs under Gif in this folder, which the asserts below
        // inspect.
        app = new File(Environment.getExternalStorageDirectory(), "GifMaker");
    }

    @Test
    public void gifFromPickerSavesEveryFrameAndOpensPreview() throws Exception {
        // A 5-frame GIF saved at speed 98 must keep all frames in order, give each one a 0.04 s
        // delay, hand the new file's path to PreviewActivity and delete the Frames folder.
        EditGifActivity editor = open(gifAsFrames(5));
        assertEquals("5 frames", editor.nestFramesText.getText().toString());
        assertEquals("12345", order(save(editor, 98)));
        assertEquals("[0.04]", delays(newestGif()));
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(newestGif().getAbsolutePath(), preview.getStringExtra("INTENT_PATH"));
        assertFalse(new File(app, "Frames").exists());
    }

    @Test
    public void untouchedSpeedKeepsEveryFrameInOrder() throws Exception {
        EditGifActivity editor = open(gifAsFrames(8));
        // Whatever progress the bar starts at must neither drop nor repeat frames.
        assertEquals("12345678", order(save(editor, editor.fpsSeekBar.getProgress())));
    }

    @Test
    public void pickedImagesOfAnySizeBecomeAGif() throws Exception {
        // ffmpeg doesn't create folders, so Frames is made first.
        new File(app, "Frames").mkdirs();
        for (int i = 0; i < 3; i++) {
            // The three images are 40x90, 70x70 and 100x50, so the encoder has to handle frames
            // whose sizes and shapes differ.
            ffmpeg("-f", "lavfi", "-i", "color=c=" + COLOURS[i] + ":s=" + (40 + 30 * i) + "x" + (90 - 20 * i),
                    "-frames:v", "1", new File(app, "Frames/GE_00" + (i + 1) + ".jpg").getPath());
        }
        assertEquals("123", order(save(open(FileUtils.getFrames(context)), 98)));
    }

    @Test
    public void reverseAndBoomerangChangeTheSavedOrderAndCount() throws Exception {
        EditGifActivity editor = open(gifAsFrames(3));
        editor.findViewById(R.id.img_reverse).performClick();
        settle(editor);
        // Reverse applies to the save, so red, lime, blue comes out as 321.
        assertEquals("321", order(save(editor, 98)));

        // the next editor starts in normal mode, reading the frames it was handed
        setUp();
        // The second editor gets the same frames and must save them forward, showing that reverse
        // didn't carry over.
        assertEquals("123", order(save(open(gifAsFrames(3)), 98)));

        setUp();
        editor = open(gifAsFrames(3));
        editor.findViewById(R.id.img_boomerang).performClick();
        settle(editor);
        // Boomerang plays forward and then back without repeating the turn frame, so 3 frames
        // become 12321, which is 5.
        assertEquals("5 frames", editor.nestFramesText.getText().toString());
        assertEquals("12321", order(save(editor, 98)));
    }

    @Test
    public void speedSetsTheFrameDelayAndTrimKeepsTheRange() throws Exception {
        EditGifActivity editor = open(gifAsFrames(5));
        editor.findViewById(R.id.linear_video_trim).performClick();
        settle(editor);
        CrystalRangeSeekbar bar = editor.rangeSeekBar;
        // Half the bar height is taken as the thumb radius. The track from r to width − r is split
        // into 4 steps for values 1 to 5, e.g. width 400 and height 40 give r = 20 and step = 90,
        // so value 2 sits at x = 110.
        float r = bar.getHeight() / 2f, step = (bar.getWidth() - 2 * r) / 4;  // thumbs run over values 1..5
        // Moves the left thumb from value 1 to value 2, then the right thumb from 5 to 4.
        drag(bar, r, r + step);
        drag(bar, r + 4 * step, r + 3 * step);
        assertEquals("2", editor.startFrameNoText.getText().toString());
        assertEquals("4", editor.endFrameText.getText().toString());
        // At speed 198 only frames 2 to 4 are written, each with a 0.2 s delay.
        File gif = save(editor, 198);
        assertEquals("234", order(gif));
        assertEquals("[0.2]", delays(gif));
    }

    @Test
    public void deletingAFrameRemovesItFromTheGifAndStopsAtThree() throws Exception {
        EditGifActivity editor = open(gifAsFrames(4));
        editor.findViewById(R.id.linear_edit).performClick();
        settle(editor);
        // Deleting row 1 removes the second frame both from the static list and from disk.
        deleteRow(editor, 1);
        assertEquals(3, EditGifActivity.uriList.size());
        assertEquals("3 frames", editor.nestFramesText.getText().toString());
        assertFalse(new File(app, "Frames/GE_002.jpg").exists());

        // With 3 frames left a delete is refused with a toast and the list is untouched, so the
        // save still holds 1, 3 and 4.
        deleteRow(editor, 0);
        assertEquals("Gif file must contain at least 3 images", ShadowToast.getTextOfLatestToast());
        assertEquals(3, EditGifActivity.uriList.size());
        assertEquals("134", order(save(editor, 98)));
    }

    @Test
    public void addedImagesJoinTheList() throws Exception {
        EditGifActivity editor = open(gifAsFrames(3));
        // The images tab starts AlbumListActivity for a result, tagged "ImagesToGif".
        Intent pick = openPicker(editor, R.id.linear_images);
        assertEquals(AlbumListActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("ImagesToGif", pick.getStringExtra("from"));

        // The picked files go into the static PickerState.selectedUris, since the result intent
        // below is empty. Indexes 3 and 4 are yellow and magenta, the digits 4 and 5.
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/Photos");
        picked.mkdirs();
        for (int i = 3; i < 5; i++) {
            File image = new File(picked, COLOURS[i] + ".jpg");
            ffmpeg("-f", "lavfi", "-i", "color=c=" + COLOURS[i] + ":s=48x48", "-frames:v", "1", image.getPath());
            PickerState.selectedUris.add(Uri.fromFile(image));
        }
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent());
        settle(editor);
        assertEquals("5 frames", editor.nestFramesText.getText().toString());
        // The added images are also written into the Frames folder, 3 + 2 files.
        assertEquals(5, FileUtils.getFrames(context).size());
        assertEquals("12345", order(save(editor, 98)));
    }

    @Test
    public void anAddedGifAddsOneFramePerGifFrame() throws Exception {
        EditGifActivity editor = open(gifAsFrames(3));
        Intent pick = openPicker(editor, R.id.linear_gif);
        assertEquals("FromEditActivity", pick.getStringExtra("fromEdit"));
        // gif(3, 2) builds a yellow then magenta GIF, and the result hands its path as "gifPath".
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("gifPath", gif(3, 2).getPath()));
        settle(editor);
        settle(editor);  // extraction's dialog closes just before the frame loader opens its own
        assertEquals("5 frames", editor.nestFramesText.getText().toString());
        assertEquals("12345", order(save(editor, 98)));
    }

    @Test
    public void playPausesAndBackDiscardsTheFrames() throws Exception {
        EditGifActivity editor = open(gifAsFrames(3));
        editor.playButton.performClick();
        // The handler advances the frame bar while playing, so after 200 ms its progress has moved
        // past 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(editor.frameSeekBar.getProgress() > 0);
        editor.playButton.performClick();
        assertTrue(editor.paused);

        // Back asks for confirmation. Yes must start OptionActivity, finish the editor and delete
        // the frames.
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OptionActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
        assertFalse(new File(app, "Frames").exists());
    }

    @Test
    public void cameraPhotosAreTurnedUprightAndNoFrameFileStaysOpen() throws Exception {
        EditGifActivity editor = open(gifAsFrames(3));
        Intent pick = openPicker(editor, R.id.linear_images);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        for (int orientation : new int[]{3, 6, 8}) {  // stored red side up; shown turned 180, 90 and 270 degrees
            File photo = new File(camera, orientation + ".jpg");
            // Each photo is blue with its top half red before the EXIF orientation is written.
            ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=48x48", "-vf", "drawbox=w=48:h=24:c=red:t=fill", "-frames:v", "1", photo.getPath());
            ExifInterface exif = new ExifInterface(photo.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + orientation);
            exif.saveAttributes();
            PickerState.selectedUris.add(Uri.fromFile(photo));
        }
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent());
        settle(editor);
        // Reverse and boomerang rewrite the frame files, so the rotated photos get loaded and
        // saved again.
        editor.findViewById(R.id.img_reverse).performClick();
        settle(editor);
        editor.findViewById(R.id.img_boomerang).performClick();
        settle(editor);
        // Every file under the app folder opened by those rewrites must be closed by now.
        assertEquals(0, openAppFiles());
        StringBuilder redSides = new StringBuilder();
        for (int i = 4; i <= 6; i++) {
            // Frames 4 to 6 are checked with RedSides, and the expected letters only come out if
            // each photo was turned by its EXIF orientation.
            redSides.append(RedSides.of(BitmapFactory.decodeFile(new File(app, "Frames/GE_00" + i + ".jpg").getPath())));
        }
        assertEquals("BRL", redSides.toString());
    }

    @Test
    public void aCommaLocaleSavesAtAnySpeed() throws Exception {
        Locale locale = Locale.getDefault();
        // German uses a comma as decimal separator. Saves at 50 and at 150, and one after a
        // delete, must all succeed there. The finally block restores the default so later tests
        // don't inherit it.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("123", order(save(open(gifAsFrames(3)), 50)));
            setUp();
            EditGifActivity editor = open(gifAsFrames(4));
            editor.findViewById(R.id.linear_edit).performClick();
            settle(editor);
            deleteRow(editor, 1);
            assertEquals("134", order(save(editor, 150)));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aGifThatFailsToSplitLeavesTheFramesAndTheNextSaveWorks() throws Exception {
        EditGifActivity editor = open(gifAsFrames(3));
        Intent pick = openPicker(editor, R.id.linear_gif);
        // A text file named .gif makes splitting fail. The dialog must still close, the 3 frames
        // must stay and the next save must work.
        File bad = new File(context.getCacheDir(), "bad.gif");
        Files.write(bad.toPath(), "not a gif".getBytes());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("gifPath", bad.getPath()));
        settle(editor);
        assertFalse(editor.progressDialog.isShowing());
        assertEquals("3 frames", editor.nestFramesText.getText().toString());
        assertEquals("123", order(save(editor, 98)));
        assertFalse(new File(app, "Frames").exists());
    }

    @Test
    public void framesFromAVideoAllReachTheGif() throws Exception {
        // These frames come from the video path, tagged "VideoTrim" rather than handed over
        // through Frames.
        File frames = new File(app, "VideoFrames");
        frames.mkdirs();
        ffmpeg("-i", gif(0, 4).getPath(), new File(frames, "GE_%03d.jpg").getPath());
        ArrayList<Uri> uris = new ArrayList<>();
        // The TreeSet sorts files by path, so GE_001 comes first; listFiles gives no order.
        for (File frame : new TreeSet<>(Arrays.asList(frames.listFiles()))) uris.add(Uri.fromFile(frame));
        Intent intent = new Intent(context, EditGifActivity.class)
                .putParcelableArrayListExtra("INTENT_IMAGES_URI_LIST", uris).putExtra("INTENT_FROM", "VideoTrim");
        EditGifActivity editor = Robolectric.buildActivity(EditGifActivity.class, intent).setup().get();
        // Loading the frames shows the progress dialog, so the test waits for it before counting.
        settle(editor);
        assertEquals(0, openAppFiles());
        assertEquals("4 frames", editor.nestFramesText.getText().toString());
        assertEquals("1234", order(save(editor, 98)));
    }

    /** A GIF of n coloured frames, split into Frames/GE_001.. as the picker hands it to the editor. */
    private ArrayList<Uri> gifAsFrames(int n) throws Exception {
        // The %03d pattern numbers ffmpeg's output from 1, giving GE_001.jpg onward. The returned
        // list is whatever FileUtils.getFrames reads back.
        File gif = gif(0, n);
        new File(app, "Frames").mkdirs();
        ffmpeg("-i", gif.getPath(), new File(app, "Frames/GE_%03d.jpg").getPath());
        return FileUtils.getFrames(context);
    }

    /** A GIF of n frames coloured COLOURS[first], COLOURS[first + 1] and so on. */
    private File gif(int first, int n) throws Exception {
        // The folder is keyed on first, so gif(0, n) and gif(3, 2) don't share PNGs; a repeat call
        // overwrites them because ffmpeg runs with -y.
        File work = new File(context.getCacheDir(), "gif" + first);
        work.mkdirs();
        for (int i = 0; i < n; i++) {
            ffmpeg("-f", "lavfi", "-i", "color=c=" + COLOURS[first + i] + ":s=32x32", "-frames:v", "1", new File(work, i + ".png").getPath());
        }
        File gif = new File(work, "in.gif");
        // %d.png reads 0.png, 1.png and so on in order until a number is missing.
        ffmpeg("-i", work + "/%d.png", gif.getPath());
        return gif;
    }

    private EditGifActivity open(ArrayList<Uri> frames) {
        Intent intent = new Intent(context, EditGifActivity.class)
                .putParcelableArrayListExtra("INTENT_IMAGES_URI_LIST", frames).putExtra("INTENT_FROM", "OptionActivity");
        // setup() runs create, start and resume, so the editor has loaded its intent before the
        // test touches it.
        return Robolectric.buildActivity(EditGifActivity.class, intent).setup().get();
    }

    /** Taps an add-frames tab and returns the picker it starts for a result. */
    private Intent openPicker(EditGifActivity editor, int tab) throws Exception {
        editor.findViewById(tab).performClick();
        settle(editor);
        // The started intent is returned so the test can answer it through receiveResult.
        return shadowOf(editor).getNextStartedActivityForResult().intent;
    }

    /** Sets the speed bar, taps Done and waits for the encode; returns the saved GIF. */
    private File save(EditGifActivity editor, int speed) throws Exception {
        // The progress is set directly, skipping touch handling, before Done is clicked.
        editor.fpsSeekBar.setProgress(speed);
        shadowOf(editor).clickMenuItem(R.id.action_done);
        settle(editor);
        return newestGif();
    }

    private void settle(EditGifActivity editor) throws Exception {
        // Sleeping lets background encode threads run, and idle runs what they posted to the main
        // thread. The do-while makes at least one pass even when no dialog is up, and the loop
        // gives up after 60 s.
        long end = System.currentTimeMillis() + 60000;
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        } while (editor.progressDialog != null && editor.progressDialog.isShowing() && System.currentTimeMillis() < end);
    }

    private File newestGif() {
        File newest = null;
        // The file whose name sorts last is taken as the newest. listFiles returns null if Gif
        // doesn't exist, so this then throws.
        for (File f : new File(app, "Gif").listFiles()) if (newest == null || f.getName().compareTo(newest.getName()) > 0) newest = f;
        return newest;
    }

    private static void deleteRow(EditGifActivity editor, int row) {
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null; idle
        // then runs the work the delete posted.
        editor.nestRecycler.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drag(View bar, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // e[1] picks the x: 0 for the DOWN at from, 1 for the MOVE and UP at to. All three events
        // sit at the bar's vertical centre with one timestamp.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1] == 0 ? from : to, bar.getHeight() / 2f, 0));
        }
    }

    /**
     * How many files under the app's folder this process holds open, once Glide's threads, which
     * read the frame list's thumbnails, are idle (waited for up to 10 s).
     */
    private static int openAppFiles() throws InterruptedException {
        // Polls every 10 ms while any thread whose name starts with glide- is RUNNABLE, for up to
        // 10 s.
        for (long end = System.currentTimeMillis() + 10000; glideBusy() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        int open = 0;
        // On Linux each /proc/self/fd entry is a link to what the descriptor has open. A
        // descriptor closed between listing and reading throws and is skipped.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                if (Files.readSymbolicLink(fd.toPath()).toString().contains("/GifMaker/")) open++;
            } catch (IOException closed) {
            }
        }
        return open;
    }

    private static boolean glideBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("glide-") && thread.getState() == Thread.State.RUNNABLE) return true;
        }
        return false;
    }

    /** The colours of the GIF's frames, in order, as 1-based indexes into COLOURS. */
    private static String order(File gif) throws Exception {
        // crop=2:2 keeps the top-left 2x2 pixels and scale=1:1 averages them, so each frame yields
        // one RGB triple of 3 bytes. -vsync 0 stops ffmpeg from duplicating or dropping frames for
        // timing.
        byte[] rgb = run("ffmpeg", "-v", "error", "-i", gif.getPath(), "-vsync", "0", "-vf", "crop=2:2,scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        StringBuilder out = new StringBuilder();
        for (int f = 0; f + 2 < rgb.length; f += 3) {
            int best = 0;
            long bestDistance = Long.MAX_VALUE;
            for (int c = 0; c < RGB.length; c++) {
                long d = 0;
                // The nearest colour wins by squared RGB distance, e.g. a pixel (250, 5, 3) is
                // closest to red and adds "1".
                for (int k = 0; k < 3; k++) d += (long) Math.pow((rgb[f + k] & 0xff) - RGB[c][k], 2);
                if (d < bestDistance) { bestDistance = d; best = c; }
            }
            out.append(best + 1);
        }
        return out.toString();
    }

    /** The distinct frame delays of the GIF, in seconds. */
    private static String delays(File gif) throws Exception {
        TreeSet<Double> set = new TreeSet<>();
        // ffprobe prints each packet's duration on its own line. The TreeSet removes duplicates
        // and sorts, so "[0.04]" means every frame lasts 0.04 s.
        for (String line : new String(run("ffprobe", "-v", "error", "-show_entries", "packet=duration_time", "-of", "csv=p=0", gif.getPath())).split("\n")) {
            if (!line.trim().isEmpty()) set.add(Double.parseDouble(line.trim()));
        }
        return set.toString();
    }

    private static void ffmpeg(String... args) throws Exception {
        String[] command = new String[args.length + 4];
        // Prefixes every call with error-only logging and -y, so existing outputs are overwritten
        // without a prompt.
        command[0] = "ffmpeg"; command[1] = "-v"; command[2] = "error"; command[3] = "-y";
        System.arraycopy(args, 0, command, 4, args.length);
        run(command);
    }

    private static byte[] run(String... command) throws Exception {
        // stderr goes straight to the test output. stdout is drained fully before waitFor so a
        // full pipe can't stall the process, and a non-zero exit fails with the command as
        // message.
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) { in.transferTo(out); }
        assertEquals(String.join(" ", command), 0, process.waitFor());
        return out.toByteArray();
    }
}

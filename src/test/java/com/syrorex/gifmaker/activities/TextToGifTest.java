/*
 * Drives the text-to-GIF and image-to-GIF screens under Robolectric with native graphics.
 * ImageToGifActivity is built with an INTENT_FROM extra, its Done hands an intent to
 * CreateGifActivity, and that screen's Done encodes a GIF and opens PreviewActivity. Helpers chain
 * these steps: textToCreate reaches the editor screen, makeGif runs the encode and pulls one frame
 * out with the host's ffmpeg, and count measures how much of that frame is near a colour. All
 * files live under GifMaker on the emulated external storage, and waitFor pumps the main looper
 * while real time passes so background work can finish. Started intents are only peeked while
 * waiting and are then taken once by next.
 */
package com.syrorex.gifmaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.exifinterface.media.ExifInterface;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.gelle.AlbumListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.listeners.text.FontLoader;
import testsupport.ShadowMediaScanner;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaScanner.class)
public class TextToGifTest {

    /**
     * Every app folder checked here sits under GifMaker on the emulated external storage; for
     * example, root("Gif") is <external>/GifMaker/Gif.
     */
    static File root(String sub) {
        return new File(Environment.getExternalStorageDirectory(), "GifMaker/" + sub);
    }

    /**
     * Takes, and so removes, the next started intent. It fails if nothing was started or if the
     * intent targets a class other than expected, so a second call sees the start after this one.
     */
    static Intent next(android.app.Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 1500 rounds, each advancing the main looper by 100 ms of simulated time and
        // sleeping 20 ms of real time: at most about 30 s real and 150 s simulated. The real sleep
        // gives background threads time to run.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Checks the condition once more after the loop, so a timeout fails here rather than
        // passing silently.
        assertTrue(done.getAsBoolean());
    }

    /** Runs Make GIF and returns a middle frame of the GIF that Preview is opened with. */
    static Bitmap makeGif(CreateGifActivity activity) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_done);
        // The wait peeks at the started intent rather than taking it, so next can still check and
        // consume it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String gif = next(activity, PreviewActivity.class).getStringExtra("INTENT_PATH");
        // The GIF must be named ImgToGif_ followed by digits and sit in GifMaker/Gif, and the
        // Frames work folder must be gone once encoding is over.
        assertTrue(new File(gif).getName().matches("ImgToGif_\\d+\\.gif"));
        assertEquals(root("Gif"), new File(gif).getParentFile());
        assertFalse(root("Frames").exists());
        File png = new File(gif + ".png");
        // ffmpeg's select filter with eq(n,60) keeps only the frame with zero-based index 60 and
        // writes it as a PNG beside the GIF. The comma is escaped so the filter graph does not
        // split there, and output goes to /dev/null so a full pipe cannot stall the process.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-i", gif, "-vf", "select=eq(n\\,60)", "-frames:v", "1", png.getPath())
                .redirectErrorStream(true).redirectOutput(new File("/dev/null")).start();
        // The frame is decoded only after ffmpeg exits with 0.
        assertEquals(0, p.waitFor());
        return BitmapFactory.decodeFile(png.getPath());
    }

    static int count(Bitmap b, int color) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++) {
                int c = b.getPixel(x, y);
                // Counts a pixel when its summed red, green and blue distance from color is under
                // 90, ignoring alpha. For example, (200,200,200) against white is 55+55+55 = 165
                // away and is not counted, while (240,240,240) is 45 away and is.
                if (Math.abs(Color.red(c) - Color.red(color)) + Math.abs(Color.green(c) - Color.green(color)) + Math.abs(Color.blue(c) - Color.blue(color)) < 90) n++;
            }
        return n;
    }

    /**
     * Types the text on the text screen, presses Done, checks that the text and the TextToGif
     * origin ride on the intent, and builds CreateGifActivity from that same intent.
     */
    static CreateGifActivity textToCreate(String text) {
        ImageToGifActivity image = Robolectric.buildActivity(ImageToGifActivity.class,
                new Intent().putExtra("INTENT_FROM", "TextToGif")).setup().get();
        ((EditText) image.findViewById(R.id.edit_text)).setText(text);
        shadowOf(image).clickMenuItem(R.id.action_done);
        Intent intent = next(image, CreateGifActivity.class);
        assertEquals(text, intent.getStringExtra("INTENT_SELECTED_TEXT"));
        assertEquals("TextToGif", intent.getStringExtra("INTENT_FROM"));
        return Robolectric.buildActivity(CreateGifActivity.class, intent).setup().get();
    }

    @Test
    public void textBecomesGifInChosenTextColourAndBackground() throws Exception {
        CreateGifActivity activity = textToCreate("GIF");
        // Picks background img1 before opening the font colour panel; the frame checks at the end
        // expect over half the pixels near #d50000.
        activity.findViewById(R.id.linear_background).performClick();
        activity.findViewById(R.id.img1).performClick();
        activity.findViewById(R.id.linear_font_color).performClick();
        // Runs pending main-looper work before the slider is touched and its width is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View bar = activity.findViewById(R.id.colorSlider);
        // A single touch-down at 62% of the slider's width picks the text colour. The assertions
        // then require that colour on both text views and that it is strongly blue.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.62f, 5, 0));
        int textColor = activity.simpleText.getCurrentTextColor();
        assertEquals(textColor, activity.animatedText.getCurrentTextColor());
        assertTrue(Color.blue(textColor) > 200 && Color.red(textColor) < 60);
        // Picks animation tile animrl3 before encoding.
        activity.findViewById(R.id.animrl3).performClick();

        Bitmap frame = makeGif(activity);
        int size = frame.getWidth() * frame.getHeight();
        // Over half the frame must be near #d50000 and at least 100 pixels near the chosen text
        // colour. No pixel may be within count's tolerance of white.
        assertTrue(count(frame, Color.parseColor("#d50000")) > size / 2);
        assertTrue(count(frame, textColor) > 100);
        assertEquals(0, count(frame, Color.WHITE));
    }

    @Test
    public void pickedImageIsCroppedAndBecomesGif() throws Exception {
        // A 200x100 picture, red on the left half and blue on the right, saved as the PNG the
        // album list will return.
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        new Canvas(source).drawColor(Color.RED);
        for (int x = 100; x < 200; x++) for (int y = 0; y < 100; y++) source.setPixel(x, y, Color.BLUE);
        File file = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage and camera permissions are granted before the gallery button is clicked; the
        // flow then goes on to AlbumListActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        ImageToGifActivity start = Robolectric.buildActivity(ImageToGifActivity.class,
                new Intent().putExtra("INTENT_FROM", "ImageToGif")).setup().get();
        start.findViewById(R.id.linear_gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = next(start, AlbumListActivity.class);
        assertEquals("ImageToGif", pick.getStringExtra("from"));
        // Delivers the picked file as the album list's result in the imagePath extra. The crop
        // screen starts only after a delay, so waitFor polls for it.
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("imagePath", file.getPath()));
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);

        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, next(start, ImageCropActivity.class)).setup().get();
        // Rotates, then presses Done. The checks below need the saved crop to be square, with red
        // above blue.
        shadowOf(crop).clickMenuItem(R.id.action_rotate);
        shadowOf(crop).clickMenuItem(R.id.action_done);
        Intent intent = next(crop, ImageToGifActivity.class);
        assertEquals("ImageToGif", intent.getStringExtra("INTENT_FROM"));
        // The pick was fitted into a white square (red left, blue right), then turned a quarter.
        Bitmap cropped = BitmapFactory.decodeFile(intent.getStringExtra("INTENT_CROP_IMAGE_PATH"));
        int side = cropped.getWidth();
        assertEquals(side, cropped.getHeight());
        // Samples the vertical midline at a third and at two thirds of the height: red must be on
        // top and blue below.
        assertTrue(Color.red(cropped.getPixel(side / 2, side / 3)) > 200 && Color.green(cropped.getPixel(side / 2, side / 3)) < 60);
        assertTrue(Color.blue(cropped.getPixel(side / 2, side * 2 / 3)) > 200 && Color.red(cropped.getPixel(side / 2, side * 2 / 3)) < 60);
        // OR-ing 0x0f0f0f sets the low four bits of each colour channel. The result therefore
        // equals opaque white only when alpha is 255 and every channel is at least 240, which
        // allows small compression error in the margin a side/8 in from the left.
        assertEquals(Color.WHITE, cropped.getPixel(side / 8, side / 2) | 0x0f0f0f);

        // The crop comes back to ImageToGifActivity; text is typed there and Done goes on to
        // CreateGifActivity carrying the picture.
        ImageToGifActivity image = Robolectric.buildActivity(ImageToGifActivity.class, intent).setup().get();
        ((EditText) image.findViewById(R.id.edit_text)).setText("Hi");
        shadowOf(image).clickMenuItem(R.id.action_done);
        CreateGifActivity activity = Robolectric.buildActivity(CreateGifActivity.class, next(image, CreateGifActivity.class)).setup().get();
        // With a picked picture, the background choice is hidden.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.linear_background).getVisibility());

        Bitmap frame = makeGif(activity);
        int size = frame.getWidth() * frame.getHeight();
        // Both halves of the picture must survive encoding: more than a fifth of the frame near
        // red and more than a fifth near blue.
        assertTrue(count(frame, Color.RED) > size / 5 && count(frame, Color.BLUE) > size / 5);
    }

    @Test
    public void eachAnimationTypeDrawsDifferently() {
        CreateGifActivity activity = textToCreate("Word");
        // Eight tiles are tried. Each frame drawn must differ from every frame before it, so no
        // two of these animation types may draw alike.
        int[] tiles = {R.id.animrl1, R.id.animrl2, R.id.animrl3, R.id.animrl4, R.id.animrl5, R.id.animrl6, R.id.animrl8, R.id.animrl9};
        List<Bitmap> frames = new ArrayList<>();
        for (int tile : tiles) {
            activity.findViewById(tile).performClick();
            // Drops the queued word tick and runs it now, so the next word and its animation start
            // at once instead of after the handler's delay.
            activity.wordHandler.removeCallbacks(activity.wordRunnable);
            activity.wordRunnable.run();
            // Advances the clock by 300 ms before the frame is drawn.
            SystemClock.sleep(300);
            // Renders the frame layout into a bitmap of its laid-out size.
            Bitmap b = Bitmap.createBitmap(activity.frameLayout.getWidth(), activity.frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
            activity.frameLayout.draw(new Canvas(b));
            for (Bitmap other : frames) assertFalse(b.sameAs(other));
            frames.add(b);
        }
    }

    @Test
    public void fontTileSetsItsTypefaceAndTabsSwitchPanels() {
        CreateGifActivity activity = textToCreate("Word");
        // The font tab shows the font scroll. The chiller tile must then set, on both text views,
        // the very Typeface instance that FontLoader returns for fonts/chiller.ttf.
        activity.findViewById(R.id.linear_font).performClick();
        assertEquals(android.view.View.VISIBLE, activity.fontScroll.getVisibility());
        activity.findViewById(R.id.chiller).performClick();
        assertSame(FontLoader.getInstance(activity.getAssets()).getTypeface("fonts/chiller.ttf"), activity.animatedText.getTypeface());
        assertSame(activity.animatedText.getTypeface(), activity.simpleText.getTypeface());
        // Switching to the animation tab shows its panel and hides the font scroll.
        activity.findViewById(R.id.linear_animation).performClick();
        assertEquals(android.view.View.VISIBLE, activity.animationPanel.getVisibility());
        assertEquals(android.view.View.GONE, activity.fontScroll.getVisibility());
    }

    @Test
    public void editTextDialogRefusesEmptyText() {
        CreateGifActivity activity = textToCreate("one two");
        shadowOf(activity).clickMenuItem(R.id.action_edit_text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.editTextDialogUserInput);
        // Empty and whitespace-only text are both refused: the dialog stays open and a toast asks
        // for text.
        input.setText("");
        dialog.findViewById(R.id.done).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Enter some text to create gif.", ShadowToast.getTextOfLatestToast());
        input.setText("   ");
        dialog.findViewById(R.id.done).performClick();
        assertTrue(dialog.isShowing());
        // A refused text is not kept: the dialog opened again shows the last saved one.
        dialog.findViewById(R.id.cancel).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_edit_text);
        dialog = ShadowDialog.getLatestDialog();
        input = dialog.findViewById(R.id.editTextDialogUserInput);
        assertEquals("one two", input.getText().toString());
        // Two spaces between words still give three words, so runs of spaces do not produce empty
        // words; a valid text also closes the dialog.
        input.setText("new  words here");
        dialog.findViewById(R.id.done).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, activity.words.length);
    }

    @Test
    public void failedEncodeClosesDialogAndShowsScreenAgain() throws Exception {
        CreateGifActivity activity = textToCreate("Word");
        // A file where the Gif folder should be makes ffmpeg fail.
        assertTrue(root("Gif").createNewFile());
        shadowOf(activity).clickMenuItem(R.id.action_done);
        // The encode counts as ended when a progress dialog exists and the full layout is back at
        // full opacity. By then the dialog must be closed, its message must never have gone past
        // 0%, and no Preview may have started.
        waitFor(() -> activity.progressDialog != null && activity.fullLayout.getAlpha() == 1f);
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("Creating Gif... 0%", shadowOf(activity.progressDialog).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backOffersDiscardAndReturns() {
        CreateGifActivity activity = textToCreate("Word");
        // Back asks first. The positive button discards the editor and returns to the text screen
        // with the same image path and origin.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog's button before the started intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = next(activity, ImageToGifActivity.class);
        assertEquals(activity.imagePath, intent.getStringExtra("INTENT_CROP_IMAGE_PATH"));
        assertEquals("TextToGif", intent.getStringExtra("INTENT_FROM"));
        assertTrue(activity.isFinishing());

        // The text screen rebuilt from that intent restores the word and shows the image. Its own
        // Back goes to OptionActivity and must delete the CropImage folder.
        ImageToGifActivity image = Robolectric.buildActivity(ImageToGifActivity.class, intent).setup().get();
        assertEquals("Word", ((EditText) image.findViewById(R.id.edit_text)).getText().toString());
        assertNotNull(((android.widget.ImageView) image.findViewById(R.id.iv_background)).getDrawable());
        image.onBackPressed();
        next(image, OptionActivity.class);
        assertFalse(root("CropImage").exists());
    }

    @Test
    public void wordTickerStopsWhenScreenIsDestroyed() {
        // Built straight from an intent carrying two words. After setup and an idle, a word tick
        // is queued on wordHandler, and destroying the screen must remove it.
        ActivityController<CreateGifActivity> screen = Robolectric.buildActivity(CreateGifActivity.class, new Intent()
                .putExtra("INTENT_SELECTED_TEXT", "one two").putExtra("INTENT_FROM", "TextToGif")).setup();
        CreateGifActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.wordHandler.hasCallbacks(activity.wordRunnable));
        screen.pause().stop().destroy();
        assertFalse(activity.wordHandler.hasCallbacks(activity.wordRunnable));
    }

    @Test
    public void upsideDownAndReverseLandscapePhotosAreTurnedUpright() throws Exception {
        // Red left half, blue right half; orientation 3 shows it turned 180°, 8 turned 270° clockwise.
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Sets every pixel explicitly: red where x is below 100, blue from 100 on.
        for (int x = 0; x < 200; x++) for (int y = 0; y < 100; y++) source.setPixel(x, y, x < 100 ? Color.RED : Color.BLUE);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        assertTrue(camera.mkdirs());
        // Each orientation gets a fresh JPEG with the same pixels, so only the EXIF orientation
        // tag differs.
        for (int orientation : new int[]{3, 8}) {
            File file = new File(camera, orientation + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                source.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
            ImageToGifActivity start = Robolectric.buildActivity(ImageToGifActivity.class,
                    new Intent().putExtra("INTENT_FROM", "ImageToGif")).setup().get();
            // 3 comes back from the camera, 8 is picked from the gallery's Camera album.
            start.capturedPhotoPath = file.getPath();
            // Delivers the result straight to onActivityResult; capturedPhotoPath is set first so
            // the camera request code has a file to read.
            start.onActivityResult(orientation == 3 ? 1 : 11, Activity.RESULT_OK, new Intent().putExtra("imagePath", file.getPath()));
            // The upright copy is ready only when ImageCropActivity starts, so the start is
            // awaited.
            waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
            Bitmap saved = BitmapFactory.decodeFile(next(start, ImageCropActivity.class).getStringExtra("INTENT_IMAGE_PATH"));
            int side = saved.getWidth();
            // Upright, blue is on the left (3) or at the top (8), red opposite.
            int blue = orientation == 3 ? saved.getPixel(side / 4, side / 2) : saved.getPixel(side / 2, side / 4);
            int red = orientation == 3 ? saved.getPixel(side * 3 / 4, side / 2) : saved.getPixel(side / 2, side * 3 / 4);
            assertTrue(Color.blue(blue) > 200 && Color.red(blue) < 60 && Color.red(red) > 200 && Color.blue(red) < 60);
        }
    }
}

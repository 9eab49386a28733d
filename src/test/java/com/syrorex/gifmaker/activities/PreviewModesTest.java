/*
 * Tests the three modes of PreviewActivity, which are chosen by the extras it is opened with: a
 * gif path, a video path, or a list of image URIs with a start position. Each test makes real
 * media with ffmpeg and opens the preview. It checks the toolbar title and that only the matching
 * view is visible. It then shares the shown file as a content URI and deletes it after the confirm
 * dialog. The image tests drive the pager's RecyclerView with synthetic touches and advance the
 * looper until its scroll settles.
 */
package com.syrorex.gifmaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.syrorex.gifmaker.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewModesTest {

    @Before
    public void ratePromptNotDue() {
        // FileProvider keeps its roots across tests, while each test gets a new storage folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Before each test, seeds the app_rater preferences with a first launch time of 1 and a
        // launch time of now. commit writes them at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_rater", 0).edit()
                .putLong("first_launch_date_time", 1).putLong("launch_date_time", System.currentTimeMillis()).commit();
    }

    private PreviewActivity open(Intent intent) {
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // Idling after setup lets posted work, such as layout and loading, run before the test
        // looks at the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The intent inside the share chooser that the Share item starts. */
    private Intent share(PreviewActivity activity, String type) {
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the send intent, whose MIME type is checked against the mode.
        assertEquals(type, send.getType());
        return send;
    }

    private void confirmDelete(PreviewActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Delete asks through an AlertDialog, and its positive button confirms. The 100 ms idle
        // lets the posted deletion and navigation run.
        assertEquals("Do you want to delete?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    private void assertOpened(PreviewActivity activity, String title, View shown) {
        assertEquals(title, ((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle().toString());
        for (View view : new View[]{activity.gifView, activity.videoFrame, activity.recyclerView}) {
            // Exactly one of the three views is visible: the one passed as shown.
            assertEquals(view == shown, view.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void gifModeShowsTheGifSharesAndDeletesIt() throws Exception {
        File gif = MyGifMedia.make("Gif/made.gif", "color=red:s=32x32:d=0.3", "-r", "10");
        PreviewActivity activity = open(new Intent().putExtra("INTENT_PATH", gif.getPath())
                .putExtra("INTENT_FROM", "CreateGifActivity"));
        assertOpened(activity, "Gif Preview", activity.gifView);
        // The gif loads off the main thread, so each round sleeps 20 ms in real time and also
        // advances the looper 20 ms. After at most 100 rounds, about 2 s, the assertion below
        // fails.
        for (int i = 0; i < 100 && activity.gifView.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertNotNull(activity.gifView.getDrawable());

        Uri stream = share(activity, "image/*").getParcelableExtra(Intent.EXTRA_STREAM);
        // The content URI puts the file under the root named app_folder, keeping its path below
        // GifMaker.
        assertEquals("content://com.syrorex.gifmaker.provider/app_folder/Gif/made.gif", stream.toString());

        confirmDelete(activity);
        assertFalse(gif.exists());
        Intent myGifs = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyGifActivity.class.getName(), myGifs.getComponent().getClassName());
        // After deleting, the preview opens My GIFs and passes its own INTENT_FROM on as
        // FROM_INTENT.
        assertEquals("CreateGifActivity", myGifs.getStringExtra("FROM_INTENT"));
    }

    @Test
    public void videoModeShowsTheVideoItsTimesAndPlays() throws Exception {
        File video = MyGifMedia.make("GifToVideo/made.mp4", "color=blue:s=32x32:d=1", "-pix_fmt", "yuv420p");
        // ShadowMediaPlayer needs media info registered for the path; here the duration is 75300
        // ms with a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(75300, 0));
        PreviewActivity activity = open(new Intent().putExtra("INTENT_PATH", video.getPath())
                .putExtra("INTENT_FROM", "GifToVideo"));
        assertOpened(activity, "Video Preview", activity.videoFrame);

        ShadowVideoView videoView = Shadow.extract(activity.videoView);
        assertEquals(video.getPath(), videoView.getVideoPath());
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        // ShadowVideoView does not prepare itself. The test prepares a MediaPlayer on the same
        // path and hands it to the activity's prepared listener.
        videoView.setDuration(player.getDuration());
        videoView.getOnPreparedListener().onPrepared(player);
        // 75300 ms is 75.3 s, shown as 01:15, so the fraction of a second is dropped. The seek
        // bar's range is the raw duration in ms.
        assertEquals("01:15", ((TextView) activity.findViewById(R.id.txt_end_time)).getText().toString());
        assertEquals(75300, activity.seekBar.getMax());

        // Each press toggles the video between started and paused and swaps the icon to match.
        activity.playPauseButton.performClick();
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
        assertEquals(R.drawable.ic_pause_icon, shadowOf(activity.playPauseButton.getDrawable()).getCreatedFromResId());
        activity.playPauseButton.performClick();
        assertEquals(ShadowVideoView.PAUSE, videoView.getCurrentVideoState());
        assertEquals(R.drawable.ic_play_icon, shadowOf(activity.playPauseButton.getDrawable()).getCreatedFromResId());

        Uri stream = share(activity, "video/*").getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.syrorex.gifmaker.provider/app_folder/GifToVideo/made.mp4", stream.toString());
    }

    @Test
    public void imagePagerOpensOnTheTappedImageSnapsToTheNextAfterADragDeletesItAndScrollsToATappedPage() throws Exception {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c", "d"}) {
            uris.add(Uri.fromFile(MyGifMedia.make("GifToImages/" + name + ".png", "color=green:s=16x16", "-frames:v", "1")));
        }
        PreviewActivity activity = open(new Intent().putExtra("INTENT_SELECTED_IMAGE_PATH_ARRAY", uris)
                .putExtra("INTENT_FROM", "GifToImages").putExtra("INTENT_CURRENT_POSITION", 1));
        assertOpened(activity, "Image Preview", activity.recyclerView);
        assertEquals(1, activity.viewPagerManager.getCurrentPosition());
        // viewCache holds page views by adapter position. The page for index 1 carries tag 1, has
        // a decoded drawable and sits centred in the list.
        View page = activity.viewPagerManager.viewCache.get(1);
        ImageView image = page.findViewById(R.id.image);
        assertEquals(1, image.getTag());
        assertNotNull(image.getDrawable());
        assertEquals(activity.recyclerView.getWidth() / 2, (page.getLeft() + page.getRight()) / 2);

        // A drag from 80 % to 20 % of the width is a leftward move of 60 %. After 3 s of looper
        // time the pager has settled on page 2, with an offset of exactly 2 × interval.
        drag(activity.recyclerView, 0.8f, 0.2f);
        idle(3000);
        assertEquals(2, activity.viewPagerManager.getCurrentPosition());
        assertEquals(2 * activity.viewPagerManager.interval, activity.viewPagerManager.offset, 0);
        Uri stream = share(activity, "image/*").getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.syrorex.gifmaker.provider/app_folder/GifToImages/c.png", stream.toString());

        // The shown page is c.png at index 2. Deleting it removes only that URI, the position
        // stays 2 so d is now shown, and the activity stays open because images remain.
        File shown = new File(uris.get(2).getPath());
        ArrayList<Uri> kept = new ArrayList<>(uris);
        kept.remove(2);
        confirmDelete(activity);
        assertFalse(shown.exists());
        assertEquals(kept, activity.adapter.uris);
        assertEquals(2, activity.viewPagerManager.getCurrentPosition());
        assertFalse(activity.isFinishing());

        // A tap on the page beside it scrolls there.
        activity.viewPagerManager.viewCache.get(1).performClick();
        idle(1000);
        assertEquals(activity.viewPagerManager.interval, activity.viewPagerManager.offset, 0);
    }

    @Test
    public void pagerFromAnotherSourceSnapsAfterATouchDuringTheSnapAndDeletesTheShownImage() throws Exception {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            uris.add(Uri.fromFile(MyGifMedia.make("GifToImages/" + name + ".png", "color=green:s=16x16", "-frames:v", "1")));
        }
        PreviewActivity activity = open(new Intent().putExtra("INTENT_SELECTED_IMAGE_PATH_ARRAY", uris)
                .putExtra("INTENT_FROM", "ImageToGif"));
        // The second drag starts while the first one's snap is still running.
        drag(activity.recyclerView, 0.8f, 0.5f);
        // Whichever page these two drags settle on, the offset must be an exact multiple of
        // interval, so no snap is left half done.
        drag(activity.recyclerView, 0.5f, 0.45f);
        idle(3000);
        int page = activity.viewPagerManager.getCurrentPosition();
        assertEquals(page * activity.viewPagerManager.interval, activity.viewPagerManager.offset, 0);

        // Deleting the shown page leaves two of the three URIs.
        File shown = new File(uris.get(page).getPath());
        confirmDelete(activity);
        assertFalse(shown.exists());
        assertEquals(2, activity.adapter.uris.size());
    }

    /** A finger drag from fromX to toX (fractions of the width), held still before it lifts. */
    private void drag(View view, float fromX, float toX) {
        // All events share one down time. Ten moves 10 ms apart step evenly; for example, with a
        // width of 1000 and a drag from 0.8 to 0.2, the first move lands at x = 740.
        long start = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX * view.getWidth(), y, 0));
        for (int i = 1; i <= 10; i++) {
            float x = (fromX + (toX - fromX) * i / 10) * view.getWidth();
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // This move at 400 ms repeats the end point, so the last motion before the lift is 390 ms
        // of no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 400, MotionEvent.ACTION_MOVE, toX * view.getWidth(), y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 410, MotionEvent.ACTION_UP, toX * view.getWidth(), y, 0));
    }
}

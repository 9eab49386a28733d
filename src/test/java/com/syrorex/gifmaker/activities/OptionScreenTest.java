/*
 * Tests the options screen. Once storage is granted, each tile opens its flow, clears the working
 * folders and ignores repeat taps for a short time. Without the permission, a PermissionFragment
 * requests it and shows either a rationale or a settings message, depending on what the package
 * manager reports. The last test covers the hidden settings menu item and toolbar navigation. Each
 * tap builds a new OptionActivity after recreating GifMaker/Frames, so the tests can tell whether
 * the tap cleared it.
 */
package com.syrorex.gifmaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.gelle.AlbumListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.permission.PermissionDialog;
import app.permission.PermissionFragment;

@RunWith(RobolectricTestRunner.class)
public class OptionScreenTest {

    /**
     * STORAGE[0] is the permission whose rationale flag the denial cases set, and both entries are
     * answered together in each result call.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A working folder recreated before every tap. Its removal shows a flow was opened, while its
     * GifMaker parent must remain.
     */
    private final File frames = new File(Environment.getExternalStorageDirectory(), "GifMaker/Frames");

    @Before
    public void deviceHasBeenUp() {
        // Taps within 1000 ms of boot count as repeats, as on a device that just started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Drains posted work before reading, and returns null when nothing was started.
     */
    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertAsked() {
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());
    }

    private OptionActivity tap(int tile) {
        // Recreated on every tap, because a granted tap deletes it.
        frames.mkdirs();
        OptionActivity option = Robolectric.buildActivity(OptionActivity.class).setup().get();
        option.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return option;
    }

    @Test
    public void eachOptionOpensItsFlowOnceGranted() {
        shadowOf(app).grantPermissions(STORAGE);
        // Each row holds the tile id, the activity it must open, the extra key and the expected
        // value. Text to gif alone skips the album list and uses INTENT_FROM.
        Object[][] options = {
                {R.id.linear_edit_gif, AlbumListActivity.class, "from", "EditGif"},
                {R.id.linear_image_to_gif, AlbumListActivity.class, "from", "ImageToGif"},
                {R.id.linear_text_to_gif, ImageToGifActivity.class, "INTENT_FROM", "TextToGif"},
                {R.id.linear_images_to_gif, AlbumListActivity.class, "from", "ImagesToGif"},
                {R.id.linear_video_to_gif, AlbumListActivity.class, "from", "VideoToGif"},
                {R.id.linear_compress_gif, AlbumListActivity.class, "from", "CompressGif"},
                {R.id.linear_gif_to_video, AlbumListActivity.class, "from", "GifToVideo"},
                {R.id.linear_gif_to_image, AlbumListActivity.class, "from", "GifToImage"},
        };
        for (Object[] o : options) {
            OptionActivity option = tap((Integer) o[0]);
            Intent intent = next();
            assertEquals(((Class<?>) o[1]).getName(), intent.getComponent().getClassName());
            assertEquals(o[3], intent.getStringExtra((String) o[2]));
            assertTrue(option.isFinishing());
            assertFalse("working folders cleared", frames.exists());
            assertTrue(frames.getParentFile().isDirectory());
            View tile = option.findViewById((Integer) o[0]);
            // Right after a tap the tile is unclickable, and it becomes clickable again within 500
            // ms of looper time.
            assertFalse(tile.isClickable());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue(tile.isClickable());
        }
    }

    @Test
    public void permissionDeniedAskedAgainOrRefusedForGood() {
        // Denied with a rationale, then cancelled: nothing opens and nothing is cleared.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        // With the rationale flag set, the tap adds a PermissionFragment under the tag
        // dialog_fragment and starts a permission request.
        OptionActivity option = tap(R.id.linear_edit_gif);
        PermissionFragment fragment = (PermissionFragment) option.getFragmentManager().findFragmentByTag("dialog_fragment");
        assertAsked();
        // The result is delivered by hand with request code 1 and both permissions denied (-1).
        // Because a rationale is due, the fragment shows a PermissionDialog with the permission
        // message.
        fragment.onRequestPermissionsResult(1, STORAGE, new int[]{-1, -1});
        PermissionDialog rationale = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission_msg_text), rationale.messageView.getText().toString());
        rationale.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling removes the fragment and leaves the screen open. Frames still exists, so
        // folders are cleared only once access is granted.
        assertNull(option.getFragmentManager().findFragmentByTag("dialog_fragment"));
        assertFalse(option.isFinishing());
        assertTrue(frames.exists());

        // Asked again from the rationale, then granted: the flow opens.
        option = tap(R.id.linear_video_to_gif);
        fragment = (PermissionFragment) option.getFragmentManager().findFragmentByTag("dialog_fragment");
        fragment.onRequestPermissionsResult(1, STORAGE, new int[]{-1, -1});
        // The first request's intent is still queued and is consumed here, after the denial.
        assertAsked();
        rationale = (PermissionDialog) ShadowDialog.getLatestDialog();
        rationale.confirmButton.performClick();
        // Confirming the rationale starts a second request; granting both (0) then opens the video
        // flow.
        assertAsked();
        fragment.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        assertEquals("VideoToGif", next().getStringExtra("from"));

        // Refused for good: the settings message with only "Ok", which closes without opening.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        option = tap(R.id.linear_gif_to_image);
        fragment = (PermissionFragment) option.getFragmentManager().findFragmentByTag("dialog_fragment");
        assertAsked();
        fragment.onRequestPermissionsResult(1, STORAGE, new int[]{-1, -1});
        // With no rationale due, the denial shows the settings message instead.
        PermissionDialog settings = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertEquals("Ok", settings.confirmButton.getText().toString());
        assertEquals(View.GONE, settings.cancelButton.getVisibility());
        settings.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(option.getFragmentManager().findFragmentByTag("dialog_fragment"));
        // Ok only closes the dialog: nothing is started and the screen stays open.
        assertNull(next());
        assertFalse(option.isFinishing());
    }

    @Test
    public void hiddenSettingsOpensAndGoesBack() {
        OptionActivity option = Robolectric.buildActivity(OptionActivity.class).setup().get();
        // The settings item is hidden, yet a click on it through the shadow still opens
        // SettingActivity and finishes the options screen.
        assertFalse(shadowOf(option).getOptionsMenu().findItem(R.id.action_setting).isVisible());
        shadowOf(option).clickMenuItem(R.id.action_setting);
        Intent settings = next();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(option.isFinishing());

        // Built from the intent the options screen started; its back arrow returns to options.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        HomeScreenTest.clickNavigation(setting.findViewById(R.id.tool_bar));
        assertEquals(OptionActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(setting.isFinishing());

        option = Robolectric.buildActivity(OptionActivity.class).setup().get();
        // The options screen's own back arrow leads home.
        HomeScreenTest.clickNavigation(option.findViewById(R.id.tool_bar));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }
}

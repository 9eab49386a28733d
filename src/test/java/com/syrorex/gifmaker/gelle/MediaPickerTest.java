/*
 * Tests the media picker flows against a fake MediaStore. Store is registered under MediaStore's
 * authority and answers queries and file opens from the static images and videos rows, while
 * putMedia makes the real files with ffmpeg and clears PickerState, the static selection state the
 * picker screens share. Each flow starts AlbumListActivity with a from extra, plus fromEdit when
 * opened from the editor; grid taps an album and builds DisplayAlbumActivity from the intent it
 * started. Taps, Done, or results passed back through onActivityResult then decide which screen or
 * result comes next. await pumps the main looper until a value appears, and the assert helpers
 * check started intents and returned results by their string extras.
 */
package com.syrorex.gifmaker.gelle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.syrorex.gifmaker.R;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import app.gif.picker.AlbumItem;
import app.gif.picker.AlbumListAdapter;
import app.gif.picker.PhotoGridAdapter;
import app.gif.picker.PickerState;
import testsupport.RedSides;
import testsupport.ShadowMovie;

/** The media picker (AlbumListActivity, DisplayAlbumActivity) over media put in the host's MediaStore. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMovie.class)
public class MediaPickerTest {

    /** MediaStore rows: _id, _data, bucket_id, bucket_display_name, width, height. */
    static final List<Object[]> images = new ArrayList<>(), videos = new ArrayList<>();
    /**
     * Sets the column order of every row in images and videos; query maps projected names to these
     * positions.
     */
    static final String[] COLUMNS = {"_id", "_data", "bucket_id", "bucket_display_name", "width", "height"};

    /**
     * Answers every query from the static lists, ignoring selection, arguments and sort order, so
     * rows come back in list order.
     */
    public static class Store extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A null projection returns all six columns.
            String[] cols = projection != null ? projection : COLUMNS;
            MatrixCursor c = new MatrixCursor(cols);
            // Paths containing /video/ read the video rows; all others read the image rows.
            for (Object[] row : uri.getPath().contains("/video/") ? videos : images) {
                // A numeric last segment such as .../media/3 selects only the row whose _id is 3;
                // any other URI returns every row of its list.
                if (uri.getLastPathSegment().matches("\\d+") && !uri.getLastPathSegment().equals(row[0].toString())) continue;
                Object[] values = new Object[cols.length];
                // Copies each projected column from its position in COLUMNS. A projection may only
                // name those six columns, since any other name gives index -1.
                for (int i = 0; i < cols.length; i++) values[i] = row[java.util.Arrays.asList(COLUMNS).indexOf(cols[i])];
                c.addRow(values);
            }
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Looks up the _data path for the URI and opens that file read-only, so content URIs
            // from the picker read the real files.
            try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
                c.moveToFirst();
                return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Files made by putMedia for each test: three stills, two GIFs in different albums, and one
     * video.
     */
    File ext, gifC, gifD, jpgA, pngB, jpgE, mp4;

    @Before
    public void putMedia() throws Exception {
        ext = Environment.getExternalStorageDirectory();
        new File(ext, "GifMaker").mkdirs(); // the options screen makes the app folder before it opens the picker
        File pics = new File(ext, "DCIM/Pics"), gifs = new File(ext, "Download/Gifs"), clips = new File(ext, "Movies/Clips");
        jpgA = ffmpeg(new File(pics, "a.jpg"), "-f", "lavfi", "-i", "color=red:s=40x30", "-frames:v", "1");
        pngB = ffmpeg(new File(pics, "b.png"), "-f", "lavfi", "-i", "color=green:s=40x30", "-frames:v", "1");
        jpgE = ffmpeg(new File(pics, "e.jpg"), "-f", "lavfi", "-i", "color=blue:s=40x30", "-frames:v", "1");
        // The GIFs and the clip are 1 s of test pattern at 5 frames per second, so splitting one
        // gives about five frames.
        gifC = ffmpeg(new File(pics, "c.gif"), "-f", "lavfi", "-i", "testsrc=s=40x30:r=5", "-t", "1");
        gifD = ffmpeg(new File(gifs, "d.gif"), "-f", "lavfi", "-i", "testsrc=s=40x30:r=5", "-t", "1");
        mp4 = ffmpeg(new File(clips, "v.mp4"), "-f", "lavfi", "-i", "testsrc=s=40x30:r=5", "-t", "1", "-pix_fmt", "yuv420p");
        images.clear();
        videos.clear();
        // In the order the picker asks for: bucket name ascending, newest _id first.
        images.add(new Object[]{5, gifD.getPath(), "20", "Gifs", "40", "30"});
        images.add(new Object[]{4, gifC.getPath(), "10", "Pics", "40", "30"});
        images.add(new Object[]{3, jpgE.getPath(), "10", "Pics", "40", "30"});
        images.add(new Object[]{2, pngB.getPath(), "10", "Pics", null, null}); // a row without size
        images.add(new Object[]{1, jpgA.getPath(), "10", "Pics", "40", "30"});
        videos.add(new Object[]{6, mp4.getPath(), "30", "Clips", "40", "30"});
        // Registers Store for MediaStore.AUTHORITY so the app's MediaStore queries land on the
        // lists above.
        Robolectric.setupContentProvider(Store.class, MediaStore.AUTHORITY);
        // PickerState is static, so its buckets, positions, selections and count are cleared to
        // keep an earlier test's picks out.
        PickerState.buckets.clear();
        PickerState.positionByKey.clear();
        PickerState.selectedUris.clear();
        PickerState.totalCount = 0;
    }

    static File ffmpeg(File out, String... args) throws Exception {
        out.getParentFile().mkdirs();
        // -y overwrites, -loglevel error keeps output short, and the output path goes last after
        // the caller's arguments; inheritIO shows ffmpeg's errors in the test log.
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error"));
        cmd.addAll(List.of(args));
        cmd.add(out.getPath());
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return out;
    }

    static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.call();
            // Returns the first result that is neither null nor Boolean.FALSE, so one helper waits
            // both for objects and for true conditions. It fails after 1500 rounds of idle plus 20
            // ms, about 30 s.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static View cell(RecyclerView rv, int position) {
        // Measures and lays out the list at 1080x1920 so view holders exist. A position outside
        // that first screen has no holder, and the lookup fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    AlbumListActivity albums(String from, String fromEdit) throws Exception {
        Intent intent = new Intent(context, AlbumListActivity.class).putExtra("from", from);
        if (fromEdit != null) intent.putExtra("fromEdit", fromEdit);
        AlbumListActivity activity = Robolectric.buildActivity(AlbumListActivity.class, intent).setup().get();
        // Returns the activity only once albumAdapter is non-null.
        return await(() -> activity.albumAdapter != null ? activity : null);
    }

    List<String> albumNames(AlbumListActivity activity) {
        List<String> names = new ArrayList<>();
        // Album names in adapter order, used both for comparison with the expected list and for
        // finding an album's position.
        for (AlbumItem item : ((AlbumListAdapter) activity.albumRecyclerView.getAdapter()).albums) names.add(item.bucketName);
        return names;
    }

    /** Taps the named album in the album list and opens the grid with the intent it started. */
    DisplayAlbumActivity grid(AlbumListActivity list, String album) throws Exception {
        // Clicks the album's cell by its index in the adapter. The grid is started for result and
        // must pass the list's fromScreen on as its from extra.
        cell(list.albumRecyclerView, albumNames(list).indexOf(album)).findViewById(R.id.llGridCell).performClick();
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).getNextStartedActivity(); // the same start, off the application's list
        assertEquals(DisplayAlbumActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(list.fromScreen, started.getStringExtra("from"));
        return Robolectric.buildActivity(DisplayAlbumActivity.class, started).setup().get();
    }

    List<String> gridPaths(DisplayAlbumActivity grid) {
        return ((PhotoGridAdapter) grid.recyclerView.getAdapter()).paths;
    }

    void tap(DisplayAlbumActivity grid, int position) {
        // Clicks the selection overlay of the cell at position.
        cell(grid.recyclerView, position).findViewById(R.id.ivSelection).performClick();
    }

    static int shade(DisplayAlbumActivity grid, int position) {
        // Returns the overlay's background colour, which is 0 on a cell not shown as picked.
        return ((android.graphics.drawable.ColorDrawable) cell(grid.recyclerView, position).findViewById(R.id.ivSelection).getBackground()).getColor();
    }

    static Intent next(Activity activity) throws Exception {
        // Waits for the next started intent and takes it.
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void albumsAreListedPerFlowAndBackLeavesThePicker() throws Exception {
        // Each row gives the from value, the toolbar title and the expected album names. Gifs
        // holds only d.gif, so it appears only in the GIF flow, while Pics, which has both stills
        // and c.gif, appears in the GIF and image flows.
        String[][] flows = {{"EditGif", "Select Gif", "[Gifs, Pics]"}, {"ImageToGif", "Select Image", "[Pics]"},
                {"ImagesToGif", "Select Images", "[Pics]"}, {"VideoToGif", "Select Video", "[Clips]"}};
        for (String[] flow : flows) {
            AlbumListActivity list = albums(flow[0], null);
            assertEquals(flow[2], albumNames(list).toString());
            assertEquals(flow[1], ((Toolbar) list.findViewById(R.id.tool_bar)).getTitle());
            // The online GIF button is shown only for EditGif.
            assertEquals(flow[0].equals("EditGif") ? View.VISIBLE : View.GONE, list.fabOnlineGif.getVisibility());
            // Back leaves for OptionActivity, finishes the list, and empties PickerState.buckets.
            list.onBackPressed();
            assertEquals("com.syrorex.gifmaker.activities.OptionActivity", next(list).getComponent().getClassName());
            assertTrue(list.isFinishing() && PickerState.buckets.isEmpty());
        }
        // When opened from the editor, Back instead returns RESULT_CANCELED and starts nothing.
        AlbumListActivity fromEditor = albums("VideoToGif", "FromEditActivity");
        fromEditor.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(fromEditor).getResultCode());
        assertNull(shadowOf(fromEditor).getNextStartedActivity());
    }

    @Test
    public void anAlbumGridShowsOnlyTheFlowsMedia() throws Exception {
        DisplayAlbumActivity gifs = grid(albums("EditGif", null), "Pics");
        assertEquals(List.of(gifC.getPath()), gridPaths(gifs));
        // In the GIF flow, Pics shows only c.gif, and the toolbar (a static field on
        // DisplayAlbumActivity) reads Gif.
        assertEquals("Gif", DisplayAlbumActivity.toolBar.getTitle());

        // The row without a size is listed once, and the row after it is not skipped.
        DisplayAlbumActivity stills = grid(albums("ImagesToGif", null), "Pics");
        assertEquals(List.of(jpgE.getPath(), pngB.getPath(), jpgA.getPath()), gridPaths(stills));
        // Still images come in row order e, b, a, and the title counts picks, of which there are
        // none yet.
        assertEquals("Photos (0)", DisplayAlbumActivity.toolBar.getTitle());

        DisplayAlbumActivity clips = grid(albums("VideoToGif", null), "Clips");
        assertEquals(1, clips.recyclerView.getAdapter().getItemCount());
        assertEquals("Videos", DisplayAlbumActivity.toolBar.getTitle());
    }

    /**
     * Opens the album for the flow and taps its first cell.
     */
    DisplayAlbumActivity pick(String from, String fromEdit, String album) throws Exception {
        DisplayAlbumActivity grid = grid(albums(from, fromEdit), album);
        tap(grid, 0);
        return grid;
    }

    /**
     * Extras come as key, value pairs and are checked as string extras; the class name is prefixed
     * with the activities package.
     */
    static void assertStarted(Intent intent, String activity, String... extras) {
        assertEquals("com.syrorex.gifmaker.activities." + activity, intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
    }

    /**
     * A returned result must be RESULT_OK with the given string extras, and the activity must be
     * finishing.
     */
    static void assertResult(Activity activity, String... extras) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        for (int i = 0; i < extras.length; i += 2) assertEquals(extras[i + 1], shadowOf(activity).getResultIntent().getStringExtra(extras[i]));
        assertTrue(activity.isFinishing());
    }

    static List<File> frames(Intent editor) {
        List<File> files = new ArrayList<>();
        // Frame URIs are file paths, so each one becomes a File by its path.
        for (Uri uri : editor.<Uri>getParcelableArrayListExtra("INTENT_IMAGES_URI_LIST")) files.add(new File(uri.getPath()));
        return files;
    }

    @Test
    public void aPickIsHandedOnPerFlow() throws Exception {
        // Single picks start the flow's next screen: the GIF converter, the compressor, and the
        // trimmer.
        assertStarted(next(pick("GifToVideo", null, "Pics")), "GifToVideoActivity",
                "INTENT_GIF_PATH", gifC.getPath(), "INTENT_FROM", "GifToVideo");
        // The size extra is the file length in KiB with two decimals plus Kb; for example, 2048
        // bytes gives 2.00 Kb.
        assertStarted(next(pick("CompressGif", null, "Gifs")), "CompressGifActivity", "INTENT_GIF_PATH", gifD.getPath(),
                "INTENT_FILE_SIZE", new java.text.DecimalFormat("0.00").format(gifD.length() / 1024f) + " Kb", "INTENT_FROM", "CompressGif");
        assertStarted(next(pick("VideoToGif", null, "Clips")), "VideoTrimActivity",
                "INTENT_VIDEO_PATH", mp4.getPath(), "INTENT_FROM", "EditActivity");
        // From the editor, or with FromImageToGif, the grid returns a result naming the picked
        // path instead of starting a screen.
        assertResult(pick("VideoToGif", "FromEditActivity", "Clips"), "results", "goBackToVideo", "videoPath", mp4.getPath());
        assertResult(pick("ImageToGif", "FromImageToGif", "Pics"), "results", "goBackToImage", "imagePath", jpgE.getPath());

        // A GIF for the editor opened from the editor goes back through the album list.
        AlbumListActivity list = albums("EditGif", "FromEditActivity");
        DisplayAlbumActivity grid = grid(list, "Gifs");
        tap(grid, 0);
        assertResult(grid, "results", "goBackToGif", "gifPath", gifD.getPath());
        // Passing the grid's result to the list's onActivityResult makes the list return gifPath
        // itself.
        list.onActivityResult(11, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        assertResult(list, "gifPath", gifD.getPath());

        // A GIF for a new edit is split into frames by ffmpeg first.
        Intent editor = next(pick("EditGif", null, "Gifs"));
        assertStarted(editor, "EditGifActivity", "INTENT_FROM", "OptionActivity");
        // 1 s at 5 frames per second gives at least five frames, named from GE_001.jpg onward.
        assertTrue(frames(editor).size() >= 5 && frames(editor).get(0).getName().equals("GE_001.jpg") && frames(editor).get(0).exists());

        // One image from the options is made square in the crop folder and opened in the crop screen.
        list = albums("ImageToGif", null);
        grid = grid(list, "Pics");
        tap(grid, 0);
        // With stayButNot, the list rather than the grid goes on: it writes a square copy to
        // CropImage/temp_profile.jpg and opens the crop screen on it.
        assertResult(grid, "results", "stayButNot", "imagePath", jpgE.getPath());
        list.onActivityResult(11, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        Intent crop = next(list);
        File square = new File(ext, "GifMaker/CropImage/temp_profile.jpg");
        assertStarted(crop, "ImageCropActivity", "INTENT_IMAGE_PATH", square.getPath());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // Decodes only the bounds, to check that the copy is non-empty and square.
        BitmapFactory.decodeFile(square.getPath(), size);
        assertTrue(size.outWidth > 0 && size.outWidth == size.outHeight);
    }

    @Test
    public void imagesNeedThreeForANewGifAndOneForTheEditor() throws Exception {
        DisplayAlbumActivity grid = grid(albums("ImagesToGif", null), "Pics");
        // Taps 0, then taps 1 twice, which picks and unpicks it, leaving one pick.
        tap(grid, 0);
        tap(grid, 1);
        tap(grid, 1);
        assertEquals("Photos (1)", DisplayAlbumActivity.toolBar.getTitle());
        grid.adapter.notifyDataSetChanged(); // a redrawn grid marks the picked cell, not the bucket's first entry
        assertEquals(0x66000000, shade(grid, 0));
        assertEquals(0, shade(grid, 1));
        // Two picks are refused for a new GIF; a third pick lets Done go to the editor.
        tap(grid, 2);
        shadowOf(grid).clickMenuItem(R.id.action_done);
        assertEquals("3 images required to create gif.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(grid).getNextStartedActivity());
        tap(grid, 1);
        assertEquals("Photos (3)", DisplayAlbumActivity.toolBar.getTitle());
        shadowOf(grid).clickMenuItem(R.id.action_done);
        Intent editor = next(grid);
        assertStarted(editor, "EditGifActivity", "INTENT_FROM", "OptionActivity");
        // The editor gets the frames written from the picks, not the picked files.
        List<File> frames = frames(editor);
        assertEquals("[GE_001.jpg, GE_002.jpg, GE_003.jpg]", frames.stream().map(File::getName).collect(java.util.stream.Collectors.toList()).toString());
        for (File frame : frames) assertEquals(new File(ext, "GifMaker/Frames"), frame.getParentFile());

        // From the editor one image is enough; a refused Done leaves the albums usable.
        PickerState.selectedUris.clear(); // as the editor does before it opens the picker
        AlbumListActivity list = albums("ImagesToGif", "FromEditActivity");
        // Done on the album list with nothing picked is refused with a toast, and the list stays
        // usable for opening the grid.
        shadowOf(list).clickMenuItem(R.id.action_done);
        assertEquals("Select at list one image.", ShadowToast.getTextOfLatestToast());
        grid = grid(list, "Pics");
        tap(grid, 2);
        shadowOf(grid).clickMenuItem(R.id.action_done);
        assertResult(grid, "results", "goBack");
        // Position 2 of Pics is a.jpg with row _id 1, so the single pick is the content URI ending
        // in 1.
        assertEquals("[content://media/external/images/media/1]", PickerState.selectedUris.toString());
    }

    @Test
    public void anOnlineGifFromAPageOnThisMachineOpensInTheEditor() throws Exception {
        // Port 0 lets the system choose a free port; base is built from the port actually bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The page serves only a meta og:url pointing at a GIF address on the same server. The
        // download URI asserted below is that address, so the app took it from this page.
        server.createContext("/gifs/funny", exchange -> {
            byte[] page = ("<html><head><meta property=\"og:url\" content=\"" + base + "/media/funny.gif\">"
                    + "</head><body></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        try {
            // The page address is passed through the giphy.pages system property, which is cleared
            // in finally so later tests do not see it.
            System.setProperty("giphy.pages", base + "/gifs/funny");
            AlbumListActivity list = albums("EditGif", null);
            list.fabOnlineGif.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Picks the first item of the online dialog.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

            ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
            // Waits for the app's first download request and reads its shadow to check the URI and
            // destination.
            DownloadManager.Request request = await(() -> downloads.getRequest(0));
            ShadowDownloadManager.ShadowRequest download = org.robolectric.shadow.api.Shadow.extract(request);
            assertEquals(base + "/media/funny.gif", download.getUri().toString());
            File saved = new File(download.getDestination().getPath());
            assertEquals(new File(ext, "GifMaker/OnlineGif/Online.gif"), saved);
            // Completes the download by hand: copies d.gif to the destination and reports the full
            // size as received with a successful status, which the app then picks up.
            Files.copy(gifD.toPath(), saved.toPath());
            download.setTotalSize(saved.length());
            download.setBytesSoFar(saved.length());
            download.setStatus(DownloadManager.STATUS_SUCCESSFUL);

            Intent editor = next(list);
            assertStarted(editor, "EditGifActivity", "INTENT_FROM", "OptionActivity");
            assertTrue(frames(editor).size() >= 5 && frames(editor).get(0).exists());
            // Once the frames reach the editor, the OnlineGif folder must be gone and the list
            // finishing.
            await(() -> !saved.getParentFile().exists() && list.isFinishing());  // finish() follows startActivity on the download thread
        } finally {
            server.stop(0);
            System.clearProperty("giphy.pages");
        }
    }

    @Test
    public void aRejectedFileLeavesTheGridPickableAndAHandOnEndsTheAlbumList() throws Exception {
        // An empty w.mkv is put at the head of Clips. Tapping it shows a toast and starts nothing,
        // yet the next cell, v.mp4, still opens the trimmer.
        File mkv = new File(mp4.getParentFile(), "w.mkv");
        Files.write(mkv.toPath(), new byte[0]);
        videos.add(0, new Object[]{7, mkv.getPath(), "30", "Clips", "40", "30"});
        AlbumListActivity list = albums("VideoToGif", null);
        DisplayAlbumActivity grid = grid(list, "Clips");
        tap(grid, 0);
        assertEquals("It's not a video file.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(grid).getNextStartedActivity());
        tap(grid, 1);
        assertStarted(next(grid), "VideoTrimActivity", "INTENT_VIDEO_PATH", mp4.getPath());
        // Passing the grid's result back ends the album list as well.
        list.onActivityResult(11, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        assertTrue(list.isFinishing());
    }

    @Test
    public void aGifFfmpegCannotReadLeavesNoDialogShowing() throws Exception {
        File bad = new File(ext, "Download/Bad/bad.gif"); // a header with no size
        bad.getParentFile().mkdirs();
        Files.write(bad.toPath(), "GIF89a\0\0\0\0\0\0\0junk".getBytes(StandardCharsets.ISO_8859_1));
        // The row gives width and height 0. The split fails, and the loader's dialog, open at
        // first, must close without starting anything.
        images.add(0, new Object[]{7, bad.getPath(), "40", "Bad", "0", "0"});
        DisplayAlbumActivity grid = pick("EditGif", null, "Bad");
        assertTrue(grid.loader.dialog.isShowing());
        await(() -> !grid.loader.dialog.isShowing());
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    static boolean open(File file) throws Exception {
        // Each entry in /proc/self/fd links to a file this process has open; comparing canonical
        // paths tells whether file is still open. This works on Linux only.
        for (File fd : new File("/proc/self/fd").listFiles()) if (fd.getCanonicalFile().equals(file.getCanonicalFile())) return true;
        return false;
    }

    @Test
    public void framesWrittenFromPicksAreClosed() throws Exception {
        AlbumListActivity list = albums("ImagesToGif", null);
        DisplayAlbumActivity grid = grid(list, "Pics");
        // Three picks each time, with Done pressed on the album list the first time and on the
        // grid the second; neither path may leave a frame file open.
        for (int i = 0; i < 3; i++) tap(grid, i);
        shadowOf(list).clickMenuItem(R.id.action_done);
        for (File frame : frames(next(list))) assertTrue(!open(frame));
        PickerState.selectedUris.clear();
        grid = grid(albums("ImagesToGif", null), "Pics");
        for (int i = 0; i < 3; i++) tap(grid, i);
        shadowOf(grid).clickMenuItem(R.id.action_done);
        for (File frame : frames(next(grid))) assertTrue(!open(frame));
    }

    @Test
    public void anOnlineGifMissingOrUnreadableClosesTheDialogAndStays() throws Exception {
        AlbumListActivity list = albums("EditGif", null);
        // onPreExecute creates the loading dialog that handleSelectedGif closes.
        list.new OnlineGifDownloadTask().onPreExecute(); // the dialog the download's end closes
        File saved = new File(ext, "GifMaker/OnlineGif/Online.gif");
        // A missing file with size 0 only closes the dialog.
        list.handleSelectedGif(saved.getName(), 0);
        assertTrue(!list.loadingDialog.dialog.isShowing());
        saved.getParentFile().mkdirs();
        // A JPEG under the .gif name, with its real size, also closes the dialog and leaves the
        // list open with nothing started.
        Files.copy(jpgA.toPath(), saved.toPath());
        list.loadingDialog.dialog.show();
        list.handleSelectedGif(saved.getName(), saved.length());
        assertTrue(!list.loadingDialog.dialog.isShowing() && !list.isFinishing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aFileWithoutAnExtensionIsListedAsNoGif() throws Exception {
        File plain = new File(jpgA.getParentFile(), "f");
        Files.copy(jpgA.toPath(), plain.toPath());
        // A copy of a.jpg named f, with no extension, is put second in the rows with _id 8 so it
        // heads Pics. The GIF flow leaves it out, and the stills flow lists it first.
        images.add(1, new Object[]{8, plain.getPath(), "10", "Pics", "40", "30"});
        assertEquals(List.of(gifC.getPath()), gridPaths(grid(albums("EditGif", null), "Pics")));
        assertEquals(plain.getPath(), gridPaths(grid(albums("ImagesToGif", null), "Pics")).get(0));
    }

    /** The red sides of each frame, in order. */
    static String redSides(List<File> frames) {
        StringBuilder sides = new StringBuilder();
        // One RedSides result per decoded frame, joined in frame order.
        for (File frame : frames) sides.append(RedSides.of(BitmapFactory.decodeFile(frame.getPath())));
        return sides.toString();
    }

    @Test
    @Config(shadows = testsupport.ShadowMediaStoreImages.class)
    public void cameraPhotosAreTurnedUprightByEitherDone() throws Exception {
        int id = 9;
        for (int orientation : new int[]{3, 6, 8}) { // stored red side up; shown turned 180, 90 and 270 degrees
            // Each 48x48 photo is blue with a red box filling the top 24 rows.
            File photo = ffmpeg(new File(ext, "DCIM/Camera/" + orientation + ".jpg"), "-f", "lavfi", "-i", "color=c=blue:s=48x48",
                    "-vf", "drawbox=w=48:h=24:c=red:t=fill", "-frames:v", "1");
            ExifInterface exif = new ExifInterface(photo.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + orientation);
            exif.saveAttributes();
            // Added at the front with falling ids 9, 8, 7, so Camera lists orientations 8, 6, 3 at
            // positions 0 to 2.
            images.add(0, new Object[]{id--, photo.getPath(), "40", "Camera", "48", "48"});
        }
        AlbumListActivity list = albums("ImagesToGif", null);
        DisplayAlbumActivity grid = grid(list, "Camera");
        // Tapping 2, 1, 0 picks the orientation 3 photo first, then 6, then 8.
        for (int i = 0; i < 3; i++) tap(grid, 2 - i);
        shadowOf(list).clickMenuItem(R.id.action_done);
        // Both Done paths, on the list and then on the grid, must write frames that give the same
        // sides.
        assertEquals("BRL", redSides(frames(next(list))));
        PickerState.selectedUris.clear();
        grid = grid(albums("ImagesToGif", null), "Camera");
        for (int i = 0; i < 3; i++) tap(grid, 2 - i);
        shadowOf(grid).clickMenuItem(R.id.action_done);
        assertEquals("BRL", redSides(frames(next(grid))));
    }
}

/*
 * Shows the frame images returned by FileUtils.getFrames in a three-column grid so the user can
 * pick some, then copies the picked ones as new JPEGs into <folder_name>/GifToImages on a
 * background task. ImageSelectionAdapter receives the activity and the item list. selectedUris
 * starts empty here, and the done action only saves when it holds at least one uri. After a save
 * with at least one success, the frames folder is deleted and the saved files go to the media
 * scanner. Back also deletes the frames folder and returns to OptionActivity.
 */
package com.syrorex.gifmaker.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.gifmaker.R;

import app.gif.util.GifHelper;
import app.ads.AdManager;
import app.ads.FileUtils;
import app.adapter.ImageSelectionAdapter;
import app.ui.listeners.ImageSelectionBackListener;
import app.ui.listeners.ImageSelectionScanListener;
import app.media.MediaItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import androidx.appcompat.app.AppCompatActivity;

public class ImageSelectionActivity extends AppCompatActivity {

    public int counter = 0;
    /**
     * Grid items, one per frame uri, in sorted order.
     */
    public ArrayList<MediaItem> items;
    /**
     * Frame uris as found, sorted in onCreate before the grid items are built from them.
     */
    public ArrayList<Uri> imageUris;
    /**
     * The user's picked uris. The done action refuses to save while this list is empty, and the
     * save task copies each uri in it.
     */
    public ArrayList<Uri> selectedUris;
    /**
     * Uris of files written by the current save. Each save starts with a fresh list so it can be
     * compared with selectedUris afterwards.
     */
    public ArrayList<Uri> savedUris;
    public RecyclerView recyclerView;
    public Context context;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);

        // Shows an app-open ad when the screen is created.
        AdManager.getInstance().showAppOpenAd(this);
        context = ImageSelectionActivity.this;
        getIntent().getStringExtra("INTENT_FROM");

        imageUris = FileUtils.getFrames(context);
        String logMsg = imageUris.size() > 0
                ? GifHelper.startBuilder(" uriList size is :: ").append(imageUris.size()).toString()
                : " image path is null -------> ";
        Log.e("SelImage", logMsg);
        // Uri ordering compares the string forms, so frames whose names differ only in their
        // number sort in sequence, for example GE_001.jpg before GE_002.jpg.
        Collections.sort(imageUris);

        selectedUris = new ArrayList<>();
        items = new ArrayList<>();

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle("Select Images");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Drawable upArrow = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_back_arrow, null));
        upArrow.setTint(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener(new ImageSelectionBackListener(this));

        recyclerView = findViewById(R.id.recycler_view);
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ArrayList<MediaItem> mediaItems = new ArrayList<>();

        // One MediaItem per frame, holding only its uri. The path lookup here is just for logging.
        for (int i = 0; i < imageUris.size(); i++) {
            Log.e("SelImage", GifHelper.startBuilder(" path is :: ").append(FileUtils.getPathFromUri(context, imageUris.get(i))).toString());

            MediaItem item = new MediaItem();
            item.uri = imageUris.get(i);
            mediaItems.add(item);
        }

        items = mediaItems;
        recyclerView.setAdapter(new ImageSelectionAdapter(this, items));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_text_menu, menu);
        MenuItem doneMenu = menu.findItem(R.id.action_done);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_done, null);
        drawable.mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        doneMenu.setIcon(drawable);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done: {
                // An empty selection shows a toast and starts no task.
                if (selectedUris.size() <= 0)
                    Toast.makeText(this, "Select images to save", Toast.LENGTH_SHORT).show();
                else {
                    Log.e("abc", GifHelper.startBuilder(" finalSelectedImagesPath size :: ").append(selectedUris.size()).toString());
                    // A new list for each save, so onPostExecute counts only the files from this
                    // run.
                    savedUris = new ArrayList<>();
                    new SaveImagesTask().execute();
                }

            }
            break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Leaving deletes the extracted frames, so coming back needs a new extraction.
        String framePath = "/" + getResources().getString(R.string.folder_name) + "/Frames";
        FileUtils.deleteDirectory(framePath);
        startActivity(new Intent(ImageSelectionActivity.this, OptionActivity.class));
        finish();
    }


    /**
     * Copies each selected frame into GifToImages off the UI thread, with a non-cancellable dialog
     * opened in onPreExecute. onPostExecute closes that dialog itself only when nothing was saved.
     */
    public class SaveImagesTask extends AsyncTask<Void, Void, Void> {
        public ImageSelectionActivity activity = ImageSelectionActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ImageSelectionActivity.this, R.style.AppDialogTheme);
            progressDialog.setMessage("Save images... ");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {

            StringBuilder builder = new StringBuilder();
            GifHelper.appendExternalStoragePath(builder);
            builder.append(File.separator + getResources().getString(R.string.folder_name));
            String path = builder.toString();

            File f = new File(path);
            // GifToImages sits beside the Frames folder; mkdir creates only this last level.
            File toImagesPath = new File(f, "GifToImages");
            if (!toImagesPath.exists()) {
                toImagesPath.mkdir();
            }

            for (int i = 0; i < selectedUris.size(); i++) {

                try {
                    // Decodes the full image through the content resolver. A decode failure is
                    // caught below with the write errors.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedUris.get(i));
                    // Time plus index keeps names apart within one save, for example
                    // Image_<millis>_0.jpg and Image_<millis>_1.jpg, even when both fall in the
                    // same millisecond.
                    String fileName = "Image_" + System.currentTimeMillis() + "_" + i + ".jpg";
                    File dest = new File(toImagesPath, fileName);

                    FileOutputStream out;
                    // Opened in append mode. Since each name is new, the file is normally created
                    // empty.
                    out = new FileOutputStream(new File(dest.getAbsolutePath()), true);
                    // Saved as JPEG at quality 70. If one frame fails to read or write, the error
                    // is printed, the loop moves on to the next and onPostExecute tells the user.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                    out.flush();
                    out.close();

                    // Added only after the write has finished, so savedUris counts just the frames
                    // that were written.
                    savedUris.add(Uri.fromFile(new File(dest.getAbsolutePath())));

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            System.gc();
            // Example: with 5 picked and 3 saved, the toast appears, and the frames are still
            // deleted and the 3 copies scanned. With 5 picked and 0 saved, the toast appears and
            // the method stops.
            if (savedUris.size() < selectedUris.size()) {
                Toast.makeText(ImageSelectionActivity.this, "Some images could not be saved", Toast.LENGTH_SHORT).show();
                if (savedUris.isEmpty()) {
                    // Nothing was saved, so no scan will report: the frames stay for another try.
                    progressDialog.dismiss();
                    return;
                }
            }
            // Deletes the frames once at least one copy exists. Any frames that failed to save are
            // lost along with them.
            String framePath = "/" + getResources().getString(R.string.folder_name) + "/Frames";
            FileUtils.deleteDirectory(framePath);

            // Paths are rebuilt from the saved file uris because scanFile takes paths.
            String paths[] = new String[savedUris.size()];

            for (int i = 0; i < savedUris.size(); i++) {
                paths[i] = FileUtils.getPathFromUri(ImageSelectionActivity.this, savedUris.get(i));
            }

            // Nothing on this path closes the dialog; the scan listener is given this task.
            MediaScannerConnection.scanFile(ImageSelectionActivity.this, paths,
                    null,
                    new ImageSelectionScanListener(this));

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

/*
 * Lets the user crop one image, loaded from the INTENT_IMAGE_PATH extra, to a fixed square, with
 * optional 90 degree rotations. Done saves the crop as profile.jpg under the app's crop folder and
 * opens ImageToGifActivity with that path. Because the file name is fixed, each crop overwrites
 * the last one. Back asks FileUtils to delete a CropImage directory before returning to
 * OptionActivity.
 */
package com.syrorex.gifmaker.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.syrorex.gifmaker.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.gif.util.GifHelper;
import app.ads.AdManager;
import app.ads.FileUtils;
import app.ui.listeners.BackClickListener;

import java.io.File;
import java.io.FileOutputStream;

import androidx.appcompat.app.AppCompatActivity;

public class ImageCropActivity extends AppCompatActivity {

    public String imagePath;
    public CropImageView cropImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);

        AdManager.getInstance().loadBanner(this, (FrameLayout) findViewById(R.id.adView1));

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle("Crop");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Drawable upArrow = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_back_arrow, null));
        upArrow.setTint(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        cropImageView = findViewById(R.id.cropImageView);
        // A 1:1 ratio that is also fixed keeps the crop frame square while the user drags it.
        cropImageView.setAspectRatio(1, 1);
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setFixedAspectRatio(true);

        imagePath = getIntent().getStringExtra("INTENT_IMAGE_PATH");
        if (imagePath != null) {
            // decodeFile returns null for a file it cannot read, and that result goes straight to
            // the view.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            cropImageView.setImageBitmap(bitmap);
        } else
            Log.e("Crop", "Crop Activity : image path null");


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.crop_menu, menu);
        MenuItem doneMenu = menu.findItem(R.id.action_done);
        MenuItem rotateMenu = menu.findItem(R.id.action_rotate);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_done, null);
        drawable.mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        doneMenu.setIcon(drawable);

        Drawable rotateDrawable = getResources().getDrawable(R.drawable.ic_crop_rotate_black_24dp, null);
        rotateDrawable.mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        rotateMenu.setIcon(rotateDrawable);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_done: {
                // The result is the part of the image inside the crop frame, after any rotations
                // the user applied.
                Bitmap croppedBitmap = cropImageView.getCroppedImage();

                // mkdirs creates every missing level of
                // <storage>/<folder_name>/<crop_folder_name>.
                File cropFolder = new File(Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.folder_name) + File.separator + getResources().getString(R.string.crop_folder_name) + File.separator);
                cropFolder.mkdirs();

                File file = new File(cropFolder, "profile.jpg");

                // The old file is deleted first, so only the latest crop exists on disk.
                if (file.exists())
                    file.delete();

                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Written as JPEG at quality 70. A write error is shown and this screen stays
                    // open.
                    croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Could not save the image.", Toast.LENGTH_SHORT).show();
                    break;
                }
                String croppedPath = file.getAbsolutePath();

                Intent intent = new Intent(ImageCropActivity.this, ImageToGifActivity.class);
                // The next screen gets the saved file's absolute path together with the ImageToGif
                // mode tag.
                intent.putExtra("INTENT_CROP_IMAGE_PATH", croppedPath);
                intent.putExtra("INTENT_FROM", "ImageToGif");
                startActivity(intent);
                finish();
            }
            break;


            case R.id.action_rotate: {
                // Each tap rotates the image a further 90 degrees, and the crop frame stays
                // square.
                cropImageView.rotateImage(90);
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Builds the string /<folder_name>/CropImage and passes it to FileUtils.deleteDirectory
        // before leaving.
        String path = GifHelper.startBuilder("/")
                .append(getResources().getString(R.string.folder_name))
                .append("/CropImage")
                .toString();

        FileUtils.deleteDirectory(path);
        startActivity(new Intent(ImageCropActivity.this, OptionActivity.class));
        finish();
    }

}

/*
 * Lets the user set a background photo and a caption, then saves the caption layout as a JPEG and
 * opens the gif-making screen with it. Camera and gallery picks come back through onActivityResult
 * into one of two AsyncTasks. Each task turns the photo upright by its EXIF orientation, fits it
 * into a white square one screen-width wide, writes it to the crop folder and opens
 * ImageCropActivity. onCreate shows any image path that arrives in the INTENT_CROP_IMAGE_PATH
 * extra. The caption is shared across screens through the static FileUtils.textToGifText, which
 * pickRandomText and the done action set and onBackPressed clears.
 */
package com.syrorex.gifmaker.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.exifinterface.media.ExifInterface;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.gelle.AlbumListActivity;

import app.ads.AdManager;
import app.ads.FileUtils;
import app.ui.listeners.CharCountTextWatcher;
import app.ui.listeners.ImageToGifBackListener;
import app.permission.PermissionFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import androidx.appcompat.app.AppCompatActivity;

public class ImageToGifActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Assigned when the camera is launched, to the same URI that is passed to the camera as the
     * output target.
     */
    public Uri capturedPhotoUri;
    public EditText addTextEditor;
    public ImageView backgroundImageView;
    /**
     * Absolute path of the file the camera is told to write. onActivityResult reads it for request
     * code 1, because the camera result intent does not carry the path.
     */
    public String capturedPhotoPath;
    public TextView charCountView;
    /**
     * Taken from the INTENT_CROP_IMAGE_PATH extra. When it is null the background starts empty.
     */
    public String cropImagePath;
    /**
     * Display width in pixels. onCreate uses it for both sides of the background view, so the
     * preview is square.
     */
    public int screenWidth;
    public RelativeLayout mainLayout;
    /**
     * Shared by both tasks. Each onPreExecute creates a new dialog and stores it here, and the
     * matching onPostExecute dismisses it.
     */
    public ProgressDialog progressDialog;
    public RelativeLayout addTextLayout;
    /**
     * Both the gallery and the camera buttons ask for this same set of three permissions.
     */
    public String[] requiredPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    /**
     * The INTENT_FROM extra, compared case-insensitively with "TextToGif" and passed on unchanged
     * to CreateGifActivity.
     */
    public String sourceType;
    public int textIndex;
    public LinearLayout cameraLayout;
    public LinearLayout galleryLayout;
    public LinearLayout deleteImageLayout;
    public LinearLayout changeTextLayout;
    /**
     * The last index pickRandomText used. As an int field it starts at 0, so the first pick
     * redraws if it also lands on 0.
     */
    public int previousTextIndex;
    public String[] sampleTexts = {"God bless all", "Make choices in life", "To be born good evil", "The silence is your answer", "The world will speak for him", "How many are there in you", "It’s a funny thing, ambition", "Good time to take... inventory", "A hero need not speak", "No gods or kings. Only man", "Life is cruel", "Link, The Legend of Zelda", "Lives are already written", "Courage to walk into the Darkness", "The world fears inevitable plummet", "Nothing is true, everything is permitted", "Good men mean well", "It’s dangerous to go alone", "War. War never changes", "It's about doing best to leave world", "Endure and survive", "Death is inevitable", "You are here, and it’s beautiful", "Life is all about resolve", "Stay awhile, and listen!", "Wake me when you need me"};

    /** Rotates a captured photo by its EXIF orientation, fits it to a square and saves it for cropping. */
    @SuppressLint({"StaticFieldLeak"})
    public class RotateAndSaveTask extends AsyncTask<String, Void, String> {
        // The task reads its source path from this field, not from the doInBackground arguments.
        public String imagePath;

        public RotateAndSaveTask(String path) {
            this.imagePath = path;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public String doInBackground(String... paths) {
            Bitmap bitmap = BitmapFactory.decodeFile(this.imagePath);
            String path = this.imagePath;
            File file = new File(path);
            String parent = file.getParent();
            // The name of the last folder in the path, for example "Camera" for
            // /storage/emulated/0/DCIM/Camera/x.jpg. This task only logs it.
            String lastFolder = parent.substring(parent.lastIndexOf("/") + 1);
            Log.e("uri11111111", " folderPath size ::: " + path);
            Log.e("uri11111111", " folder size ::: " + parent);
            Log.e("uri11111111", " lastFoldr size ::: " + lastFolder);
            Log.e("uri11111111", " bitmap.getHeight() size ::: " + bitmap.getHeight());
            Log.e("uri11111111", "  bitmap.getWidth() size ::: " + bitmap.getWidth());
            ExifInterface exifInterface = null;
            try {
                exifInterface = new ExifInterface(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The EXIF Orientation tag defaults to 1 (normal) when it is missing. Values 6, 3 and 8
            // mean "rotate 90°, 180° or 270° clockwise to display", and the bitmap is turned so.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Bitmap.createBitmap with a rotation matrix returns the rotated bounding box, so 90°
            // and 270° swap the sides. A 4000x3000 photo becomes 3000x4000. Any other orientation
            // value leaves the bitmap as decoded.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                Log.e("uri11111111", " ORIENTATION_ROTATE_180 ::: " + orientation);
                Matrix matrix = new Matrix();
                matrix.postRotate(180.0f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                Log.e("uri11111111", " ORIENTATION_ROTATE_90 ::: " + orientation);
                Matrix matrix = new Matrix();
                matrix.postRotate(90.0f);
                // Makes a same-size scaled copy first and rotates that copy, so the width and
                // height stay as decoded before the turn.
                Bitmap scale = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                bitmap = Bitmap.createBitmap(scale, 0, 0, scale.getWidth(), scale.getHeight(), matrix, true);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                Log.e("uri11111111", " ORIENTATION_ROTATE_270 ::: " + orientation);
                Matrix matrix = new Matrix();
                matrix.postRotate(270.0f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // The same screen width is passed for both sides, so the saved image is always square.
            Bitmap squareBitmap = fitBitmapToSquare(bitmap, FileUtils.getScreenWidth(), FileUtils.getScreenWidth());
            String separator = File.separator;
            File cropFolder = new File(Environment.getExternalStorageDirectory().toString() + separator
                    + ImageToGifActivity.this.getResources().getString(R.string.folder_name) + separator
                    + ImageToGifActivity.this.getResources().getString(R.string.crop_folder_name) + separator);
            // mkdirs returns false when the folders already exist, and the result is ignored. A
            // folder that cannot be created shows up as a write failure below.
            cropFolder.mkdirs();

            // A fixed file name, deleted first, so each run replaces the last one and only one
            // pending crop image exists.
            File outputFile = new File(cropFolder, "temp_profile.jpg");
            if (outputFile.exists()) {
                outputFile.delete();
            }
            // Try-with-resources closes the stream, and JPEG quality is 70. Any exception returns
            // null, which onPostExecute reports with a toast.
            try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
                squareBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
                fileOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return outputFile.getAbsolutePath();
        }

        @Override
        public void onPostExecute(String result) {
            // Dismissed before the result is checked, so the dialog goes away on success and on
            // failure alike.
            ImageToGifActivity.this.progressDialog.dismiss();
            Log.e("uri11111111", "result::: " + result);
            // A failed write gives no path, and this screen stays open.
            if (result == null) {
                Toast.makeText(ImageToGifActivity.this, "Could not save the image.", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(ImageToGifActivity.this, ImageCropActivity.class);
            // ImageCropActivity receives the saved square image under INTENT_IMAGE_PATH. finish()
            // then closes this screen.
            intent.putExtra("INTENT_IMAGE_PATH", result);
            ImageToGifActivity.this.startActivity(intent);
            ImageToGifActivity.this.finish();
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before doInBackground. The dialog cannot be cancelled, which
            // holds the user on this screen while the file is written.
            ImageToGifActivity activity = ImageToGifActivity.this;
            activity.progressDialog = new ProgressDialog(activity, R.style.AppDialogTheme);
            ImageToGifActivity.this.progressDialog.setMessage("Please wait... ");
            ImageToGifActivity.this.progressDialog.setCancelable(false);
            ImageToGifActivity.this.progressDialog.show();
        }
    }

    /** Like RotateAndSaveTask, but only applies the EXIF rotation to images from a "Camera" folder. */
    @SuppressLint({"StaticFieldLeak"})
    public class CameraRotateAndSaveTask extends AsyncTask<String, Void, String> {
        // The path to process. It is set by the constructor and read in doInBackground.
        public String imagePath;

        public CameraRotateAndSaveTask(String path) {
            this.imagePath = path;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public String doInBackground(String... paths) {
            Bitmap bitmap = BitmapFactory.decodeFile(this.imagePath);
            String path = this.imagePath;
            File file = new File(path);
            String parent = file.getParent();
            // Here the last folder name decides whether any EXIF rotation is applied.
            String lastFolder = parent.substring(parent.lastIndexOf("/") + 1);
            Log.e("uri11111111", " folderPath size ::: " + path);
            Log.e("uri11111111", " folder size ::: " + parent);
            Log.e("uri11111111", " lastFoldr size ::: " + lastFolder);
            Log.e("uri11111111", " bitmap.getHeight() size ::: " + bitmap.getHeight());
            Log.e("uri11111111", "  bitmap.getWidth() size ::: " + bitmap.getWidth());
            // Only images whose parent folder is named "Camera", in any case, get their EXIF
            // rotation. An image from any other folder, for example Download, is squared just as
            // it was decoded.
            if (lastFolder.equalsIgnoreCase("Camera")) {
                ExifInterface exifInterface = null;
                try {
                    exifInterface = new ExifInterface(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The tag defaults to 1 when missing. Values 6, 3 and 8 rotate the bitmap by 90°,
                // 180° and 270° clockwise.
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    Log.e("uri11111111", " ORIENTATION_ROTATE_180 ::: " + orientation);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(180.0f);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    Log.e("uri11111111", " ORIENTATION_ROTATE_90 ::: " + orientation);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90.0f);
                    Bitmap scale = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                    bitmap = Bitmap.createBitmap(scale, 0, 0, scale.getWidth(), scale.getHeight(), matrix, true);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    Log.e("uri11111111", " ORIENTATION_ROTATE_270 ::: " + orientation);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(270.0f);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
            }
            // The same squaring and saving as in RotateAndSaveTask, writing to the same
            // temp_profile.jpg.
            Bitmap squareBitmap = fitBitmapToSquare(bitmap, FileUtils.getScreenWidth(), FileUtils.getScreenWidth());
            String separator = File.separator;
            File cropFolder = new File(Environment.getExternalStorageDirectory().toString() + separator
                    + ImageToGifActivity.this.getResources().getString(R.string.folder_name) + separator
                    + ImageToGifActivity.this.getResources().getString(R.string.crop_folder_name) + separator);
            cropFolder.mkdirs();

            File outputFile = new File(cropFolder, "temp_profile.jpg");
            if (outputFile.exists()) {
                outputFile.delete();
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
                squareBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
                fileOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return outputFile.getAbsolutePath();
        }

        @Override
        public void onPostExecute(String result) {
            // Dismissed before the null check, so the dialog closes on both outcomes.
            ImageToGifActivity.this.progressDialog.dismiss();
            Log.e("uri11111111", "result::: " + result);
            // A failed write gives no path, and this screen stays open.
            if (result == null) {
                Toast.makeText(ImageToGifActivity.this, "Could not save the image.", Toast.LENGTH_SHORT).show();
                return;
            }
            // On success the crop screen gets the path under INTENT_IMAGE_PATH, and this screen
            // closes.
            Intent intent = new Intent(ImageToGifActivity.this, ImageCropActivity.class);
            intent.putExtra("INTENT_IMAGE_PATH", result);
            ImageToGifActivity.this.startActivity(intent);
            ImageToGifActivity.this.finish();
        }

        @Override
        public void onPreExecute() {
            ImageToGifActivity activity = ImageToGifActivity.this;
            activity.progressDialog = new ProgressDialog(activity, R.style.AppDialogTheme);
            ImageToGifActivity.this.progressDialog.setMessage("Please wait... ");
            ImageToGifActivity.this.progressDialog.setCancelable(false);
            ImageToGifActivity.this.progressDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_to_gif);
        // The INTENT_FROM value that selects text-only mode.
        String textToGif = "TextToGif";

        AdManager.getInstance().loadBanner(this, (FrameLayout) findViewById(R.id.adView1));
        AdManager.getInstance().loadInterstitial(this);

        // getSize gives the usable display size in pixels, and only its x value is kept.
        Display defaultDisplay = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        this.screenWidth = point.x;
        this.backgroundImageView = findViewById(R.id.iv_background);
        this.cropImagePath = getIntent().getStringExtra("INTENT_CROP_IMAGE_PATH");
        this.sourceType = getIntent().getStringExtra("INTENT_FROM");
        if (this.cropImagePath != null) {
            Log.e("ImgToGif", " image path is :: " + this.cropImagePath);

            // Decodes the cropped image at full size and shows it as the background.
            this.backgroundImageView.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(this.cropImagePath)));
        } else {
            Log.e("ImgToGif", " image path is null -------> ");
            this.backgroundImageView.setImageDrawable(null);
        }
        Toolbar toolbar = findViewById(R.id.tool_bar);
        // INTENT_FROM must be present, because sourceType is used here without a null check.
        toolbar.setTitle(this.sourceType.equalsIgnoreCase(textToGif) ? "Text to Gif" : "Image to Gif");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The back arrow is wrapped and tinted white, and its clicks go to ImageToGifBackListener,
        // not to onBackPressed.
        Drawable backArrow = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_back_arrow, null));
        backArrow.setTint(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(backArrow);
        toolbar.setNavigationOnClickListener(new ImageToGifBackListener(this));
        this.charCountView = findViewById(R.id.txt_temp);
        this.addTextLayout = findViewById(R.id.relative_add_text);
        this.cameraLayout = findViewById(R.id.linear_camera);
        this.galleryLayout = findViewById(R.id.linear_gallery);
        this.changeTextLayout = findViewById(R.id.linear_txt_change);
        this.deleteImageLayout = findViewById(R.id.linear_delete_image);
        this.addTextEditor = findViewById(R.id.edit_text);
        this.mainLayout = findViewById(R.id.relative_main);
        // Both sides are set to the screen width, so the background area is a screen-wide square.
        ViewGroup.LayoutParams layoutParams = this.backgroundImageView.getLayoutParams();
        int size = this.screenWidth;
        layoutParams.height = size;
        layoutParams.width = size;
        this.backgroundImageView.setLayoutParams(layoutParams);
        this.cameraLayout.setOnClickListener(this);
        this.galleryLayout.setOnClickListener(this);
        this.changeTextLayout.setOnClickListener(this);
        this.deleteImageLayout.setOnClickListener(this);
        this.addTextEditor.addTextChangedListener(new CharCountTextWatcher(this));
        // Combines plain text, the visible-password variation and the multi-line flag. The
        // visible-password variation is a common way to keep keyboards from offering suggestions.
        this.addTextEditor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Text-only mode hides the camera, gallery and delete controls and turns the main
        // background black.
        if (this.sourceType.equalsIgnoreCase(textToGif)) {
            this.cameraLayout.setVisibility(View.GONE);
            this.galleryLayout.setVisibility(View.GONE);
            this.deleteImageLayout.setVisibility(View.GONE);
            this.mainLayout.setBackgroundColor(getResources().getColor(R.color.colorBlack));
        }
        // FileUtils.textToGifText carries the current text across screens. When it is null or empty a
        // random sample is used, otherwise the earlier text is restored.
        String savedText = FileUtils.textToGifText;
        if (savedText == null || savedText.equalsIgnoreCase("")) {
            Log.e("ImgToGif", " Utils.selectedString is null -------> ");
            pickRandomText();
            return;
        }
        Log.e("ImgToGif", " Utils.selectedString is not null -------> ");
        // setText fires the text watcher added above, just as typed text does.
        this.addTextEditor.setText(FileUtils.textToGifText);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_text_menu, menu);
        // mutate() gives this drawable its own state, so the white SRC_IN tint does not change
        // other uses of the same icon resource.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_done, null);
        MenuItem doneItem = menu.findItem(R.id.action_done);
        drawable.mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        doneItem.setIcon(drawable);
        return super.onCreateOptionsMenu(menu);
    }

    /** Scales the bitmap to fit inside a white width x height bitmap, centred. */
    public Bitmap fitBitmapToSquare(Bitmap bitmap, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bands the image does not cover stay opaque white.
        result.eraseColor(Color.WHITE);
        float bitmapWidth = (float) bitmap.getWidth();
        float bitmapHeight = (float) bitmap.getHeight();
        Canvas canvas = new Canvas(result);
        float scale = ((float) width) / bitmapWidth;
        float freeHeight = ((float) height) - (bitmapHeight * scale);
        float yTranslation = freeHeight / 2.0f;
        float xTranslation = 0.0f;
        if (yTranslation < 0.0f) {
            scale = ((float) height) / bitmapHeight;
            xTranslation = (((float) width) - (bitmapWidth * scale)) / 2.0f;
            yTranslation = 0.0f;
        }
        Matrix matrix = new Matrix();
        matrix.postTranslate(xTranslation, yTranslation);
        Log.d("translation", "xTranslation :" + xTranslation + " yTranslation :" + yTranslation);
        matrix.preScale(scale, scale);
        Paint paint = new Paint();
        // Filtering smooths the pixels when the bitmap is scaled down.
        paint.setFilterBitmap(true);
        canvas.drawBitmap(result, 0.0f, 0.0f, paint);
        canvas.drawBitmap(bitmap, matrix, paint);
        return result;
    }

    /**
     * Math.random() lies in [0,1), so the product cast to int falls in 0 to length-1. A repeat of
     * the previous index gets exactly one redraw, which can still land on the same index. The pick
     * goes into the editor, the character count and FileUtils.textToGifText. selectAll lets the
     * user's first keystroke replace the sample.
     */
    public void pickRandomText() {
        this.textIndex = (int) (Math.random() * this.sampleTexts.length);
        if (this.textIndex == this.previousTextIndex) {
            this.textIndex = (int) (Math.random() * this.sampleTexts.length);
        }
        this.addTextEditor.setText(this.sampleTexts[this.textIndex]);
        int length = this.sampleTexts[this.textIndex].length();
        this.charCountView.setText("" + length);
        FileUtils.textToGifText = this.sampleTexts[this.textIndex];
        this.addTextEditor.setSelectAllOnFocus(true);
        this.addTextEditor.selectAll();
        this.previousTextIndex = this.textIndex;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 1 comes from the camera launch and uses the path saved before
        // launching. Code 11 comes from the album picker, which returns the path in the
        // "imagePath" extra.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // An empty argument array is enough, because the task takes its path from the
            // constructor.
            new RotateAndSaveTask(this.capturedPhotoPath).execute(new String[0]);
        } else if (requestCode == 11 && resultCode == RESULT_OK && intent != null) {
            // Gallery results go to the task that only rotates images from a "Camera" folder.
            new CameraRotateAndSaveTask(intent.getStringExtra("imagePath")).execute(new String[0]);
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the CropImage and Capture folders under the app folder, then resets the shared
        // text so the next visit starts with a random sample. It then opens OptionActivity and
        // closes this screen.
        FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/CropImage");
        FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/Capture");
        FileUtils.textToGifText = "";
        startActivity(new Intent(this, OptionActivity.class));
        finish();
    }

    /**
     * Dispatches by view id through nested negations. The delete id falls through to the bottom,
     * the change-text id picks a new sample, and the gallery and camera ids each set up a
     * permission dialog. Any other id returns without acting.
     */
    @Override
    public void onClick(View view) {
        PermissionFragment permissionFragment;
        int id = view.getId();
        if (id != R.id.linear_delete_image) {

            if (id != R.id.linear_txt_change) {
                if (id == R.id.linear_gallery) {
                    permissionFragment = new PermissionFragment();
                    // Once permissions are granted, opens the album picker with request code 11,
                    // which onActivityResult matches. A denial does nothing.
                    permissionFragment.configure(requiredPermissions, getResources().getString(R.string.permission_msg_text), new PermissionFragment.PermissionListener() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(ImageToGifActivity.this, AlbumListActivity.class);
                            intent.putExtra("from", "ImageToGif");
                            intent.putExtra("fromEdit", "FromImageToGif");
                            ImageToGifActivity.this.startActivityForResult(intent, 11);
                        }

                        @Override
                        public void onDenied() {
                        }
                    });
                } else if (id == R.id.linear_camera) {
                    permissionFragment = new PermissionFragment();
                    permissionFragment.configure(requiredPermissions, getResources().getString(R.string.permission_msg_text), new PermissionFragment.PermissionListener() {
                        @Override
                        public void onGranted() {
                            // The standard image-capture intent action.
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            String separator = File.separator;
                            File captureFolder = new File(Environment.getExternalStorageDirectory().toString() + separator
                                    + ImageToGifActivity.this.getResources().getString(R.string.folder_name) + separator
                                    + ImageToGifActivity.this.getResources().getString(R.string.capture_folder_name) + separator);
                            captureFolder.mkdirs();

                            // A fixed file name, so each capture overwrites the previous photo.
                            File photoFile = new File(captureFolder, "profilePic.jpg");

                            Uri uri = null;
                            // From Android M on, the photo is shared through a FileProvider whose
                            // authority is the package name plus ".provider", and a provider with
                            // that authority must be declared. Older versions pass a plain file
                            // URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                uri = FileProvider.getUriForFile(ImageToGifActivity.this, ImageToGifActivity.this.getPackageName() + ".provider", photoFile);
                            } else {
                                uri = Uri.fromFile(photoFile);
                            }
                            capturedPhotoUri = uri;

                            capturedPhotoPath = photoFile.getAbsolutePath();
                            // "output" is the MediaStore.EXTRA_OUTPUT key, so the camera writes
                            // the full image to photoFile. onActivityResult then reads it through
                            // capturedPhotoPath instead of the returned intent.
                            intent.putExtra("output", uri);
                            startActivityForResult(intent, 1);
                        }

                        @Override
                        public void onDenied() {
                        }
                    });
                } else {
                    return;
                }
                // Both permission branches end here. The configured fragment is shown, and its
                // listener runs the chosen launch.
                permissionFragment.show(getFragmentManager(), "dialog_fragment");
                return;
            }
            pickRandomText();
            return;
        }
        // The delete button clears a shown background. With no background, a toast says there is
        // no image.
        ImageView imageView = this.backgroundImageView;
        if (imageView == null) {
            Toast.makeText(this, getResources().getString(R.string.img_to_gif_no_image_found), Toast.LENGTH_SHORT).show();
        } else if (imageView.getDrawable() != null) {
            this.backgroundImageView.setImageDrawable(null);
        } else if (this.backgroundImageView.getDrawable() == null) {
            Toast.makeText(this, getResources().getString(R.string.img_to_gif_no_image_found), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Text that is empty, or only whitespace, shows a toast and keeps this screen open.
        if (menuItem.getItemId() == R.id.action_done) {
            String text = this.addTextEditor.getText().toString();
            if (text.trim().equalsIgnoreCase("")) {
                Toast.makeText(this, "Enter some text to create gif.", Toast.LENGTH_SHORT).show();
            } else {
                String separator = File.separator;
                File file = new File(Environment.getExternalStorageDirectory().toString() + separator
                        + getResources().getString(R.string.folder_name) + separator
                        + getResources().getString(R.string.crop_folder_name) + separator);
                file.mkdirs();

                // The drawing cache captures the add-text layout as it is drawn, background image
                // and caption together. createBitmap copies it, because disabling the cache
                // releases the cached bitmap.
                this.addTextLayout.setDrawingCacheEnabled(true);
                Bitmap snapshot = Bitmap.createBitmap(this.addTextLayout.getDrawingCache());
                this.addTextLayout.setDrawingCacheEnabled(false);

                // A separate fixed name, temp.jpg, so it does not overwrite the temp_profile.jpg
                // that the tasks write in the same folder.
                File outputFile = new File(file, "temp.jpg");
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                // A failed write keeps this screen open instead of handing on a missing file.
                try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
                    snapshot.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
                    fileOutputStream.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Could not save the image.", Toast.LENGTH_SHORT).show();
                    return super.onOptionsItemSelected(menuItem);
                }
                Intent intent = new Intent(this, CreateGifActivity.class);
                intent.putExtra("INTENT_SELECTED_TEXT", text);
                // Stored like a random sample, so coming back restores the text handed on.
                FileUtils.textToGifText = text;
                intent.putExtra("INTENT_FINAL_IMAGE_PATH", outputFile.getAbsolutePath());
                intent.putExtra("INTENT_FROM", this.sourceType);
                startActivity(intent);
                finish();
            }
        }
        // Every menu item ends in the superclass handler, including the done action after it has
        // run.
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public void onResume() {
        // Adds nothing beyond the superclass behaviour.
        super.onResume();
    }

}

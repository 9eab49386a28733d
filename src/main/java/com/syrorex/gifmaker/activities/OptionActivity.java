/*
 * Builds a menu of eight tiles, and each tap opens a PermissionFragment asking for both external
 * storage permissions; the tool only starts from the grant callback. On grant, the handler deletes
 * the temporary frame folders and drops the tap if another was accepted within the last second.
 * Otherwise it disables the tile, checks the app folder, starts the next screen with a tag naming
 * the tool, finishes, and re-enables the tile 500 ms later. Five tiles use anonymous listeners,
 * and the three gif-conversion tiles share ClickHandler. Every tile reads and writes the same
 * lastClickTime and fromTag.
 */
package com.syrorex.gifmaker.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.gelle.AlbumListActivity;
import com.syrorex.gifmaker.gelle.PreferenceManager;

import app.ads.AdManager;
import app.ads.FileUtils;
import app.permission.PermissionFragment;
import app.progress.ProgressDialogController;
import app.ui.listeners.EnableClickableRunnable;
import app.ui.listeners.OptionBackClickListener;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Menu screen offering five ways to make a gif and three ways to convert one. Each option asks
 * for storage permission, clears the working folders, opens its flow and finishes this screen.
 */
public class OptionActivity extends AppCompatActivity implements View.OnClickListener, ProgressDialogController.CancelListener
{
    /**
     * Starts as "optionActivity" and is overwritten by each accepted tap except text to gif, which
     * sends its own extra. The value goes out as the "from" extra to AlbumListActivity.
     */
    public String fromTag = "optionActivity";
    /**
     * Each tile is found in onCreate and registered with this activity as its click listener, so
     * onClick tells them apart only by view id.
     */
    public ImageView editGifView, imageToGifView, textToGifView, imagesToGifView, videoToGifView;
    public ImageView compressGifView, gifToVideoView, gifToImageView;
    /**
     * The tile a ClickHandler has disabled; EnableClickableRunnable makes it clickable again.
     */
    public View actionView;
    /**
     * Elapsed realtime in milliseconds of the last accepted tap. It is shared by all eight tiles,
     * so tapping a different tile within 1000 ms of an accepted one is dropped as well. Starting
     * at 0 lets the first grant through once the device has been up for more than a second.
     */
    public long lastClickTime = 0l;
    /**
     * Write and read storage are always requested together, and the same array is handed to every
     * tile's PermissionFragment.
     */
    public final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public ProgressDialogController progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        // Loads a native ad into the adLayout frame before the toolbar is set up.
        AdManager.getInstance().loadNativeAd(this, (FrameLayout) findViewById(R.id.adLayout));
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("Create Gif");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The back arrow is wrapped so it can take a white tint. Setting it after
        // setSupportActionBar replaces the default up indicator enabled above, and taps on it go
        // to OptionBackClickListener rather than onOptionsItemSelected.
        Drawable arrow = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_back_arrow, null));
        arrow.setTint(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(arrow);
        toolbar.setNavigationOnClickListener(new OptionBackClickListener(this));

        editGifView = findViewById(R.id.linear_edit_gif);
        imageToGifView = findViewById(R.id.linear_image_to_gif);
        textToGifView = findViewById(R.id.linear_text_to_gif);
        imagesToGifView = findViewById(R.id.linear_images_to_gif);
        videoToGifView = findViewById(R.id.linear_video_to_gif);

        editGifView.setOnClickListener(this);
        imageToGifView.setOnClickListener(this);
        textToGifView.setOnClickListener(this);
        imagesToGifView.setOnClickListener(this);
        videoToGifView.setOnClickListener(this);
        compressGifView = findViewById(R.id.linear_compress_gif);
        gifToVideoView = findViewById(R.id.linear_gif_to_video);
        gifToImageView = findViewById(R.id.linear_gif_to_image);
        compressGifView.setOnClickListener(this);
        gifToVideoView.setOnClickListener(this);
        gifToImageView.setOnClickListener(this);
        // The dialog hides its total and gets a fixed title, and this activity is passed as its
        // cancel listener.
        progressDialog = new ProgressDialogController(OptionActivity.this, this);
        progressDialog.showTotal = false;
        progressDialog.titleView.setText("Making frames from gif...");
        // Shows the app-open ad only after the layout, toolbar and listeners are in place.
        AdManager.getInstance().showAppOpenAd(OptionActivity.this);
    }

    /**
     * Cancelling the progress dialog takes no action on this screen.
     */
    @Override
    public void onCancel()
    {
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resets the stored "counter" preference to 0 each time the screen comes to the
        // foreground, including right after onCreate.
        PreferenceManager.prefsEditor.putInt("counter", 0);
        PreferenceManager.prefsEditor.commit();
    }

    public void createFolders()
    {
        // Deletes nine working subfolders, each path built as "/" plus the folder_name string plus
        // the subfolder. The parent folder itself is not touched, and each grant handler checks it
        // again with ensureDirectory after this call.
        FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/Frames");
        FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/VideoFrames");
        FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/GifFrames");
        FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/CropImage");
        FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/CompressFrames");
        FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/Capture");
        FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/ReverseFrames");
        FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/BoomerangFrames");
        FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/OnlineGif");
        // Log output only; nothing reads it.
        Log.e("test123456", " onBackPressed     deleteFolder ALL: ");
    }

    @Override
    public void onBackPressed()
    {
        // Opens MainActivity explicitly and finishes this screen, instead of returning through the
        // back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    @Override
    public void onClick(View view)
    {
        // A new fragment is built for every tap, so no listener or dialog state carries over
        // between taps.
        PermissionFragment permissionFragment;

        switch (view.getId())
        {
            case R.id.linear_edit_gif:
                permissionFragment = new PermissionFragment();
                // onGranted runs only after both permissions are granted. onDenied is empty, so a
                // denial leaves the screen and tile as they were. The dialog appears only once
                // show is called below.
                permissionFragment.configure(permissions, getResources().getString(R.string.permission_msg_text), new PermissionFragment.PermissionListener()
                {
                    @Override
                    public void onGranted()
                    {
                        // Folder deletion runs before the one-second check, so a grant that the
                        // check drops still clears the working folders.
                        createFolders();
                        // Example: taps accepted at 5000 and then granted again at 5400 give 400 <
                        // 1000, so the second returns here. A grant at 6200 gives 1200 and goes
                        // on, becoming the new lastClickTime.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                        {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();

                        // Making the tile unclickable blocks further taps on it while the next
                        // screen starts.
                        editGifView.setClickable(false);

                        // The result is only logged, and both branches go on to start the next
                        // screen.
                        if (FileUtils.ensureDirectory(getResources().getString(R.string.folder_name)))
                        {
                            Log.e("directory", " create folder......");
                        }
                        else
                        {
                            Log.e("directory", " create not folder......");
                        }
                        fromTag = "EditGif";
                        Intent intent = new Intent(OptionActivity.this, AlbumListActivity.class);
                        intent.putExtra("from", fromTag);
                        // Finishing right after startActivity takes this menu off the back stack,
                        // which is why onBackPressed on the next screens cannot simply return
                        // here.
                        startActivity(intent);
                        finish();

                        // The tile is made clickable again 500 ms after it was disabled, on the
                        // main thread's handler.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                editGifView.setClickable(true);
                            }
                        }, 500);
                    }

                    @Override
                    public void onDenied()
                    {
                    }
                });
                permissionFragment.show(getFragmentManager(), "dialog_fragment");
                break;
            case R.id.linear_image_to_gif:
                permissionFragment = new PermissionFragment();
                permissionFragment.configure(permissions, getResources().getString(R.string.permission_msg_text), new PermissionFragment.PermissionListener()
                {
                    @Override
                    public void onGranted()
                    {
                        createFolders();
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                        {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();

                        imageToGifView.setClickable(false);

                        if (FileUtils.ensureDirectory(getResources().getString(R.string.folder_name)))
                        {
                            Log.e("directory", " create folder......");
                        }
                        else
                        {
                            Log.e("directory", " create not folder......");
                        }
                        fromTag = "ImageToGif";
                        Intent intent = new Intent(OptionActivity.this, AlbumListActivity.class);
                        intent.putExtra("from", fromTag);
                        startActivity(intent);
                        finish();

                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                imageToGifView.setClickable(true);
                            }
                        }, 500);
                    }

                    @Override
                    public void onDenied()
                    {
                    }
                });
                permissionFragment.show(getFragmentManager(), "dialog_fragment");


                break;
            case R.id.linear_text_to_gif:
                permissionFragment = new PermissionFragment();
                permissionFragment.configure(permissions, getResources().getString(R.string.permission_msg_text), new PermissionFragment.PermissionListener()
                {
                    @Override
                    public void onGranted()
                    {

                        createFolders();
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                        {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();

                        textToGifView.setClickable(false);

                        if (FileUtils.ensureDirectory(getResources().getString(R.string.folder_name)))
                        {
                            Log.e("directory", " create folder......");
                        }
                        else
                        {
                            Log.e("directory", " create not folder......");
                        }

                        // Text to gif goes straight to ImageToGifActivity with an "INTENT_FROM"
                        // extra instead of the album list, and leaves fromTag unchanged.
                        Intent intent = new Intent(OptionActivity.this, ImageToGifActivity.class);
                        intent.putExtra("INTENT_FROM", "TextToGif");
                        startActivity(intent);
                        finish();

                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                textToGifView.setClickable(true);
                            }
                        }, 500);
                    }

                    @Override
                    public void onDenied()
                    {
                    }
                });
                permissionFragment.show(getFragmentManager(), "dialog_fragment");


                break;
            case R.id.linear_images_to_gif:
                permissionFragment = new PermissionFragment();
                permissionFragment.configure(permissions, getResources().getString(R.string.permission_msg_text), new PermissionFragment.PermissionListener()
                {
                    @Override
                    public void onGranted()
                    {
                        createFolders();
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                        {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();

                        imagesToGifView.setClickable(false);

                        if (FileUtils.ensureDirectory(getResources().getString(R.string.folder_name)))
                        {
                            Log.e("directory", " create folder......");
                        }
                        else
                        {
                            Log.e("directory", " create not folder......");
                        }
                        fromTag = "ImagesToGif";
                        Intent intent = new Intent(OptionActivity.this, AlbumListActivity.class);
                        intent.putExtra("from", fromTag);
                        startActivity(intent);
                        finish();

                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                imagesToGifView.setClickable(true);
                            }
                        }, 500);
                    }

                    @Override
                    public void onDenied()
                    {
                    }
                });
                permissionFragment.show(getFragmentManager(), "dialog_fragment");
                break;

            case R.id.linear_video_to_gif:
                permissionFragment = new PermissionFragment();
                permissionFragment.configure(permissions, getResources().getString(R.string.permission_msg_text), new PermissionFragment.PermissionListener()
                {
                    @Override
                    public void onGranted()
                    {
                        createFolders();
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                        {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();

                        videoToGifView.setClickable(false);

                        if (FileUtils.ensureDirectory(getResources().getString(R.string.folder_name)))
                        {
                            Log.e("directory", " create folder......");
                        }
                        else
                        {
                            Log.e("directory", " create not folder......");
                        }

                        fromTag = "VideoToGif";
                        Intent intent = new Intent(OptionActivity.this, AlbumListActivity.class);
                        intent.putExtra("from", fromTag);
                        startActivity(intent);
                        finish();

                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                videoToGifView.setClickable(true);
                            }
                        }, 500);
                    }

                    @Override
                    public void onDenied()
                    {
                    }
                });
                permissionFragment.show(getFragmentManager(), "dialog_fragment");
                break;

            case R.id.linear_compress_gif:
                permissionFragment = new PermissionFragment();
                // The three conversion tiles hand the tapped view and their tag to ClickHandler,
                // which runs the grant sequence for whichever tile created it.
                permissionFragment.configure(permissions, getResources().getString(R.string.permission_msg_text), new ClickHandler(view, "CompressGif"));
                permissionFragment.show(getFragmentManager(), "dialog_fragment");
                break;
            case R.id.linear_gif_to_video:
                permissionFragment = new PermissionFragment();
                permissionFragment.configure(permissions, getResources().getString(R.string.permission_msg_text), new ClickHandler(view, "GifToVideo"));
                permissionFragment.show(getFragmentManager(), "dialog_fragment");
                break;
            case R.id.linear_gif_to_image:
                permissionFragment = new PermissionFragment();
                permissionFragment.configure(permissions, getResources().getString(R.string.permission_msg_text), new ClickHandler(view, "GifToImage"));
                permissionFragment.show(getFragmentManager(), "dialog_fragment");
                break;
        }
    }

    /**
     * Permission listener of the Compress GIF, GIF to Video and GIF to Images tiles. It runs the
     * same sequence as the five options above and opens the album list with the tile's "from".
     */
    public class ClickHandler implements PermissionFragment.PermissionListener
    {
        /**
         * Holds the enclosing activity, so code given this handler can reach it.
         */
        public final OptionActivity outer = OptionActivity.this;
        public final View view;
        public final String from;

        /**
         * view is the tile that was tapped, and from is the tag later sent as the "from" extra,
         * for example "GifToVideo".
         */
        public ClickHandler(View view, String from)
        {
            this.view = view;
            this.from = from;
        }

        @Override
        public void onGranted()
        {
            // As in the five tiles above, folders are cleared before the one-second check, so a
            // dropped tap still deletes them.
            createFolders();
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
            {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            // Storing the tile in the activity-wide actionView keeps only the most recent
            // conversion tile. The runnable posted below is the one that restores it.
            actionView = view;
            actionView.setClickable(false);

            if (FileUtils.ensureDirectory(getResources().getString(R.string.folder_name)))
            {
                Log.e("directory", " create folder......");
            }
            else
            {
                Log.e("directory", " create not folder......");
            }
            // Copying from into fromTag means the activity's field ends with the last conversion
            // tool chosen.
            fromTag = from;
            Intent intent = new Intent(OptionActivity.this, AlbumListActivity.class);
            intent.putExtra("from", fromTag);
            startActivity(intent);
            finish();

            // The handler itself is passed to EnableClickableRunnable, which runs 500 ms after the
            // tile was disabled.
            new Handler().postDelayed(new EnableClickableRunnable(this), 500);
        }

        @Override
        public void onDenied()
        {
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main_setting_menu, menu);
        // action_setting is hidden here, so the toolbar shows the rest of main_setting_menu
        // without it.
        menu.findItem(R.id.action_setting).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Opens SettingActivity and finishes this screen when action_setting is chosen. Every
        // other item, including home, is passed to the superclass.
        if (item.getItemId() == R.id.action_setting)
        {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Lets the user build a GIF from a numbered sequence of JPEG frames, preview it, switch between
 * normal, reversed and boomerang order, trim it, set its speed and encode it with mobile-ffmpeg.
 * Frames live on external storage as GE_001.jpg, GE_002.jpg and so on, in the Frames,
 * ReverseFrames or BoomerangFrames folder under the app's folder. The static uriList and
 * boomerangUris hold URIs for those files, and the three static mode flags choose which folder is
 * current. Background tasks write or renumber frame files, then reload the list on the main thread
 * and reset the trim range, seek bars and frame counts. New frames come back from picker
 * activities through onActivityResult, and the Done menu item builds an ffmpeg command from the
 * trim range and speed setting and hands it to an encode task.
 */
package com.syrorex.gifmaker.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import app.ffmpeg.LogCallback;
import app.ffmpeg.LogMessage;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.gelle.AlbumListActivity;

import app.ads.AdManager;
import app.ads.FileUtils;
import app.adapter.FrameAdapter;
import app.adapter.OptionsAdapter;
import app.ui.listeners.AlbumPickClickListener;
import app.ui.listeners.BackButtonClickListener;
import app.ui.listeners.ClearFramesDialogClickListener;
import app.ui.listeners.DismissDialogClickListener;
import app.ui.listeners.EditGifClickListener;
import app.ui.listeners.EditGifOutsideTouchListener;
import app.ui.listeners.FfmpegLogCallback;
import app.ui.listeners.FrameRateSeekBarListener;
import app.ui.listeners.GifSeekBarListener;
import app.ui.listeners.PreviewLauncher;
import app.ui.listeners.ProgressUpdateRunnable;
import app.ui.listeners.RangeSliderListener;
import app.ui.listeners.SavedGifPreviewListener;
import app.ui.listeners.VideoCaptureClickListener;
import app.ui.listeners.VideoToGifClickListener;
import app.ui.listeners.YellowButtonsDialogShowListener;
import app.permission.PermissionFragment;
import app.gif.picker.PickerState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One onClick handles every view that onCreate wires to this activity, switching on the view id.
 */
public class EditGifActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * All bound in onCreate. The normal, reverse and boomerang buttons swap between pressed and
     * unpressed drawables to show the active mode; speedIcon, directionIcon and trimIcon do the
     * same for the three edit panels.
     */
    public ImageView backgroundImage, normalButton, reverseButton, boomerangButton, playButton, speedIcon, directionIcon, trimIcon,
            collapseButton;
    /**
     * frameSeekBar follows playback, with its max set to the frame count each time a list is
     * reloaded. fpsSeekBar runs from 0 to 198; adding 2 gives the 2 to 200 range on its labels,
     * and its raw progress also sets the playback delay and the setpts factor on Done.
     */
    public SeekBar frameSeekBar, fpsSeekBar;
    /**
     * Trim range in 1-based frame numbers. Every reload resets it to 1..n with both thumbs at the
     * ends and copies the selection into startFrame and endFrame.
     */
    public CrystalRangeSeekbar rangeSeekBar;
    public HorizontalScrollView frameScrollView;
    /**
     * startFrameNoText and endFrameText show the selected trim range, totalFrameText and
     * nestFramesText show the current frame count.
     */
    public TextView displayText, startFrameNoText, endFrameText, totalFrameText, startFrameLabel, addFrameText, nestFramesText;
    public LinearLayout editLayout, imagesLayout, videoLayout, gifLayout, videoCameraLayout, reverseLayout, speedLayout, trimLayout, videoSpeedLayout, videoReverseLayout, videoTrimLayout;
    /**
     * Shared by every task: each one that shows a dialog stores it here, so a later dismiss closes
     * whichever dialog was created last.
     */
    public ProgressDialog progressDialog;
    public RecyclerView toolRecycler, nestRecycler;
    public RelativeLayout subLayout;
    /**
     * gifFile is the output GIF named on Done; frameFile is the ffmpeg input pattern ending in
     * GE_%03d.jpg inside the current mode's folder.
     */
    public File gifFile, frameFile;
    public BottomSheetBehavior bottomSheet;
    /**
     * Created during construction, so it posts to the looper of the thread that builds the
     * activity; playRunnable is scheduled and removed through it.
     */
    public Handler handler = new Handler();
    public Context context;
    public FrameAdapter frameAdapter;
    /**
     * startFrame and endFrame are the inclusive trim range, 1-based. maxWidth and maxHeight start
     * at the screen size and LoadImagesTask lowers them to the smallest bitmap width and height it
     * meets. playIndex is the next list index playRunnable will show.
     */
    public int startFrame = 0, endFrame = 0, maxHeight = 0, maxWidth = 0, playIndex = 0, screenHeight, screenWidth, progressPercent = 0;
    /**
     * parseFfmpegProgress sets this to 2 before each use, so progress is measured against 2
     * seconds.
     */
    public float totalDuration;
    /**
     * Formatted with no decimals into the "Creating Gif..." dialog message.
     */
    public double percentDone = 0.0;
    /**
     * gifFolderPath is reused: the GIF import stores the frame output pattern here, and Done
     * stores the Gif output folder.
     */
    public String gifFolderPath, sourceFrom;
    /**
     * "save" means the next successful encode produced the final GIF; any other value means it
     * produced frames that must be loaded back into the editor.
     */
    public String ffmpegCommandTag = "save";
    /**
     * Requested before opening the picker for images or videos; cameraPermissions adds the camera
     * and is used for camera capture and, as written, for the GIF picker too.
     */
    public String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public String[] cameraPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA"};
    /**
     * At most one of the speed, reverse and trim panels is open: opening one through onClick
     * closes the other two, and the source buttons close all three.
     */
    public boolean speedPanelClosed = true, reversePanelClosed = true, trimPanelClosed = true;
    /**
     * True while playRunnable is not scheduled; the play button toggles it.
     */
    public boolean paused = true;

    /**
     * Static, so one pair of lists is shared by every instance; onCreate replaces both from the
     * launching intent. uriList holds the normal or reverse frames, boomerangUris the boomerang
     * frames.
     */
    public static ArrayList<Uri> uriList, boomerangUris;
    /**
     * The three flags are static and always change together: exactly one is false, and that one
     * names the active mode. Normal mode is normalEnable false, reverse mode is reverseEnable
     * false and boomerang mode is boomerangEnable false. A true flag means its button still has
     * work to do when tapped. onCreate sets normal mode, so each new editor starts there.
     */
    public static boolean boomerangEnable = true, normalEnable = false, reverseEnable = true;
    /**
     * The root view handed to BottomSheetBehavior.from in onCreate.
     */
    public View bottomSheetView;
    /**
     * Sent to AlbumListActivity as the "from" extra; each source button sets it before launching
     * the picker.
     */
    public String sourceTag = "optionActivity";
    /**
     * Built in onCreate; shows one frame per run and reschedules itself until the play button or a
     * source button removes it.
     */
    public Runnable playRunnable;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 13 && resultCode == RESULT_OK) {
            // This test is true only in boomerang mode. performClick runs the img_normal branch of
            // onClick at once, and because normalEnable is true there it switches to normal mode
            // before the new frames are added; the other result branches start with the same step.
            if (reverseEnable==true&& boomerangEnable==false){
            normalButton.performClick();
            }
            // Any tag other than "save" tells the encode tasks that an ffmpeg run produced frames,
            // not the final GIF. FfmpegFramesTask sets it back to "save", whether its run succeeds
            // or not.
            ffmpegCommandTag = "gifToFrames";
            // This callback only logs; it does not feed parseFfmpegProgress, since splitting a GIF
            // has no progress readout.
            Config.enableLogCallback(new LogCallback() {
                @Override
                public void onLogMessage(LogMessage message) {
                    Log.d("mobile-ffmpeg", message.text);
                }
            });
            // Path of the chosen GIF, returned by the picker in the gifPath extra.
            String picturePath = intent.getStringExtra("gifPath");
            Log.e("te", " result :::: " + picturePath);
            Log.e("delete123", " picturePath :::- :::: " + picturePath);
            // The GIF's frames are extracted into GifFrames; LoadImagesTask later copies them into
            // the mode's folder and deletes GifFrames.
            File folder = new File(Environment.getExternalStorageDirectory()
                    + File.separator + getResources().getString(R.string.folder_name));
            File gifFramesFolder = new File(folder, "GifFrames");
            // mkdir creates only the last level, so the app folder itself must already exist for
            // this to succeed.
            if (!gifFramesFolder.exists()) {
                gifFramesFolder.mkdir();
            }
            // This image2 output pattern writes one file per GIF frame: GE_001.jpg, GE_002.jpg and
            // so on; -vsync 0 keeps ffmpeg from repeating frames to fill the GIF's nominal rate.
            final File file = new File(gifFramesFolder, "GE_%03d.jpg");
            gifFolderPath = file.getAbsolutePath();

            String[] strGifFrames = {"-i", picturePath, "-vsync", "0", gifFolderPath};
            // Not cancelable; FfmpegFramesTask dismisses it in each of its three result branches.
            progressDialog = new ProgressDialog(this, R.style.AppDialogTheme);
            progressDialog.setMessage("Processing frames... ");
            progressDialog.setCancelable(false);
            progressDialog.show();
            FfmpegFramesTask framesTask = new FfmpegFramesTask(strGifFrames);
            framesTask.execute();
        }
        if (requestCode == 11 && resultCode == RESULT_OK) {

            if (reverseEnable==true&& boomerangEnable==false){
                normalButton.performClick();
            }
            // Appends rather than replaces, so the picked images follow the existing frames in
            // uriList.
            for (int i = 0; i < PickerState.selectedUris.size(); i++) {
                uriList.add(PickerState.selectedUris.get(i));
            }
            Log.e("delete123", " deleteSelectedFrames ::: uriList.size :::: " + uriList.size());

            Log.e("uri", " uri size ::: " + uriList.size());
            boolean isFolderCreated = FileUtils.ensureDirectory(getResources().getString(R.string.folder_name));
            if (isFolderCreated) {
                Log.e("directory", " create folder......");
            } else {
                Log.e("directory", " create not folder......");
            }
            // Cleared after copying so the next picker session starts with no selection.
            PickerState.selectedUris.clear();
            // LoadImagesTask rewrites the whole of uriList, old frames and new ones, as GE_001
            // onward in the mode's folder.
            new LoadImagesTask().execute();
        }
        if (requestCode == 12 && resultCode == RESULT_OK) {

            if (reverseEnable==true&& boomerangEnable==false){
                normalButton.performClick();
            }
            // Path of the chosen video, returned in the videoPath extra.
            String picturePath=intent.getStringExtra("videoPath");
            Log.e("te", " result :::: " + picturePath);


            // Trimming happens in VideoTrimActivity; this editor is finished rather than left on
            // the back stack.
            Intent intent2 = new Intent(EditGifActivity.this, VideoTrimActivity.class);
            intent2.putExtra("INTENT_VIDEO_PATH", picturePath);
            intent2.putExtra("INTENT_FROM","EditActivity");
            startActivity(intent2);
            finish();
        }
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (reverseEnable==true&& boomerangEnable==false){
                normalButton.performClick();
            }
            // The camera app returns a content URI; its DATA column gives a file path
            // VideoTrimActivity can open.
            Uri uri = intent.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            // Only the first row is read; the query is expected to return the single recorded
            // video.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // The file path that VideoTrimActivity receives as INTENT_VIDEO_PATH.
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            Intent intent2 = new Intent(EditGifActivity.this, VideoTrimActivity.class);
            intent2.putExtra("INTENT_VIDEO_PATH", picturePath);
            intent2.putExtra("INTENT_FROM","EditActivity");
            startActivity(intent2);
            finish();

        }
    }


    @Override
    public void onBackPressed() {
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage("Do you want to discard changes?");
            // What discarding does is left to ClearFramesDialogClickListener; "no" goes to
            // DismissDialogClickListener.
            dialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new ClearFramesDialogClickListener(this));
            dialogBuilder.setNegativeButton(getResources().getString(R.string.no), new DismissDialogClickListener(this));

            AlertDialog dialog = dialogBuilder.create();
            // The show listener receives the dialog so it can style its buttons once they exist.
            dialog.setOnShowListener(new YellowButtonsDialogShowListener(this, dialog));
            dialog.show();

        }

    }

    /**
     * Reads ffmpeg's progress from a log line of the form time=HH:MM:SS.hh, turns it into seconds
     * and then into a percent of totalDuration. Example: "time=00:00:01.50" gives 0*3600 + 0*60 +
     * 1.5 = 1.5 seconds, and with totalDuration 2 that is (int)(100 * 1.5 / 2) = 75. If a line
     * holds several matches the last one wins. A line without "time=" returns the last stored
     * percent unchanged.
     */
    public int parseFfmpegProgress(String line) {

        // The pattern is compiled on each call, and the matcher is built before the empty check.
        Matcher matcher = Pattern.compile("\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d").matcher(line);
        if (!TextUtils.isEmpty(line) && line.contains("time=")) {
            int progress = 0;
            while (matcher.find()) {
                String val = matcher.group();
                final int index = val.lastIndexOf('=') + 1;
                String time = val.substring(index);
                String[] parts = time.split(":");
                // Hours, minutes and seconds are summed into seconds, so "01:02:03.50" gives 3600
                // + 120 + 3.5 = 3723.5.
                float seconds = (Float.parseFloat(parts[0]) * 60 * 60) + (Float.parseFloat(parts[1]) * 60) + Float.parseFloat(parts[2]);
                totalDuration = 2;
                progress = (int) (100 * seconds / totalDuration);
                // The encode runs in an AsyncTask's background thread, so the readout update is
                // posted to the main looper instead of touching views here.
                new Handler(Looper.getMainLooper()).post(new ProgressUpdateRunnable(this, seconds));
            }
            // Kept so later lines without a time stamp return the same value.
            progressPercent = progress;
            return progress;
        }
        return progressPercent;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Collapses the frame sheet that linear_edit expands.
            case R.id.img_nest_collapse:
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            // Opens a chooser with four sources. Each listener receives the dialog along with the
            // activity; which request each one starts is decided in those listener classes.
            case R.id.txt_nest_add_frame: {
                LayoutInflater factory = LayoutInflater.from(this);
                final View editDialog = factory.inflate(R.layout.my_custom_dialog_box_frames_add, (ViewGroup) findViewById(android.R.id.content), false);
                AlertDialog.Builder editDialogBuilder = new AlertDialog.Builder(this);
                editDialogBuilder.setView(editDialog);
                AlertDialog dialog = editDialogBuilder.create();
                dialog.show();

                LinearLayout imagesLayout = editDialog.findViewById(R.id.linear_image);
                LinearLayout videoLayout = editDialog.findViewById(R.id.linear_video);
                LinearLayout cameraLayout = editDialog.findViewById(R.id.linear_video_camera);
                LinearLayout editGifLayout = editDialog.findViewById(R.id.linear_gif);
                imagesLayout.setOnClickListener(new AlbumPickClickListener(this, dialog));
                videoLayout.setOnClickListener(new VideoToGifClickListener(this, dialog));
                editGifLayout.setOnClickListener(new EditGifClickListener(this, dialog));
                cameraLayout.setOnClickListener(new VideoCaptureClickListener(this, dialog));
                break;
            }
            // First frame shows 100 ms after pressing play; after that playRunnable reschedules
            // itself.
            case R.id.iv_play:
                if (paused) {
                    paused = false;
                    playButton.setImageResource(R.drawable.ic_pause_icon);
                    handler.postDelayed(playRunnable, 100);
                } else {
                    paused = true;
                    playButton.setImageResource(R.drawable.ic_play_icon);
                    // Removes the pending run, so the current frame stays on screen and playIndex
                    // keeps its value for the next play.
                    handler.removeCallbacks(playRunnable);
                }
                break;
            // Resets all three panel icons and closes every panel before opening the frame sheet,
            // so no panel stays open behind it.
            case R.id.linear_edit:
                speedIcon.setImageResource(R.drawable.ic_speed);
                trimIcon.setImageResource(R.drawable.ic_trim);
                directionIcon.setImageResource(R.drawable.ic_direction);
                speedPanelClosed=true;
                speedLayout.setVisibility(View.GONE);
                reversePanelClosed=true;
                reverseLayout.setVisibility(View.GONE);
                trimPanelClosed=true;
                trimLayout.setVisibility(View.GONE);
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            // Speed panel toggle. Opening it closes the reverse and trim panels first; a second
            // tap closes it. The icons are set before the check, so the speed icon shows pressed
            // even when the tap closes the panel.
            case R.id.linear_video_speed:
                speedIcon.setImageResource(R.drawable.speed_press);
                trimIcon.setImageResource(R.drawable.ic_trim);
                directionIcon.setImageResource(R.drawable.ic_direction);
                if (speedPanelClosed) {

                    if (!reversePanelClosed) {
                        reversePanelClosed = true;
                        reverseLayout.setVisibility(View.GONE);
                       }
                    if (!trimPanelClosed) {
                        trimPanelClosed = true;
                        trimLayout.setVisibility(View.GONE);
                    }
                    speedPanelClosed = false;
                    speedLayout.setVisibility(View.VISIBLE);
                } else {
                    speedPanelClosed = true;
                    speedLayout.setVisibility(View.GONE);
                }
                break;
            // Trim panel toggle, built like the speed toggle: opening closes the speed and reverse
            // panels, a second tap closes it.
            case R.id.linear_video_trim:
                trimIcon.setImageResource(R.drawable.trim_press);
                speedIcon.setImageResource(R.drawable.ic_speed);
                directionIcon.setImageResource(R.drawable.ic_direction);
                if (trimPanelClosed) {
                    if (!speedPanelClosed) {
                        speedPanelClosed = true;
                        speedLayout.setVisibility(View.GONE);
                    }
                    if (!reversePanelClosed) {
                        reversePanelClosed = true;
                        reverseLayout.setVisibility(View.GONE);
                    }
                    trimPanelClosed = false;
                    trimLayout.setVisibility(View.VISIBLE);
                } else {
                    trimPanelClosed = true;
                    trimLayout.setVisibility(View.GONE);
                }
                break;
            // Direction panel toggle, same pattern, holding the normal, reverse and boomerang
            // buttons.
            case R.id.linear_video_reverse:
                trimIcon.setImageResource(R.drawable.ic_trim);
                speedIcon.setImageResource(R.drawable.ic_speed);
                directionIcon.setImageResource(R.drawable.direction_press);
                if (reversePanelClosed) {
                    if (!speedPanelClosed) {
                        speedPanelClosed = true;
                        speedLayout.setVisibility(View.GONE);
                    }
                    if (!trimPanelClosed) {
                        trimPanelClosed = true;
                        trimLayout.setVisibility(View.GONE);
                    }
                    reversePanelClosed = false;
                    reverseLayout.setVisibility(View.VISIBLE);
                } else {
                    reversePanelClosed = true;
                    reverseLayout.setVisibility(View.GONE);
                }
                break;
            // Switches to reverse mode. Nothing happens after the drawables change if reverse mode
            // is already active, since reverseEnable is false then.
            case R.id.img_reverse:
                reverseButton.setImageResource(R.drawable.right_press);
            boomerangButton.setImageResource(R.drawable.booming_unpress);
            normalButton.setImageResource(R.drawable.left_unpress);
                if(reverseEnable){
                    // The in-memory list is flipped only when coming from normal mode, so
                    // ReverseFramesTask writes the frames last to first; coming from boomerang
                    // mode the list is used in the order it has.
                    if (normalEnable==false)
                    {Collections.reverse(uriList);}
                reverseEnable = false;
                normalEnable = true;
                boomerangEnable = true;
                // Equal file counts in Frames and ReverseFrames are taken to mean ReverseFrames
                // already holds this sequence, so its files are loaded instead of written again.
                if (FileUtils.getFrames(this).size()==FileUtils.getReverseFrames(this).size()){

                    uriList.clear();
                    uriList=FileUtils.getReverseFrames(this);
                    // Uri compares by its string, and the zero-padded names sort in number order:
                    // GE_002 comes before GE_010, as long as numbers stay within three digits.
                    Collections.sort(uriList);
                    nestFramesText.setText(uriList.size() + " frames");
                    totalFrameText.setText("" + uriList.size());
                    // Trim range goes back to the whole sequence, 1..n, and the labels and
                    // startFrame and endFrame follow it.
                    rangeSeekBar.setMinStartValue(1);
                    rangeSeekBar.setMinValue(1);
                    rangeSeekBar.setMaxValue(uriList.size()).setMaxStartValue(uriList.size());
                    rangeSeekBar.apply();
                    startFrameNoText.setText("" + rangeSeekBar.getSelectedMinValue());
                    endFrameText.setText("" + rangeSeekBar.getSelectedMaxValue());
                    startFrame = rangeSeekBar.getSelectedMinValue().intValue();
                    endFrame = rangeSeekBar.getSelectedMaxValue().intValue();
                    frameSeekBar.setMax(uriList.size());
                    // uriList.get(0) needs at least one frame in ReverseFrames.
                    backgroundImage.setImageURI(uriList.get(0));
                    frameAdapter.notifyDataSetChanged();
                }
                else {

                    // ReverseFramesTask empties ReverseFrames, writes uriList into it and then
                    // reloads the list and controls itself.
                    new ReverseFramesTask().execute();


                }
            }

                break;

            // Switches to normal mode; does nothing after the drawables change when normal mode is
            // already active.
            case R.id.img_normal:
                normalButton.setImageResource(R.drawable.left_press);
                boomerangButton.setImageResource(R.drawable.booming_unpress);
                reverseButton.setImageResource(R.drawable.right_unpress);

                if(normalEnable){
                    // Coming from reverse mode, flipping the list puts the frames back in forward
                    // order before Frames is written or reloaded.
                    if (reverseEnable==false)
                    {Collections.reverse(uriList);}

                    reverseEnable = true;
                    boomerangEnable = true;
                    normalEnable = false;

                    // Together the two tests amount to Frames holding fewer files than
                    // ReverseFrames. Then SaveFramesTask in "Reverse" mode empties Frames and
                    // writes uriList into it.
                    if (FileUtils.getFrames(this).size()!=FileUtils.getReverseFrames(this).size()
                            && FileUtils.getFrames(this).size()<FileUtils.getReverseFrames(this).size()){

                        new SaveFramesTask("Reverse").execute();
                        // Leaves the switch here: SaveFramesTask's onPostExecute does the reload
                        // and control reset that follows below.
                        break;
                    }

                    uriList.clear();
                    // Otherwise Frames is trusted to match and its files become the list.
                    uriList=FileUtils.getFrames(this);
                    Collections.sort(uriList);
                    nestFramesText.setText(uriList.size() + " frames");
                    totalFrameText.setText("" + uriList.size());
                    rangeSeekBar.setMinStartValue(1);
                    rangeSeekBar.setMinValue(1);
                    rangeSeekBar.setMaxValue(uriList.size()).setMaxStartValue(uriList.size());
                    rangeSeekBar.apply();
                    startFrameNoText.setText("" + rangeSeekBar.getSelectedMinValue());
                    endFrameText.setText("" + rangeSeekBar.getSelectedMaxValue());
                    startFrame = rangeSeekBar.getSelectedMinValue().intValue();
                    endFrame = rangeSeekBar.getSelectedMaxValue().intValue();
                    frameSeekBar.setMax(uriList.size());
                    backgroundImage.setImageURI(uriList.get(0));
                    frameAdapter.notifyDataSetChanged();
                }

                break;
            // Switches to boomerang mode; nothing after the drawables change runs if boomerang
            // mode is already active.
            case R.id.img_boomerang:
                reverseButton.setImageResource(R.drawable.right_unpress);
                boomerangButton.setImageResource(R.drawable.booming_press);
                normalButton.setImageResource(R.drawable.left_unpress);

                if(boomerangEnable){

                    // From reverse mode the list is flipped back to forward order, so the
                    // boomerang sequence starts with the first frame.
                    if (!reverseEnable) {
                        Collections.reverse(uriList);
                    }

                    if (!reverseEnable){

                        Log.e("folder size","boomerang123 if !reverseEnable :: "+ !reverseEnable);
                        // A boomerang of n frames has 2n - 1 files, forward then back without
                        // repeating the last frame: 5 frames give 1 2 3 4 5 4 3 2 1, nine files.
                        // The folder is rebuilt only when it holds fewer than that, counting n
                        // from ReverseFrames here.
                        if (FileUtils.getReverseFrames(this).size()*2-1!=FileUtils.getBoomerangFrames(this).size()
                                && FileUtils.getReverseFrames(this).size()*2-1>FileUtils.getBoomerangFrames(this).size()){

                            Log.e("boomerang123"," not same add images  ");
                            new BoomerangFramesTask().execute();
                        }
                        else {
                            // Enough files exist, so BoomerangFrames is loaded as is; uriList
                            // keeps the forward frames.
                            boomerangUris= FileUtils.getBoomerangFrames(this);
                            Collections.sort(boomerangUris);
                            nestFramesText.setText(boomerangUris.size() + " frames");
                            totalFrameText.setText("" + boomerangUris.size());
                            rangeSeekBar.setMinStartValue(1);
                            rangeSeekBar.setMinValue(1);
                            rangeSeekBar.setMaxValue(boomerangUris.size()).setMaxStartValue(boomerangUris.size());
                            rangeSeekBar.apply();
                            startFrameNoText.setText("" + rangeSeekBar.getSelectedMinValue());
                            endFrameText.setText("" + rangeSeekBar.getSelectedMaxValue());
                            startFrame = rangeSeekBar.getSelectedMinValue().intValue();
                            endFrame = rangeSeekBar.getSelectedMaxValue().intValue();
                            frameSeekBar.setMax(boomerangUris.size());
                            backgroundImage.setImageURI(boomerangUris.get(0));
                            frameAdapter.notifyDataSetChanged();
                            Log.e("boomerang123"," both same not change ");
                        }
                    }
                    else {
                        Log.e("folder size","boomerang123 else !reverseEnable :: "+ !reverseEnable);

                        // From normal mode the expected count is based on Frames instead.
                        if (FileUtils.getFrames(this).size()*2-1!=FileUtils.getBoomerangFrames(this).size()
                                && FileUtils.getFrames(this).size()*2-1>FileUtils.getBoomerangFrames(this).size()){

                            Log.e("boomerang123"," not same add images  ");
                            new BoomerangFramesTask().execute();
                        }
                        else {
                            boomerangUris= FileUtils.getBoomerangFrames(this);
                            Collections.sort(boomerangUris);
                            nestFramesText.setText(boomerangUris.size() + " frames");
                            totalFrameText.setText("" + boomerangUris.size());
                            rangeSeekBar.setMinStartValue(1);
                            rangeSeekBar.setMinValue(1);
                            rangeSeekBar.setMaxValue(boomerangUris.size()).setMaxStartValue(boomerangUris.size());
                            rangeSeekBar.apply();
                            startFrameNoText.setText("" + rangeSeekBar.getSelectedMinValue());
                            endFrameText.setText("" + rangeSeekBar.getSelectedMaxValue());
                            startFrame = rangeSeekBar.getSelectedMinValue().intValue();
                            endFrame = rangeSeekBar.getSelectedMaxValue().intValue();
                            frameSeekBar.setMax(boomerangUris.size());
                            backgroundImage.setImageURI(boomerangUris.get(0));
                            frameAdapter.notifyDataSetChanged();
                            Log.e("boomerang123"," both same not change ");
                        }


                    }
                    // The flags change at once, even while BoomerangFramesTask is still writing,
                    // so playback and Done treat the activity as in boomerang mode from this tap
                    // on.
                    reverseEnable = true;
                    boomerangEnable = false;
                    normalEnable = true;

                }

                break;
            // Camera capture. Playback stops and all panels close before the permission fragment
            // opens.
            case R.id.linear_video_camera:
                speedIcon.setImageResource(R.drawable.ic_speed);
                trimIcon.setImageResource(R.drawable.ic_trim);
                directionIcon.setImageResource(R.drawable.ic_direction);
                speedPanelClosed=true;
                speedLayout.setVisibility(View.GONE);
                reversePanelClosed=true;
                reverseLayout.setVisibility(View.GONE);
                trimPanelClosed=true;
                trimLayout.setVisibility(View.GONE);
                paused = true;
                playButton.setImageResource(R.drawable.ic_play_icon);
                handler.removeCallbacks(playRunnable);

                // Taps on this button are ignored for 500 ms, which keeps a quick second tap from
                // opening a second permission fragment.
                videoCameraLayout.setClickable(false);
                PermissionFragment cameraPermissionFragment = new PermissionFragment();
                cameraPermissionFragment.configure(cameraPermissions, getResources().getString(R.string.permission_msg_text), new PermissionFragment.PermissionListener() {
                    @Override
                    public void onGranted() {
                        // The recording comes back through onActivityResult with request code 101.
                        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 101);

                    }

                    @Override
                    public void onDenied() {

                    }
                });
                cameraPermissionFragment.show(getFragmentManager(), "dialog_fragment");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        videoCameraLayout.setClickable(true);

                    }
                }, 500);

                break;

            // Video source: after permission, clears the shared picker state and opens
            // AlbumListActivity tagged "VideoToGif"; its result arrives as request 12.
            case R.id.linear_video:
                speedIcon.setImageResource(R.drawable.ic_speed);
                trimIcon.setImageResource(R.drawable.ic_trim);
                directionIcon.setImageResource(R.drawable.ic_direction);
                speedPanelClosed=true;
                speedLayout.setVisibility(View.GONE);
                reversePanelClosed=true;
                reverseLayout.setVisibility(View.GONE);
                trimPanelClosed=true;
                trimLayout.setVisibility(View.GONE);
                paused = true;
                playButton.setImageResource(R.drawable.ic_play_icon);
                handler.removeCallbacks(playRunnable);
                videoLayout.setClickable(false);
                PermissionFragment videoPermissionFragment = new PermissionFragment();
                videoPermissionFragment.configure(storagePermissions, getResources().getString(R.string.permission_msg_text), new PermissionFragment.PermissionListener() {
                    @Override
                    public void onGranted() {
                        // PickerState is static and shared with the picker, so it is emptied
                        // before each picker session.
                        PickerState.positionByKey.clear();
                        PickerState.buckets.clear();
                        PickerState.selectedUris.clear();
                        PickerState.totalCount = 0;
                        boolean isFolderCreated = FileUtils.ensureDirectory(getResources().getString(R.string.folder_name));
                        if (isFolderCreated) {
                            Log.e("directory", " create folder......");
                        } else {
                            Log.e("directory", " create not folder......");
                        }
                        sourceTag = "VideoToGif";

                        Intent tool = new Intent(EditGifActivity.this, AlbumListActivity.class);
                        tool.putExtra("from", sourceTag);
                        tool.putExtra("fromEdit", "FromEditActivity");
                        startActivityForResult(tool, 12);
                    }

                    @Override
                    public void onDenied() {

                    }
                });
                videoPermissionFragment.show(getFragmentManager(), "dialog_fragment");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        videoLayout.setClickable(true);
                    }
                }, 500);
                break;
            // Image source: same flow as video but tagged "ImagesToGif", with result request 11,
            // whose branch appends the picks to uriList.
            case R.id.linear_images:
                speedIcon.setImageResource(R.drawable.ic_speed);
                trimIcon.setImageResource(R.drawable.ic_trim);
                directionIcon.setImageResource(R.drawable.ic_direction);
                speedPanelClosed=true;
                speedLayout.setVisibility(View.GONE);
                reversePanelClosed=true;
                reverseLayout.setVisibility(View.GONE);
                trimPanelClosed=true;
                trimLayout.setVisibility(View.GONE);
                paused = true;
                playButton.setImageResource(R.drawable.ic_play_icon);
                handler.removeCallbacks(playRunnable);
                imagesLayout.setClickable(false);
                PermissionFragment permissionFragment = new PermissionFragment();
                permissionFragment.configure(storagePermissions, getResources().getString(R.string.permission_msg_text), new PermissionFragment.PermissionListener() {
                    @Override
                    public void onGranted() {
                        PickerState.positionByKey.clear();
                        PickerState.buckets.clear();
                        PickerState.selectedUris.clear();
                        PickerState.totalCount = 0;
                        Log.e("editgif", " 55555555555555 uriList size is :: " + uriList.size());
                        PickerState.selectedUris.clear();
                        Log.e("editgif", " image path is null -------> " + PickerState.selectedUris.size());

                        boolean isFolderCreated = FileUtils.ensureDirectory(getResources().getString(R.string.folder_name));
                        if (isFolderCreated) {
                            Log.e("directory", " create folder......");
                        } else {
                            Log.e("directory", " create not folder......");
                        }
                        sourceTag = "ImagesToGif";
                        Intent tool = new Intent(EditGifActivity.this, AlbumListActivity.class);
                        tool.putExtra("from", sourceTag);
                        tool.putExtra("fromEdit", "FromEditActivity");
                        startActivityForResult(tool, 11);
                    }

                    @Override
                    public void onDenied() {

                    }
                });
                permissionFragment.show(getFragmentManager(), "dialog_fragment");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        imagesLayout.setClickable(true);
                    }
                }, 500);
                break;
            // GIF source: tagged "EditGif", result request 13, which splits the chosen GIF into
            // frames.
            case R.id.linear_gif:
                speedIcon.setImageResource(R.drawable.ic_speed);
                trimIcon.setImageResource(R.drawable.ic_trim);
                directionIcon.setImageResource(R.drawable.ic_direction);
                speedPanelClosed=true;
                speedLayout.setVisibility(View.GONE);
                reversePanelClosed=true;
                reverseLayout.setVisibility(View.GONE);
                trimPanelClosed=true;
                trimLayout.setVisibility(View.GONE);
                paused = true;
                playButton.setImageResource(R.drawable.ic_play_icon);
                handler.removeCallbacks(playRunnable);
                gifLayout.setClickable(false);
                PermissionFragment gifPermissionFragment = new PermissionFragment();
                gifPermissionFragment.configure(cameraPermissions, getResources().getString(R.string.permission_msg_text), new PermissionFragment.PermissionListener() {
                    @Override
                    public void onGranted() {
                        PickerState.positionByKey.clear();
                        PickerState.buckets.clear();
                        PickerState.selectedUris.clear();
                        PickerState.totalCount = 0;
                        boolean isFolderCreated = FileUtils.ensureDirectory(getResources().getString(R.string.folder_name));
                        if (isFolderCreated) {
                            Log.e("directory", " create folder......");
                        } else {
                            Log.e("directory", " create not folder......");
                        }
                        sourceTag = "EditGif";

                        Intent tool = new Intent(EditGifActivity.this, AlbumListActivity.class);
                        tool.putExtra("from", sourceTag);
                        tool.putExtra("fromEdit", "FromEditActivity");
                        startActivityForResult(tool, 13);

                    }

                    @Override
                    public void onDenied() {

                    }
                });
                gifPermissionFragment.show(getFragmentManager(), "dialog_fragment");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        gifLayout.setClickable(true);
                    }
                }, 500);
                break;

        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_gif);
        FrameLayout mAdViewLayout = (FrameLayout) findViewById(R.id.adView);
        // The banner loads into the adView container through AdManager.
        AdManager.getInstance().loadBanner(this, mAdViewLayout);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // Starting values that LoadImagesTask lowers to the smallest picture size it reads.
        maxWidth = screenWidth;
        maxHeight = screenHeight;
        context = this;
        backgroundImage = findViewById(R.id.iv_background);
        // Both lists are read from the same extra, so each starts as its own list with the same
        // frame URIs.
        uriList = getIntent().getParcelableArrayListExtra("INTENT_IMAGES_URI_LIST");
        boomerangUris = getIntent().getParcelableArrayListExtra("INTENT_IMAGES_URI_LIST");
        sourceFrom = getIntent().getStringExtra("INTENT_FROM");
        reverseEnable = boomerangEnable = true;
        normalEnable = false;
        StringBuilder imageAdd = new StringBuilder();
        if (uriList == null || uriList.size() < 0) {
            imageAdd.append(" image path is null -------> ");
            Log.e("save123", imageAdd.toString());
        } else {
            imageAdd.append(" uriList size is :: ");
            imageAdd.append(uriList.size());
            Log.e("save123", imageAdd.toString());
            // From VideoTrim, the incoming frames are written into Frames first. execute runs
            // onPreExecute now, but onPostExecute is posted to the main thread and runs only after
            // onCreate returns, so the views it updates are bound by then.
            if (sourceFrom.equalsIgnoreCase("VideoTrim")){
                Log.e("save123", " fromIntent is :: "+sourceFrom);
                new SaveFramesTask("Normal").execute();
            }
            // Shows the first frame while the rest of the screen is set up.
            backgroundImage.setImageURI(uriList.get(0));

        }


        // Sorted by URI string, which puts zero-padded GE_nnn names in number order.
        Collections.sort(uriList);
        for (int i = 0; i < uriList.size(); i++) {
            Log.e("save123", " path is :: " +FileUtils.getPathFromUri(context,uriList.get(i)));
        }
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle("Editor");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The back arrow is wrapped and tinted white so it matches the title.
        Drawable arrow = androidx.core.graphics.drawable.DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_back_arrow, null));
        arrow.setTint(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(arrow);
        // The up arrow goes to BackButtonClickListener instead of onBackPressed.
        toolbar.setNavigationOnClickListener(new BackButtonClickListener(this));

        playButton = findViewById(R.id.iv_play);
        frameSeekBar = findViewById(R.id.seekBar);
        fpsSeekBar = findViewById(R.id.seekBar_frame_per_sec);
        totalFrameText = findViewById(R.id.txt_total_frame);
        startFrameLabel = findViewById(R.id.txt_start_frame);
        toolRecycler = findViewById(R.id.recycler_view);
        TextView minfps = findViewById(R.id.txt_min_frame_per_sec);
        TextView maxfps = findViewById(R.id.txt_max_frame_per_sec);
        displayText = findViewById(R.id.txt_display);
        frameScrollView = findViewById(R.id.h_scroll_view);
        startFrameNoText = findViewById(R.id.txt_start_frame_no);
        endFrameText = findViewById(R.id.txt_end_frame_no);
        editLayout = findViewById(R.id.linear_edit);
        imagesLayout = findViewById(R.id.linear_images);
        videoLayout = findViewById(R.id.linear_video);
        gifLayout = findViewById(R.id.linear_gif);
        videoCameraLayout = findViewById(R.id.linear_video_camera);
        videoSpeedLayout = findViewById(R.id.linear_video_speed);
        videoReverseLayout = findViewById(R.id.linear_video_reverse);
        videoTrimLayout = findViewById(R.id.linear_video_trim);
        speedLayout = findViewById(R.id.linear_speed);
        reverseLayout = findViewById(R.id.linear_reverse);
        trimLayout = findViewById(R.id.linear_trim);
        normalButton = findViewById(R.id.img_normal);
        reverseButton = findViewById(R.id.img_reverse);
        boomerangButton = findViewById(R.id.img_boomerang);
        subLayout = findViewById(R.id.relative_sub);

        rangeSeekBar = (CrystalRangeSeekbar) findViewById(R.id.range_seek_bar_trim);
        rangeSeekBar.setDataType(4);
        rangeSeekBar.setMinStartValue(1);
        rangeSeekBar.setMinValue(1);
        // Full range: 1..n, both thumbs at the ends, so startFrame is 1 and endFrame n until the
        // user moves them.
        rangeSeekBar.setMaxValue(uriList.size()).setMaxStartValue(uriList.size());
        rangeSeekBar.apply();
        startFrameNoText.setText("" + rangeSeekBar.getSelectedMinValue());
        endFrameText.setText("" + rangeSeekBar.getSelectedMaxValue());
        startFrame = rangeSeekBar.getSelectedMinValue().intValue();
        endFrame = rangeSeekBar.getSelectedMaxValue().intValue();
        // Moving the thumbs is handled by RangeSliderListener, which receives this activity.
        rangeSeekBar.setOnRangeSeekbarChangeListener(new RangeSliderListener(this));

        bottomSheetView = findViewById(R.id.bottom_sheet);
        // The sheet holding the frame grid; onBackPressed, linear_edit and the collapse button
        // drive its state.
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);

        collapseButton = findViewById(R.id.img_nest_collapse);
        nestFramesText = findViewById(R.id.txt_nest_frames);
        addFrameText = findViewById(R.id.txt_nest_add_frame);
        nestRecycler = findViewById(R.id.recycler_nest_manage);
        nestFramesText.setText(uriList.size() + " frames");
        // Frames are shown five to a row in the sheet.
        nestRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        frameAdapter = new FrameAdapter(this);
        nestRecycler.setAdapter(frameAdapter);
        toolRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        // Icons and names are paired by index, fifteen each, so an entry added to one list needs
        // its partner at the same place in the other.
        ArrayList<Integer> iconList = new ArrayList<>();
        iconList.add(R.drawable.ic_manage);
        iconList.add(R.drawable.ic_adjust);
        iconList.add(R.drawable.ic_speed);
        iconList.add(R.drawable.ic_trim);
        iconList.add(R.drawable.ic_rotate);
        iconList.add(R.drawable.ic_crop);
        iconList.add(R.drawable.ic_effect);
        iconList.add(R.drawable.ic_frames);
        iconList.add(R.drawable.ic_brush);
        iconList.add(R.drawable.ic_eraser);
        iconList.add(R.drawable.ic_text);
        iconList.add(R.drawable.ic_sticker);
        iconList.add(R.drawable.ic_emoji);
        iconList.add(R.drawable.ic_gif_1);
        iconList.add(R.drawable.ic_normal);
        ArrayList<String> nameList = new ArrayList<>();
        nameList.add("Manage");
        nameList.add("Adjust");
        nameList.add("Speed");
        nameList.add("Trim");
        nameList.add("Rotate");
        nameList.add("Crop");
        nameList.add("Effect");
        nameList.add("Frames");
        nameList.add("Brush");
        nameList.add("Eraser");
        nameList.add("Text");
        nameList.add("Sticker");
        nameList.add("Emoji");
        nameList.add("Gif");
        nameList.add("Reverse");
        // The tool strip is built here but hidden below, while the frame scroll view is shown.
        toolRecycler.setAdapter(new OptionsAdapter(this, iconList, nameList));
        startFrameLabel.setText("1");
        totalFrameText.setText("" + uriList.size());
        frameSeekBar.setMax(uriList.size());
        frameSeekBar.setOnSeekBarChangeListener(new GifSeekBarListener(this));
        minfps.setText("2fps");
        maxfps.setText("200fps");
        // Progress 0..198 maps to 2..200 fps as on the labels. Starting at 20 gives fps 22, shown
        // as "220ms(4.55fps)": 10 * 22 and 100 / 22 to two decimals.
        fpsSeekBar.setMax(198);
        fpsSeekBar.setProgress(20);
        int fps = 2 + fpsSeekBar.getProgress();
        String formattedNo = String.format("%.02f", 100f / fps);
        String txt = 10 * fps + "ms(" + formattedNo + "fps)";
        displayText.setText(txt);
        // FrameRateSeekBarListener keeps the display text in step after this.
        fpsSeekBar.setOnSeekBarChangeListener(new FrameRateSeekBarListener(this));
        // Touches on relative_sub go to EditGifOutsideTouchListener.
        subLayout.setOnTouchListener(new EditGifOutsideTouchListener(this));
        toolRecycler.setVisibility(View.GONE);
        frameScrollView.setVisibility(View.VISIBLE);
        playButton.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        imagesLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        gifLayout.setOnClickListener(this);
        videoCameraLayout.setOnClickListener(this);
        videoSpeedLayout.setOnClickListener(this);
        videoReverseLayout.setOnClickListener(this);
        videoTrimLayout.setOnClickListener(this);
        collapseButton.setOnClickListener(this);
        addFrameText.setOnClickListener(this);
        normalButton.setOnClickListener(this);
        reverseButton.setOnClickListener(this);
        boomerangButton.setOnClickListener(this);
        // In boomerang mode playback walks boomerangUris, otherwise uriList, wrapping to the first
        // frame after the last. An empty boomerangUris falls back to uriList.
        playRunnable = new Runnable() {
            @Override
            public void run() {
                if (!boomerangEnable){
                if (playIndex >= boomerangUris.size()) {
                    playIndex = 0;
                }
                if (boomerangUris.size() == 0) {
                    boomerangUris = uriList;
                }
                backgroundImage.setImageURI(boomerangUris.get(playIndex));
                }
                else {
                    if (playIndex >= uriList.size()) {
                        playIndex = 0;
                    }
                    backgroundImage.setImageURI(uriList.get(playIndex));
                }

                // The seek bar is set after the increment, so it reads 1-based: showing index 0
                // sets it to 1.
                ++playIndex;
                frameSeekBar.setProgress(playIndex);
                // Delay in ms is half the raw fps progress with integer division: progress 20
                // waits 10 ms, 198 waits 99 ms, 0 reposts with no delay.
                handler.postDelayed(this, fpsSeekBar.getProgress() / 2);
            }
        };
        // Panel icons are bound last; onClick uses them, and clicks can only arrive once onCreate
        // has returned.
        speedIcon=findViewById(R.id.img_speed);
        directionIcon=findViewById(R.id.img_direction);
        trimIcon=findViewById(R.id.img_trim);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.add_text_menu, menu);
        // mutate keeps the white tint on this copy of ic_done instead of the drawable's shared
        // state.
        final Drawable drawable = getResources().getDrawable(R.drawable.ic_done, null);
        MenuItem item = menu.findItem(R.id.action_done);
        drawable.mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        item.setIcon(drawable);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {

             // When FileUtils.framesDeleted is set, frames are renumbered first and RenameFramesTask
             // starts the encode itself. Otherwise the current files are encoded as they are.
             if (FileUtils.framesDeleted){
                 Log.e("action_done",  " action done delete image ::: "+FileUtils.framesDeleted);
                 new RenameFramesTask().execute();
                 }
             else {

                 Log.e("action_done",  " action done not delete image ::: "+ FileUtils.framesDeleted);

                 // This callback feeds each ffmpeg log line to parseFfmpegProgress for the
                 // readout.
                 Config.enableLogCallback(new LogCallback() {
                     public void onLogMessage(LogMessage message) {
                         Log.d("mobile-ffmpeg", message.text);
                         parseFfmpegProgress(message.text);
                     }
                 });

                     if (!reverseEnable) {
                         Log.e("action_done", " ---- reverseEnable if ---- ::: " + reverseEnable+" normal if ---- ::: " + normalEnable+" boomerangEnable if ---- ::: " + boomerangEnable);
                         frameFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getResources().getString(R.string.folder_name)
                                 + "/ReverseFrames/", "GE_%03d.jpg");
                     } else {
                         if (!boomerangEnable) {
                             Log.e("action_done", " reverseEnable else ---- ::: " + reverseEnable+" ----- normal else ---- ::: " + normalEnable+" boomerangEnable if ---- ::: " + boomerangEnable);
                             frameFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getResources().getString(R.string.folder_name)
                                     + "/BoomerangFrames/", "GE_%03d.jpg");
                         } else {
                             Log.e("action_done", " reverseEnable else ---- ::: " + reverseEnable+" ----- normal else ---- ::: " + normalEnable+" boomerangEnable if ---- ::: " + boomerangEnable);
                             frameFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getResources().getString(R.string.folder_name)
                                     + "/Frames/", "GE_%03d.jpg");
                         }

                     }
                     // The Gif folder is kept; the working frame folders are removed after a
                     // successful save.
                     gifFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getResources().getString(R.string.folder_name) + "/Gif";
                     File folder = new File(gifFolderPath);
                     if (!folder.exists()) {
                         folder.mkdirs();
                     }

                     // The time stamp in the name keeps each saved GIF separate from earlier ones.
                     String fileName = "ImgToGif_" + System.currentTimeMillis() + ".gif";
                     gifFile = new File(folder, fileName);
                     String[] cmd = null;
                     Log.e("action_done", " startFrame ::: " + startFrame);
                     Log.e("action_done", " endFrame-startFrame ::: " +(endFrame-startFrame));

                     // The setpts factor is (2 + progress) / 100. Below 100 it is floored at 0.30:
                     // progress 20 gives 0.22, raised to 0.30, and progress 50 gives 0.52. A
                     // factor below 1 packs frames closer together, above 1 spreads them out.
                     if ((fpsSeekBar.getProgress()< 100)) {
                         // Locale.US keeps a dot as the decimal separator in the filter argument
                         // whatever the device language.
                         String value = String.format(Locale.US, "%.02f", (float) (100 * (2 + fpsSeekBar.getProgress())) / 10000.0);

                         if ((float) (100 * (2 + fpsSeekBar.getProgress())) / 10000.0 < 0.30) {
                             value = "0.30";
                         }
                         Log.e("action_done", " pts----------if-------- ::: " + value);
                         // -start_number selects the first file of the trim range, and -frames:v
                         // caps how many frames are encoded. For range 1..10 this gives "001" and
                         // "010", ten frames read from GE_001.jpg onward. -vsync 0 passes each one
                         // through, even where setpts puts two on the same tick.
                         cmd = new String[]{"-y", "-start_number", String.format("%03d", startFrame), "-i", frameFile.getAbsolutePath(), "-vf", "setpts=" + value + "*PTS", "-frames:v",
                                 String.format("%03d", endFrame - startFrame + 1), "-preset", "ultrafast", "-vsync", "0", gifFile.getAbsolutePath()};

                     } else {
                         // From progress 100 on the factor is scaled by 2.5: progress 100 gives
                         // 1.02 * 2.5 = 2.55 and progress 198 gives 2.00 * 2.5 = 5.00, so high
                         // settings slow playback sharply.
                         String value = String.format(Locale.US, "%.02f", ((float) ((100 * (2 + fpsSeekBar.getProgress())) / 10000.0)) * 2.5);
                         Log.e("action_done", " pts----------else------- ::: " + value);
                         cmd = new String[]{"-y", "-start_number", String.format("%03d", startFrame), "-i", frameFile.getAbsolutePath(), "-vf", "setpts=" + value + "*PTS", "-frames:v",
                                 String.format("%03d", endFrame - startFrame + 1), "-preset", "ultrafast", "-vsync", "0", gifFile.getAbsolutePath()};

                     }

                 // Not cancelable; SaveGifTask dismisses it in each result branch.
                 progressDialog = new ProgressDialog(this, R.style.AppDialogTheme);
                 progressDialog.setMessage("Creating Gif... " + String.format("%.0f", percentDone) + "%");
                 progressDialog.setCancelable(false);
                 progressDialog.show();

                 // The command runs off the main thread inside SaveGifTask.
                 SaveGifTask executeFfmpeg = new SaveGifTask(cmd);
                 executeFfmpeg.execute();

             }

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs one ffmpeg command on a background thread and acts on its return code: 0 success, 255
     * cancelled, anything else failure. Success with tag "save" is the final GIF; with any other
     * tag the run produced frames that are added to uriList and written out by LoadImagesTask.
     */
    public class SaveGifTask extends AsyncTask<Void, Void, Void> {
        public final EditGifActivity activity = EditGifActivity.this;
        public String[] ffmpegArgs;

        public SaveGifTask(String[] ffmpegArgs) {
            this.ffmpegArgs = ffmpegArgs;
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * Suppresses lint's thread check for the UI calls made from this method.
         */
        @SuppressLint("WrongThread")
        @Override
        protected Void doInBackground(Void... nothing) {
            // Blocks this worker thread until ffmpeg finishes.
            int rc = FFmpeg.execute(ffmpegArgs);

            if (rc == 0) {
                Log.i(Config.TAG, "Command execution completed successfully.");
                // Stops preview playback before the frame folders it reads from are removed.
                handler.removeCallbacks(playRunnable);
                // Picker state is emptied so the next picker session starts fresh.
                PickerState.selectedUris.clear();
                PickerState.buckets.clear();
                PickerState.positionByKey.clear();
                PickerState.totalCount = 0;
                Log.e("delete123", " ffmpeg else  ::: " + FileUtils.framesDeleted);
                if (ffmpegCommandTag.equals("save")){
                    Log.e("delete123", " if strCommand ::: " + ffmpegCommandTag);

                            // All five working frame folders are removed, whichever mode was
                            // encoded; only the Gif folder with the new file remains.
                            FileUtils.deleteDirectory("/"+getResources().getString(R.string.folder_name)+"/Frames");
                            FileUtils.deleteDirectory("/"+getResources().getString(R.string.folder_name)+"/VideoFrames");
                            FileUtils.deleteDirectory("/"+getResources().getString(R.string.folder_name)+"/GifFrames");
                            FileUtils.deleteDirectory("/"+getResources().getString(R.string.folder_name)+"/ReverseFrames");
                            FileUtils.deleteDirectory("/"+
                                    getResources().getString(R.string.folder_name)+
                                    "/BoomerangFrames");
                            progressDialog.dismiss();
                        System.gc();
                        // The scan adds the new GIF to the media store; SavedGifPreviewListener
                        // receives the scan callback.
                        MediaScannerConnection.scanFile(EditGifActivity.this, new String[]{gifFile.getAbsolutePath()}, null, new  SavedGifPreviewListener(this));

                    }

                else {
                    // Resets the tag so the next encode is treated as the final save.
                    ffmpegCommandTag="save";
                    Log.e("delete123", " else strCommand ::: " + ffmpegCommandTag);
                    // The GifFrames listing is read again on every pass; its frames are appended
                    // after the existing ones.
                    for (int i = 0; i < FileUtils.getGifFrames(context).size(); i++) {
                        uriList.add(FileUtils.getGifFrames(context).get(i));
                    }
                    progressDialog.dismiss();
                    // LoadImagesTask writes the whole list into the mode's folder and removes
                    // GifFrames.
                    new LoadImagesTask().execute();

                }


            } else if (rc == 255) {
                Log.i(Config.TAG, "Command execution cancelled by user.");
                progressDialog.dismiss();
            } else {
                Log.i(Config.TAG, String.format("Command execution failed with rc=%d and the output below.", rc));
                Config.printLastCommandOutput(Log.INFO);
                progressDialog.dismiss();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }
    }

    /**
     * Draws the image scaled to fit inside a white bitmap of the given size, centered.
     */
    public Bitmap fitBitmap(Bitmap image, int inWidth, int inHeight) {
        Bitmap backgroundimage = Bitmap.createBitmap(inWidth, inHeight, Bitmap.Config.ARGB_8888);
        backgroundimage.eraseColor(Color.WHITE);
        float originalWidth = image.getWidth();
        float originalHeight = image.getHeight();

        Canvas canvas = new Canvas(backgroundimage);

        // Fits to the width first. If the scaled height would overflow, the offset is negative, so
        // it fits to the height and centers across instead. Example in 720x720: a 1000x500 image
        // scales by 0.72 to 720x360 with y offset 180; a 500x1000 image would be 1440 tall, so it
        // scales by 0.72 to 360x720 with x offset 180.
        float scale = inWidth / originalWidth;
        float xTranslation;
        float yTranslation = (inHeight - originalHeight * scale) / 2.0f;
        if (yTranslation < 0) {
            scale = inHeight / originalHeight;
            xTranslation = (inWidth - originalWidth * scale) / 2.0f;
            yTranslation = 0;
        } else {
            xTranslation = 0;
        }
        Matrix transformation = new Matrix();
        // preScale puts the scale before the translation, so the image is scaled first and then
        // moved by the offsets, which are in output pixels.
        transformation.postTranslate(xTranslation, yTranslation);
        Log.d("translation", "xTranslation :" + xTranslation + " yTranslation :" + yTranslation);
        transformation.preScale(scale, scale);
        Paint paint = new Paint();
        // Filtering smooths the scaled pixels.
        paint.setFilterBitmap(true);

        canvas.drawBitmap(backgroundimage, 0, 0, paint);
        canvas.drawBitmap(image, transformation, paint);

        return backgroundimage;
    }


    @SuppressLint("StaticFieldLeak")
    public class LoadImagesTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Some callers execute this task from another task's background thread, where
            // onPreExecute also runs, so the dialog is built on the UI thread through
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                public void run() {
                    progressDialog = new ProgressDialog(EditGifActivity.this, R.style.AppDialogTheme);
                    progressDialog.setMessage("Processing frames... ");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        protected String doInBackground(String... strings) {
            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + getResources().getString(R.string.folder_name));
            File folderGifFrames;
            if (normalEnable) {
                folderGifFrames = new File(folder, "ReverseFrames");
            }else {
                folderGifFrames = new File(folder, "Frames");
            }
            Log.e("addimage", " dir ::: " + folderGifFrames.getAbsolutePath());
            Log.e("addimage", " doInBackground ::: directory :::: " + folderGifFrames.getAbsolutePath());
            if (!folderGifFrames.exists()) {
                folderGifFrames.mkdirs();
            }
            // Numbering restarts at 1 for the whole list, so frames already in the folder are
            // overwritten in list order by the new sequence.
            for (int i = 0; i < uriList.size(); i++) {
                try {
                    String gifNumber = "" + String.format("%03d", i + 1);
                    Log.e("addimage", " format size ::: " + gifNumber);

                    Log.e("addimage", " doInBackground ::: format :::: " + gifNumber);
                    String gifFileName = "GE_" + gifNumber + ".jpg";
                    File imageFile = new File(folderGifFrames, gifFileName);
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(EditGifActivity.this.getContentResolver(), uriList.get(i));
                    String folderPath = FileUtils.getPathFromUri(context, uriList.get(i));
                    File folderPath1 = new File(folderPath);
                    String folder1 = folderPath1.getParent();
                    // Name of the file's parent folder, used to decide whether EXIF orientation is
                    // read.
                    String reduceFolder = folder1.substring(folder1.lastIndexOf('/') + 1);
                    Log.e("addimage", " folderPath size ::: " + folderPath);
                    Log.e("addimage", " folder size ::: " + folder1);
                    Log.e("addimage", " lastFoldr size ::: " + reduceFolder);
                    Log.e("addimage", " bitmap.getHeight() size ::: " + bitmap.getHeight());
                    Log.e("addimage", " bitmap.getWidth() size ::: " + bitmap.getWidth());
                    // These only ever shrink here, so they keep the smallest width and height
                    // among all pictures loaded into this activity.
                    if (maxWidth > bitmap.getWidth()) {
                        maxWidth = bitmap.getWidth();
                    }
                    if (maxHeight > bitmap.getHeight()) {
                        maxHeight = bitmap.getHeight();
                    }
                    // EXIF is read only for files whose parent folder is named Camera, in any
                    // case. ROTATE_90, ROTATE_180 and ROTATE_270 turn the pixels upright.
                    if (reduceFolder.equalsIgnoreCase("Camera")) {
                        ExifInterface exifInterface = new ExifInterface(folderPath);
                        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                            Log.e("addimage", " ORIENTATION_ROTATE_180 ::: " + orientation);
                            Matrix matrix = new Matrix();
                            matrix.postRotate(180);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                         Log.e("addimage", " ORIENTATION_ROTATE_90 ::: " + orientation);
                            Matrix matrix = new Matrix();

                            matrix.postRotate(90);

                            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            Log.e("addimage", " ORIENTATION_ROTATE_270 ::: " + orientation);
                            Matrix matrix = new Matrix();
                            matrix.postRotate(270);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                    }

                    Log.e("addimage123", " mexWidth ::: " + maxWidth);
                    Log.e("addimage123", " maxHeight ::: " + maxHeight);
                        // The reduced size is bounded by a square of the screen width and becomes
                        // the canvas size for fitBitmap.
                        int[] size = FileUtils.scaleDimensions(maxWidth, maxHeight, screenWidth, screenWidth);
                        Log.e("addimage123", " mexWidth size[0]::: " + size[0]);
                        Log.e("addimage123", " maxHeight size[1]:::" + size[1]);
                        Bitmap resizeImage2 = fitBitmap(bitmap, size[0], size[1]);
                        FileOutputStream outputStream = new FileOutputStream(new File(imageFile.getAbsolutePath()));

                        // JPEG at quality 70; the stream is closed before the next frame.
                        resizeImage2.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                        outputStream.close();

                } catch (IOException e) {
                    e.printStackTrace();
                    // A frame that was not saved leaves a gap in the numbers, so Done renumbers
                    // the files before encoding, as after a deletion.
                    FileUtils.framesDeleted = true;
                }
            }
            Log.e("addimage", " save all ::: ");
            Log.e("addimage", " doInBackground ::: save all image :::: ");
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("addimage", " doInBackground ::: uriList.size() :::: " + uriList.size());
            progressDialog.dismiss();
            FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/GifFrames");
            // Reverse mode reloads uriList from ReverseFrames.
            if (!reverseEnable) {

                uriList.clear();
                uriList=FileUtils.getReverseFrames(EditGifActivity.this);

                Collections.sort(uriList);
                frameAdapter.notifyDataSetChanged();
                nestFramesText.setText(uriList.size() + " frames");
                rangeSeekBar.setMinStartValue(1);
                rangeSeekBar.setMinValue(1);
                rangeSeekBar.setMaxValue(uriList.size()).setMaxStartValue(uriList.size());
                rangeSeekBar.apply();
                startFrameNoText.setText("" + rangeSeekBar.getSelectedMinValue());
                endFrameText.setText("" + rangeSeekBar.getSelectedMaxValue());
                startFrame = rangeSeekBar.getSelectedMinValue().intValue();
                endFrame = rangeSeekBar.getSelectedMaxValue().intValue();
                totalFrameText.setText("" + uriList.size());
                frameSeekBar.setMax(uriList.size());
            } else {
                // In boomerang mode the boomerang list is reloaded instead; callers normally
                // switch to normal mode before starting this task.
                if (!boomerangEnable) {
                    boomerangUris.clear();
                    boomerangUris=FileUtils.getBoomerangFrames(EditGifActivity.this);
                    Collections.sort(boomerangUris);
                    frameAdapter.notifyDataSetChanged();
                    nestFramesText.setText(boomerangUris.size() + " frames");
                    totalFrameText.setText("" + boomerangUris.size());
                    rangeSeekBar.setMinStartValue(1);
                    rangeSeekBar.setMinValue(1);
                    rangeSeekBar.setMaxValue(boomerangUris.size()).setMaxStartValue(boomerangUris.size());
                    rangeSeekBar.apply();
                    startFrameNoText.setText("" + rangeSeekBar.getSelectedMinValue());
                    endFrameText.setText("" + rangeSeekBar.getSelectedMaxValue());
                    startFrame = rangeSeekBar.getSelectedMinValue().intValue();
                    endFrame = rangeSeekBar.getSelectedMaxValue().intValue();
                    frameSeekBar.setMax(boomerangUris.size());
                }
                else {

                    // Normal mode reloads uriList from Frames. This refresh does not change the
                    // displayed background image.
                    uriList.clear();
                    uriList=FileUtils.getFrames(EditGifActivity.this);

                    Collections.sort(uriList);
                    frameAdapter.notifyDataSetChanged();
                    nestFramesText.setText(uriList.size() + " frames");
                    totalFrameText.setText("" + uriList.size());
                    rangeSeekBar.setMinStartValue(1);
                    rangeSeekBar.setMinValue(1);
                    rangeSeekBar.setMaxValue(uriList.size()).setMaxStartValue(uriList.size());
                    rangeSeekBar.apply();
                    startFrameNoText.setText("" + rangeSeekBar.getSelectedMinValue());
                    endFrameText.setText("" + rangeSeekBar.getSelectedMaxValue());
                    startFrame = rangeSeekBar.getSelectedMinValue().intValue();
                    endFrame = rangeSeekBar.getSelectedMaxValue().intValue();
                    frameSeekBar.setMax(uriList.size());
                }

            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Splits a GIF into GifFrames with ffmpeg and, on success, appends those frames to uriList and
     * runs LoadImagesTask. The tag goes back to "save" in every branch, so a failed split cannot
     * leave the next Done treated as a frame import.
     */
    public class FfmpegFramesTask extends AsyncTask<Void, Void, Void> {
        public String[] ffmpegArgs;

        public FfmpegFramesTask(String[] ffmpegArgs) {
            this.ffmpegArgs = ffmpegArgs;
        }

        @Override
        protected void onPreExecute() {
        }

        @SuppressLint("WrongThread")
        @Override
        protected Void doInBackground(Void... nothing) {
            int rc = FFmpeg.execute(ffmpegArgs);

            if (rc == 0) {
                Log.i(Config.TAG, "Command execution completed successfully.");
                handler.removeCallbacks(playRunnable);
                PickerState.selectedUris.clear();
                PickerState.buckets.clear();
                PickerState.positionByKey.clear();
                PickerState.totalCount = 0;
                ffmpegCommandTag = "save";
                Log.e("delete123", " else strCommand ::: " + ffmpegCommandTag);
                // GifFrames is read fresh on each pass; frames are added after the current ones.
                for (int i = 0; i < FileUtils.getGifFrames(context).size(); i++) {
                    uriList.add(FileUtils.getGifFrames(context).get(i));
                }
                progressDialog.dismiss();
                // OnlineGif is removed once the split succeeds; nothing else shown here writes to
                // it.
                FileUtils.deleteDirectory("/"+getResources().getString(R.string.folder_name)+"/OnlineGif");
                new LoadImagesTask().execute();


            } else if (rc == 255) {
                Log.i(Config.TAG, "Command execution cancelled by user.");
                progressDialog.dismiss();
                ffmpegCommandTag = "save";
            } else {
                Log.i(Config.TAG, String.format("Command execution failed with rc=%d and the output below.", rc));
                Config.printLastCommandOutput(Log.INFO);
                progressDialog.dismiss();
                ffmpegCommandTag = "save";
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }
    }


    /**
     * Encodes the GIF after RenameFramesTask. Unlike SaveGifTask, it also clears
     * FileUtils.framesDeleted and uses PreviewLauncher once the scan completes.
     */
    public class FfmpegGifTask extends AsyncTask<Void, Void, Void> {
        public final EditGifActivity activity = EditGifActivity.this;
        public String[] ffmpegArgs;

        public FfmpegGifTask(String[] ffmpegArgs) {
            this.ffmpegArgs = ffmpegArgs;
        }

        @Override
        protected void onPreExecute() {
        }

        @SuppressLint("WrongThread")
        @Override
        protected Void doInBackground(Void... nothing) {
            int rc = FFmpeg.execute(ffmpegArgs);

            if (rc == 0) {
                Log.i(Config.TAG, "Command execution completed successfully.");
                handler.removeCallbacks(playRunnable);
                PickerState.selectedUris.clear();
                PickerState.buckets.clear();
                PickerState.positionByKey.clear();
                PickerState.totalCount = 0;
                // Cleared only after a successful encode; after a failure the next Done renumbers
                // again.
                FileUtils.framesDeleted=false;
                Log.e("delete123", " action done delete image ::: " + FileUtils.framesDeleted);
                if (ffmpegCommandTag.equals("save")) {
                    FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/Frames");
                    FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/VideoFrames");
                    FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/GifFrames");
                    FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/ReverseFrames");
                    FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/BoomerangFrames");

                    progressDialog.dismiss();
                    System.gc();
                    // PreviewLauncher receives the scan callback for the new GIF.
                    MediaScannerConnection.scanFile(EditGifActivity.this, new String[]{gifFile.getAbsolutePath()}, null, new PreviewLauncher(this));
                }else {

                    ffmpegCommandTag="save";
                    for (int i = 0; i < FileUtils.getGifFrames(context).size(); i++) {
                        uriList.add(FileUtils.getGifFrames(context).get(i));
                    }
                    progressDialog.dismiss();
                    new LoadImagesTask().execute();

                }
            } else if (rc == 255) {
                Log.i(Config.TAG, "Command execution cancelled by user.");
                progressDialog.dismiss();
            } else {
                Log.i(Config.TAG, String.format("Command execution failed with rc=%d and the output below.", rc));
                Config.printLastCommandOutput(Log.INFO);
                progressDialog.dismiss();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }
    }



    @SuppressLint("StaticFieldLeak")
    public class SaveFramesTask extends AsyncTask<String, Void, String> {
        public final String saveMode;

        public SaveFramesTask(String saveMode) {
            this.saveMode = saveMode;
        }

        @Override
        protected void onPreExecute() {
            Log.e("delete123", " SaveImagesAsyncTask ::: onPreExecute");
            progressDialog = new ProgressDialog(EditGifActivity.this, R.style.AppDialogTheme);
            progressDialog.setMessage("Processing frames... ");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            boolean isFolderCreated = FileUtils.ensureDirectory(getResources().getString(R.string.folder_name));
            if (isFolderCreated) {
                Log.e("directory", " create folder......");
            } else {
                Log.e("directory", " create not folder......");
            }

            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + getResources().getString(R.string.folder_name));
            File folderGifFrames;
            // The mode only decides whether Frames is emptied; both modes write to Frames.
            if (saveMode.equalsIgnoreCase("Reverse")) {
                folderGifFrames = new File(folder, "Frames");
                Log.e("save123", " Reverse ");
                if (folderGifFrames.exists()) {
                    FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/Frames");
                    Log.e("save123", " delete ");
                }
                if (!folderGifFrames.exists()) {
                    folderGifFrames.mkdirs();
                    Log.e("save123", " normal ");
                }
            } else {
                Log.e("save123", " normal ");
                folderGifFrames = new File(folder, "Frames");
                if (!folderGifFrames.exists()) {
                    folderGifFrames.mkdirs();
                }
            }


            int frameSize;
            // Numbering continues after the current count, like the reverse and boomerang tasks.
            // A count of 0 names the first file GE_001.jpg.
            frameSize = FileUtils.getFrames(context).size();
            Log.e("save123", " size ::: " + frameSize);
            Log.e("save123", " uriList.size() ::: " + uriList.size());
            // i and frameSize advance together: with 3 files already listed and 2 URIs, the new
            // files are GE_004.jpg and GE_005.jpg.
            for (int i = 0; i < uriList.size(); i++, frameSize++) {
                try {
                    String gifNumber = "" + String.format("%03d", frameSize + 1);
                    Log.e("save", " save to frams folder ::: " + gifNumber);
                    Log.e("save", " i ::: " + i);
                    String gifFileName = "GE_" + gifNumber + ".jpg";
                    File imageFile = new File(folderGifFrames, gifFileName);
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(EditGifActivity.this.getContentResolver(), uriList.get(i));
                    Log.e("uri11111111", " bitmap.getWidth() ::: " + bitmap.getWidth());
                    Log.e("uri11111111", " bitmap.getHeight() ::: " + bitmap.getHeight());
                    String folderPath = FileUtils.getPathFromUri(context, uriList.get(i));
                    File folderPath1 = new File(folderPath);
                    String folder1 = folderPath1.getParent();
                    String reduceFolder = folder1.substring(folder1.lastIndexOf('/') + 1);
                    Log.e("uri11111111", " folderPath size ::: " + folderPath);
                    Log.e("uri11111111", " folder size ::: " + folder1);
                    Log.e("uri11111111", " lastFoldr size ::: " + reduceFolder);
                    Log.e("uri11111111", " bitmap.getHeight() size ::: " + bitmap.getHeight());
                    Log.e("uri11111111", " " +
                            " bitmap.getWidth() size ::: " + bitmap.getWidth());
                    // Of the three rotations only ROTATE_90 changes the pixels here; 180 and 270
                    // are only logged.
                    if (reduceFolder.equalsIgnoreCase("Camera")) {
                        ExifInterface exifInterface = new ExifInterface(folderPath);
                        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                            Log.e("uri11111111", " ORIENTATION_ROTATE_180 ::: " + orientation);
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                            Log.e("uri11111111", " ORIENTATION_ROTATE_90 ::: " + orientation);
                            Matrix matrix = new Matrix();

                            matrix.postRotate(90);

                            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            Log.e("uri11111111", " ORIENTATION_ROTATE_270 ::: " + orientation);
                        }
                    }
                    // Each frame goes on a white square of the screen width, unlike
                    // LoadImagesTask, which uses the reduced size.
                    Bitmap resizeImage2 = fitBitmap(bitmap,screenWidth,screenWidth);
                    // Append mode relies on the continued numbering giving each frame a name not
                    // yet in the folder.
                    FileOutputStream outputStream = new FileOutputStream(new File(imageFile.getAbsolutePath()), true);

                    resizeImage2.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                    outputStream.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("delete123", " SaveImagesAsyncTask ::: onPostExecute :::: " + result);
            progressDialog.dismiss();
            uriList.clear();
            uriList=FileUtils.getFrames(EditGifActivity.this);
            Collections.sort(uriList);
            frameAdapter.notifyDataSetChanged();
            nestFramesText.setText(uriList.size() + " frames");
            rangeSeekBar.setMinStartValue(1);
            rangeSeekBar.setMinValue(1);
            rangeSeekBar.setMaxValue(uriList.size()).setMaxStartValue(uriList.size());
            rangeSeekBar.apply();
            startFrameNoText.setText("" + rangeSeekBar.getSelectedMinValue());
            endFrameText.setText("" + rangeSeekBar.getSelectedMaxValue());
            startFrame = rangeSeekBar.getSelectedMinValue().intValue();
            endFrame = rangeSeekBar.getSelectedMaxValue().intValue();
            totalFrameText.setText("" + uriList.size());
            frameSeekBar.setMax(uriList.size());
            backgroundImage.setImageURI(uriList.get(0));
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Rebuilds BoomerangFrames from uriList: the frames forward, then backward without repeating
     * the last one, for 2n - 1 files. The folder is emptied first. uriList ends this task in
     * reverse order, because the backward half reverses it in place.
     */
    public class BoomerangFramesTask extends AsyncTask<String, Void, String> {



        @Override
        protected void onPreExecute() {
            Log.e("boomerang", " SaveImagesAsyncTask ::: onPreExecute");
            progressDialog = new ProgressDialog(EditGifActivity.this, R.style.AppDialogTheme);
            progressDialog.setMessage("Processing frames... ");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            boolean isFolderCreated = FileUtils.ensureDirectory(getResources().getString(R.string.folder_name));
            if (isFolderCreated) {
                Log.e("boomerang", " create folder......");
            } else {
                Log.e("boomerang", " create not folder......");
            }

            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + getResources().getString(R.string.folder_name));
            File folderGifFrames;
            folderGifFrames = new File(folder, "BoomerangFrames");
                if (folderGifFrames.exists()) {
                    Log.e("boomerang", " delete reverse frames folder......");
                    FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/BoomerangFrames");
                }
                if (!folderGifFrames.exists()) {
                    folderGifFrames.mkdirs();
                    Log.e("boomerang", "create reverse frames folder......");
                }



            int frameSize;
            // Numbering continues from the count getBoomerangFrames reports after the folder was
            // emptied.
            frameSize = FileUtils.getBoomerangFrames(EditGifActivity.this).size();
            Log.e("boomerang", " size ::: " + frameSize);
            Log.e("boomerang", " uriList.size() ::: " + uriList.size());

            // Writes the frames forward, then backward without repeating the turning frame.
                    int i = 0,k=1;
                while (i < uriList.size()) {
                    try {
                        String gifNumber = "" + String.format("%03d", ++frameSize);
                        Log.e("boomerang", " save to frams folder ::: " + gifNumber);
                        Log.e("boomerang", " i ::: " + i);
                        String gifFileName = "GE_" + gifNumber + ".jpg";
                        File imageFile = new File(folderGifFrames, gifFileName);
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(EditGifActivity.this.getContentResolver(), uriList.get(i));
                        Log.e("boomerang", " bitmap.getWidth() ::: " + bitmap.getWidth());
                        Log.e("boomerang", " bitmap.getHeight() ::: " + bitmap.getHeight());
                        String folderPath = FileUtils.getPathFromUri(context, uriList.get(i));
                        File folderPath1 = new File(folderPath);
                        String folder1 = folderPath1.getParent();
                        String reduceFolder = folder1.substring(folder1.lastIndexOf('/') + 1);
                        Log.e("boomerang", " folderPath size ::: " + folderPath);
                        Log.e("boomerang", " folder size ::: " + folder1);
                        Log.e("boomerang", " lastFoldr size ::: " + reduceFolder);
                        Log.e("boomerang", " bitmap.getHeight() size ::: " + bitmap.getHeight());
                        Log.e("boomerang", " " +
                                " bitmap.getWidth() size ::: " + bitmap.getWidth());
                        if (reduceFolder.equalsIgnoreCase("Camera")) {
                            ExifInterface exifInterface = new ExifInterface(folderPath);
                            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                                Log.e("boomerang", " ORIENTATION_ROTATE_180 ::: " + orientation);
                            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                                Log.e("boomerang", " ORIENTATION_ROTATE_90 ::: " + orientation);
                                Matrix matrix = new Matrix();

                                matrix.postRotate(90);

                                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                                Log.e("boomerang", " ORIENTATION_ROTATE_270 ::: " + orientation);
                            }
                        }
                        Bitmap resizeImage2 = fitBitmap(bitmap,screenWidth,screenWidth);
                        FileOutputStream outputStream = new FileOutputStream(new File(imageFile.getAbsolutePath()), true);

                        resizeImage2.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                        outputStream.close();
                        // After the last forward frame the list is reversed and i restarts at 0;
                        // the i++ below moves it to 1, so the turning frame is not written twice.
                        // k makes this happen only once. With frames A, B, C the files hold A, B,
                        // C, B, A.
                        if (i==uriList.size()-1&&k==1){

                            i=0;
                            k=0;
                            Collections.reverse(uriList);
                            Log.e("boomerang", " reverse start"+"::: "+false);

                        }
                        i++;
                    } catch (IOException e) {
                        i += 2;
                    }
                }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("boomerang", " SaveImagesAsyncTask ::: onPostExecute :::: " + result);
            progressDialog.dismiss();
            boomerangUris= FileUtils.getBoomerangFrames(EditGifActivity.this);

            Collections.sort(boomerangUris);
            frameAdapter.notifyDataSetChanged();
            nestFramesText.setText(boomerangUris.size() + " frames");
            totalFrameText.setText("" + boomerangUris.size());
            rangeSeekBar.setMinStartValue(1);
            rangeSeekBar.setMinValue(1);
            rangeSeekBar.setMaxValue(boomerangUris.size()).setMaxStartValue(boomerangUris.size());
            rangeSeekBar.apply();
            startFrameNoText.setText("" + rangeSeekBar.getSelectedMinValue());
            endFrameText.setText("" + rangeSeekBar.getSelectedMaxValue());
            startFrame = rangeSeekBar.getSelectedMinValue().intValue();
            endFrame = rangeSeekBar.getSelectedMaxValue().intValue();
            frameSeekBar.setMax(boomerangUris.size());
            backgroundImage.setImageURI(boomerangUris.get(0));

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    /**
     * Empties ReverseFrames and writes uriList into it in the list's current order, then loads
     * those files back into uriList. The caller flips the list beforehand when coming from normal
     * mode.
     */
    public class ReverseFramesTask extends AsyncTask<String, Void, String> {



        @Override
        protected void onPreExecute() {
            Log.e("reverse", " SaveImagesAsyncTask ::: onPreExecute");
            progressDialog = new ProgressDialog(EditGifActivity.this, R.style.AppDialogTheme);
            progressDialog.setMessage("Processing frames... ");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            boolean isFolderCreated = FileUtils.ensureDirectory(getResources().getString(R.string.folder_name));
            if (isFolderCreated) {
                Log.e("reverse", " create folder......");
            } else {
                Log.e("reverse", " create not folder......");
            }

            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + getResources().getString(R.string.folder_name));
            File folderGifFrames;
                folderGifFrames = new File(folder, "ReverseFrames");
                if (folderGifFrames.exists()) {
                    Log.e("reverse", " delete reverse frames folder......");
                    FileUtils.deleteDirectory("/" + getResources().getString(R.string.folder_name) + "/ReverseFrames");
                }
                if (!folderGifFrames.exists()) {
                    folderGifFrames.mkdirs();
                    Log.e("reverse", "create reverse frames folder......");
                }



            int frameSize;
            // Counted after the folder was emptied; each frame's number is one past the previous.
            frameSize = FileUtils.getReverseFrames(EditGifActivity.this).size();
            Log.e("reverse", " size ::: " + frameSize);
            Log.e("reverse", " uriList.size() ::: " + uriList.size());
                for (int i = 0; i < uriList.size(); i++) {
                    try {
                        String gifNumber = "" + String.format("%03d", ++frameSize);
                        Log.e("reverse", " save to frams folder ::: " + gifNumber);
                        Log.e("reverse", " i ::: " + i);
                        String gifFileName = "GE_" + gifNumber + ".jpg";
                        File imageFile = new File(folderGifFrames, gifFileName);
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(EditGifActivity.this.getContentResolver(), uriList.get(i));
                        Log.e("reverse", " bitmap.getWidth() ::: " + bitmap.getWidth());
                        Log.e("reverse", " bitmap.getHeight() ::: " + bitmap.getHeight());
                        String folderPath = FileUtils.getPathFromUri(context, uriList.get(i));
                        File folderPath1 = new File(folderPath);
                        String folder1 = folderPath1.getParent();
                        String reduceFolder = folder1.substring(folder1.lastIndexOf('/') + 1);
                        Log.e("reverse", " folderPath size ::: " + folderPath);
                        Log.e("reverse", " folder size ::: " + folder1);
                        Log.e("reverse", " lastFoldr size ::: " + reduceFolder);
                        Log.e("reverse", " bitmap.getHeight() size ::: " + bitmap.getHeight());
                        Log.e("reverse", " " +
                                " bitmap.getWidth() size ::: " + bitmap.getWidth());
                        // As in the other writers, only ROTATE_90 changes the pixels; ROTATE_180
                        // and ROTATE_270 are only logged.
                        if (reduceFolder.equalsIgnoreCase("Camera")) {
                            ExifInterface exifInterface = new ExifInterface(folderPath);
                            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                                Log.e("reverse", " ORIENTATION_ROTATE_180 ::: " + orientation);
                            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                                Log.e("reverse", " ORIENTATION_ROTATE_90 ::: " + orientation);
                                Matrix matrix = new Matrix();

                                matrix.postRotate(90);

                                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                                Log.e("reverse", " ORIENTATION_ROTATE_270 ::: " + orientation);
                            }
                        }
                        // Same white square of the screen width as the other frame writers.
                        Bitmap resizeImage2 = fitBitmap(bitmap,screenWidth,screenWidth);
                        FileOutputStream outputStream = new FileOutputStream(new File(imageFile.getAbsolutePath()), true);

                        resizeImage2.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("reverse", " SaveImagesAsyncTask ::: onPostExecute :::: " + result);
            progressDialog.dismiss();

            uriList.clear();
                uriList= FileUtils.getReverseFrames(EditGifActivity.this);


            Collections.sort(uriList);
            frameAdapter.notifyDataSetChanged();
            nestFramesText.setText(uriList.size() + " frames");
            rangeSeekBar.setMinStartValue(1);
            rangeSeekBar.setMinValue(1);
            rangeSeekBar.setMaxValue(uriList.size()).setMaxStartValue(uriList.size());
            rangeSeekBar.apply();
            startFrameNoText.setText("" + rangeSeekBar.getSelectedMinValue());
            endFrameText.setText("" + rangeSeekBar.getSelectedMaxValue());
            startFrame = rangeSeekBar.getSelectedMinValue().intValue();
            endFrame = rangeSeekBar.getSelectedMaxValue().intValue();
            totalFrameText.setText("" + uriList.size());
            frameSeekBar.setMax(uriList.size());
            backgroundImage.setImageURI(uriList.get(0));

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Renumbers the current mode's frames to GE_001 onward with no gaps, because the image2 input
     * reads consecutive numbers, then builds the same command as Done and runs FfmpegGifTask. The
     * progress dialog from onPreExecute stays up until FfmpegGifTask dismisses it.
     */
    public class RenameFramesTask extends AsyncTask<Void, Void, Void> {
        public final EditGifActivity activity = EditGifActivity.this;
        /**
         * Destination URIs in list order, added whether or not each rename succeeds; onPostExecute
         * makes them the new list.
         */
        public final ArrayList<Uri> tempUriList=new ArrayList<>();

        @SuppressLint("WrongThread")
        @Override
        protected Void doInBackground(Void... nothing) {

            if (!reverseEnable) {
                Log.e("rename", " ---- reverseEnable if ---- ::: " + reverseEnable+" normal if ---- ::: " + normalEnable+" boomerangEnable if ---- ::: " + boomerangEnable);
                StringBuilder stringBuilder= new StringBuilder();
                stringBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath())
                        .append(File.separator)
                        .append(getResources().getString(R.string.folder_name))
                        .append("/ReverseFrames/");
                String RenamePath =stringBuilder.toString();

                Log.e("rename","uriList ::: "+uriList.size());
                // Entry i becomes GE_(i+1). Example: after GE_002 is deleted from four frames, the
                // list GE_001, GE_003, GE_004 becomes GE_001, GE_002, GE_003. Going in ascending
                // order means each target name has already been vacated, as long as the list is
                // sorted.
                for (int i = 0; i < uriList.size(); i++) {
                    Log.e("rename", "rename real path ::: " + FileUtils.getPathFromUri(context, uriList.get(i)));
                    String gifFileName = "GE_"+String.format("%03d", i+1)+".jpg";
                    File source= new File(FileUtils.getPathFromUri(context, uriList.get(i)));
                    File dest = new File(RenamePath, gifFileName);
                    tempUriList.add(Uri.fromFile(new File(dest.getAbsolutePath())));
                    try {
                        if (source.renameTo(dest)) {
                            Log.e("rename", "Rename succesfull ::: " + dest.getAbsolutePath());
                            System.out.println("Rename succesful");
                        } else {
                            Log.e("rename", "Rename failed ::: " + dest.getAbsolutePath());
                            System.out.println("Rename failed");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            else {
                if (!boomerangEnable) {
                    Log.e("rename", " reverseEnable else ---- ::: " + reverseEnable+" ----- normal else ---- ::: " + normalEnable+" boomerangEnable if ---- ::: " + boomerangEnable);
                    StringBuilder stringBuilder= new StringBuilder();
                    stringBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath())
                            .append(File.separator)
                            .append(getResources().getString(R.string.folder_name))
                            .append("/BoomerangFrames/");
                    String RenamePath =stringBuilder.toString();
                    Log.e("rename","uriList ::: "+uriList.size());
                    // Boomerang mode renumbers boomerangUris rather than uriList.
                    for (int i = 0; i < boomerangUris.size(); i++) {
                        Log.e("rename", "rename real path ::: " + FileUtils.getPathFromUri(context, boomerangUris.get(i)));
                        String gifFileName = "GE_"+String.format("%03d", i+1)+".jpg";
                        File source= new File(FileUtils.getPathFromUri(context, boomerangUris.get(i)));
                        File dest = new File(RenamePath, gifFileName);
                        tempUriList.add(Uri.fromFile(new File(dest.getAbsolutePath())));
                        try {
                            if (source.renameTo(dest)) {
                                Log.e("rename", "Rename succesfull ::: " + dest.getAbsolutePath());
                                System.out.println("Rename succesful");
                            } else {
                                Log.e("rename", "Rename failed ::: " + dest.getAbsolutePath());
                                System.out.println("Rename failed");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                else {
                    Log.e("rename", " reverseEnable else ---- ::: " + reverseEnable+" ----- normal else ---- ::: " + normalEnable+" boomerangEnable if ---- ::: " + boomerangEnable);
                    StringBuilder stringBuilder= new StringBuilder();
                    stringBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath())
                            .append(File.separator)
                            .append(getResources().getString(R.string.folder_name))
                            .append("/Frames/");
                    String RenamePath =stringBuilder.toString();
                    Log.e("rename","uriList ::: "+uriList.size());
                    for (int i = 0; i < uriList.size(); i++) {
                        Log.e("rename", "rename real path ::: " + FileUtils.getPathFromUri(context, uriList.get(i)));
                        String gifFileName = "GE_"+String.format("%03d", i+1)+".jpg";
                        File source= new File(FileUtils.getPathFromUri(context, uriList.get(i)));
                        File dest = new File(RenamePath, gifFileName);
                        tempUriList.add(Uri.fromFile(new File(dest.getAbsolutePath())));
                        try {
                            if (source.renameTo(dest)) {
                                Log.e("rename", "Rename succesfull ::: " + dest.getAbsolutePath());
                                System.out.println("Rename succesful");
                            } else {
                                Log.e("rename", "Rename failed ::: " + dest.getAbsolutePath());
                                System.out.println("Rename failed");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


            // Installed before the encode starts; FfmpegLogCallback receives this task.
            Config.enableLogCallback(new FfmpegLogCallback(this));



            if (!reverseEnable) {
                Log.e("rename", " ---- reverseEnable if ---- ::: " + reverseEnable+" normal if ---- ::: " + normalEnable+" boomerangEnable if ---- ::: " + boomerangEnable);
                uriList.clear();
                Log.e("rename", "onPostExecute uriList.size() ::: " + uriList.size());

                Log.e("rename","onPostExecute tempUriImageList.size() ::: "+tempUriList.size());
                for (int i=0;i<tempUriList.size();i++) {
                    uriList.add(tempUriList.get(i));
                }

            }
            else {
                if (!boomerangEnable) {
                    Log.e("rename", " reverseEnable else ---- ::: " + reverseEnable+" ----- normal else ---- ::: " + normalEnable+" boomerangEnable if ---- ::: " + boomerangEnable);
                    boomerangUris.clear();
                    Log.e("rename", "onPostExecute uriList.size() ::: " + boomerangUris.size());

                    Log.e("rename","onPostExecute tempUriImageList.size() ::: "+tempUriList.size());
                    for (int i=0;i<tempUriList.size();i++) {
                        boomerangUris.add(tempUriList.get(i));
                    }
                }
                else {
                    Log.e("rename", " reverseEnable else ---- ::: " + reverseEnable+" ----- normal else ---- ::: " + normalEnable+" boomerangEnable if ---- ::: " + boomerangEnable);
                    uriList.clear();
                    Log.e("rename", "onPostExecute uriList.size() ::: " + uriList.size());

                    Log.e("rename","onPostExecute tempUriImageList.size() ::: "+tempUriList.size());
                    for (int i=0;i<tempUriList.size();i++) {
                        uriList.add(tempUriList.get(i));
                    }
                }
            }

            Log.e("rename","onPostExecute ---- uriList.size() ::: "+uriList.size());
            frameAdapter.notifyDataSetChanged();

            // frameFile points at the renumbered folder of the current mode.
            if (!reverseEnable) {
                Log.e("rename", " ---- reverseEnable if ---- ::: " + reverseEnable+" normal if ---- ::: " + normalEnable+" boomerangEnable if ---- ::: " + boomerangEnable);
                StringBuilder stringBuilder= new StringBuilder();
                stringBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath())
                        .append(File.separator)
                        .append(getResources().getString(R.string.folder_name))
                        .append("/ReverseFrames/");
                String RenamePath =stringBuilder.toString();
                frameFile = new File(RenamePath, "GE_%03d.jpg");

            } else  {
                if (!boomerangEnable) {
                    Log.e("rename", " reverseEnable else ---- ::: " + reverseEnable+" ----- normal else ---- ::: " + normalEnable+" boomerangEnable if ---- ::: " + boomerangEnable);
                    StringBuilder stringBuilder= new StringBuilder();
                    stringBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath())
                            .append(File.separator)
                            .append(getResources().getString(R.string.folder_name))
                            .append("/BoomerangFrames/");
                    String RenamePath =stringBuilder.toString();
                    frameFile = new File(RenamePath, "GE_%03d.jpg");
                }
                else{
                    Log.e("rename", " reverseEnable else ---- ::: " + reverseEnable+" ----- normal else ---- ::: " + normalEnable+" boomerangEnable if ---- ::: " + boomerangEnable);
                    StringBuilder stringBuilder= new StringBuilder();
                    stringBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath())
                            .append(File.separator)
                            .append(getResources().getString(R.string.folder_name))
                            .append("/Frames/");
                    String RenamePath =stringBuilder.toString();
                    frameFile = new File(RenamePath, "GE_%03d.jpg");
                }

            }

            gifFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getResources().getString(R.string.folder_name) + "/Gif";
            File folder = new File(gifFolderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            String fileName = "ImgToGif_" + System.currentTimeMillis() + ".gif";
            gifFile = new File(folder, fileName);
            String[] cmd = null;

            // Same speed mapping as Done: factor (2 + progress) / 100, floored at 0.30 below
            // progress 100 and scaled by 2.5 from 100 up.
            if ((fpsSeekBar.getProgress()< 100)) {
                String value = String.format(Locale.US, "%.02f", (float) (100 * (2 + fpsSeekBar.getProgress())) / 10000.0);

                if ((float) (100 * (2 + fpsSeekBar.getProgress())) / 10000.0 < 0.30) {
                    value = "0.30";
                }
                Log.e("rename", " pts----------if-------- ::: " + value);
                cmd = new String[]{"-y", "-start_number", String.format("%03d", startFrame), "-i", frameFile.getAbsolutePath(), "-vf", "setpts=" + value + "*PTS", "-frames:v",
                        String.format("%03d", endFrame - startFrame + 1), "-preset", "ultrafast", "-vsync", "0", gifFile.getAbsolutePath()};

            } else {
                String value = String.format(Locale.US, "%.02f", ((float) ((100 * (2 + fpsSeekBar.getProgress())) / 10000.0)) * 2.5);
                Log.e("rename", " pts----------else------- ::: " + value);
                cmd = new String[]{"-y", "-start_number", String.format("%03d", startFrame), "-i", frameFile.getAbsolutePath(), "-vf", "setpts=" + value + "*PTS", "-frames:v",
                        String.format("%03d", endFrame - startFrame + 1), "-preset", "ultrafast", "-vsync", "0", gifFile.getAbsolutePath()};

            }

            // The final encode runs in FfmpegGifTask, which also clears FileUtils.framesDeleted on
            // success.
            FfmpegGifTask executeFfmpeg = new FfmpegGifTask(cmd);
            executeFfmpeg.execute();


        }
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(EditGifActivity.this, R.style.AppDialogTheme);
            progressDialog.setMessage("Creating Gif... " + String.format("%.0f", percentDone) + "%");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }

    @Override
    public void onResume(){
        super.onResume();
    }

}

/*
 * Handles the click that starts compression by comparing the chosen scale and quality with the
 * GIF's own values. When any of them differ, it builds an FFmpeg command that rescales the GIF at
 * activity.gifPath into numbered JPEG frames. It then runs that command in the activity's
 * CompressTask behind a progress dialog. scaleWidth and scaleHeight are the same fields
 * CompressScaleListener writes as the seek bar moves.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import app.gif.util.GifHelper;
import app.ffmpeg.LogCallback;
import app.ffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.Config;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.CompressGifActivity;

import java.io.File;

/**
 * Starts frame extraction at the chosen size, or just closes the dialog when the size is
 * unchanged and so is the quality.
 */
public class CompressStartClickListener implements View.OnClickListener {

    private final CompressGifActivity activity;
    private final AlertDialog dialog;

    public CompressStartClickListener(CompressGifActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {

        // Width and height must both match the original to skip work. Changing only one still
        // compresses.
        // A changed quality compresses too.
        if (activity.gifWidth == activity.scaleWidth && activity.gifHeight == activity.scaleHeight && activity.quality == activity.dialogQuality) {

            dialog.dismiss();

        } else {

            // Both branches dismiss the dialog; here it closes before the progress dialog is
            // created, so the two are never on screen together.
            dialog.dismiss();

            // Forward FFmpeg log output to the activity
            LogCallback logCallback = new LogCallback() {
                @Override
                public void onLogMessage(LogMessage message) {
                    Log.d("mobile-ffmpeg", message.text);
                    activity.updateProgress(message.text);
                }
            };
            // Registered before the task starts, so that run's log lines reach Logcat and
            // activity.updateProgress.
            Config.enableLogCallback(logCallback);

            File tempfile;


            // Builds the external storage path plus the app folder name from resources; a Frames
            // directory under it is created if absent.
            StringBuilder builder = new StringBuilder();
            GifHelper.appendExternalStoragePath(builder);
            String path = builder
                    .append(File.separator)
                    .append(activity.getResources().getString(R.string.folder_name)).toString();

            File finalFile = new File(path);
            tempfile = new File(finalFile, "Frames");
            if (!tempfile.exists()) {
                tempfile.mkdirs();
            }

            // %03d numbers the files with three zero-padded digits, e.g. GE_001.jpg, GE_002.jpg.
            activity.frameFile = new File(tempfile, "GE_%03d.jpg");

            // The output frames go to CompressFrames under the same folder name; this path starts
            // from Environment's external storage directory.
            activity.outputDirPath = Environment.getExternalStorageDirectory().
                    getPath() + File.separator + activity.getResources().getString(R.string.folder_name) + "/" + "CompressFrames";
            File file = new File(activity.outputDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            activity.outputFile = new File(file, "GE_%03d.jpg");

            Log.e("test", GifHelper.startBuilder(" scaleWidth : scaleHeight :-> ").append(activity.scaleWidth).append(":").append(activity.scaleHeight).toString());

            // Reads gifPath, scales to scaleWidth:scaleHeight, resamples to 25 frames per second
            // and writes the numbered sequence at outputFile. For example, 480 and 360 give the
            // filter scale=480:360,fps=25.
            String cmd[] = {"-i", activity.gifPath, "-vf", GifHelper.startBuilder("scale=").append(activity.scaleWidth)
                    .append(":").append(activity.scaleHeight).append(",fps=25").toString(), "-preset"
                    , "ultrafast", activity.outputFile.getAbsolutePath()};

            // Not cancelable, so the back key and outside touches cannot close it while the task
            // runs; it is stored on the activity so code there can reach it.
            activity.progressDialog = new ProgressDialog(activity,R.style.AppDialogTheme);
            activity.progressDialog.setMessage("Compressing gif... ");
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();

            // CompressTask is an inner class of the activity, hence activity.new; it receives the
            // finished command array.
            activity.new CompressTask(cmd).execute();
        }
    }

}

/*
 * Closes the choice dialog and requests camera permissions through PermissionFragment. Once they
 * are granted, it launches the system video-capture intent from EditGifActivity.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import app.permission.PermissionFragment;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.EditGifActivity;

public class VideoCaptureClickListener implements View.OnClickListener {

    private final EditGifActivity editActivity;
    private final AlertDialog dialog;



    public VideoCaptureClickListener(EditGifActivity editActivity, AlertDialog dialog) {

        this.editActivity = editActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {


        Log.e("abc"," video click..........");
        // Dismissed first, so the choice dialog is gone even if permission is refused.
        dialog.dismiss();
        final PermissionFragment fragment = new PermissionFragment();
        fragment.configure(editActivity.cameraPermissions, editActivity.getResources()
                .getString(R.string.permission_msg_text), new PermissionFragment.PermissionListener() {
            @Override
            public void onGranted() {

                // ACTION_VIDEO_CAPTURE hands recording to a camera app, and the clip returns to
                // EditGifActivity under request code 101. Unlike the album listeners, this one
                // prepares no app folder first.
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                editActivity.startActivityForResult(intent, 101);
            }

            // Denial starts nothing, and the dialog is already gone.
            @Override
            public void onDenied() {
            }
        });
        fragment.show(editActivity.getFragmentManager(), "dialog_fragment");

    }
}

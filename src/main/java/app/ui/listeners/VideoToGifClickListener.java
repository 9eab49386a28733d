/*
 * Closes the choice dialog and asks for permissions through PermissionFragment. Once they are
 * granted, it ensures the app folder exists and opens AlbumListActivity tagged VideoToGif, for a
 * result under request code 12.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.ads.FileUtils;
import app.permission.PermissionFragment;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.EditGifActivity;
import com.syrorex.gifmaker.gelle.AlbumListActivity;

public class VideoToGifClickListener implements View.OnClickListener {

    private final EditGifActivity editActivity;
    private final AlertDialog dialog;



    public VideoToGifClickListener(EditGifActivity editActivity, AlertDialog dialog) {

        this.editActivity = editActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {


        Log.e("abc"," video click..........");
        // Dismissed before the permission prompt, so the dialog does not stay open over it or
        // after a refusal.
        dialog.dismiss();
        final PermissionFragment fragment = new PermissionFragment();
        // Uses storagePermissions, not the cameraPermissions the sibling listeners ask for.
        fragment.configure(editActivity.storagePermissions, editActivity.getResources()
                .getString(R.string.permission_msg_text), new PermissionFragment.PermissionListener() {
            @Override
            public void onGranted() {

                // Only the log records whether the folder exists; the album list opens either way.
                boolean success = FileUtils.ensureDirectory(editActivity.getResources()
                        .getString(R.string.folder_name));
                Log.e("directory", success ? " create folder......" : " create not folder......");

                // Kept on the activity and sent as the from extra, so the album screen and the
                // activity carry the same tag.
                editActivity.sourceTag = "VideoToGif";
                Intent intent = new Intent(editActivity, AlbumListActivity.class);
                intent.putExtra("from",editActivity.sourceTag);
                intent.putExtra("fromEdit","FromEditActivity");
                // Code 12 sets this result apart from the EditGif album request (13) and video
                // capture (101) started from the same activity.
                editActivity.startActivityForResult(intent, 12);

            }

            // Denial does nothing further.
            @Override
            public void onDenied() {
            }
        });
        fragment.show(editActivity.getFragmentManager(), "dialog_fragment");

    }
}

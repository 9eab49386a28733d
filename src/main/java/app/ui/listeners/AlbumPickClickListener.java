/*
 * Handles a tap on the album option of a dialog. It closes the dialog and then shows a
 * PermissionFragment asking for the activity's storage permissions. Only once they are granted
 * does it clear the shared picker selection, make sure the app folder exists, and tag the activity
 * as an images-to-GIF source. It then starts the album list for a result with request code 11. A
 * denial runs an empty callback, so the user stays on the edit screen.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.ads.FileUtils;
import app.gif.picker.PickerState;
import app.permission.PermissionFragment;
import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.EditGifActivity;
import com.syrorex.gifmaker.gelle.AlbumListActivity;

public class AlbumPickClickListener implements View.OnClickListener {

    public final EditGifActivity activity;
    public final AlertDialog dialog;

    public AlbumPickClickListener(EditGifActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Log.e("abc", " image click..........");
        // The dialog is dismissed before the permission fragment is created and shown, so it is
        // not left open behind the prompt.
        dialog.dismiss();
        final PermissionFragment fragment = new PermissionFragment();
        fragment.configure(activity.storagePermissions,
                activity.getResources().getString(R.string.permission_msg_text),
                new PermissionFragment.PermissionListener() {
                    @Override
                    public void onGranted() {
                        StringBuilder builder = new StringBuilder(" 55555555555555 uriList size is :: ");
                        // Only logged: the size of the static uriList held on EditGifActivity at
                        // the moment permission is granted.
                        builder.append(EditGifActivity.uriList.size());
                        Log.e("editgif", builder.toString());
                        // Empties the static selection held by PickerState, so the album list
                        // opens with nothing already chosen.
                        PickerState.selectedUris.clear();
                        boolean isFile = FileUtils.ensureDirectory(activity.getResources().getString(R.string.folder_name));
                        Log.e("directory", isFile ? " create folder......" : " create not folder......");
                        // The tag is kept on the activity and also passed as the "from" extra
                        // below, so both carry the same value.
                        activity.sourceTag = "ImagesToGif";
                        Intent intent = new Intent(activity, AlbumListActivity.class);
                        intent.putExtra("from", activity.sourceTag);
                        intent.putExtra("fromEdit", "FromEditActivity");
                        // Request code 11 marks this launch when its result is delivered back to
                        // the activity's onActivityResult.
                        activity.startActivityForResult(intent, 11);
                    }

                    @Override
                    public void onDenied() {

                    }
                });
        fragment.show(activity.getFragmentManager(), "dialog_fragment");
    }
}

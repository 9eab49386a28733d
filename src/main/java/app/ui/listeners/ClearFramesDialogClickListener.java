/*
 * Handles a dialog button in EditGifActivity that discards the current work. It closes the dialog
 * and empties the shared PickerState selection. It then threads a path builder through four
 * GifHelper.deleteFolderAndStartBuilder calls and deletes the GifFrames directory built from the
 * result. Last, it opens OptionActivity and finishes the editor.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.EditGifActivity;
import com.syrorex.gifmaker.activities.OptionActivity;

import app.gif.util.GifHelper;
import app.ads.FileUtils;
import app.gif.picker.PickerState;

public class ClearFramesDialogClickListener implements DialogInterface.OnClickListener {

    public final EditGifActivity activity;

    public ClearFramesDialogClickListener(EditGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // PickerState is static and shared across screens. Its three collections are cleared and
        // totalCount is set back to 0 together, so the next picker session starts with no
        // selection.
        PickerState.selectedUris.clear();
        PickerState.buckets.clear();
        PickerState.positionByKey.clear();
        PickerState.totalCount = 0;

        // The calls form a chain: each one receives the builder returned by the call before,
        // starting from "/". Reordering them changes the path each later call receives.
        StringBuilder framesBuilder = GifHelper.deleteFolderAndStartBuilder(
                activity,
                R.string.folder_name,
                new StringBuilder("/"),
                "/Frames",
                "/");
        StringBuilder videoFramesBuilder = GifHelper.deleteFolderAndStartBuilder(
                activity,
                R.string.folder_name,
                framesBuilder,
                "/VideoFrames",
                "/");
        StringBuilder reverseFramesBuilder = GifHelper.deleteFolderAndStartBuilder(
                activity,
                R.string.folder_name,
                videoFramesBuilder,
                "/ReverseFrames",
                "/");
        // The builder from the last call gets the folder_name string and /GifFrames appended to
        // form frameDir, which FileUtils.deleteDirectory then removes.
        String frameDir = GifHelper.deleteFolderAndStartBuilder(
                                activity,
                                R.string.folder_name,
                                reverseFramesBuilder,
                                "/BoomerangFrames",
                                "/")
                        .append(activity.getResources()
                                .getString(R.string.folder_name))
                        .append("/GifFrames")
                        .toString();


        FileUtils.deleteDirectory(frameDir);

        // OptionActivity is started before finish, so the user lands there instead of returning to
        // the emptied editor.
        Intent intent = new Intent(activity, OptionActivity.class);
        activity.startActivity(intent);

        activity.finish();
    }
}

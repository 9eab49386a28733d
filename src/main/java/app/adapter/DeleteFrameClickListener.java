/*
 * Deletes one frame after a tap on its delete icon: a tap is refused with a toast while three or
 * fewer frames remain. Otherwise the frame's file is deleted, its list entry is removed, and the
 * FrameAdapter is refreshed. The range seekbar, frame seekbar and frame labels on EditGifActivity
 * are then reset to the new count. FrameAdapter creates one listener per bound row with that row's
 * position. All state read or written lives in EditGifActivity's static lists and flags or in
 * fields of the activity instance.
 */
package app.adapter;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.ads.FileUtils;
import app.gif.util.GifHelper;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.syrorex.gifmaker.activities.EditGifActivity;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Handles a tap on a frame's delete icon. It works on whichever static list
 * `EditGifActivity.boomerangEnable` selects, so the two branches below must stay in step.
 */
public class DeleteFrameClickListener implements View.OnClickListener {
    public final FrameAdapter adapter;
    public final int position;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FrameAdapter frameAdapter = this.adapter;
        // The adapter's context must be an EditGifActivity; any other context throws
        // ClassCastException here.
        EditGifActivity editGifActivity = (EditGifActivity) frameAdapter.context;
        // A null context stops here with NullPointerException instead of failing later at the
        // toast or the seekbar.
        Objects.requireNonNull(editGifActivity);
        // The size check reads the same list the branch below edits. With 4 frames a delete goes
        // ahead and leaves 3; with 3 it is refused.
        if (EditGifActivity.boomerangEnable ? EditGifActivity.uriList.size() <= 3 : EditGifActivity.boomerangUris.size() <= 3) {
            Toast.makeText(editGifActivity.context, "Gif file must contain at least 3 images", Toast.LENGTH_LONG).show();
            return;
        }
        if (EditGifActivity.boomerangEnable) {
            // `position` is the one captured when the row was bound. The file on disk is removed
            // before the list entry is.
            FileUtils.deleteFile(FileUtils.getPathFromUri(editGifActivity.context, EditGifActivity.uriList.get(position)));
            ArrayList<Uri> frameUris = EditGifActivity.uriList;
            // The entry is removed and the adapter refreshed only while position is still inside
            // the list. The labels and seekbars below are refreshed either way.
            if (frameUris != null && position < frameUris.size()) {
                EditGifActivity.uriList.remove(position);
                editGifActivity.frameAdapter.notifyDataSetChanged();
                // The flag is set only when an entry was actually removed.
                FileUtils.framesDeleted = true;
                Log.e("delete123", GifHelper.startBuilder(" deleteSelectedFrames ::: Utils.ifDelete :::: ").append(FileUtils.framesDeleted).toString());
            }
            // Passes the new list size and the " frames" suffix to the helper for the
            // nestFramesText label.
            GifHelper.appendListSizeAndSetText(EditGifActivity.uriList, new StringBuilder(), " frames", editGifActivity.nestFramesText);
            CrystalRangeSeekbar crystalRangeSeekbar = editGifActivity.rangeSeekBar;
            // The range is reset to span the whole list, from 1 to the new size. Deleting one of 6
            // frames leaves a selection of 1 to 5, whatever range was chosen before.
            crystalRangeSeekbar.setMinStartValue(1.0f);
            crystalRangeSeekbar.setMinValue(1.0f);
            crystalRangeSeekbar.setMaxValue(EditGifActivity.uriList.size()).setMaxStartValue(EditGifActivity.uriList.size());
            // apply() pushes the new limits and start values to the seekbar, so the reads that
            // follow see the reset range.
            editGifActivity.rangeSeekBar.apply();
            // The start label takes the seekbar's left (minimum) value.
            GifHelper.appendSeekbarLeft(editGifActivity.rangeSeekBar, GifHelper.startBuilder(""), editGifActivity.startFrameNoText);
            editGifActivity.endFrameText.setText(GifHelper.startBuilder("").append(editGifActivity.rangeSeekBar.getSelectedMaxValue()).toString());
            // `startFrame` and `endFrame` are read back from the seekbar after
            // `apply()`, so they hold whatever values the seekbar applied.
            editGifActivity.startFrame = editGifActivity.rangeSeekBar.getSelectedMinValue().intValue();
            editGifActivity.endFrame = editGifActivity.rangeSeekBar.getSelectedMaxValue().intValue();
            // The total-frame label and the frame seekbar's maximum are both set from the same new
            // size.
            GifHelper.setListSizeText(EditGifActivity.uriList, GifHelper.startBuilder(""), editGifActivity.totalFrameText);
            editGifActivity.frameSeekBar.setMax(EditGifActivity.uriList.size());
            return;
        }
        // These are the same steps as above, applied to `boomerangUris`.
        FileUtils.deleteFile(FileUtils.getPathFromUri(editGifActivity.context, EditGifActivity.boomerangUris.get(position)));
        ArrayList<Uri> frameUris = EditGifActivity.boomerangUris;
        if (frameUris != null && position < frameUris.size()) {
            EditGifActivity.boomerangUris.remove(position);
            editGifActivity.frameAdapter.notifyDataSetChanged();
            FileUtils.framesDeleted = true;
            Log.e("delete123", GifHelper.startBuilder(" deleteSelectedFrames ::: Utils.ifDelete :::: ").append(FileUtils.framesDeleted).toString());
        }
        GifHelper.appendListSizeAndSetText(EditGifActivity.boomerangUris, new StringBuilder(), " frames", editGifActivity.nestFramesText);
        CrystalRangeSeekbar crystalRangeSeekbar = editGifActivity.rangeSeekBar;
        crystalRangeSeekbar.setMinStartValue(1.0f);
        crystalRangeSeekbar.setMinValue(1.0f);
        crystalRangeSeekbar.setMaxValue(EditGifActivity.boomerangUris.size()).setMaxStartValue(EditGifActivity.boomerangUris.size());
        editGifActivity.rangeSeekBar.apply();
        GifHelper.appendSeekbarLeft(editGifActivity.rangeSeekBar, GifHelper.startBuilder(""), editGifActivity.startFrameNoText);
        editGifActivity.endFrameText.setText(GifHelper.startBuilder("").append(editGifActivity.rangeSeekBar.getSelectedMaxValue()).toString());
        editGifActivity.startFrame = editGifActivity.rangeSeekBar.getSelectedMinValue().intValue();
        editGifActivity.endFrame = editGifActivity.rangeSeekBar.getSelectedMaxValue().intValue();
        GifHelper.setListSizeText(EditGifActivity.boomerangUris, GifHelper.startBuilder(""), editGifActivity.totalFrameText);
        editGifActivity.frameSeekBar.setMax(EditGifActivity.boomerangUris.size());
    }

    /**
     * A new listener is built on every bind. notifyDataSetChanged after a removal rebinds the
     * visible rows, so their positions are refreshed.
     */
    public DeleteFrameClickListener(FrameAdapter frameAdapter, int position) {
        this.adapter = frameAdapter;
        this.position = position;
    }
}

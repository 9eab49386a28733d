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
 * `EditGifActivity.useAlternateFrames` selects, so the two branches below must stay in step.
 */
public class DeleteFrameClickListener implements View.OnClickListener {
    public final FrameAdapter adapter;
    public final int position;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FrameAdapter frameAdapter = this.adapter;
        int i = this.position;
        EditGifActivity editGifActivity = (EditGifActivity) frameAdapter.context;
        Objects.requireNonNull(editGifActivity);
        // Deletion is refused while the active list holds 3 or fewer frames, so a list never drops
        // below 3. With 4 frames, one delete goes through and leaves 3. After that, further taps
        // only show the toast.
        if (!EditGifActivity.useAlternateFrames ? EditGifActivity.frameUris.size() <= 3 : EditGifActivity.alternateFrameUris.size() <= 3) {
            Toast.makeText(editGifActivity.context, "Gif file must contain at least 3 images", Toast.LENGTH_LONG).show();
            return;
        }
        if (!EditGifActivity.useAlternateFrames) {
            // `i` is the position captured when the row was bound. The file on disk is removed
            // before the list entry is.
            FileUtils.deleteFile(FileUtils.getPathFromUri(editGifActivity.context, EditGifActivity.frameUris.get(i)));
            ArrayList<Uri> arrayList = EditGifActivity.frameUris;
            if (arrayList != null && i < arrayList.size()) {
                EditGifActivity.frameUris.remove(i);
                editGifActivity.frameAdapter.e_3.b();
                // This flag is set only when an entry was actually removed from the list.
                FileUtils.enabled = true;
                Log.e("delete123", GifHelper.startBuilder(" deleteSelectedFrames ::: Utils.ifDelete :::: ").append(FileUtils.enabled).toString());
            }
            GifHelper.appendListSizeAndSetText(EditGifActivity.frameUris, new StringBuilder(), " frames", editGifActivity.frameCountText);
            CrystalRangeSeekbar crystalRangeSeekbar = editGifActivity.rangeSeekbar;
            // The range is reset to span every remaining frame, from 1 to the new size. After
            // deleting one of 10 frames, the range becomes 1..9.
            crystalRangeSeekbar.i = 1.0f;
            crystalRangeSeekbar.g = 1.0f;
            crystalRangeSeekbar.h = crystalRangeSeekbar.j = EditGifActivity.frameUris.size();
            editGifActivity.rangeSeekbar.setLeft(1);
            editGifActivity.rangeSeekbar.setRight(EditGifActivity.frameUris.size());
            GifHelper.appendSeekbarLeft(editGifActivity.rangeSeekbar, GifHelper.startBuilder(""), editGifActivity.rangeStartText);
            editGifActivity.rangeEndText.setText(GifHelper.startBuilder("").append(editGifActivity.rangeSeekbar.getRight()).toString());
            // `rangeStart` and `rangeEnd` are read back from the seekbar after
            // `setLeft`/`setRight`, so they hold whatever values the seekbar applied.
            editGifActivity.rangeStart = editGifActivity.rangeSeekbar.getLeft();
            editGifActivity.rangeEnd = editGifActivity.rangeSeekbar.getRight();
            GifHelper.setListSizeText(EditGifActivity.frameUris, GifHelper.startBuilder(""), editGifActivity.totalFramesText);
            // The frame seek bar's maximum follows the new frame count.
            editGifActivity.frameSeekBar.setMax(EditGifActivity.frameUris.size());
            return;
        }
        // These are the same steps as above, applied to `alternateFrameUris`.
        FileUtils.deleteFile(FileUtils.getPathFromUri(editGifActivity.context, EditGifActivity.alternateFrameUris.get(i)));
        ArrayList<Uri> arrayList2 = EditGifActivity.alternateFrameUris;
        if (arrayList2 != null && i < arrayList2.size()) {
            EditGifActivity.alternateFrameUris.remove(i);
            editGifActivity.frameAdapter.e_3.b();
            FileUtils.enabled = true;
            Log.e("delete123", GifHelper.startBuilder(" deleteSelectedFrames ::: Utils.ifDelete :::: ").append(FileUtils.enabled).toString());
        }
        GifHelper.appendListSizeAndSetText(EditGifActivity.alternateFrameUris, new StringBuilder(), " frames", editGifActivity.frameCountText);
        CrystalRangeSeekbar crystalRangeSeekbar2 = editGifActivity.rangeSeekbar;
        crystalRangeSeekbar2.i = 1.0f;
        crystalRangeSeekbar2.g = 1.0f;
        crystalRangeSeekbar2.h = crystalRangeSeekbar2.j = EditGifActivity.alternateFrameUris.size();
        editGifActivity.rangeSeekbar.setLeft(1);
        editGifActivity.rangeSeekbar.setRight(EditGifActivity.alternateFrameUris.size());
        GifHelper.appendSeekbarLeft(editGifActivity.rangeSeekbar, GifHelper.startBuilder(""), editGifActivity.rangeStartText);
        editGifActivity.rangeEndText.setText(GifHelper.startBuilder("").append(editGifActivity.rangeSeekbar.getRight()).toString());
        editGifActivity.rangeStart = editGifActivity.rangeSeekbar.getLeft();
        editGifActivity.rangeEnd = editGifActivity.rangeSeekbar.getRight();
        GifHelper.setListSizeText(EditGifActivity.alternateFrameUris, GifHelper.startBuilder(""), editGifActivity.totalFramesText);
        editGifActivity.frameSeekBar.setMax(EditGifActivity.alternateFrameUris.size());
    }

    public DeleteFrameClickListener(FrameAdapter frameAdapter, int i) {
        this.adapter = frameAdapter;
        this.position = i;
    }
}

/*
 * Opens PreviewActivity for the tapped saved file. It passes the file's path and the source tag
 * "GifToVideo", then finishes the hosting activity. The path comes from VideoFragment's list, the
 * same list object GifAdapter shows, so the row position selects the matching file.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.fragment.VideoFragment;

import com.syrorex.gifmaker.activities.PreviewActivity;

public class PreviewClickListener implements View.OnClickListener {
    public final GifAdapter owner;
    public final int position;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        GifAdapter.GifItemListener listener = this.owner.listener;
        // Works only when the adapter's listener is a VideoFragment.
        VideoFragment fragment = (VideoFragment) listener;
        System.gc();
        Intent intent = new Intent(fragment.getActivity(), PreviewActivity.class);
        intent.putExtra("INTENT_PATH", fragment.paths.get(position));
        intent.putExtra("INTENT_FROM", "GifToVideo");
        // CLEAR_TOP means an existing PreviewActivity in the task, and any activities above it,
        // are cleared and the preview is delivered there.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
        // The host is finished after the start request, so Back from the preview does not return
        // to this screen.
        fragment.getActivity().finish();
    }

    public PreviewClickListener(GifAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}

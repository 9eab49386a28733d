/*
 * Opens the preview screen for the tapped GIF and closes the current activity. The adapter's
 * listener is cast to GifFragment, so the adapter must have been built with a GifFragment as its
 * listener, or the cast throws ClassCastException.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.fragment.GifFragment;

import com.syrorex.gifmaker.activities.PreviewActivity;

public class CreateGifPreviewListener implements View.OnClickListener {
    public final int position;
    public final GifListAdapter owner;

    public CreateGifPreviewListener(GifListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        GifListAdapter.GifListListener listener = owner.listener;
        GifFragment fragment = (GifFragment) listener;
        System.gc();
        Intent intent = new Intent(fragment.getActivity(), PreviewActivity.class);
        // The adapter position indexes fragment.paths, not the adapter's own paths, so both
        // lists must stay in the same order.
        intent.putExtra("INTENT_PATH", fragment.paths.get(position));
        intent.putExtra("INTENT_FROM", "CreateGifActivity");
        // CLEAR_TOP makes an existing PreviewActivity in the task come forward with the activities
        // above it cleared, instead of stacking another instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}

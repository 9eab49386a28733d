package app.adapter;

import android.content.Intent;
import android.view.View;

import app.fragment.ImageFragment;

import com.syrorex.gifmaker.activities.PreviewActivity;

/**
 * Opens the preview on the tapped image, passing the whole list so the preview can move between
 * images.
 */
public class GifToImagesClickListener implements View.OnClickListener {
    public final int position;
    public final GifToImagesAdapter owner;

    public GifToImagesClickListener(GifToImagesAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        GifToImagesAdapter.GifToImagesListener listener = owner.listener;
        // The listener must be an ImageFragment or this cast throws.
        ImageFragment fragment = (ImageFragment) listener;
        System.gc();
        Intent intent = new Intent(fragment.getActivity(), PreviewActivity.class);
        // The list comes from fragment.uris, so it must match the adapter's uris in order for
        // the index to point at the tapped image.
        intent.putParcelableArrayListExtra("INTENT_SELECTED_IMAGE_PATH_ARRAY", fragment.uris);
        intent.putExtra("INTENT_FROM", "GifToImages");
        intent.putExtra("INTENT_CURRENT_POSITION", position);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}

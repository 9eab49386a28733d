/*
 * Toggles one picker item's selection when its cell is tapped. It updates the overlay in the
 * captured holder, then adds the item's URI to, or removes it from, the hosting
 * ImageSelectionActivity's selectedUris.
 */
package app.adapter;

import android.util.Log;
import android.view.View;

import com.syrorex.gifmaker.activities.ImageSelectionActivity;

public class ImageSelectionClickListener implements View.OnClickListener {

    public final int position;
    /**
     * Captured at bind time; each bind attaches a fresh listener, so position and holder stay
     * paired for the row's current item.
     */
    public final ImageSelectionAdapter.ImageViewHolder holder;
    public final ImageSelectionAdapter owner;

    public ImageSelectionClickListener(ImageSelectionAdapter owner, int position, ImageSelectionAdapter.ImageViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The flag on the shared MediaItem is flipped first, so the branch below reads the new
        // state: a tap on an unselected item shows the overlay and appends its URI.
        owner.items.get(position).selected = !owner.items.get(position).selected;
        if (owner.items.get(position).selected) {
            holder.selectorView.setVisibility(View.VISIBLE);
            Log.e("abc", "add finalSelectedImagesPath size ::" + position + " -- " + owner.items.get(position).uri);
            ((ImageSelectionActivity) owner.context).selectedUris.add(owner.items.get(position).uri);
        } else {
            holder.selectorView.setVisibility(View.GONE);
            Log.e("abc", "remove finalSelectedImagesPath size ::" + position + " -- " + owner.items.get(position).uri);
            ((ImageSelectionActivity) owner.context).selectedUris.remove(owner.items.get(position).uri);
        }
    }
}

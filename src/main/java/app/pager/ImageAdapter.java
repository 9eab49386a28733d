/*
 * Binds a list of image Uris to item views and turns a click on an item into a smooth scroll of
 * the pager. On click, the adapter looks up the clicked view in the layout manager's view cache
 * and passes the key it finds to ScrollHelper.smoothScrollToPosition. This only happens when a
 * listener is set and the RecyclerView uses a ViewPagerLayoutManager; with any other layout
 * manager the click does nothing.
 */
package app.pager;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.gifmaker.R;
import com.syrorex.gifmaker.activities.PreviewActivity;
import com.syrorex.gifmaker.viewpager.ViewPagerLayoutManager;

import app.gif.util.GifHelper;
import app.scroll.util.ScrollHelper;

import java.util.ArrayList;
import java.util.Objects;

public class ImageAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list itself, not a copy, so later changes to it show up on the next bind
     * or count. It must be non-null before the adapter is queried.
     */
    public ArrayList<Uri> uris;
    /**
     * While this is null, every click is ignored.
     */
    public ItemClickListener itemClickListener;

    public ImageAdapter(Context context, ArrayList<Uri> uris) {

        this.uris = uris;
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // The view is inflated without attaching it to the parent, because the RecyclerView
        // attaches item views itself.
        return new ImageViewHolder(GifHelper.inflateLayout(viewGroup, R.layout.item_image, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ImageViewHolder vh = (ImageViewHolder) holder;
        vh.imageView.setImageURI(uris.get(position));
        // Stores the bound position as the tag, so the image view records which Uri index it
        // shows.
        vh.imageView.setTag(position);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    ItemClickListener itemClickListener = ImageAdapter.this.itemClickListener;
                    if (itemClickListener != null) {
                        // This is only a starting value. The viewCache search below always
                        // replaces it before the scroll.
                        int position = getAdapterPosition();
                        PreviewActivity.ImageClickListener clickListener = (PreviewActivity.ImageClickListener) itemClickListener;
                        RecyclerView.LayoutManager layoutManager;
                        // If the listener has no activity yet, this throws a NullPointerException
                        // before any scrolling.
                        Objects.requireNonNull(clickListener.activity);
                        RecyclerView recyclerView = clickListener.activity.recyclerView;
                        layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof ViewPagerLayoutManager) {

                            ViewPagerLayoutManager viewPagerLayoutManager = (ViewPagerLayoutManager) layoutManager;

                            // find the adapter position of the clicked view
                            int i = 0;
                            // Linear search of viewCache for the clicked view. The matching key
                            // replaces the getAdapterPosition() value. If none matches, -1 is passed to
                            // the scroll.
                            while (true) {
                                if (i < viewPagerLayoutManager.viewCache.size()) {
                                    position = viewPagerLayoutManager.viewCache.keyAt(i);
                                    // Compares by reference, so only the exact cached instance of
                                    // this item view matches.
                                    if (viewPagerLayoutManager.viewCache.get(position) == view) {
                                        break;
                                    }
                                    i++;
                                } else {
                                    position = -1;
                                    break;
                                }
                            }

                            // The key found is the position the pager scrolls to. For example, if
                            // the clicked view is stored under key 4, the pager scrolls to 4.
                            ScrollHelper.smoothScrollToPosition(recyclerView, viewPagerLayoutManager, position);
                            return;
                        }
                    }
                }
            });
        }
    }
}

/*
 * Lists the files under the external storage folder_name/GifToImages folder as file Uris and shows
 * them in a three-column grid through GifToImagesAdapter. An empty view is shown instead when
 * there are none. onCreate fills uris, or creates the folder when it is missing. onViewCreated
 * then sorts the list, binds the adapter and picks the grid or the empty view. onViewCreated
 * relies on uris being set first. The fragment passes itself to the adapter as its listener.
 */
package app.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.GifToImagesAdapter;
import app.gif.util.GifHelper;

import com.syrorex.gifmaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import androidx.fragment.app.Fragment;

public class ImageFragment extends Fragment implements GifToImagesAdapter.GifToImagesListener {
    public RecyclerView.Adapter adapter;
    public LinearLayout emptyView;
    public RecyclerView recyclerView;
    public ArrayList<Uri> uris;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A fresh list on each onCreate, so a recreated fragment does not keep entries from
        // before.
        this.uris = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        // The path is built as the external storage root, a separator, the folder_name string,
        // then "/GifToImages".
        sb.append(Environment.getExternalStorageDirectory());
        String str = File.separator;
        sb.append(str);
        sb.append(requireContext().getString(R.string.folder_name));
        sb.append("/GifToImages");
        String sb2 = sb.toString();
        // An existing folder is listed; a missing one is created and the list stays empty.
        if (new File(sb2).exists()) {
            Log.e("thum", "path : " + sb2);
            File[] listFiles = new File(sb2).listFiles();
            // An unreadable folder lists as null and is shown like an empty one.
            if (listFiles == null) {
                return;
            }
            Log.e("thum", GifHelper.startBuilder("files : ").append(listFiles.length).toString());
            // The sort runs on a list view of the array, so the array itself ends up newest first.
            if (listFiles.length > 1) {
                Collections.sort(Arrays.asList(listFiles), new ImageFileComparator(this));
            }
            for (File file : listFiles) {
                // Each entry, directories included, becomes a file: Uri built from its absolute
                // path.
                this.uris.add(Uri.fromFile(new File(file.getAbsolutePath())));
            }
            GifHelper.logListSize(this.uris, GifHelper.startBuilder("allVideo size : "), "thum");
            return;
        }
        // The same folder is built with File constructors. mkdir makes only the last level, so the
        // folder_name directory must already exist.
        File file2 = new File(new File(Environment.getExternalStorageDirectory().getPath() + str + requireContext().getString(R.string.folder_name)), "GifToImages");
        if (!file2.exists()) {
            file2.mkdir();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_images, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.emptyView = (LinearLayout) view.findViewById(R.id.linear_empty_view);
        RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.recycler_view_images);
        this.recyclerView = recyclerView2;
        recyclerView2.setHasFixedSize(true);
        // Three equal columns; the adapter sets each cell's size.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Uri compares by its string form, so this replaces the newest-first order with reverse
        // lexicographic Uri order.
        Collections.sort(this.uris);
        Collections.reverse(this.uris);
        // The adapter gets the same list object, so the sorted order is the order shown.
        GifToImagesAdapter gifToImagesAdapter = new GifToImagesAdapter(getActivity(), this.uris, this);
        this.adapter = gifToImagesAdapter;
        this.recyclerView.setAdapter(gifToImagesAdapter);
        // An empty list shows the empty view in place of the grid.
        if (this.uris.size() > 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            return;
        }
        this.recyclerView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
    }
}

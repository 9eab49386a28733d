/*
 * Static state shared by the picker classes for as long as the process lives: the loaded buckets,
 * a map from bucket key to Integer, the selected image URIs and a total count.
 */
package app.gif.picker;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PickerState {
    public static ArrayList<PhotoBucket> buckets = new ArrayList<>();
    /**
     * Keys are a bucket id followed by vid or img, as built by AlbumListAdapter.
     */
    public static Map<String, Integer> positionByKey = new HashMap<>();
    public static ArrayList<Uri> selectedUris = new ArrayList<>();
    public static int totalCount;
}

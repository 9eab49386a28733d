/*
 * One media item: its URI and its selection order, or -1 when unselected.
 */
package app.gif.picker;

import android.net.Uri;

public class PhotoEntry {
    public int position = -1;
    public Uri uri;
}

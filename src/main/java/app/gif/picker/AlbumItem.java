/*
 * Plain holder for one album row: bucket id, display name and cover image URI.
 */
package app.gif.picker;

import android.net.Uri;

public class AlbumItem {
    public String bucketId;
    public String bucketName;
    public Uri coverUri;
}

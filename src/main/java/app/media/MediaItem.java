/*
 * Pairs a media Uri with a selection flag that starts false.
 */
package app.media;

import android.net.Uri;

public class MediaItem {
    public Uri uri;
    public boolean selected = false;
}

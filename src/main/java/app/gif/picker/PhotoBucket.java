/*
 * One album: its bucket id and the media entries it holds.
 */
package app.gif.picker;

import java.util.ArrayList;

public class PhotoBucket {
    public String bucketId;
    public ArrayList<PhotoEntry> entries;
}

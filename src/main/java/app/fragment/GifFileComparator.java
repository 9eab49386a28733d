/*
 * Orders File objects by last-modified time, newest first, for GifFragment's sort of its folder
 * listing. Files with equal times compare as 0.
 */
package app.fragment;

import java.io.File;
import java.util.Comparator;

public class GifFileComparator implements Comparator {
    // Newest files first
    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        long lastModified = file.lastModified();
        long lastModified2 = file2.lastModified();
        // Times 200 and 100 give −1, so the 200 file sorts first.
        if (lastModified2 < lastModified) {
            return -1;
        }
        return lastModified > lastModified2 ? 1 : 0;
    }

    /**
     * The fragment argument is not stored.
     */
    public GifFileComparator(GifFragment gifFragment) {
    }
}

/*
 * Holds a process-wide export folder path and builds a cache folder under external storage.
 */
package d.k.a.q.trimmer;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where exported clips go. ExportClickListener resolves cacheDirPath once and keeps it here.
 */
public class StorageUtils {

    /**
     * Static and shared by the whole process; null until something assigns it.
     */
    public static String cacheDirPath;

    /**
     * The app's cache folder under external storage (<ext>/Android/data/<package>/cache), made when
     * missing; null when it cannot be made.
     */
    public static File getFallbackCacheDir(Context context) {
        File cacheDir = new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + context.getPackageName() + "/cache");
        // An existing folder is returned as is; mkdirs returning false means it could not be
        // created.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return null;
        }
        return cacheDir;
    }
}

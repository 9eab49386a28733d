/*
 * Robolectric shadow that makes MediaScannerConnection.scanFile finish at once on the calling
 * thread: the callback, if given, hears about every path in order before scanFile returns, each
 * with a file Uri built from that path.
 */
package testsupport;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's media scanner: reports each scanned path back (the host's never calls back). */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            // A null callback makes the loop do nothing, but the paths array must not be null.
            if (callback != null) callback.onScanCompleted(path, Uri.fromFile(new File(path)));
        }
    }
}

/*
 * Holds the strip padding shared by the trimmer views and formats seconds as clock times for
 * labels and ffmpeg.
 */
package d.k.a.q.trimmer;

import android.content.res.Resources;

import java.util.Locale;

public class TrimVideoUtils {

    /**
     * Left and right padding of the thumbnail list in px (35 dp). The range bar and the position
     * icon start at the same offset, so x = padding is the first visible millisecond.
     */
    public static int thumbListPadding = (int) (35 * Resources.getSystem().getDisplayMetrics().density);

    /**
     * Whole seconds as HH:MM:SS, the form ffmpeg's -ss and -t take: 3725 gives 01:02:05.
     */
    public static String formatTime(long seconds) {
        // Hours are not capped at 24, so 90000 seconds gives 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }
}

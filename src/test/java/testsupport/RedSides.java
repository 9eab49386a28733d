/*
 * Tells which edges of a test frame are red by sampling one pixel near the middle of each edge; a
 * frame red only at top and bottom gives "TB".
 */
package testsupport;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Which sides of a picture are red, as T, R, B and L for top, right, bottom and left. */
public final class RedSides {

    public static String of(Bitmap frame) {
        StringBuilder sides = new StringBuilder();
        int w = frame.getWidth(), h = frame.getHeight();
        // For a 100x60 frame the samples are (50,2), (97,30), (50,57) and (2,30).
        int[][] at = {{w / 2, 2}, {w - 3, h / 2}, {w / 2, h - 3}, {2, h / 2}};
        for (int side = 0; side < 4; side++) {
            int pixel = frame.getPixel(at[side][0], at[side][1]);
            if (Color.red(pixel) > 200 && Color.blue(pixel) < 80) sides.append("TRBL".charAt(side));
        }
        return sides.toString();
    }
}

/*
 * Robolectric shadow that gives android.graphics.Movie GIF metadata without a native decoder:
 * decodeStream reads every byte, checks the signature, builds a Movie and fills its shadow with
 * the screen size and the summed frame delays, which the three getters then return.
 */
package testsupport;

import android.graphics.Movie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's part of android.graphics.Movie, which has no native side under Robolectric: reads a
 * GIF's size from its header and its duration from the frame delays.
 */
@Implements(Movie.class)
public class ShadowMovie {

    private int width;
    private int height;
    private int duration;

    @Implementation
    protected static Movie decodeStream(InputStream is) {
        byte[] gif;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            is.transferTo(bytes);
            gif = bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
        // 13 bytes hold the 6-byte signature and version plus the logical screen descriptor, with
        // the size at offsets 6 and 8 and the flags at 10.
        if (gif.length < 13 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F') {
            return null;
        }
        Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
        ShadowMovie shadow = Shadow.extract(movie);
        shadow.width = u16(gif, 6);
        shadow.height = u16(gif, 8);
        shadow.duration = totalDelayMs(gif);
        return movie;
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected int duration() {
        return duration;
    }

    /**
     * Little-endian unsigned 16 bits: bytes 0x40 0x01 give 320.
     */
    private static int u16(byte[] b, int i) {
        return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8;
    }

    /** Sums the delays of the graphic control extensions, walking the GIF's blocks. */
    private static int totalDelayMs(byte[] b) {
        int i = 13;
        if ((b[10] & 0x80) != 0) {
            // A set bit 7 means a global colour table of 3 << (n + 1) bytes follows; n = 7 gives
            // 768.
            i += 3 << ((b[10] & 7) + 1);
        }
        int delay = 0;
        while (i < b.length && b[i] != 0x3B) {
            if (b[i] == 0x21) {
                if ((b[i + 1] & 0xff) == 0xF9) {
                    // Graphic control extension delays count hundredths of a second, so a delay of
                    // 10 adds 100 ms.
                    delay += u16(b, i + 4) * 10;
                }
                i = skipSubBlocks(b, i + 2);
            } else if (b[i] == 0x2C) {
                int flags = b[i + 9];
                // An image descriptor is 10 bytes; after any local table comes one code-size byte,
                // hence i + 1 before the data sub-blocks.
                i += 10;
                if ((flags & 0x80) != 0) {
                    i += 3 << ((flags & 7) + 1);
                }
                i = skipSubBlocks(b, i + 1);
            } else {
                break;
            }
        }
        return delay;
    }

    private static int skipSubBlocks(byte[] b, int i) {
        // Each sub-block begins with its length byte; a zero length ends the chain and the result
        // points just past it.
        while (i < b.length && b[i] != 0) {
            i += (b[i] & 0xff) + 1;
        }
        return i + 1;
    }
}

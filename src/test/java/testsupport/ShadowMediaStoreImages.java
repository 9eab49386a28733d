/*
 * Robolectric shadow for MediaStore.Images.Media.getBitmap that opens the Uri through the given
 * ContentResolver and decodes it with BitmapFactory, so tests see the pixels of the file they
 * stored.
 */
package testsupport;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's MediaStore decodes the image behind the Uri (the host's returns a blank bitmap). */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaStoreImages {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // try-with-resources closes the stream even when decoding throws; data BitmapFactory
        // cannot decode gives null rather than an exception.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}

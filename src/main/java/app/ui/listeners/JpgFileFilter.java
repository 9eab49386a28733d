/*
 * Accepts only file names ending in lowercase .jpg, so .JPG is rejected. The directory argument is
 * ignored, and the task passed to the constructor is not kept.
 */
package app.ui.listeners;

import com.syrorex.gifmaker.activities.CompressGifActivity;

import java.io.File;
import java.io.FilenameFilter;

public class JpgFileFilter implements FilenameFilter {

    public JpgFileFilter(CompressGifActivity.CompressTask task) {
        // No-op
    }

    @Override
    public boolean accept(File directory, String name) {
        return name.endsWith(".jpg");
    }
}

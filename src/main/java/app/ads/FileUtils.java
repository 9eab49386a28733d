/*
 * Static helpers for the app's working folders under external storage, frame listing, Uri-to-path
 * lookup and size conversions. Frame folders live at <external>/<folder_name>/<name>. listFrames
 * returns their images as file Uris sorted by file name, so numbered frames must be zero-padded to
 * stay in order. A few static fields carry state between screens.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;

import com.syrorex.gifmaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * File and screen helpers shared by the screens. Relative paths are taken under
 * Environment.getExternalStorageDirectory().
 */
public class FileUtils {

    /** Set when frames were deleted, so they are renumbered before the GIF is saved. */
    public static boolean framesDeleted;

    public static String currentPath;

    /** The text carried back to the text-to-GIF screen from the create screen. */
    public static String textToGifText;

    /** Deletes the folder at external storage + relPath ("/" + folder + "/Frames") with all in it. */
    public static void deleteDirectory(String relPath) {
        // A relPath that starts with "/" is still resolved under external storage, since
        // File(parent, child) joins the two.
        deleteRecursively(new File(Environment.getExternalStorageDirectory(), relPath));
    }

    private static void deleteRecursively(File file) {
        // listFiles returns null for a plain file or a missing path, so the recursion stops there
        // and only the file itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // The delete result is ignored, so a file that cannot be deleted leaves its folder in
        // place without any error.
        file.delete();
    }

    /** Creates external storage + relPath if missing; true when it exists afterwards. */
    public static boolean ensureDirectory(String relPath) {
        File dir = new File(Environment.getExternalStorageDirectory(), relPath);
        // isDirectory is checked first, so an existing folder returns true without calling mkdirs.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        // A null path gives false instead of throwing; false also means the file was missing or
        // not deleted.
        return path != null && new File(path).delete();
    }

    public static ArrayList<Uri> getFrames(Context context) {
        return listFrames(context, "Frames");
    }

    public static ArrayList<Uri> getReverseFrames(Context context) {
        return listFrames(context, "ReverseFrames");
    }

    public static ArrayList<Uri> getBoomerangFrames(Context context) {
        return listFrames(context, "BoomerangFrames");
    }

    public static ArrayList<Uri> getGifFrames(Context context) {
        return listFrames(context, "GifFrames");
    }

    /** File Uris of the images in <ext>/<folder_name>/<folder>, in name order. */
    private static ArrayList<Uri> listFrames(Context context, String folder) {
        File dir = new File(Environment.getExternalStorageDirectory(),
                context.getString(R.string.folder_name) + "/" + folder);
        ArrayList<Uri> uris = new ArrayList<>();
        // Matches jpg, jpeg, png, webp and bmp names in any case, and other files are skipped. A
        // missing folder makes listFiles return null, and the list stays empty.
        File[] files = dir.listFiles((d, name) -> name.matches("(?i).+\\.(jpe?g|png|webp|bmp)"));
        if (files != null) {
            // Files sort by path name, so GE_002.jpg comes before GE_010.jpg, but an unpadded
            // frame10 would come before frame2.
            Arrays.sort(files);
            for (File file : files) {
                uris.add(Uri.fromFile(file));
            }
        }
        return uris;
    }

    /** The file path of a file: Uri, or of a content: Uri through MediaStore's DATA column. */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // try-with-resources closes the cursor on every return.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        // When there is no cursor or no row, the Uri's own path is returned as a fallback.
        return uri.getPath();
    }

    /** {w', h'} that fit in maxW x maxH with the aspect of w x h kept. */
    public static int[] scaleDimensions(int w, int h, int maxW, int maxH) {
        // The smaller ratio wins so that both sides fit. Example: 1920x1080 into 720x720 gives
        // min(0.375, 0.667) = 0.375 and {720, 405}.
        float scale = Math.min((float) maxW / w, (float) maxH / h);
        return new int[]{Math.round(w * scale), Math.round(h * scale)};
    }

    public static float dpToPx(float dp, Context context) {
        // Multiplies by the display density; 16 dp at a density of 2 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth() {
        // Reads the system resources, so no Context is needed.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}

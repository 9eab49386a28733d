/*
 * Collects static one-line helpers for the GIF screens: building strings, setting view
 * backgrounds, text and typefaces, inflating layouts, reading a binder from a Parcel, and logging.
 * The methods share no state and work only on their arguments. Many of them append to a
 * StringBuilder the caller supplies, so that builder stays changed after the call. A few have side
 * effects beyond their return value: deleting a directory, recycling a Parcel and writing to the
 * Android log.
 */
package app.gif.util;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.syrorex.gifmaker.activities.CreateGifActivity;
import com.syrorex.gifmaker.activities.EditGifActivity;

import app.ads.FileUtils;
import app.ui.listeners.text.FontLoader;

import app.remote.logging.ErrorLogger;
import app.remote.binder.RemoteService;

import app.media.StreamInfo;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class GifHelper {

    /**
     * Resolves the drawable through the application context, so the application's theme is used
     * rather than the activity's.
     */
    public static void setBackgroundResource(CreateGifActivity createGifActivity, int drawableId, RelativeLayout bottomEntriesLayout) {
        bottomEntriesLayout.setBackground(createGifActivity.getApplicationContext().getDrawable(drawableId));
    }

    /**
     * Appends the list size to the caller's builder and logs the result at error priority under
     * the given tag; the builder keeps the appended count.
     */
    public static void logListSize(ArrayList sortedList, StringBuilder stringBuilder, String savingGif) {
        Log.e(savingGif, stringBuilder.append(sortedList.size()).toString());
    }

    /**
     * For a builder holding "Frames: ", a list of 12 and the suffix " total", the view shows
     * "Frames: 12 total".
     */
    public static void appendListSizeAndSetText(ArrayList sortedList, StringBuilder frameCount, String suffix, TextView binding) {
        binding.setText(frameCount.append(sortedList.size()).append(suffix).toString());
    }

    /**
     * The inflater comes from parent's context, but the view attaches to parent2 when attachToRoot
     * is true; in that case parent2 is returned, otherwise the inflated view is returned.
     */
    public static View inflateLayout(ViewGroup parent, int selectFontViewLayoutId, ViewGroup parent2, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(selectFontViewLayoutId, parent2, attachToRoot);
    }

    /**
     * Recycles the Parcel after reading the binder, so the caller must not use or recycle it
     * again; asInterface returns null when the binder read is null.
     */
    public static RemoteService readRemoteInterface(Parcel from) {
        IBinder binder = from.readStrongBinder();
        RemoteService service = RemoteService.Stub.asInterface(binder);
        from.recycle();
        return service;
    }

    /**
     * For example, 3, "x" and 4 give "3x4".
     */
    public static String concatIntStringInt(int first, String separator, int second) {
        return new StringBuilder().append(first).append(separator).append(second).toString();
    }

    public static String concatMixed(int first, String separator1, int second, String separator2, int third) {
        return new StringBuilder().append(first).append(separator1).append(second).append(separator2).append(third).toString();
    }

    /**
     * Appends recyclerView's toString form and changes the caller's builder.
     */
    public static String appendRecyclerInfo(RecyclerView recyclerView, StringBuilder append) {
        return append.append(recyclerView).toString();
    }

    public static String concatStringInt(String componentName, int userSerialNumber) {
        return componentName + userSerialNumber;
    }

    /**
     * Worked example: value 5, left 2, factor 3 and bias 1 give (5-2)*3+1 = 10.
     */
    public static float scaleOffset(float value, float left, float factor, float bias) {
        return (value - left) * factor + bias;
    }

    /**
     * Example: value 4, left 2, offset 6 and scale 3 give (6/2)*3 = 9; when value equals left, the
     * float division yields infinity or NaN instead of throwing.
     */
    public static float inverseScale(float value, float left, float offset, float scale) {
        return (offset / (value - left)) * scale;
    }

    public static String concatTwoPairs(String label1, int value1, String label2, int value2) {
        return label1 + value1 + label2 + value2;
    }

    public static String concatLong(String reason, long finishTime) {
        return reason + finishTime;
    }

    public static String concatUri(String savedGifUri, Uri uri) {
        return savedGifUri + uri;
    }

    public static String concatWithStreamInfo(String text, StreamInfo inputStreamInfo, String text2) {
        return text + inputStreamInfo + text2;
    }

    public static String concat2(String result, String size) {
        return result + size;
    }

    public static String concat3(String component1, String info, String component2) {
        return component1 + info + component2;
    }

    /**
     * This method and the next two append their arguments in order to the passed builder and
     * return its whole content, including any text it already held.
     */
    public static String appendTwoAndBuild(StringBuilder append, String info, String size) {
        append.append(info);
        append.append(size);
        return append.toString();
    }

    public static String appendThreeAndBuild(StringBuilder append, String info, String size, String value) {
        append.append(info);
        append.append(size);
        append.append(value);
        return append.toString();
    }

    public static String appendFourAndBuild(StringBuilder append, String bearer, String size, String info, String value) {
        append.append(bearer);
        append.append(size);
        append.append(info);
        append.append(value);
        return append.toString();
    }

    /**
     * The position description reflects where the parser stands at call time, so the result
     * depends on when this is called.
     */
    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder append, String value) {
        append.append(xmlPullParser.getPositionDescription());
        append.append(value);
        return append.toString();
    }

    public static int sumInts(int count, int moduleCount, int pixelCount, int width) {
        return count + moduleCount + pixelCount + width;
    }

    /**
     * Order matters here: the string resource and gifOutFile are appended to the caller's builder
     * to form the path that is deleted, and only then is a new builder started with filename; the
     * caller's builder still holds the deleted path.
     */
    public static StringBuilder deleteFolderAndStartBuilder(EditGifActivity editGifActivity, int stringId, StringBuilder append, String gifOutFile, String filename) {
        append.append(editGifActivity.getResources().getString(stringId));
        append.append(gifOutFile);
        FileUtils.deleteDirectory(append.toString());
        return new StringBuilder().append(filename);
    }

    public static StringBuilder startBuilder(String image) {
        return new StringBuilder().append(image);
    }

    public static StringBuilder startBuilderPair(String component1, String component2) {
        return new StringBuilder().append(component1).append(component2);
    }

    public static StringBuilder startBuilderTriple(String component1, String component2, String component3) {
        return new StringBuilder().append(component1).append(component2).append(component3);
    }

    /**
     * Appends the seekbar's selected minimum value to the builder and shows the result in the
     * view.
     */
    public static void appendSeekbarLeft(CrystalRangeSeekbar editSeekBar, StringBuilder editStartTime, TextView editStartTime2) {
        editStartTime2.setText(editStartTime.append(editSeekBar.getSelectedMinValue()).toString());
    }

    /**
     * Has the same effect as setBackgroundResource, using the application context's drawable.
     */
    public static void setBackgroundDrawable(CreateGifActivity createGifActivity, int drawableId, RelativeLayout bottomEntriesLayout) {
        Drawable drawable = createGifActivity.getApplicationContext().getDrawable(drawableId);
        bottomEntriesLayout.setBackground(drawable);
    }

    /**
     * Loads the typeface by asset name through FontLoader, bound to the activity's AssetManager.
     */
    public static void setTypefaceFromAssets(CreateGifActivity fontManager, String imageThumbFilename, TextView editBottomTextTv) {
        editBottomTextTv.setTypeface(FontLoader.getInstance(fontManager.getAssets()).getTypeface(imageThumbFilename));
    }

    /**
     * String.format throws IllegalFormatException when the arguments do not fit the pattern, and
     * then printLastCommandOutput is never reached.
     */
    public static void logFormatted(String format, Object[] args, String tag, int priority) {
        // Prints the formatted message at info priority, then asks the library to print the last
        // command's output at the given priority.
        Log.i(tag, String.format(format, args));
        Config.printLastCommandOutput(priority);
    }

    /**
     * Appends the external storage root path to the builder, which the caller then extends.
     */
    public static void appendExternalStoragePath(StringBuilder externalVideosFolder) {
        String path = Environment.getExternalStorageDirectory().getPath();
        externalVideosFolder.append(path);
    }

    /**
     * Logs the message and cause, then returns a new RemoteException that carries neither; the
     * caller decides whether to throw it.
     */
    public static RemoteException toRemoteException(String format, Throwable throwable) {
        ErrorLogger.logError(format, throwable);
        return new RemoteException();
    }

    /**
     * Appends b, c, part1 and part2 in that order and returns nothing, so the caller reads the
     * builder afterwards.
     */
    public static void appendFour(StringBuilder to, String b, String c, String part1, String part2) {
        to.append(b);
        to.append(c);
        to.append(part1);
        to.append(part2);
    }

    /**
     * Follows the same pattern as appendListSizeAndSetText but without a suffix.
     */
    public static void setListSizeText(ArrayList list, StringBuilder border, TextView xAxisFrameCount) {
        xAxisFrameCount.setText(border.append(list.size()).toString());
    }

}

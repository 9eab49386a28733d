/*
 * Tests the My GIFs screen's three tabs, using files placed under the GifMaker folder to decide
 * what each list holds. open builds the activity with a FROM_INTENT extra, which picks the
 * selected tab. tab checks that selection and finds the page's fragment. tap counts the list,
 * clicks one item's image and returns the Preview intent it started. The last tests cover an empty
 * folder, a path that cannot be listed, and back navigation.
 */
package com.syrorex.gifmaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.gifmaker.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyGifTabsTest {

    private MyGifActivity open(String from) {
        // Idling after setup lets posted work, such as loading the lists, run before views are
        // inspected.
        MyGifActivity activity = Robolectric.buildActivity(MyGifActivity.class,
                new Intent().putExtra("FROM_INTENT", from)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private View tab(MyGifActivity activity, int tab) {
        assertEquals(tab, activity.tabLayout.getSelectedTabPosition());
        // This is the tag form a FragmentPagerAdapter gives its pages; the fragment is looked up
        // for the selected position only.
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
        return fragment.getView();
    }

    /** Checks the tab's list size, taps an item and returns the intent that the tap started. */
    private Intent tap(String from, int tab, int listId, int count, int position) {
        MyGifActivity activity = open(from);
        RecyclerView list = tab(activity, tab).findViewById(listId);
        assertEquals(count, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition needs the item to be laid out, which is why the looper
        // is idled in open first.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image).performClick();
        assertTrue(activity.isFinishing());
        // The intent is read from the activity's own shadow, because the tap starts Preview from
        // this activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void eachTabListsItsFolderAndATapOpensPreview() throws Exception {
        MyGifMedia.file("Gif/a.gif").createNewFile();
        File gif = MyGifMedia.file("Gif/b.gif");
        gif.createNewFile();
        File video = MyGifMedia.file("GifToVideo/v.mp4");
        video.createNewFile();
        File image1 = MyGifMedia.file("GifToImages/1.png");
        File image2 = MyGifMedia.file("GifToImages/2.png");
        image1.createNewFile();
        image2.createNewFile();

        // With no FROM_INTENT, tab 0 is shown and position 0 holds b.gif, so b is listed ahead of
        // a. The Preview origin then defaults to CreateGifActivity.
        Intent preview = tap(null, 0, R.id.recycler_view_gif, 2, 0);
        assertEquals("CreateGifActivity", preview.getStringExtra("INTENT_FROM"));
        assertEquals(gif.getPath(), preview.getStringExtra("INTENT_PATH"));

        preview = tap("GifToVideo", 1, R.id.recycler_view_video, 1, 0);
        assertEquals("GifToVideo", preview.getStringExtra("INTENT_FROM"));
        assertEquals(video.getPath(), preview.getStringExtra("INTENT_PATH"));

        // Tapping position 1 of the images passes that position plus the whole list in shown
        // order, 2.png before 1.png, so Preview can page across every image.
        preview = tap("GifToImages", 2, R.id.recycler_view_images, 2, 1);
        assertEquals("GifToImages", preview.getStringExtra("INTENT_FROM"));
        assertEquals(1, preview.getIntExtra("INTENT_CURRENT_POSITION", -1));
        assertEquals(Arrays.asList(Uri.fromFile(image2), Uri.fromFile(image1)),
                preview.getParcelableArrayListExtra("INTENT_SELECTED_IMAGE_PATH_ARRAY"));
    }

    @Test
    public void anEmptyFolderShowsTheEmptyViewAndBackGoesHome() {
        // file creates only the GifMaker parent, not Gif itself. The later isDirectory check shows
        // that opening the screen makes the empty Gif folder.
        MyGifMedia.file("Gif");
        MyGifActivity activity = open(null);
        View page = tab(activity, 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_empty_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.recycler_view_gif).getVisibility());
        assertTrue(MyGifMedia.file("Gif").isDirectory());

        // Back from My GIFs goes to MainActivity and finishes this screen.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnlistableGifFolderShowsTheEmptyView() throws Exception {
        // Root reads any folder, so a file stands in its place: it also lists as null.
        MyGifMedia.file("Gif").createNewFile();
        // Even when the folder cannot be listed, the page falls back to the empty view.
        View page = tab(open(null), 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_empty_view).getVisibility());
    }
}

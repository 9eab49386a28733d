package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragment.GifFragment;
import app.fragment.ImageFragment;
import app.fragment.VideoFragment;

public class PagerFragmentItem extends FragmentPagerAdapter {
    public int index;

    /**
     * `str` is not stored; only the index is kept.
     */
    public PagerFragmentItem(FragmentManager manager, int i, String str) {
        super(manager);
        this.index = i;
    }

    /**
     * Tab order: Gif (0), Videos (1), Images (2).
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new VideoFragment();
        } else if (position == 2) {
            return new ImageFragment();
        }
        return new GifFragment();
    }

    /**
     * The index holds the tab count.
     */
    @Override
    public int getCount() {
        return index;
    }
}

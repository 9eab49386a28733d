package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragment.GifFragment;
import app.fragment.ImageFragment;
import app.fragment.VideoFragment;

public class PagerFragmentItem extends FragmentPagerAdapter {
    public int tabCount;

    /**
     * `str` is not stored; only the tab count is kept.
     */
    public PagerFragmentItem(FragmentManager manager, int tabCount, String str) {
        super(manager);
        this.tabCount = tabCount;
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
     * One page per tab.
     */
    @Override
    public int getCount() {
        return tabCount;
    }
}

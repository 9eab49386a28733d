package app.adapter;

import n.m.b.c0;
import n.m.b.j0;

public class PagerFragmentItem extends j0 {
    public int index;

    /**
     * `str` is not stored; only the index is kept.
     */
    public PagerFragmentItem(c0 manager, int i, String str) {
        super(manager);
        this.index = i;
    }
}

package app.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Bundles manager, context and target layout so one object can carry all three.
 */
public final class AdLayoutHolder implements d.j.b.a.a.c0.c.c_2 {
    public final AdManager adManager;
    public final Context context;
    public final FrameLayout layout;

    public AdLayoutHolder(AdManager adManager, Context context, FrameLayout frameLayout) {
        this.adManager = adManager;
        this.context = context;
        layout = frameLayout;
    }
}

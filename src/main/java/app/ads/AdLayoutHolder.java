package app.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Bundles manager, context and target layout so one object can carry all three.
 */
public final class AdLayoutHolder implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;
    public final Context context;
    public final FrameLayout layout;

    public AdLayoutHolder(AdManager adManager, Context context, FrameLayout frameLayout) {
        this.adManager = adManager;
        this.context = context;
        layout = frameLayout;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // No native ad layout exists in the app, so a loaded ad is not shown.
    }
}

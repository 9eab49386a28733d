/*
 * Stand-in for NativeAd of Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry serves here.
 */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}

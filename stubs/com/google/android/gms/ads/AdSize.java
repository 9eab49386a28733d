/*
 * Stand-in for AdSize of Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry serves here.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public AdSize(int width, int height) {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Height is fixed at 50 here; the SDK works it out from the device and the width.
        return new AdSize(width, 50);
    }
}

/*
 * Stand-in for FullScreenContentCallback of Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry serves here.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}

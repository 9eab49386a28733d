/*
 * Stand-in for InterstitialAd of Facebook Audience Network (com.facebook.android:audience-network-sdk), which no registry serves here.
 * It loads nothing, so isAdLoaded() stays false, and calls no listener back.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Always false here; the SDK returns true when it shows a loaded ad.
     */
    public boolean show() {
        return false;
    }

    public static class InterstitialLoadAdConfig {
    }

    public static class InterstitialAdLoadConfigBuilder {

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig();
        }
    }
}

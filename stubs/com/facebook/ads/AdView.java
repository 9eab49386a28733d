/*
 * Stand-in for the banner AdView of Facebook Audience Network (com.facebook.android:audience-network-sdk), which no registry serves here.
 * It loads nothing, calls no listener back and stays empty.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    /**
     * Placement id and size are ignored here, while the SDK's banner uses both to load.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
    }

    public static class AdViewLoadConfig {
    }

    public static class AdViewLoadConfigBuilder {

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig();
        }
    }
}

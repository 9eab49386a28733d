/*
 * Stand-in for AudienceNetworkAds of Facebook Audience Network (com.facebook.android:audience-network-sdk), which no registry serves here.
 * Initialising does nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}

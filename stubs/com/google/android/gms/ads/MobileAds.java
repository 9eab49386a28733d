/*
 * Stand-in for MobileAds of Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry serves here.
 * Initialising does nothing and never calls the listener back.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}

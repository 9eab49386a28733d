/*
 * Stand-in for OnInitializationCompleteListener of Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry serves here.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}

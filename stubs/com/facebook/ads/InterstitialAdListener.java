/*
 * Stand-in for InterstitialAdListener of Facebook Audience Network (com.facebook.android:audience-network-sdk), which no registry serves here.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}

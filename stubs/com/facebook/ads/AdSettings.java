/*
 * Stand-in for AdSettings of Facebook Audience Network (com.facebook.android:audience-network-sdk), which no registry serves here.
 */
package com.facebook.ads;

public class AdSettings {

    /**
     * Empty here, while the SDK registers the hashed device for test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}

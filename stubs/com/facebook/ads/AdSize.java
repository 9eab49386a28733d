/*
 * Stand-in for AdSize of Facebook Audience Network (com.facebook.android:audience-network-sdk), which no registry serves here.
 */
package com.facebook.ads;

/**
 * An enum with one size here; the SDK's AdSize is a class of size constants.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}

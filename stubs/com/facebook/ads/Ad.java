/*
 * Stand-in for Ad of Facebook Audience Network (com.facebook.android:audience-network-sdk), which no registry serves here.
 */
package com.facebook.ads;

public interface Ad {
}

/*
 * Stand-in for LoadAdError of Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry serves here.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}

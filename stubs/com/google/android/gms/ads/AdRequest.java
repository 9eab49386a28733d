/*
 * Stand-in for AdRequest of Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry serves here.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

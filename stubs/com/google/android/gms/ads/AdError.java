/*
 * Stand-in for AdError of Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry serves here.
 */
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    /**
     * Code and domain are dropped, and there is no getCode() or getDomain(), unlike the SDK.
     */
    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

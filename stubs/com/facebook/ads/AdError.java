/*
 * Stand-in for AdError of Facebook Audience Network (com.facebook.android:audience-network-sdk), which no registry serves here.
 */
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    /**
     * The error code is dropped and there is no getErrorCode(), unlike the SDK's AdError.
     */
    public AdError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

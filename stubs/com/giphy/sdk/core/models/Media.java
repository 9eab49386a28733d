// Stands in for com.giphy.sdk.core.models.Media of the GIPHY SDK (not served): a picked GIF,
// whose getUrl() is its web page.
package com.giphy.sdk.core.models;

public class Media {
    private final String url;

    public Media(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

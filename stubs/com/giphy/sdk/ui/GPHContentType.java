// Stands in for com.giphy.sdk.ui.GPHContentType of the GIPHY UI SDK (not served).
package com.giphy.sdk.ui;

public enum GPHContentType {
    gif
}

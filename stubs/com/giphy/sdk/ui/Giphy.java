// Stands in for com.giphy.sdk.ui.Giphy of the GIPHY UI SDK (not served): configure() keeps
// nothing and opens no connection.
package com.giphy.sdk.ui;

import android.content.Context;

import java.util.HashMap;

public final class Giphy {
    public static final Giphy INSTANCE = new Giphy();

    public void configure(Context context, String apiKey, boolean verificationMode, HashMap<String, String> metadata) {
    }
}

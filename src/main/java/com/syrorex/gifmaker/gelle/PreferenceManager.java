/*
 * Application subclass that, on start, creates an AppOpenManager and stores the private
 * "lovevideomaker" SharedPreferences and an editor in static fields that any class can use.
 */
package com.syrorex.gifmaker.gelle;

import android.content.SharedPreferences;

import com.syrorex.gifmaker.AppOpenManager;

import app.ads.GifMakerApp;

public class PreferenceManager extends GifMakerApp {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate() {
        super.onCreate();

        new AppOpenManager(this);

        preferences = this.getSharedPreferences("lovevideomaker", MODE_PRIVATE);
        prefsEditor = preferences.edit();
        prefsEditor.commit();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}

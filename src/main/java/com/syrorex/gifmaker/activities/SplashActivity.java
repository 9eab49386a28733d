/*
 * Launcher screen that copies its launch extras into a field and, after 2000 ms, runs
 * SplashNavigationRunnable with itself so the runnable can read them.
 */
package com.syrorex.gifmaker.activities;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.SplashNavigationRunnable;

/**
 * Launcher screen. It keeps the launch intent's extras (a notification's "data", "title" and
 * "body") and after a short delay hands over to SplashNavigationRunnable, which opens home.
 */
public class SplashActivity extends AppCompatActivity {

    public static final long SPLASH_DELAY = 2000;
    public Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // Handler() binds to this thread's looper, the main thread here, so the runnable runs on
        // the UI thread.
        new Handler().postDelayed(new SplashNavigationRunnable(this), SPLASH_DELAY);
    }
}

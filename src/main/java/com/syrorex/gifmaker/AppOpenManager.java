/*
 * Counts started activities through the application's lifecycle callbacks to detect when the app
 * returns to the foreground, then shows a preloaded app-open ad over the current activity. The
 * constructor registers the callbacks, so it must be created with the Application before
 * activities start. loadAd keeps at most one loaded ad. showAdIfAvailable shows that ad or, when
 * it cannot, starts loading one.
 */
package com.syrorex.gifmaker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AppOpenCallback;

/**
 * Loads an app-open ad and shows it when the app comes to the foreground. AppOpenCallback clears
 * the ad after it was shown and loads the next one.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so one flag covers every instance; while it is true no second ad is shown.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd = null;
    public final Application application;
    public Activity currentActivity;
    /**
     * Started minus stopped activities; 0 means no activity of the app is started.
     */
    public int startedActivities = 0;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void loadAd() {
        // A loaded ad that has not been shown is kept, and no new request is made.
        if (appOpenAd != null) {
            return;
        }
        AppOpenAd.load(application, application.getString(R.string.full_id), new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Loading is asynchronous; the ad is only available once this callback has run.
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("AppOpenManager", "onAdFailedToLoad: " + adError.getMessage());
            }
        });
    }

    public void showAdIfAvailable() {
        if (!isShowingAd && appOpenAd != null && currentActivity != null) {
            appOpenAd.setFullScreenContentCallback(new AppOpenCallback(this));
            appOpenAd.show(currentActivity);
        } else {
            // Loading here lets the next return to the foreground show an ad.
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // The first started activity means the app has come to the foreground.
        if (startedActivities++ == 0) {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current activity is cleared, so destroying an activity in the background keeps
        // the reference to the visible one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}

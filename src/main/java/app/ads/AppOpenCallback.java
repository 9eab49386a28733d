/*
 * A FullScreenContentCallback that links an app-open ad's show and dismiss events to the
 * AppOpenManager passed in and to its static isShowingAd flag, so the manager's state follows the
 * ad.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.syrorex.gifmaker.AppOpenManager;

/**
 * onAdShowedFullScreenContent sets AppOpenManager.isShowingAd. onAdDismissedFullScreenContent
 * clears it, drops the current ad and loads another.
 */
public class AppOpenCallback extends FullScreenContentCallback {
    public final AppOpenManager appOpenManager;

    @Override
    public void onAdDismissedFullScreenContent() {
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.loadAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }

    public AppOpenCallback(AppOpenManager appOpenManager) {
        super();
        this.appOpenManager = appOpenManager;
    }

    /**
     * A failure to show changes nothing: the ad stays in appOpenManager.appOpenAd and isShowingAd
     * keeps its value.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError ad) {

    }
}

/*
 * Loads and shows banner, native, interstitial and app-open ads through Google Mobile Ads and
 * Audience Network, from one shared instance that getInstance creates lazily. loadInterstitial is
 * the entry point: its first call stores the context, initializes both SDKs, starts an app-open
 * load and creates and loads the interstitial, and later calls only show that interstitial once it
 * has loaded. The callbacks keep appOpenAd and interstitialAd current by clearing or reloading
 * them after each dismissal or error. Every Google load reuses the one AdRequest from
 * getAdRequest.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.syrorex.gifmaker.R;

import app.gif.util.GifHelper;

import java.util.Objects;

public class AdManager {

    /**
     * Filled on the first getInstance call and returned on every later call.
     */
    public static AdManager instance = null;
    public AdRequest adRequest;
    /**
     * Assigned only in loadInterstitial's setup branch; fullScreenCallback reloads app-open ads
     * with this context, not with the one given to showAppOpenAd.
     */
    public Context context;
    /**
     * Non-null from a successful load until the ad is dismissed or fails to show; showAppOpenAd
     * shows it only while it is non-null.
     */
    public AppOpenAd appOpenAd;
    /**
     * While this is null, loadInterstitial runs its setup branch; onError sets it back to null.
     */
    public InterstitialAd interstitialAd;

    /**
     * On success the ad is kept and given fullScreenCallback, so its dismissal clears it and loads
     * the next one. On failure only a log line is written, appOpenAd stays null, and the next
     * showAppOpenAd starts a new load.
     */
    public AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            Log.d("AdsHandling", GifHelper.startBuilder("onAdFailedToLoad: ").append(adError.getMessage()).toString());
        }

        @Override
        public void onAdLoaded(AppOpenAd loadedAd) {
            appOpenAd = loadedAd;
            loadedAd.setFullScreenContentCallback(fullScreenCallback);
        }
    };


    public final InterstitialAdListener interstitialListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Reloads the same InterstitialAd object. Until that load finishes, isAdLoaded is
            // false, so loadInterstitial calls in between show nothing.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialListener).build());
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.d("AdsHandling", GifHelper.startBuilder("onErrorFB: ").append(adError.getErrorMessage()).toString());
            // A failed ad never loads, so the next loadInterstitial creates and loads a new one.
            interstitialAd = null;
        }

        @Override
        public void onAdLoaded(Ad ad) {
        }
    };

    /**
     * Both the dismiss and the show-failure paths set appOpenAd to null, so an ad that has been
     * used is never shown a second time.
     */
    public final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
            appOpenAd = null;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            appOpenAd = null;
            // Uses the stored context field, so loadInterstitial must have run before this
            // dismissal.
            AppOpenAd.load(context, context.getString(R.string.full_id), getAdRequest(), appOpenLoadCallback);
        }

        @Override
        public void onAdShowedFullScreenContent() {
        }
    };

    /**
     * Builds the request once and returns the same object after that.
     */
    public AdRequest getAdRequest() {
        if (adRequest == null) {
            AdRequest.Builder builder = new AdRequest.Builder();
            adRequest = builder.build();
        }
        return adRequest;
    }

    /**
     * context must be an Activity because of the cast below. This method and loadFacebookBanner
     * hand off to each other on the first error only, so a slot falls back to the other network
     * once and then stays empty.
     */
    public void loadBanner(Context context, final FrameLayout frameLayout) {
        final com.google.android.gms.ads.AdView bannerView = new com.google.android.gms.ads.AdView(context);
        bannerView.setAdUnitId(context.getString(R.string.banner_id));
        Activity activity = (Activity) context;
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Turns the screen width from pixels into dp for the adaptive size. For example, 1080 px
        // at density 2.75 gives 392.7, which the int cast cuts to 392.
        int widthDp = (int) (((float) displayMetrics.widthPixels) / displayMetrics.density);
        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp);
        bannerView.setAdSize(adSize);
        bannerView.loadAd(getAdRequest());
        bannerView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                frameLayout.removeAllViews();
                // The slot falls back to the other network once; a marked slot stays empty.
                if (frameLayout.getTag() == null) {
                    frameLayout.setTag("banner fallback");
                    loadFacebookBanner(context, frameLayout);
                }
            }

            @Override
            public void onAdLoaded() {
                // Clearing first stops a repeated onAdLoaded from adding a view that already has a
                // parent.
                frameLayout.removeAllViews();
                frameLayout.addView(bannerView);
            }
        });
    }

    /**
     * Loaded native ads go to AdLayoutHolder.onNativeAdLoaded; the anonymous AdListener overrides
     * nothing.
     */
    public void loadNativeAd(Context context, FrameLayout frameLayout) {
        AdLoader adLoader;
        String adUnitId = context.getString(R.string.native_ad);
        AdLayoutHolder adLayoutHolder = new AdLayoutHolder(this, context, frameLayout);
        adLoader = new AdLoader.Builder(context, adUnitId).forNativeAd(adLayoutHolder).withAdListener(new com.google.android.gms.ads.AdListener() {
        }).build();
        adLoader.loadAd(getAdRequest());
    }

    public void loadInterstitial(Context context) {
        InterstitialAd currentAd = this.interstitialAd;
        if (currentAd != null) {
            // A call made before the interstitial finishes loading does nothing, and no show is
            // queued for later.
            if (currentAd.isAdLoaded()) {
                this.interstitialAd.show();
            }
        } else {
            this.context = context;
            AudienceNetworkAds.initialize(context);
            AdSettings.addTestDevice("TEST_DEVICE_ID_1");
            AdSettings.addTestDevice("TEST_DEVICE_ID_2");
            PreferenceManager.getDefaultSharedPreferences(context);
            // An app-open load starts only when no app-open ad is already held.
            if (this.appOpenAd == null) {
                MobileAds.initialize(context, NoOpListener.instance);
                AppOpenAd.load(context, context.getString(R.string.full_id), getAdRequest(), this.appOpenLoadCallback);
            }
            if (this.interstitialAd == null) {
                InterstitialAd newAd = new InterstitialAd(context, context.getString(R.string.fb_interstitial));
                this.interstitialAd = newAd;
                newAd.loadAd(newAd.buildLoadAdConfig().withAdListener(this.interstitialListener).build());
            }
        }
    }

    /**
     * The instance is created lazily, with no locking.
     */
    public static AdManager getInstance() {
        AdManager adManager = instance;
        return adManager != null ? adManager : (instance = new AdManager());
    }

    public void loadFacebookBanner(final Context context, final FrameLayout frameLayout) {
        // Fixed 50 dp height. On error the layout is cleared and loadBanner is tried, unless this
        // load is itself a fallback.
        final AdView adView = new AdView(context, context.getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                frameLayout.removeAllViews();
                // loadBanner reads and sets the same tag, so one tag limits fallback between the
                // two networks to once per layout.
                if (frameLayout.getTag() == null) {
                    frameLayout.setTag("banner fallback");
                    AdManager.this.loadBanner(context, frameLayout);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    if (frameLayout != null) {
                        frameLayout.addView(adView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        }).build());
    }

    /**
     * Shows the held app-open ad. If none is held, it starts a load for a later call and runs
     * loadInterstitial. Any exception is swallowed, including the ClassCastException thrown when
     * context is not an Activity.
     */
    public void showAppOpenAd(Context context) {
        try {
            if (appOpenAd != null) {
                appOpenAd.show((Activity) context);
            } else {
                AppOpenAd.load(context, context.getString(R.string.full_id), getAdRequest(), appOpenLoadCallback);
                loadInterstitial(context);
            }
        } catch (Exception ignored) {
        }
    }

}

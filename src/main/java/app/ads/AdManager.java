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
import com.syrorex.gifmaker.R;

import app.gif.util.GifHelper;

import d.j.b.a.e.a.an;
import d.j.b.a.e.a.cu2;
import d.j.b.a.e.a.dd;
import d.j.b.a.e.a.e3;
import d.j.b.a.e.a.eu2;
import d.j.b.a.e.a.gt2;
import d.j.b.a.e.a.hd;
import d.j.b.a.e.a.n1;
import d.j.b.a.e.a.o1;
import d.j.b.a.e.a.og;
import d.j.b.a.e.a.p1;
import d.j.b.a.e.a.q1;
import d.j.b.a.e.a.q_2;
import d.j.b.a.e.a.y1;
import d.j.b.a.e.a.z1;
import d.j.b.a.e.a.zs2;
import d.j.b.a.e.a.zt2;

import java.util.Objects;

/**
 * Ad loading for banners, native ads, interstitials and full-screen ads, shared through
 * getInstance.
 */
public class AdManager {

    public static AdManager instance = null;
    public d.j.b.a.a.f adRequest;
    public Context context;
    public d.j.b.a.a.a0.a appOpenAd;
    public InterstitialAd interstitialAd;

    public d.j.b.a.a.a0.b appOpenLoadCallback = new d.j.b.a.a.a0.b() {
        @Override
        public void a(d.j.b.a.a.m_2 adError) {
            Log.d("AdsHandling", GifHelper.STARTBUILDER("onAdFailedToLoad: ").append(adError.b_3).toString());
        }

        @Override
        public void b(Object obj) {
            // Any other object type arriving here throws ClassCastException.
            d.j.b.a.a.a0.a loadedAd = (d.j.b.a.a.a0.a) obj;
            appOpenAd = loadedAd;
            // Attaching fullScreenCallback lets its handlers later clear appOpenAd or request a
            // replacement.
            loadedAd.b(fullScreenCallback);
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
            // Reloading with the same listener right after dismissal keeps an interstitial ready
            // for the next show() in loadInterstitial.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialListener).build());
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.d("AdsHandling", GifHelper.STARTBUILDER("onErrorFB: ").append(adError.getErrorMessage()).toString());
        }

        @Override
        public void onAdLoaded(Ad ad) {
        }
    };

    public final d.j.b.a.a.l_2 fullScreenCallback = new d.j.b.a.a.l_2() {
        @Override
        public void b(d.j.b.a.a.a adError) {
            // With appOpenAd cleared, showAppOpenAd requests a fresh ad instead of reusing this
            // one.
            appOpenAd = null;
        }

        @Override
        public void a() {
            // Uses the context that only loadInterstitial stores. If that context is still null,
            // getString throws NullPointerException.
            d.j.b.a.a.a0.a.a(context, context.getString(R.string.full_id), getAdRequest(), appOpenLoadCallback);
        }

        @Override
        public void c() {
        }
    };

    /**
     * Built on first use and shared by every banner, native and full-screen load.
     */
    public d.j.b.a.a.f getAdRequest() {
        if (adRequest == null) {
            d.j.b.a.a.f.a builder = new d.j.b.a.a.f.a();
            adRequest = new d.j.b.a.a.f(builder);
        }
        return adRequest;
    }

    /**
     * context must be an Activity because of the cast below. This method and loadFacebookBanner
     * hand off to each other on error, so failures alternate between the two.
     */
    public void loadBanner(Context context, final FrameLayout frameLayout) {
        final d.j.b.a.a.i bannerView = new d.j.b.a.a.i(context);
        bannerView.setAdUnitId(context.getString(R.string.banner_id));
        Activity activity = (Activity) context;
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Width in dp, truncated. For example, 1080 px at density 2.75 gives 392.
        int widthDp = (int) (((float) displayMetrics.widthPixels) / displayMetrics.density);
        d.j.b.a.a.g adSize = d.j.b.a.a.g.i;
        Handler handler = an.b;
        Context applicationContext = activity.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = activity;
        }
        Resources resources = applicationContext.getResources();
        // -1 means resources or metrics were unavailable and selects the fixed fallback size
        // below.
        int heightDp = -1;
        if (!(resources == null || (displayMetrics = resources.getDisplayMetrics()) == null)) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                int orientation = configuration.orientation;
                if (orientation == configuration.orientation) {
                    heightDp = Math.round(((float) displayMetrics.heightPixels) / displayMetrics.density);
                } else {
                    heightDp = Math.round(((float) displayMetrics.widthPixels) / displayMetrics.density);
                }
            }
        }
        if (heightDp == -1) {
            adSize = d.j.b.a.a.g.q;
        } else {
            // Height cap is 15% of screen height, at most 90 dp. For example, 731 dp tall gives
            // min(90, 110) = 90.
            int min = Math.min(90, Math.round(((float) heightDp) * 0.15f));
            // Scales standard banner heights by width. For example, 392 dp gives round(392/320*50)
            // = 61, and 700 dp gives round(700/728*90) = 87.
            int round = widthDp > 655 ? Math.round((widthDp / 728.0f) * 90.0f) : widthDp > 632 ? 81 : widthDp > 526 ? Math.round((widthDp / 468.0f) * 60.0f) : widthDp > 432 ? 68 : Math.round((widthDp / 320.0f) * 50.0f);
            // Takes the smaller of the two heights, never below 50 dp. For example, max(min(61,
            // 90), 50) = 61.
            adSize = new d.j.b.a.a.g(widthDp, Math.max(Math.min(round, min), 50));
        }
        adSize.d_4 = true;
        bannerView.setAdSize(adSize);
        bannerView.a(getAdRequest());
        bannerView.setAdListener(new d.j.b.a.a.c() {
            @Override
            public void c(d.j.b.a.a.m_2 adError) {
                frameLayout.removeAllViews();
                loadFacebookBanner(context, frameLayout);
            }

            @Override
            public void f() {
                // Clearing first keeps at most one banner view attached.
                frameLayout.removeAllViews();
                frameLayout.addView(bannerView);
            }
        });
    }

    /**
     * Each RemoteException is logged and the build continues. If building fails, a loader is still
     * made from new y1(new z1()), so adLoader is never null when the request is sent.
     */
    public void loadNativeAd(Context context, FrameLayout frameLayout) {
        d.j.b.a.a.e adLoader;
        String str = context.getString(R.string.native_ad);
        d.j.b.a.a.x.a.e(context, "context cannot be null");
        cu2 adClient = eu2.g.b;
        hd adapterCreator = new hd();
        Objects.requireNonNull(adClient);
        q_2 loaderBuilder = (q_2) new zt2(adClient, context, str, adapterCreator).d(context, false);
        AdLayoutHolder adLayoutHolder = new AdLayoutHolder(this, context, frameLayout);
        try {
            loaderBuilder.Z1(new og(adLayoutHolder));
        } catch (RemoteException e) {
            d.j.b.a.a.x.a.T2("Failed to add google native ad listener", e);
        }
        try {
            loaderBuilder.k0(new zs2(new d.j.b.a.a.c() {
            }));
        } catch (RemoteException e) {
            d.j.b.a.a.x.a.T2("Failed to set AdListener.", e);
        }
        try {
            adLoader = new d.j.b.a.a.e(context, loaderBuilder.a(), gt2.a);
        } catch (RemoteException e) {
            d.j.b.a.a.x.a.G2("Failed to build AdLoader.", e);
            adLoader = new d.j.b.a.a.e(context, new y1(new z1()), gt2.a);
        }
        adLoader.a(getAdRequest());
    }

    /**
     * The first call stores context, runs setup and starts loads. Later calls only show the
     * interstitial, and only once it has loaded.
     */
    public void loadInterstitial(Context context) {
        InterstitialAd currentAd = this.interstitialAd;
        if (currentAd != null) {
            // If it has not loaded yet, nothing is shown and no new load starts here.
            if (currentAd.isAdLoaded()) {
                this.interstitialAd.show();
            }
        } else {
            this.context = context;
            AudienceNetworkAds.initialize(context);
            AdSettings.addTestDevice("TEST_DEVICE_ID_1");
            AdSettings.addTestDevice("TEST_DEVICE_ID_2");
            PreferenceManager.getDefaultSharedPreferences(context);
            if (this.appOpenAd == null) {
                NoOpListener noOpListener = NoOpListener.instance;
                q1 settingManager = q1.a();
                // Holding settingManager.b means only one caller sets d_4 and runs the setup.
                // Later callers take one of the first two branches.
                synchronized (settingManager.b) {
                    if (settingManager.d_4) {
                        q1.a().a_3.add(noOpListener);
                    } else if (settingManager.e) {
                        settingManager.c();
                    } else {
                        // Set before the setup runs, so a RemoteException below still sends later
                        // calls to the first branch.
                        settingManager.d_4 = true;
                        q1.a().a_3.add(noOpListener);
                        try {
                            if (dd.b == null) {
                                dd.b = new dd();
                            }
                            dd.b.a(context, null);
                            settingManager.d(context);
                            settingManager.c.g1(new p1(settingManager));
                            settingManager.c.U0(new hd());
                            settingManager.c.a();
                            settingManager.c.b2(null, new d.j.b.a.c.b<>(null));
                            Objects.requireNonNull(settingManager.f);
                            Objects.requireNonNull(settingManager.f);
                            e3.a(context);
                            if (!d.j.b.a.e.a.b.d.c.a(e3.c3).booleanValue() && !settingManager.b().endsWith("0")) {
                                d.j.b.a.a.x.a.A2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                                settingManager.g = new o1(settingManager);
                                an.b.post(new n1(settingManager, noOpListener));
                            }
                        } catch (RemoteException e) {
                            // Only logged. The full-screen request below still runs.
                            d.j.b.a.a.x.a.T2("MobileAdsSettingManager initialization failed", e);
                        }
                    }
                }
                // Requested whether the setup above ran, failed or was skipped.
                d.j.b.a.a.a0.a.a(context, context.getString(R.string.full_id), getAdRequest(), this.appOpenLoadCallback);
            }
            if (this.interstitialAd == null) {
                InterstitialAd newAd = new InterstitialAd(context, context.getString(R.string.fb_interstitial));
                this.interstitialAd = newAd;
                // Using interstitialListener means every dismissal triggers a reload.
                newAd.loadAd(newAd.buildLoadAdConfig().withAdListener(this.interstitialListener).build());
            }
        }
    }

    public static AdManager getInstance() {
        AdManager adManager = instance;
        // Created on the first call and returned on every later one.
        return adManager != null ? adManager : (AdManager) (instance = new AdManager());
    }

    public void loadFacebookBanner(final Context context, final FrameLayout frameLayout) {
        // Fixed 50 dp height. On error the layout is cleared and loadBanner is tried again.
        final AdView adView = new AdView(context, context.getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                frameLayout.removeAllViews();
                AdManager.this.loadBanner(context, frameLayout);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // An exception from addView is printed, and the ad stays unattached.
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
     * context must be an Activity when an ad is ready. Any exception, a failed cast included, is
     * swallowed.
     */
    public void showAppOpenAd(Context context) {
        try {
            if (appOpenAd != null) {
                appOpenAd.d((Activity) context);
            } else {
                // loadInterstitial may send a second request for the same ad unit, since appOpenAd
                // is still null. Whichever load lands sets appOpenAd.
                d.j.b.a.a.a0.a.a(context, context.getString(R.string.full_id), getAdRequest(), appOpenLoadCallback);
                loadInterstitial(context);
            }
        } catch (Exception ignored) {
        }
    }

}

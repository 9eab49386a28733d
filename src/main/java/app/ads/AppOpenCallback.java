package app.ads;

import com.syrorex.gifmaker.AppOpenManager;

/**
 * c sets AppOpenManager.isShowingAd. a clears it, drops the current ad and loads another.
 */
public class AppOpenCallback extends d.j.b.a.a.l_2 {
    public final AppOpenManager appOpenManager;

    @Override
    public void a() {
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.loadAd();
    }

    @Override
    public void c() {
        AppOpenManager.isShowingAd = true;
    }

    public AppOpenCallback(AppOpenManager mAppOpenManager) {
        super();
        this.appOpenManager = mAppOpenManager;
    }

    @Override
    public void b(d.j.b.a.a.a ad) {

    }
}

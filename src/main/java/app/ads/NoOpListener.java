/*
 * One shared stateless listener passed to MobileAds.initialize. Its empty callback ignores the
 * initialization status.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class NoOpListener implements OnInitializationCompleteListener {
    public static final NoOpListener instance = new NoOpListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}

package app.ads;

import android.app.Application;

/**
 * Base Application of the app; gelle.PreferenceManager extends it.
 */
public class GifMakerApp extends Application {
}

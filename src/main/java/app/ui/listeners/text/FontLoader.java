/*
 * Caches Typeface objects by asset path behind one shared instance; both getInstance and
 * getTypeface are synchronized.
 */
package app.ui.listeners.text;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typeface cache: each asset font ("fonts/...") is loaded once and shared.
 */
public class FontLoader {

    public static FontLoader instance;
    public final AssetManager assets;
    public final HashMap<String, Typeface> typefaces = new HashMap<>();

    public FontLoader(AssetManager assets) {
        this.assets = assets;
    }

    public static synchronized FontLoader getInstance(AssetManager assets) {
        // Passing a different AssetManager replaces the instance, and the whole cache with it.
        if (instance == null || instance.assets != assets) {
            instance = new FontLoader(assets);
        }
        return instance;
    }

    public synchronized Typeface getTypeface(String path) {
        Typeface typeface = typefaces.get(path);
        // A miss loads the font from the assets once; later calls with the same path return the
        // same object.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(assets, path);
            typefaces.put(path, typeface);
        }
        return typeface;
    }
}

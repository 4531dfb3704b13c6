/*
 * Singleton, created on first getInstance through a nested holder class, that loads a Typeface
 * from an asset path and returns null instead of throwing when loading fails.
 */
package com.dalsaria.dangbeipaysdknew.b.a;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class FontLoader {

    private static final String TAG = FontLoader.class.getSimpleName();

    private FontLoader() {
    }

    public static FontLoader getInstance() {
        return SingletonHolder.instance;
    }

    public Typeface createTypeface(AssetManager assets, String path) {
        Typeface tf = null;
        try {
            // Any Throwable, such as a missing asset, is swallowed and leaves tf null for the
            // caller to check.
            tf = Typeface.createFromAsset(assets, path);
        } catch (Throwable t) {
        }
        return tf;
    }

    public static class SingletonHolder {
        private static FontLoader instance = new FontLoader();
    }

}

/*
 * Loads typefaces from the app's "fonts/" asset folder through the application context. It
 * memoizes them in a static map keyed by file name, so repeat calls for one name return the same
 * Typeface.
 */
package com.jalsanor.android.messages.utilities;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.jalsanor.android.messages.JJApp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FontCache {

    private static final String FONT_DIR = "fonts" + File.separator;

    private static Map<String, Typeface> cache = new HashMap<>();

    public static Typeface get(String typefaceName) {
        if (cache.containsKey(typefaceName)) {
            return cache.get(typefaceName);
        }

        final AssetManager mgr = JJApp.getAppContext().getAssets();
        Typeface tf = Typeface.createFromAsset(mgr, FONT_DIR + typefaceName);
        cache.put(typefaceName, tf);
        return tf;
    }
}

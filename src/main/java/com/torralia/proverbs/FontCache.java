package com.torralia.proverbs;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Makes each asset font once and hands the same Typeface to every later caller.
 */
public class FontCache {
    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public static Typeface get(String assetPath, Context context) {
        Typeface typeface = fontCache.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            fontCache.put(assetPath, typeface);
        }
        return typeface;
    }
}

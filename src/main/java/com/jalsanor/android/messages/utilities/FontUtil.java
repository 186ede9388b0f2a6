/*
 * Creates typefaces from the "fonts/" asset folder and applies them to a TextView; unlike
 * FontCache, it builds a new Typeface on every call.
 */
package com.jalsanor.android.messages.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.io.File;

public class FontUtil {
    private static final String FONTS_DIRECTORY = "fonts" + File.separator;
    public static Typeface fontTypeface(String path, Context context) {
        return Typeface.createFromAsset(context.getAssets(), FONTS_DIRECTORY + path);
    }

    public static void setTypeface(TextView view, String fontName) {
        Context context = view.getContext();
        view.setTypeface(fontTypeface(fontName, context));
    }
}

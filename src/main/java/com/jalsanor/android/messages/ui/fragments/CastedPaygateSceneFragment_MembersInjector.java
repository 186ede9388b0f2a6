/*
 * Static setter that writes the injected bitmap cache into a CastedPaygateSceneFragment's
 * protected field.
 */
package com.jalsanor.android.messages.ui.fragments;

import com.jalsanor.android.messages.utilities.BitmapCache;

public final class CastedPaygateSceneFragment_MembersInjector {
    public static void injectMBitmapCache(CastedPaygateSceneFragment instance, BitmapCache mBitmapCache) {
        instance.mBitmapCache = mBitmapCache;
    }
}

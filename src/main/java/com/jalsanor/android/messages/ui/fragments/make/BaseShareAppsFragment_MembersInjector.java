/*
 * Assigns a supplied BitmapCache to a BaseShareAppsFragment's mBitmapCache field, the field marked
 * for injection.
 */
package com.jalsanor.android.messages.ui.fragments.make;

import com.jalsanor.android.messages.utilities.BitmapCache;

public final class BaseShareAppsFragment_MembersInjector {
  public static void injectMBitmapCache(BaseShareAppsFragment instance,
      BitmapCache mBitmapCache) {
    instance.mBitmapCache = mBitmapCache;
  }
}

/*
 * Sets the bitmap cache field on a CastCardActivity instance so onMakeClick can store snapshots in
 * it.
 */
package com.jalsanor.android.messages.ui.activities;

import com.jalsanor.android.messages.utilities.BitmapCache;

public final class CastCardActivity_MembersInjector {
  public static void injectMBitmapCache(CastCardActivity instance, BitmapCache mBitmapCache) {
    instance.mBitmapCache = mBitmapCache;
  }
}

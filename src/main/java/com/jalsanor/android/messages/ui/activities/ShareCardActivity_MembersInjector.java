/*
 * Sets ShareCardActivity's injected account manager and bitmap cache fields directly, one static
 * method per field, overwriting whatever value each field held.
 */
package com.jalsanor.android.messages.ui.activities;

import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.utilities.BitmapCache;

public final class ShareCardActivity_MembersInjector {
  public static void injectMAccountManager(ShareCardActivity instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  public static void injectMBitmapCache(ShareCardActivity instance, BitmapCache mBitmapCache) {
    instance.mBitmapCache = mBitmapCache;
  }
}

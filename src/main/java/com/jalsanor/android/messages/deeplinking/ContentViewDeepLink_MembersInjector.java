/*
 * Static setters that place the account manager, data source and analytics helper into a
 * ContentViewDeepLink's injectable fields by direct assignment. Direct assignment requires those
 * fields to be non-private and visible within this package.
 */
package com.jalsanor.android.messages.deeplinking;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.api.DataSource;
import com.jalsanor.android.messages.managers.AccountManager;

public final class ContentViewDeepLink_MembersInjector {
  public static void injectMAccountManager(
      ContentViewDeepLink instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  public static void injectMDataSource(ContentViewDeepLink instance, DataSource mDataSource) {
    instance.mDataSource = mDataSource;
  }

  public static void injectMAnalyticsHelper(
      ContentViewDeepLink instance, AnalyticsHelper mAnalyticsHelper) {
    instance.mAnalyticsHelper = mAnalyticsHelper;
  }
}

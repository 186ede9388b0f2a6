/*
 * Static setters that assign the preferences and analytics helper directly into a SearchDeepLink's
 * injectable fields, which therefore must be visible within this package.
 */
package com.jalsanor.android.messages.deeplinking;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.ApplicationPreferences;

public final class SearchDeepLink_MembersInjector {
  public static void injectMPreferences(
      SearchDeepLink instance, ApplicationPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMAnalyticsHelper(
      SearchDeepLink instance, AnalyticsHelper mAnalyticsHelper) {
    instance.mAnalyticsHelper = mAnalyticsHelper;
  }
}

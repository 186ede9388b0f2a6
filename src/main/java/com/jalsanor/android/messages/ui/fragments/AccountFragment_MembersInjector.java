/*
 * Static setters that write an AccountFragment's AnalyticsHelper and BirthdaysManager fields
 * directly. Calling a setter again replaces the instance set earlier.
 */
package com.jalsanor.android.messages.ui.fragments;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.managers.BirthdaysManager;

public final class AccountFragment_MembersInjector {
  public static void injectMAnalyticsHelper(
      AccountFragment instance, AnalyticsHelper mAnalyticsHelper) {
    instance.mAnalyticsHelper = mAnalyticsHelper;
  }

  public static void injectMBirthdaysManager(
      AccountFragment instance, BirthdaysManager mBirthdaysManager) {
    instance.mBirthdaysManager = mBirthdaysManager;
  }
}

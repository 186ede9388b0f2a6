package com.jalsanor.android.messages.features.profile.ui;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;

/**
 * Writes the analytics and MoEngage helpers onto the profile fragment; each call replaces the
 * previous value.
 */
public abstract class ProfileFragment_MembersInjector {
  public static void injectAnalyticsHelper(ProfileFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectMoEngageHelper(ProfileFragment instance,
      MoEngageHelper moEngageHelper) {
    instance.moEngageHelper = moEngageHelper;
  }
}

/*
 * Assigns an AnalyticsHelper to the mAnalyticsHelper field of an AddFacesDetectionFragment; each
 * call overwrites any earlier value.
 */
package com.jalsanor.android.messages.features.profile.ui;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;

public abstract class AddFacesDetectionFragment_MembersInjector {
  public static void injectMAnalyticsHelper(AddFacesDetectionFragment instance,
      AnalyticsHelper mAnalyticsHelper) {
    instance.mAnalyticsHelper = mAnalyticsHelper;
  }
}

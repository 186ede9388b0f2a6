/*
 * Assigns an AnalyticsHelper to a PersonFaceDetectionFragment's mAnalyticsHelper field,
 * overwriting any value it already held.
 */
package com.jalsanor.android.messages.features.head.creation.image.facedetection;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;

public abstract class PersonFaceDetectionFragment_MembersInjector {
  public static void injectMAnalyticsHelper(PersonFaceDetectionFragment instance,
      AnalyticsHelper mAnalyticsHelper) {
    instance.mAnalyticsHelper = mAnalyticsHelper;
  }
}

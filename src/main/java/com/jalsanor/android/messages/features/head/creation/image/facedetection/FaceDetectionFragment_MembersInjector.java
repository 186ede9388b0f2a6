/*
 * Assigns an AnalyticsHelper to a FaceDetectionFragment's mAnalyticsHelper field, overwriting any
 * value it held.
 */
package com.jalsanor.android.messages.features.head.creation.image.facedetection;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;

public abstract class FaceDetectionFragment_MembersInjector {
  public static void injectMAnalyticsHelper(FaceDetectionFragment instance,
      AnalyticsHelper mAnalyticsHelper) {
    instance.mAnalyticsHelper = mAnalyticsHelper;
  }
}

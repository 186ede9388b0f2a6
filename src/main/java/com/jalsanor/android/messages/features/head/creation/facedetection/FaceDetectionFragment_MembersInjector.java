/*
 * Static helpers that write injected dependencies straight into a FaceDetectionFragment's fields:
 * one sets its analytics helper and the other its crash-reporting instance, each overwriting the
 * field with the value passed.
 */
package com.jalsanor.android.messages.features.head.creation.facedetection;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;

public final class FaceDetectionFragment_MembersInjector {
  public static void injectMAnalyticsHelper(FaceDetectionFragment instance,
      AnalyticsHelper mAnalyticsHelper) {
    instance.mAnalyticsHelper = mAnalyticsHelper;
  }

  public static void injectFirebaseCrashlytics(FaceDetectionFragment instance,
      FirebaseCrashlytics firebaseCrashlytics) {
    instance.firebaseCrashlytics = firebaseCrashlytics;
  }
}

/*
 * Static helpers that fill a PersonFaceDetectionFragment's injected fields, one setting the
 * analytics helper and the other the crash-reporting instance, each by plain assignment of the
 * given value.
 */
package com.jalsanor.android.messages.features.head.creation.facedetection;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;

public final class PersonFaceDetectionFragment_MembersInjector {
  public static void injectMAnalyticsHelper(PersonFaceDetectionFragment instance,
      AnalyticsHelper mAnalyticsHelper) {
    instance.mAnalyticsHelper = mAnalyticsHelper;
  }

  public static void injectFirebaseCrashlytics(PersonFaceDetectionFragment instance,
      FirebaseCrashlytics firebaseCrashlytics) {
    instance.firebaseCrashlytics = firebaseCrashlytics;
  }
}

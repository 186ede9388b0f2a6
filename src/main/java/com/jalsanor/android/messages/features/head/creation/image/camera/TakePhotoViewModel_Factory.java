/*
 * Builds TakePhotoViewModel instances from a head-manager provider and a Crashlytics provider.
 * get() forwards the stored providers to the static provideInstance(), which reads each provider
 * once and constructs a new view model on every call.
 */
package com.jalsanor.android.messages.features.head.creation.image.camera;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.managers.HeadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TakePhotoViewModel_Factory implements Factory<TakePhotoViewModel> {
  public final Provider<HeadManager> headManagerProvider;

  public final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  public TakePhotoViewModel_Factory(Provider<HeadManager> headManagerProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    this.headManagerProvider = headManagerProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  @Override
  public TakePhotoViewModel get() {
    return provideInstance(headManagerProvider, firebaseCrashlyticsProvider);
  }

  public static TakePhotoViewModel provideInstance(Provider<HeadManager> headManagerProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    // The arguments follow the constructor's order: head manager, then Crashlytics. Any exception
    // a provider throws propagates to the caller.
    return new TakePhotoViewModel(headManagerProvider.get(), firebaseCrashlyticsProvider.get());
  }

  public static TakePhotoViewModel_Factory create(Provider<HeadManager> headManagerProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    // Does the same thing as the constructor; each call yields a separate factory.
    return new TakePhotoViewModel_Factory(headManagerProvider, firebaseCrashlyticsProvider);
  }
}

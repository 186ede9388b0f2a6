/*
 * Builds CropHeadViewModel instances from three providers: the application, the head-template
 * repository and Crashlytics. get() forwards the stored providers to the static provideInstance(),
 * which takes one value from each and constructs a new view model on every call.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CropHeadViewModel_Factory implements Factory<CropHeadViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider;

  public final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  public CropHeadViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    // Only stores the references; the providers are not queried here.
    this.applicationProvider = applicationProvider;
    this.headTemplatesRepositoryProvider = headTemplatesRepositoryProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  @Override
  public CropHeadViewModel get() {
    return provideInstance(applicationProvider, headTemplatesRepositoryProvider, firebaseCrashlyticsProvider);
  }

  public static CropHeadViewModel provideInstance(Provider<Application> applicationProvider,
      Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    // Each provider is read once per call, in the constructor's order: application, head
    // templates, Crashlytics. Any exception from a provider propagates to the caller.
    return new CropHeadViewModel(applicationProvider.get(), headTemplatesRepositoryProvider.get(), firebaseCrashlyticsProvider.get());
  }

  public static CropHeadViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    // Does the same thing as the constructor; each call returns a separate factory.
    return new CropHeadViewModel_Factory(applicationProvider, headTemplatesRepositoryProvider, firebaseCrashlyticsProvider);
  }
}

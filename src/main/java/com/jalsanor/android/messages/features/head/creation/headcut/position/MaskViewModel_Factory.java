/*
 * Builds MaskViewModel instances from four providers: the application, a head manager, the
 * head-template repository and Crashlytics. create() or the constructor only stores the providers.
 * get() forwards them to the static provideInstance(), which takes one value from each provider
 * and constructs a new view model on every call, so no instance is shared between calls.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.managers.HeadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MaskViewModel_Factory implements Factory<MaskViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<HeadManager> headManagerProvider;

  public final Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider;

  public final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  public MaskViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HeadManager> headManagerProvider,
      Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    // No provider is called during construction, so resolving dependencies is deferred until a
    // view model is requested.
    this.applicationProvider = applicationProvider;
    this.headManagerProvider = headManagerProvider;
    this.headTemplatesRepositoryProvider = headTemplatesRepositoryProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  @Override
  public MaskViewModel get() {
    return provideInstance(applicationProvider, headManagerProvider, headTemplatesRepositoryProvider, firebaseCrashlyticsProvider);
  }

  public static MaskViewModel provideInstance(Provider<Application> applicationProvider,
      Provider<HeadManager> headManagerProvider,
      Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    // The order of the arguments must match the constructor: application, head manager, head
    // templates, Crashlytics. Each provider is queried exactly once per call, and an exception
    // from any provider propagates to the caller.
    return new MaskViewModel(applicationProvider.get(), headManagerProvider.get(), headTemplatesRepositoryProvider.get(), firebaseCrashlyticsProvider.get());
  }

  public static MaskViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<HeadManager> headManagerProvider,
      Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    // Does the same thing as the constructor and adds no caching.
    return new MaskViewModel_Factory(applicationProvider, headManagerProvider, headTemplatesRepositoryProvider, firebaseCrashlyticsProvider);
  }
}

/*
 * Builds FetchContentItemsUseCase objects for Dagger from two providers, a search repository and a
 * crash reporter. create wraps the providers in a factory. Each get call pulls a value from both
 * providers and hands them to newInstance, which calls the constructor directly.
 */
package com.jalsanor.android.messages.managers.usecases;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.data.repositories.SearchApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchContentItemsUseCase_Factory implements Factory<FetchContentItemsUseCase> {
  public final Provider<SearchApiRepository> searchApiRepositoryProvider;

  public final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  public FetchContentItemsUseCase_Factory(
      Provider<SearchApiRepository> searchApiRepositoryProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    this.searchApiRepositoryProvider = searchApiRepositoryProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  @Override
  public FetchContentItemsUseCase get() {
    // Both providers are asked on every call, so whether instances are shared depends on how the
    // providers are scoped, not on this factory.
    return newInstance(searchApiRepositoryProvider.get(), firebaseCrashlyticsProvider.get());
  }

  public static FetchContentItemsUseCase_Factory create(
      Provider<SearchApiRepository> searchApiRepositoryProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    return new FetchContentItemsUseCase_Factory(searchApiRepositoryProvider, firebaseCrashlyticsProvider);
  }

  /**
   * Static, so code that already holds both objects can build the use case without a factory or
   * providers.
   */
  public static FetchContentItemsUseCase newInstance(SearchApiRepository searchApiRepository,
      FirebaseCrashlytics firebaseCrashlytics) {
    return new FetchContentItemsUseCase(searchApiRepository, firebaseCrashlytics);
  }
}

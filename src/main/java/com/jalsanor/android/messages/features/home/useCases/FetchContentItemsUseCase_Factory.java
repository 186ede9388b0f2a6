/*
 * Builds FetchContentItemsUseCase objects for Dagger from three providers: a search API
 * repository, an ecards use case and Crashlytics. create wraps the providers in a factory. get
 * asks each provider for a value and passes the three to newInstance. newInstance calls the
 * constructor directly, so a caller that already holds the objects can skip the providers.
 */
package com.jalsanor.android.messages.features.home.useCases;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.data.repositories.SearchApiRepository;
import com.jalsanor.android.messages.features.content.ecards.usecases.FetchEcardsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchContentItemsUseCase_Factory implements Factory<FetchContentItemsUseCase> {
  /**
   * The factory keeps the providers rather than their values, so every get call resolves the
   * dependencies again, and the provider bindings decide whether those are shared.
   */
  public final Provider<SearchApiRepository> searchApiRepositoryProvider;

  public final Provider<FetchEcardsUseCase> fetchEcardsUseCaseProvider;

  public final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  public FetchContentItemsUseCase_Factory(
      Provider<SearchApiRepository> searchApiRepositoryProvider,
      Provider<FetchEcardsUseCase> fetchEcardsUseCaseProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    this.searchApiRepositoryProvider = searchApiRepositoryProvider;
    this.fetchEcardsUseCaseProvider = fetchEcardsUseCaseProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  @Override
  public FetchContentItemsUseCase get() {
    // Java evaluates the arguments left to right, so the repository provider runs before the
    // ecards and Crashlytics providers.
    return newInstance(searchApiRepositoryProvider.get(), fetchEcardsUseCaseProvider.get(), firebaseCrashlyticsProvider.get());
  }

  public static FetchContentItemsUseCase_Factory create(
      Provider<SearchApiRepository> searchApiRepositoryProvider,
      Provider<FetchEcardsUseCase> fetchEcardsUseCaseProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    return new FetchContentItemsUseCase_Factory(searchApiRepositoryProvider, fetchEcardsUseCaseProvider, firebaseCrashlyticsProvider);
  }

  public static FetchContentItemsUseCase newInstance(SearchApiRepository searchApiRepository,
      FetchEcardsUseCase fetchEcardsUseCase, FirebaseCrashlytics firebaseCrashlytics) {
    return new FetchContentItemsUseCase(searchApiRepository, fetchEcardsUseCase, firebaseCrashlytics);
  }
}

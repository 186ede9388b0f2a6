/*
 * A Dagger factory that builds a FetchEcardsUseCase from a SearchApiRepository and a
 * FirebaseCrashlytics instance. create only wraps the two providers. get asks each provider for a
 * value on every call and passes both to newInstance, so each get builds a new use case.
 * newInstance can also be called directly with instances the caller already holds.
 */
package com.jalsanor.android.messages.features.content.ecards.usecases;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.data.repositories.SearchApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchEcardsUseCase_Factory implements Factory<FetchEcardsUseCase> {
  public final Provider<SearchApiRepository> searchApiRepositoryProvider;

  public final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  public FetchEcardsUseCase_Factory(Provider<SearchApiRepository> searchApiRepositoryProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    this.searchApiRepositoryProvider = searchApiRepositoryProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  @Override
  public FetchEcardsUseCase get() {
    // The repository provider is queried before the Crashlytics provider.
    return newInstance(searchApiRepositoryProvider.get(), firebaseCrashlyticsProvider.get());
  }

  public static FetchEcardsUseCase_Factory create(
      Provider<SearchApiRepository> searchApiRepositoryProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    return new FetchEcardsUseCase_Factory(searchApiRepositoryProvider, firebaseCrashlyticsProvider);
  }

  public static FetchEcardsUseCase newInstance(SearchApiRepository searchApiRepository,
      FirebaseCrashlytics firebaseCrashlytics) {
    return new FetchEcardsUseCase(searchApiRepository, firebaseCrashlytics);
  }
}

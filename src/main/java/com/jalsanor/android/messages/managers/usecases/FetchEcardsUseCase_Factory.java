/*
 * Creates FetchEcardsUseCase objects from a single SearchApiRepository provider. create wraps the
 * provider, and get resolves it and passes the result to newInstance, which calls the constructor.
 */
package com.jalsanor.android.messages.managers.usecases;

import com.jalsanor.android.messages.data.repositories.SearchApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchEcardsUseCase_Factory implements Factory<FetchEcardsUseCase> {
  public final Provider<SearchApiRepository> searchApiRepositoryProvider;

  public FetchEcardsUseCase_Factory(Provider<SearchApiRepository> searchApiRepositoryProvider) {
    this.searchApiRepositoryProvider = searchApiRepositoryProvider;
  }

  @Override
  public FetchEcardsUseCase get() {
    // The provider is resolved at each get, not when the factory is built, so each call constructs
    // a fresh use case around whatever repository the provider returns at that moment.
    return newInstance(searchApiRepositoryProvider.get());
  }

  public static FetchEcardsUseCase_Factory create(
      Provider<SearchApiRepository> searchApiRepositoryProvider) {
    return new FetchEcardsUseCase_Factory(searchApiRepositoryProvider);
  }

  public static FetchEcardsUseCase newInstance(SearchApiRepository searchApiRepository) {
    return new FetchEcardsUseCase(searchApiRepository);
  }
}

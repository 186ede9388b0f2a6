/*
 * Dagger factory for AlgoliaProxyRepository. Each get() fetches an ApiService from the provider
 * and passes it to newInstance, which constructs a new repository, so every call yields a separate
 * instance.
 */
package com.jalsanor.app.data.repositories;

import com.jalsanor.android.messages.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlgoliaProxyRepository_Factory implements Factory<AlgoliaProxyRepository> {
  public final Provider<ApiService> apiServiceProvider;

  public AlgoliaProxyRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AlgoliaProxyRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static AlgoliaProxyRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new AlgoliaProxyRepository_Factory(apiServiceProvider);
  }

  /**
   * Static so callers holding a resolved ApiService can build the repository without a factory.
   */
  public static AlgoliaProxyRepository newInstance(ApiService apiService) {
    return new AlgoliaProxyRepository(apiService);
  }
}

/*
 * Supplies an Algolia Index to Dagger. On each get(), the factory first pulls a ClientSearch and
 * then a JalsanorEnvironmentDetails from its providers. It passes both, with the module, to the
 * static provideSearchIndex, which calls the module's provideSearchIndex and rejects a null
 * result. The factory itself holds only the module and the two providers, all fixed at
 * construction.
 */
package com.jalsanor.app.di;

import com.algolia.search.client.ClientSearch;
import com.algolia.search.client.Index;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an Index from the module plus a ClientSearch and a JalsanorEnvironmentDetails, both
 * resolved anew on each get().
 */
public final class SearchAlgoliaModule_ProvideSearchIndexFactory implements Factory<Index> {
  public final SearchAlgoliaModule module;

  public final Provider<ClientSearch> clientSearchProvider;

  public final Provider<JalsanorEnvironmentDetails> jalsanorEnvironmentDetailsProvider;

  public SearchAlgoliaModule_ProvideSearchIndexFactory(SearchAlgoliaModule module,
      Provider<ClientSearch> clientSearchProvider,
      Provider<JalsanorEnvironmentDetails> jalsanorEnvironmentDetailsProvider) {
    this.module = module;
    this.clientSearchProvider = clientSearchProvider;
    this.jalsanorEnvironmentDetailsProvider = jalsanorEnvironmentDetailsProvider;
  }

  @Override
  public Index get() {
    // Java evaluates arguments left to right, so the ClientSearch provider is always queried
    // before the environment provider. Whether each call yields a shared or a fresh object depends
    // on how those providers are scoped.
    return provideSearchIndex(module, clientSearchProvider.get(), jalsanorEnvironmentDetailsProvider.get());
  }

  public static SearchAlgoliaModule_ProvideSearchIndexFactory create(SearchAlgoliaModule module,
      Provider<ClientSearch> clientSearchProvider,
      Provider<JalsanorEnvironmentDetails> jalsanorEnvironmentDetailsProvider) {
    return new SearchAlgoliaModule_ProvideSearchIndexFactory(module, clientSearchProvider, jalsanorEnvironmentDetailsProvider);
  }

  public static Index provideSearchIndex(SearchAlgoliaModule instance,
      ClientSearch clientSearch, JalsanorEnvironmentDetails jalsanorEnvironmentDetails) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchIndex(clientSearch, jalsanorEnvironmentDetails));
  }
}

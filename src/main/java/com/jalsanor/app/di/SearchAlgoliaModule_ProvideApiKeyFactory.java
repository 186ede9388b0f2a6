/*
 * Supplies an Algolia APIKey to Dagger by passing each get() call to the static provideApiKey,
 * which asks the module and rejects a null result.
 */
package com.jalsanor.app.di;

import com.algolia.search.model.APIKey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchAlgoliaModule_ProvideApiKeyFactory implements Factory<APIKey> {
  public final SearchAlgoliaModule module;

  public SearchAlgoliaModule_ProvideApiKeyFactory(SearchAlgoliaModule module) {
    this.module = module;
  }

  @Override
  public APIKey get() {
    return provideApiKey(module);
  }

  public static SearchAlgoliaModule_ProvideApiKeyFactory create(SearchAlgoliaModule module) {
    return new SearchAlgoliaModule_ProvideApiKeyFactory(module);
  }

  public static APIKey provideApiKey(SearchAlgoliaModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers of this factory get a key or an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideApiKey());
  }
}

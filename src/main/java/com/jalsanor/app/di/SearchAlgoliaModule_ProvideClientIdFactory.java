/*
 * Supplies an Algolia ApplicationID to Dagger. Both get() and the static provideClientId end in
 * the module's provideClientId, guarded by a null check.
 */
package com.jalsanor.app.di;

import com.algolia.search.model.ApplicationID;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchAlgoliaModule_ProvideClientIdFactory implements Factory<ApplicationID> {
  public final SearchAlgoliaModule module;

  public SearchAlgoliaModule_ProvideClientIdFactory(SearchAlgoliaModule module) {
    this.module = module;
  }

  @Override
  public ApplicationID get() {
    return provideClientId(module);
  }

  public static SearchAlgoliaModule_ProvideClientIdFactory create(SearchAlgoliaModule module) {
    return new SearchAlgoliaModule_ProvideClientIdFactory(module);
  }

  /**
   * Can be called without a factory instance. If the module returns null, a NullPointerException
   * is thrown here and nothing is returned.
   */
  public static ApplicationID provideClientId(SearchAlgoliaModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideClientId());
  }
}

/*
 * Produces PartnerPersonViewMapper instances. Each get() call resolves the single RelationsStore
 * provider and passes the result to newInstance, which builds a new mapper every time.
 */
package com.jalsanor.android.messages.features.head.casting.mappers;

import com.jalsanor.android.messages.features.person.RelationsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PartnerPersonViewMapper_Factory implements Factory<PartnerPersonViewMapper> {
  public final Provider<RelationsStore> relationsStoreProvider;

  public PartnerPersonViewMapper_Factory(Provider<RelationsStore> relationsStoreProvider) {
    this.relationsStoreProvider = relationsStoreProvider;
  }

  @Override
  public PartnerPersonViewMapper get() {
    return newInstance(relationsStoreProvider.get());
  }

  public static PartnerPersonViewMapper_Factory create(
      Provider<RelationsStore> relationsStoreProvider) {
    return new PartnerPersonViewMapper_Factory(relationsStoreProvider);
  }

  /**
   * Builds the mapper straight from a RelationsStore that the caller already holds, skipping the
   * provider.
   */
  public static PartnerPersonViewMapper newInstance(RelationsStore relationsStore) {
    return new PartnerPersonViewMapper(relationsStore);
  }
}

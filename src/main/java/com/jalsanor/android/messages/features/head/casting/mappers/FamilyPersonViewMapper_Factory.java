/*
 * Supplies FamilyPersonViewMapper instances. Each get() call takes a RelationsStore from the held
 * provider and forwards it to newInstance, which always builds a fresh mapper.
 */
package com.jalsanor.android.messages.features.head.casting.mappers;

import com.jalsanor.android.messages.features.person.RelationsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilyPersonViewMapper_Factory implements Factory<FamilyPersonViewMapper> {
  public final Provider<RelationsStore> relationsStoreProvider;

  public FamilyPersonViewMapper_Factory(Provider<RelationsStore> relationsStoreProvider) {
    this.relationsStoreProvider = relationsStoreProvider;
  }

  @Override
  public FamilyPersonViewMapper get() {
    return newInstance(relationsStoreProvider.get());
  }

  public static FamilyPersonViewMapper_Factory create(
      Provider<RelationsStore> relationsStoreProvider) {
    return new FamilyPersonViewMapper_Factory(relationsStoreProvider);
  }

  /**
   * Used directly when the caller already has a RelationsStore; it skips the provider and calls
   * the constructor.
   */
  public static FamilyPersonViewMapper newInstance(RelationsStore relationsStore) {
    return new FamilyPersonViewMapper(relationsStore);
  }
}

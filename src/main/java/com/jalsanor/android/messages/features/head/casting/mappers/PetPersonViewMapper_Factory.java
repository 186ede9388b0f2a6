/*
 * Creates PetPersonViewMapper objects for injection. get() takes the store from the RelationsStore
 * provider and passes it to newInstance, which constructs a new mapper on each call.
 */
package com.jalsanor.android.messages.features.head.casting.mappers;

import com.jalsanor.android.messages.features.person.RelationsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PetPersonViewMapper_Factory implements Factory<PetPersonViewMapper> {
  public final Provider<RelationsStore> relationsStoreProvider;

  public PetPersonViewMapper_Factory(Provider<RelationsStore> relationsStoreProvider) {
    this.relationsStoreProvider = relationsStoreProvider;
  }

  @Override
  public PetPersonViewMapper get() {
    return newInstance(relationsStoreProvider.get());
  }

  public static PetPersonViewMapper_Factory create(Provider<RelationsStore> relationsStoreProvider) {
    return new PetPersonViewMapper_Factory(relationsStoreProvider);
  }

  /**
   * Lets a caller that already holds a RelationsStore build the mapper without any provider.
   */
  public static PetPersonViewMapper newInstance(RelationsStore relationsStore) {
    return new PetPersonViewMapper(relationsStore);
  }
}

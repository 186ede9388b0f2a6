/*
 * Creates DadPersonViewMapper objects for injection. get() reads the RelationsStore provider and
 * passes the store to newInstance, which constructs a new mapper on every call.
 */
package com.jalsanor.android.messages.features.head.casting.mappers;

import com.jalsanor.android.messages.features.person.RelationsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DadPersonViewMapper_Factory implements Factory<DadPersonViewMapper> {
  public final Provider<RelationsStore> relationsStoreProvider;

  public DadPersonViewMapper_Factory(Provider<RelationsStore> relationsStoreProvider) {
    this.relationsStoreProvider = relationsStoreProvider;
  }

  @Override
  public DadPersonViewMapper get() {
    return newInstance(relationsStoreProvider.get());
  }

  public static DadPersonViewMapper_Factory create(Provider<RelationsStore> relationsStoreProvider) {
    return new DadPersonViewMapper_Factory(relationsStoreProvider);
  }

  /**
   * Lets a caller that already holds a RelationsStore build the mapper without going through a
   * Provider.
   */
  public static DadPersonViewMapper newInstance(RelationsStore relationsStore) {
    return new DadPersonViewMapper(relationsStore);
  }
}

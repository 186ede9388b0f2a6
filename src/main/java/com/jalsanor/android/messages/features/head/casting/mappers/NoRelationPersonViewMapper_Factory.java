/*
 * Creates NoRelationPersonViewMapper instances from an injected RelationsStore. get() reads the
 * provider on every call and passes the store to newInstance, which always constructs a separate
 * mapper.
 */
package com.jalsanor.android.messages.features.head.casting.mappers;

import com.jalsanor.android.messages.features.person.RelationsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoRelationPersonViewMapper_Factory implements Factory<NoRelationPersonViewMapper> {
  public final Provider<RelationsStore> relationsStoreProvider;

  public NoRelationPersonViewMapper_Factory(Provider<RelationsStore> relationsStoreProvider) {
    this.relationsStoreProvider = relationsStoreProvider;
  }

  @Override
  public NoRelationPersonViewMapper get() {
    return newInstance(relationsStoreProvider.get());
  }

  public static NoRelationPersonViewMapper_Factory create(
      Provider<RelationsStore> relationsStoreProvider) {
    return new NoRelationPersonViewMapper_Factory(relationsStoreProvider);
  }

  /**
   * Entry point for callers that already hold a RelationsStore; it calls the mapper's constructor
   * with no provider lookup.
   */
  public static NoRelationPersonViewMapper newInstance(RelationsStore relationsStore) {
    return new NoRelationPersonViewMapper(relationsStore);
  }
}

/*
 * Creates MePersonViewMapper objects for injection. get() resolves the RelationsStore provider and
 * hands the store to newInstance, which constructs a new mapper on each call.
 */
package com.jalsanor.android.messages.features.head.casting.mappers;

import com.jalsanor.android.messages.features.person.RelationsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MePersonViewMapper_Factory implements Factory<MePersonViewMapper> {
  public final Provider<RelationsStore> relationsStoreProvider;

  public MePersonViewMapper_Factory(Provider<RelationsStore> relationsStoreProvider) {
    this.relationsStoreProvider = relationsStoreProvider;
  }

  @Override
  public MePersonViewMapper get() {
    return newInstance(relationsStoreProvider.get());
  }

  public static MePersonViewMapper_Factory create(Provider<RelationsStore> relationsStoreProvider) {
    return new MePersonViewMapper_Factory(relationsStoreProvider);
  }

  /**
   * Builds the mapper from a RelationsStore the caller already has, without reading any provider.
   */
  public static MePersonViewMapper newInstance(RelationsStore relationsStore) {
    return new MePersonViewMapper(relationsStore);
  }
}

/*
 * Produces MomPersonViewMapper objects. The held RelationsStore provider is read once per get(),
 * and newInstance constructs a new mapper around the store it returns.
 */
package com.jalsanor.android.messages.features.head.casting.mappers;

import com.jalsanor.android.messages.features.person.RelationsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MomPersonViewMapper_Factory implements Factory<MomPersonViewMapper> {
  public final Provider<RelationsStore> relationsStoreProvider;

  public MomPersonViewMapper_Factory(Provider<RelationsStore> relationsStoreProvider) {
    this.relationsStoreProvider = relationsStoreProvider;
  }

  @Override
  public MomPersonViewMapper get() {
    return newInstance(relationsStoreProvider.get());
  }

  public static MomPersonViewMapper_Factory create(Provider<RelationsStore> relationsStoreProvider) {
    return new MomPersonViewMapper_Factory(relationsStoreProvider);
  }

  /**
   * Lets code that already holds a RelationsStore create the mapper directly, bypassing the
   * provider.
   */
  public static MomPersonViewMapper newInstance(RelationsStore relationsStore) {
    return new MomPersonViewMapper(relationsStore);
  }
}

/*
 * Supplies FriendPersonViewMapper instances. The single RelationsStore provider is read on every
 * get(), and newInstance wraps the store in a newly constructed mapper.
 */
package com.jalsanor.android.messages.features.head.casting.mappers;

import com.jalsanor.android.messages.features.person.RelationsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendPersonViewMapper_Factory implements Factory<FriendPersonViewMapper> {
  public final Provider<RelationsStore> relationsStoreProvider;

  public FriendPersonViewMapper_Factory(Provider<RelationsStore> relationsStoreProvider) {
    this.relationsStoreProvider = relationsStoreProvider;
  }

  @Override
  public FriendPersonViewMapper get() {
    return newInstance(relationsStoreProvider.get());
  }

  public static FriendPersonViewMapper_Factory create(
      Provider<RelationsStore> relationsStoreProvider) {
    return new FriendPersonViewMapper_Factory(relationsStoreProvider);
  }

  /**
   * For callers that already hold a RelationsStore: no provider is involved, and the constructor
   * is called with the given store.
   */
  public static FriendPersonViewMapper newInstance(RelationsStore relationsStore) {
    return new FriendPersonViewMapper(relationsStore);
  }
}

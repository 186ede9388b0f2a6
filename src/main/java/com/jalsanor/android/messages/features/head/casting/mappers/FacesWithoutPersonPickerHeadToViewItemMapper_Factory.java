package com.jalsanor.android.messages.features.head.casting.mappers;

import android.content.Context;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.features.person.RelationsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Unlike the other picker mappers, this one takes no suggestions mapper and no set of person
 * mappers. It holds only the relations store, heads repository and Context providers.
 */
public final class FacesWithoutPersonPickerHeadToViewItemMapper_Factory implements Factory<FacesWithoutPersonPickerHeadToViewItemMapper> {
  public final Provider<RelationsStore> relationsStoreProvider;

  public final Provider<HeadsRepository> headsRepositoryProvider;

  public final Provider<Context> contextProvider;

  public FacesWithoutPersonPickerHeadToViewItemMapper_Factory(
      Provider<RelationsStore> relationsStoreProvider,
      Provider<HeadsRepository> headsRepositoryProvider, Provider<Context> contextProvider) {
    this.relationsStoreProvider = relationsStoreProvider;
    this.headsRepositoryProvider = headsRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FacesWithoutPersonPickerHeadToViewItemMapper get() {
    // Providers are resolved left to right on every call, and a new mapper is built each time.
    return newInstance(relationsStoreProvider.get(), headsRepositoryProvider.get(), contextProvider.get());
  }

  public static FacesWithoutPersonPickerHeadToViewItemMapper_Factory create(
      Provider<RelationsStore> relationsStoreProvider,
      Provider<HeadsRepository> headsRepositoryProvider, Provider<Context> contextProvider) {
    return new FacesWithoutPersonPickerHeadToViewItemMapper_Factory(relationsStoreProvider, headsRepositoryProvider, contextProvider);
  }

  /**
   * Builds the mapper for callers that hold no providers. The mapper takes no constructor
   * arguments, so the values passed are not used.
   */
  public static FacesWithoutPersonPickerHeadToViewItemMapper newInstance(
      RelationsStore relationsStore, HeadsRepository headsRepository, Context context) {
    return new FacesWithoutPersonPickerHeadToViewItemMapper();
  }
}

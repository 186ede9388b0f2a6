/*
 * Dagger factory that builds CastPersonFacesViewModel from four providers: the heads and persons
 * repositories, the relations store and the cast-person-and-heads mapper. create wraps the
 * providers, and get resolves each one and passes the results to newInstance. newInstance calls
 * the view model constructor with the arguments in that fixed order.
 */
package com.jalsanor.android.messages.features.cvp.card.cast.viewmodel;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.head.casting.mappers.CastPersonAndHeadsToViewItemMapper;
import com.jalsanor.android.messages.features.person.RelationsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class CastPersonFacesViewModel_Factory implements Factory<CastPersonFacesViewModel> {
  /**
   * The factory holds providers, not their values, so each get call asks them again; whether that
   * yields a shared or a fresh dependency depends on the provider's scope.
   */
  public final Provider<HeadsRepository> headsRepositoryProvider;

  public final Provider<PersonsRepository> personsRepositoryProvider;

  public final Provider<RelationsStore> relationsStoreProvider;

  public final Provider<CastPersonAndHeadsToViewItemMapper> headsMapperProvider;

  public CastPersonFacesViewModel_Factory(Provider<HeadsRepository> headsRepositoryProvider,
      Provider<PersonsRepository> personsRepositoryProvider,
      Provider<RelationsStore> relationsStoreProvider,
      Provider<CastPersonAndHeadsToViewItemMapper> headsMapperProvider) {
    this.headsRepositoryProvider = headsRepositoryProvider;
    this.personsRepositoryProvider = personsRepositoryProvider;
    this.relationsStoreProvider = relationsStoreProvider;
    this.headsMapperProvider = headsMapperProvider;
  }

  @Override
  public CastPersonFacesViewModel get() {
    // Providers are resolved in constructor-argument order on every call, so each get returns a
    // new view model.
    return newInstance(headsRepositoryProvider.get(), personsRepositoryProvider.get(), relationsStoreProvider.get(), headsMapperProvider.get());
  }

  public static CastPersonFacesViewModel_Factory create(
      Provider<HeadsRepository> headsRepositoryProvider,
      Provider<PersonsRepository> personsRepositoryProvider,
      Provider<RelationsStore> relationsStoreProvider,
      Provider<CastPersonAndHeadsToViewItemMapper> headsMapperProvider) {
    return new CastPersonFacesViewModel_Factory(headsRepositoryProvider, personsRepositoryProvider, relationsStoreProvider, headsMapperProvider);
  }

  /**
   * Static, so callers that already hold the dependencies can build the view model without
   * providers.
   */
  public static CastPersonFacesViewModel newInstance(HeadsRepository headsRepository,
      PersonsRepository personsRepository, RelationsStore relationsStore,
      CastPersonAndHeadsToViewItemMapper headsMapper) {
    return new CastPersonFacesViewModel(headsRepository, personsRepository, relationsStore, headsMapper);
  }
}

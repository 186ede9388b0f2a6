/*
 * Builds PersonRelationBottomSheetViewModel instances for Dagger from a person manager provider
 * and a persons repository provider. create stores them unresolved, and get resolves both on each
 * call. newInstance passes them straight to the view model constructor in the same order.
 */
package com.jalsanor.android.messages.features.person.info.confirmation;

import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.managers.PersonManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonRelationBottomSheetViewModel_Factory implements Factory<PersonRelationBottomSheetViewModel> {
  public final Provider<PersonManager> personManagerProvider;

  public final Provider<PersonsRepository> personsRepositoryProvider;

  public PersonRelationBottomSheetViewModel_Factory(Provider<PersonManager> personManagerProvider,
      Provider<PersonsRepository> personsRepositoryProvider) {
    this.personManagerProvider = personManagerProvider;
    this.personsRepositoryProvider = personsRepositoryProvider;
  }

  @Override
  public PersonRelationBottomSheetViewModel get() {
    // A new view model is returned on each call. Whether the manager or repository is shared
    // between view models depends on how the providers are scoped.
    return newInstance(personManagerProvider.get(), personsRepositoryProvider.get());
  }

  public static PersonRelationBottomSheetViewModel_Factory create(
      Provider<PersonManager> personManagerProvider,
      Provider<PersonsRepository> personsRepositoryProvider) {
    return new PersonRelationBottomSheetViewModel_Factory(personManagerProvider, personsRepositoryProvider);
  }

  /**
   * Usable directly by code that already holds both dependencies, skipping the providers.
   */
  public static PersonRelationBottomSheetViewModel newInstance(PersonManager personManager,
      PersonsRepository personsRepository) {
    return new PersonRelationBottomSheetViewModel(personManager, personsRepository);
  }
}

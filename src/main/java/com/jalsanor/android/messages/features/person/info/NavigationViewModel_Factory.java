/*
 * Builds NavigationViewModel instances for Dagger from three providers: one for the head templates
 * repository, one for the head manager and one for the persons repository. The static create
 * method stores the providers without resolving them. get then resolves each provider and hands
 * the results to newInstance, which calls the view model constructor with its arguments in the
 * same order.
 */
package com.jalsanor.android.messages.features.person.info;

import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.managers.HeadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationViewModel_Factory implements Factory<NavigationViewModel> {
  /**
   * Held unresolved, so no dependency is fetched until get is called.
   */
  public final Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider;

  public final Provider<HeadManager> headManagerProvider;

  public final Provider<PersonsRepository> personsRepositoryProvider;

  public NavigationViewModel_Factory(
      Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider,
      Provider<HeadManager> headManagerProvider,
      Provider<PersonsRepository> personsRepositoryProvider) {
    this.headTemplatesRepositoryProvider = headTemplatesRepositoryProvider;
    this.headManagerProvider = headManagerProvider;
    this.personsRepositoryProvider = personsRepositoryProvider;
  }

  @Override
  public NavigationViewModel get() {
    // Every call resolves all three providers again, left to right, and builds a fresh view model.
    // Whether the view models share their dependencies depends on how those providers are scoped.
    return newInstance(headTemplatesRepositoryProvider.get(), headManagerProvider.get(), personsRepositoryProvider.get());
  }

  public static NavigationViewModel_Factory create(
      Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider,
      Provider<HeadManager> headManagerProvider,
      Provider<PersonsRepository> personsRepositoryProvider) {
    return new NavigationViewModel_Factory(headTemplatesRepositoryProvider, headManagerProvider, personsRepositoryProvider);
  }

  public static NavigationViewModel newInstance(HeadTemplatesRepository headTemplatesRepository,
      HeadManager headManager, PersonsRepository personsRepository) {
    return new NavigationViewModel(headTemplatesRepository, headManager, personsRepository);
  }
}

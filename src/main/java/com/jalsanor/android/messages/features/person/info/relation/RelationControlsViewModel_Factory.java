/*
 * Builds RelationControlsViewModel instances from providers of a persons repository, a person
 * manager and an analytics helper. create() stores the providers in a factory, and get() resolves
 * each one and passes the results to newInstance(), which constructs the view model. The factory's
 * parameter order differs from the view model constructor's, and newInstance() is the one place
 * that maps one order to the other.
 */
package com.jalsanor.android.messages.features.person.info.relation;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.managers.PersonManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RelationControlsViewModel_Factory implements Factory<RelationControlsViewModel> {
  public final Provider<PersonsRepository> personsRepositoryProvider;

  public final Provider<PersonManager> personManagerProvider;

  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  public RelationControlsViewModel_Factory(Provider<PersonsRepository> personsRepositoryProvider,
      Provider<PersonManager> personManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.personsRepositoryProvider = personsRepositoryProvider;
    this.personManagerProvider = personManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public RelationControlsViewModel get() {
    // Each call builds a new view model and calls get() on all three providers, in the factory's
    // order.
    return newInstance(personsRepositoryProvider.get(), personManagerProvider.get(), analyticsHelperProvider.get());
  }

  public static RelationControlsViewModel_Factory create(
      Provider<PersonsRepository> personsRepositoryProvider,
      Provider<PersonManager> personManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new RelationControlsViewModel_Factory(personsRepositoryProvider, personManagerProvider, analyticsHelperProvider);
  }

  public static RelationControlsViewModel newInstance(PersonsRepository personsRepository,
      PersonManager personManager, AnalyticsHelper analyticsHelper) {
    // The constructor takes the analytics helper first, then the repository, then the manager,
    // unlike this method's parameter order. Keep this mapping in step if either signature changes.
    return new RelationControlsViewModel(analyticsHelper, personsRepository, personManager);
  }
}

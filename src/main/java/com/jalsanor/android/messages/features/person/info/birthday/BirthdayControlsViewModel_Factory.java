/*
 * Builds BirthdayControlsViewModel instances for Dagger from providers for the person manager, the
 * persons repository and the analytics helper. The public constructor and the static create both
 * just keep the providers. get resolves them on every call and forwards the results to
 * newInstance, which reorders them for the view model constructor.
 */
package com.jalsanor.android.messages.features.person.info.birthday;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.managers.PersonManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BirthdayControlsViewModel_Factory implements Factory<BirthdayControlsViewModel> {
  /**
   * Each field is public, final and set only by the constructor, so a factory's providers never
   * change after it is created.
   */
  public final Provider<PersonManager> personManagerProvider;

  public final Provider<PersonsRepository> personsRepositoryProvider;

  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  public BirthdayControlsViewModel_Factory(Provider<PersonManager> personManagerProvider,
      Provider<PersonsRepository> personsRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.personManagerProvider = personManagerProvider;
    this.personsRepositoryProvider = personsRepositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public BirthdayControlsViewModel get() {
    // Resolves the person manager first, then the persons repository, then the analytics helper.
    // An exception from any provider stops the build before the view model exists.
    return newInstance(personManagerProvider.get(), personsRepositoryProvider.get(), analyticsHelperProvider.get());
  }

  public static BirthdayControlsViewModel_Factory create(
      Provider<PersonManager> personManagerProvider,
      Provider<PersonsRepository> personsRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new BirthdayControlsViewModel_Factory(personManagerProvider, personsRepositoryProvider, analyticsHelperProvider);
  }

  /**
   * Builds the view model from instances already in hand, passing them in the view model
   * constructor's order (analytics helper, persons repository, person manager).
   */
  public static BirthdayControlsViewModel newInstance(PersonManager personManager,
      PersonsRepository personsRepository, AnalyticsHelper analyticsHelper) {
    return new BirthdayControlsViewModel(analyticsHelper, personsRepository, personManager);
  }
}

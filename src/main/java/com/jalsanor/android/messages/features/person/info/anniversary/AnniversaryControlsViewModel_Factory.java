/*
 * Builds AnniversaryControlsViewModel instances for Dagger from providers for the person manager,
 * the persons repository and the analytics helper. create stores the providers, and get resolves
 * them in that order. newInstance then reorders the resolved instances to match the view model
 * constructor.
 */
package com.jalsanor.android.messages.features.person.info.anniversary;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.managers.PersonManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnniversaryControlsViewModel_Factory implements Factory<AnniversaryControlsViewModel> {
  public final Provider<PersonManager> personManagerProvider;

  public final Provider<PersonsRepository> personsRepositoryProvider;

  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  public AnniversaryControlsViewModel_Factory(Provider<PersonManager> personManagerProvider,
      Provider<PersonsRepository> personsRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.personManagerProvider = personManagerProvider;
    this.personsRepositoryProvider = personsRepositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public AnniversaryControlsViewModel get() {
    // Each call resolves all three providers again and returns a new view model.
    return newInstance(personManagerProvider.get(), personsRepositoryProvider.get(), analyticsHelperProvider.get());
  }

  public static AnniversaryControlsViewModel_Factory create(
      Provider<PersonManager> personManagerProvider,
      Provider<PersonsRepository> personsRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new AnniversaryControlsViewModel_Factory(personManagerProvider, personsRepositoryProvider, analyticsHelperProvider);
  }

  public static AnniversaryControlsViewModel newInstance(PersonManager personManager,
      PersonsRepository personsRepository, AnalyticsHelper analyticsHelper) {
    // The constructor takes the analytics helper first and the person manager last, the reverse of
    // this method's parameters. Keep the two orders in step when changing either one. Because the
    // three types differ, a mismatch shows up as a compile error rather than a silent swap.
    return new AnniversaryControlsViewModel(analyticsHelper, personsRepository, personManager);
  }
}

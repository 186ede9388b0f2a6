/*
 * Builds NameControlsViewModel instances from three javax.inject providers held in a Dagger
 * Factory. create() wraps the providers, and get() pulls one value from each and hands them to
 * newInstance(), which calls the view model's constructor. newInstance() can also be called
 * directly with ready values.
 */
package com.jalsanor.android.messages.features.person.info.name;

import android.app.Application;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NameControlsViewModel_Factory implements Factory<NameControlsViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<PersonsRepository> personsRepositoryProvider;

  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  public NameControlsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<PersonsRepository> personsRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.applicationProvider = applicationProvider;
    this.personsRepositoryProvider = personsRepositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public NameControlsViewModel get() {
    // The providers are read in constructor order on every call, so each get() yields a new view
    // model. Whether the dependencies are shared between view models depends on the providers' own
    // scope.
    return newInstance(applicationProvider.get(), personsRepositoryProvider.get(), analyticsHelperProvider.get());
  }

  public static NameControlsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<PersonsRepository> personsRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new NameControlsViewModel_Factory(applicationProvider, personsRepositoryProvider, analyticsHelperProvider);
  }

  /**
   * This skips the providers entirely; callers pass the three dependencies in application,
   * repository, analytics order.
   */
  public static NameControlsViewModel newInstance(Application application,
      PersonsRepository personsRepository, AnalyticsHelper analyticsHelper) {
    return new NameControlsViewModel(application, personsRepository, analyticsHelper);
  }
}

/*
 * Produces FetchPeopleUseCase objects for Dagger from providers of a persons repository, a heads
 * repository and an analytics helper. The factory holds the three providers given to create or its
 * constructor, and get resolves them and forwards the values to newInstance. newInstance is the
 * single place that calls the use case constructor, so a change to that constructor's parameters
 * must be mirrored there and in get.
 */
package com.jalsanor.android.messages.managers.usecases;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchPeopleUseCase_Factory implements Factory<FetchPeopleUseCase> {
  public final Provider<PersonsRepository> personsRepositoryProvider;

  public final Provider<HeadsRepository> headsRepositoryProvider;

  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  public FetchPeopleUseCase_Factory(Provider<PersonsRepository> personsRepositoryProvider,
      Provider<HeadsRepository> headsRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.personsRepositoryProvider = personsRepositoryProvider;
    this.headsRepositoryProvider = headsRepositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public FetchPeopleUseCase get() {
    // Each get call constructs a new use case; the providers decide whether the injected
    // repositories and helper are shared between those instances.
    return newInstance(personsRepositoryProvider.get(), headsRepositoryProvider.get(), analyticsHelperProvider.get());
  }

  public static FetchPeopleUseCase_Factory create(
      Provider<PersonsRepository> personsRepositoryProvider,
      Provider<HeadsRepository> headsRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new FetchPeopleUseCase_Factory(personsRepositoryProvider, headsRepositoryProvider, analyticsHelperProvider);
  }

  public static FetchPeopleUseCase newInstance(PersonsRepository personsRepository,
      HeadsRepository headsRepository, AnalyticsHelper analyticsHelper) {
    return new FetchPeopleUseCase(personsRepository, headsRepository, analyticsHelper);
  }
}

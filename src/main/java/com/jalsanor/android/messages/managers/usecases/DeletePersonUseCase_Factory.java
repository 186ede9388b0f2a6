/*
 * Supplies DeletePersonUseCase objects to Dagger from three providers: a persons repository, a
 * heads repository and an analytics helper. create stores the providers in a new factory, and get
 * asks each one for a value in that order and hands the results to newInstance. newInstance calls
 * the use case constructor directly with the same argument order.
 */
package com.jalsanor.android.messages.managers.usecases;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeletePersonUseCase_Factory implements Factory<DeletePersonUseCase> {
  public final Provider<PersonsRepository> personsRepositoryProvider;

  public final Provider<HeadsRepository> headsRepositoryProvider;

  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  public DeletePersonUseCase_Factory(Provider<PersonsRepository> personsRepositoryProvider,
      Provider<HeadsRepository> headsRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.personsRepositoryProvider = personsRepositoryProvider;
    this.headsRepositoryProvider = headsRepositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public DeletePersonUseCase get() {
    // Providers are queried on every call rather than once at construction, so a provider bound
    // without a scope can hand a different object to each new use case.
    return newInstance(personsRepositoryProvider.get(), headsRepositoryProvider.get(), analyticsHelperProvider.get());
  }

  public static DeletePersonUseCase_Factory create(
      Provider<PersonsRepository> personsRepositoryProvider,
      Provider<HeadsRepository> headsRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new DeletePersonUseCase_Factory(personsRepositoryProvider, headsRepositoryProvider, analyticsHelperProvider);
  }

  public static DeletePersonUseCase newInstance(PersonsRepository personsRepository,
      HeadsRepository headsRepository, AnalyticsHelper analyticsHelper) {
    return new DeletePersonUseCase(personsRepository, headsRepository, analyticsHelper);
  }
}

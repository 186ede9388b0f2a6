/*
 * Builds CreatePersonViewModel instances from eight providers: the application, the heads and
 * persons repositories, the head and person managers, a DeleteDraftsUseCase, and the analytics and
 * MoEngage helpers. create() stores the providers in a factory. get() resolves each one in
 * declaration order and passes them to newInstance(), which forwards them unchanged to the view
 * model constructor. newInstance() also lets callers build the view model without providers.
 */
package com.jalsanor.android.messages.features.person.upsell.create;

import android.app.Application;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.managers.PersonManager;
import com.jalsanor.android.messages.managers.usecases.DeleteDraftsUseCase;
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePersonViewModel_Factory implements Factory<CreatePersonViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<HeadsRepository> headsRepositoryProvider;

  public final Provider<HeadManager> headManagerProvider;

  public final Provider<PersonManager> personManagerProvider;

  public final Provider<DeleteDraftsUseCase> deleteDraftsUseCaseProvider;

  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  public final Provider<PersonsRepository> personsRepositoryProvider;

  public final Provider<MoEngageHelper> moEngageHelperProvider;

  /**
   * All eight providers are kept in final fields, so a factory instance stays bound to one set of
   * providers for its life. The parameter order here matches create() and get().
   */
  public CreatePersonViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HeadsRepository> headsRepositoryProvider,
      Provider<HeadManager> headManagerProvider,
      Provider<PersonManager> personManagerProvider,
      Provider<DeleteDraftsUseCase> deleteDraftsUseCaseProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<PersonsRepository> personsRepositoryProvider,
      Provider<MoEngageHelper> moEngageHelperProvider) {
    this.applicationProvider = applicationProvider;
    this.headsRepositoryProvider = headsRepositoryProvider;
    this.headManagerProvider = headManagerProvider;
    this.personManagerProvider = personManagerProvider;
    this.deleteDraftsUseCaseProvider = deleteDraftsUseCaseProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.personsRepositoryProvider = personsRepositoryProvider;
    this.moEngageHelperProvider = moEngageHelperProvider;
  }

  @Override
  public CreatePersonViewModel get() {
    // Every call resolves all eight providers left to right, since Java evaluates arguments in
    // order, and then builds a new view model. If any provider throws, the later providers are not
    // called and no view model is created.
    return newInstance(applicationProvider.get(), headsRepositoryProvider.get(), headManagerProvider.get(), personManagerProvider.get(), deleteDraftsUseCaseProvider.get(), analyticsHelperProvider.get(), personsRepositoryProvider.get(), moEngageHelperProvider.get());
  }

  public static CreatePersonViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<HeadsRepository> headsRepositoryProvider,
      Provider<HeadManager> headManagerProvider,
      Provider<PersonManager> personManagerProvider,
      Provider<DeleteDraftsUseCase> deleteDraftsUseCaseProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<PersonsRepository> personsRepositoryProvider,
      Provider<MoEngageHelper> moEngageHelperProvider) {
    return new CreatePersonViewModel_Factory(applicationProvider, headsRepositoryProvider, headManagerProvider, personManagerProvider, deleteDraftsUseCaseProvider, analyticsHelperProvider, personsRepositoryProvider, moEngageHelperProvider);
  }

  public static CreatePersonViewModel newInstance(Application application,
      HeadsRepository headsRepository, HeadManager headManager, PersonManager personManager,
      DeleteDraftsUseCase deleteDraftsUseCase, AnalyticsHelper analyticsHelper,
      PersonsRepository personsRepository, MoEngageHelper moEngageHelper) {
    // Arguments reach the constructor in the same order as the parameters. Adding a dependency
    // means updating the fields, both parameter lists, create(), get() and this call together.
    return new CreatePersonViewModel(application, headsRepository, headManager, personManager, deleteDraftsUseCase, analyticsHelper, personsRepository, moEngageHelper);
  }
}

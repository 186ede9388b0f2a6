/*
 * Builds ConfirmPersonViewModel instances from an Application provider and a PersonsRepository
 * provider. create() wraps the two providers in a factory. get() resolves both, application first,
 * and passes them to newInstance(), which calls the constructor with the same argument order.
 */
package com.jalsanor.android.messages.features.person.upsell.confirm;

import android.app.Application;

import com.jalsanor.android.messages.data.repositories.PersonsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfirmPersonViewModel_Factory implements Factory<ConfirmPersonViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<PersonsRepository> personsRepositoryProvider;

  public ConfirmPersonViewModel_Factory(Provider<Application> applicationProvider,
      Provider<PersonsRepository> personsRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.personsRepositoryProvider = personsRepositoryProvider;
  }

  @Override
  public ConfirmPersonViewModel get() {
    // A new view model is built on every call; only the providers decide whether the application
    // and repository objects are shared between view models.
    return newInstance(applicationProvider.get(), personsRepositoryProvider.get());
  }

  public static ConfirmPersonViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<PersonsRepository> personsRepositoryProvider) {
    return new ConfirmPersonViewModel_Factory(applicationProvider, personsRepositoryProvider);
  }

  public static ConfirmPersonViewModel newInstance(Application application,
      PersonsRepository personsRepository) {
    return new ConfirmPersonViewModel(application, personsRepository);
  }
}

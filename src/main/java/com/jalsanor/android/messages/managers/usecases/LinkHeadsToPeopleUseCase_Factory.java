/*
 * Builds LinkHeadsToPeopleUseCase objects from a persons repository provider and a heads
 * repository provider. get resolves both providers, persons first, and passes them to newInstance,
 * which invokes the constructor. create is the static entry point that wraps the providers.
 */
package com.jalsanor.android.messages.managers.usecases;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkHeadsToPeopleUseCase_Factory implements Factory<LinkHeadsToPeopleUseCase> {
  public final Provider<PersonsRepository> personsRepositoryProvider;

  public final Provider<HeadsRepository> headsRepositoryProvider;

  public LinkHeadsToPeopleUseCase_Factory(Provider<PersonsRepository> personsRepositoryProvider,
      Provider<HeadsRepository> headsRepositoryProvider) {
    this.personsRepositoryProvider = personsRepositoryProvider;
    this.headsRepositoryProvider = headsRepositoryProvider;
  }

  @Override
  public LinkHeadsToPeopleUseCase get() {
    // Nothing is cached in the factory, so every get call yields a separate use case object, even
    // when the repositories returned by the providers are shared.
    return newInstance(personsRepositoryProvider.get(), headsRepositoryProvider.get());
  }

  public static LinkHeadsToPeopleUseCase_Factory create(
      Provider<PersonsRepository> personsRepositoryProvider,
      Provider<HeadsRepository> headsRepositoryProvider) {
    return new LinkHeadsToPeopleUseCase_Factory(personsRepositoryProvider, headsRepositoryProvider);
  }

  public static LinkHeadsToPeopleUseCase newInstance(PersonsRepository personsRepository,
      HeadsRepository headsRepository) {
    return new LinkHeadsToPeopleUseCase(personsRepository, headsRepository);
  }
}

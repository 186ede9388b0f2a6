/*
 * Builds DeleteDraftsUseCase objects for Dagger from a PersonsRepository and a HeadsRepository.
 * The static create method wraps both providers in a factory, and get resolves them on each call.
 * newInstance lets a caller that already holds both repositories skip the providers.
 */
package com.jalsanor.android.messages.managers.usecases;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteDraftsUseCase_Factory implements Factory<DeleteDraftsUseCase> {
  public final Provider<PersonsRepository> personsRepositoryProvider;

  public final Provider<HeadsRepository> headsRepositoryProvider;

  public DeleteDraftsUseCase_Factory(Provider<PersonsRepository> personsRepositoryProvider,
      Provider<HeadsRepository> headsRepositoryProvider) {
    this.personsRepositoryProvider = personsRepositoryProvider;
    this.headsRepositoryProvider = headsRepositoryProvider;
  }

  @Override
  public DeleteDraftsUseCase get() {
    // Java evaluates arguments left to right, so the persons provider is queried before the heads
    // provider, and each call constructs a new use case object.
    return newInstance(personsRepositoryProvider.get(), headsRepositoryProvider.get());
  }

  public static DeleteDraftsUseCase_Factory create(
      Provider<PersonsRepository> personsRepositoryProvider,
      Provider<HeadsRepository> headsRepositoryProvider) {
    return new DeleteDraftsUseCase_Factory(personsRepositoryProvider, headsRepositoryProvider);
  }

  public static DeleteDraftsUseCase newInstance(PersonsRepository personsRepository,
      HeadsRepository headsRepository) {
    return new DeleteDraftsUseCase(personsRepository, headsRepository);
  }
}

/*
 * Supplies SaveHeadUseCase objects, each built from a HeadsRepository and a JawRepository taken
 * from providers. create or the constructor stores the providers, get resolves them on demand, and
 * newInstance performs the actual construction.
 */
package com.jalsanor.android.messages.managers.usecases;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.JawRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveHeadUseCase_Factory implements Factory<SaveHeadUseCase> {
  public final Provider<HeadsRepository> headsRepositoryProvider;

  public final Provider<JawRepository> jawRepositoryProvider;

  public SaveHeadUseCase_Factory(Provider<HeadsRepository> headsRepositoryProvider,
      Provider<JawRepository> jawRepositoryProvider) {
    this.headsRepositoryProvider = headsRepositoryProvider;
    this.jawRepositoryProvider = jawRepositoryProvider;
  }

  @Override
  public SaveHeadUseCase get() {
    return newInstance(headsRepositoryProvider.get(), jawRepositoryProvider.get());
  }

  public static SaveHeadUseCase_Factory create(Provider<HeadsRepository> headsRepositoryProvider,
      Provider<JawRepository> jawRepositoryProvider) {
    return new SaveHeadUseCase_Factory(headsRepositoryProvider, jawRepositoryProvider);
  }

  public static SaveHeadUseCase newInstance(HeadsRepository headsRepository,
      JawRepository jawRepository) {
    // Arguments go to the constructor unchanged; the factory adds no checks, so a null repository
    // from a caller of newInstance reaches the use case as is.
    return new SaveHeadUseCase(headsRepository, jawRepository);
  }
}

/*
 * Builds PersonHeadViewModel instances for Dagger from a single heads repository provider. create
 * stores the provider, and get resolves it and passes it to newInstance.
 */
package com.jalsanor.android.messages.features.person.info;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonHeadViewModel_Factory implements Factory<PersonHeadViewModel> {
  public final Provider<HeadsRepository> headsRepositoryProvider;

  public PersonHeadViewModel_Factory(Provider<HeadsRepository> headsRepositoryProvider) {
    this.headsRepositoryProvider = headsRepositoryProvider;
  }

  @Override
  public PersonHeadViewModel get() {
    // The provider is resolved again on each call, so each call returns a new view model.
    return newInstance(headsRepositoryProvider.get());
  }

  public static PersonHeadViewModel_Factory create(
      Provider<HeadsRepository> headsRepositoryProvider) {
    return new PersonHeadViewModel_Factory(headsRepositoryProvider);
  }

  public static PersonHeadViewModel newInstance(HeadsRepository headsRepository) {
    return new PersonHeadViewModel(headsRepository);
  }
}

/*
 * Builds PersonInfoViewModel instances for Dagger from three providers: one for the head templates
 * repository, one for the delete-drafts use case and one for the head manager. create only stores
 * the providers. get resolves all three and passes them to newInstance, whose parameter order
 * matches the view model constructor.
 */
package com.jalsanor.android.messages.features.person.info;

import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.managers.usecases.DeleteDraftsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonInfoViewModel_Factory implements Factory<PersonInfoViewModel> {
  public final Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider;

  /**
   * Each provider field is public and final, set once in the constructor and never replaced.
   */
  public final Provider<DeleteDraftsUseCase> deleteDraftsUseCaseProvider;

  public final Provider<HeadManager> headManagerProvider;

  public PersonInfoViewModel_Factory(
      Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider,
      Provider<DeleteDraftsUseCase> deleteDraftsUseCaseProvider,
      Provider<HeadManager> headManagerProvider) {
    this.headTemplatesRepositoryProvider = headTemplatesRepositoryProvider;
    this.deleteDraftsUseCaseProvider = deleteDraftsUseCaseProvider;
    this.headManagerProvider = headManagerProvider;
  }

  @Override
  public PersonInfoViewModel get() {
    // The providers are resolved in argument order on each call. An exception from any of them
    // propagates before a view model is built.
    return newInstance(headTemplatesRepositoryProvider.get(), deleteDraftsUseCaseProvider.get(), headManagerProvider.get());
  }

  public static PersonInfoViewModel_Factory create(
      Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider,
      Provider<DeleteDraftsUseCase> deleteDraftsUseCaseProvider,
      Provider<HeadManager> headManagerProvider) {
    return new PersonInfoViewModel_Factory(headTemplatesRepositoryProvider, deleteDraftsUseCaseProvider, headManagerProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the view model without going
   * through providers.
   */
  public static PersonInfoViewModel newInstance(
      HeadTemplatesRepository headTemplatesRepository, DeleteDraftsUseCase deleteDraftsUseCase,
      HeadManager headManager) {
    return new PersonInfoViewModel(headTemplatesRepository, deleteDraftsUseCase, headManager);
  }
}

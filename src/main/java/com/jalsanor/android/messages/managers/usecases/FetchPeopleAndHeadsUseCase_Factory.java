/*
 * Assembles a FetchPeopleAndHeadsUseCase from three other use cases, each obtained through its own
 * provider. create keeps the providers, and get resolves all three and passes them on through
 * newInstance. newInstance takes the same three values in the same order, for callers that already
 * hold them.
 */
package com.jalsanor.android.messages.managers.usecases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchPeopleAndHeadsUseCase_Factory implements Factory<FetchPeopleAndHeadsUseCase> {
  public final Provider<FetchPeopleUseCase> fetchPeopleUseCaseProvider;

  public final Provider<FetchHeadsUseCase> fetchHeadsUseCaseProvider;

  public final Provider<LinkHeadsToPeopleUseCase> linkHeadsToPeopleProvider;

  public FetchPeopleAndHeadsUseCase_Factory(
      Provider<FetchPeopleUseCase> fetchPeopleUseCaseProvider,
      Provider<FetchHeadsUseCase> fetchHeadsUseCaseProvider,
      Provider<LinkHeadsToPeopleUseCase> linkHeadsToPeopleProvider) {
    this.fetchPeopleUseCaseProvider = fetchPeopleUseCaseProvider;
    this.fetchHeadsUseCaseProvider = fetchHeadsUseCaseProvider;
    this.linkHeadsToPeopleProvider = linkHeadsToPeopleProvider;
  }

  @Override
  public FetchPeopleAndHeadsUseCase get() {
    // The providers are resolved in argument order on every call, so each composite gets whatever
    // inner use cases their bindings yield at that moment.
    return newInstance(fetchPeopleUseCaseProvider.get(), fetchHeadsUseCaseProvider.get(), linkHeadsToPeopleProvider.get());
  }

  public static FetchPeopleAndHeadsUseCase_Factory create(
      Provider<FetchPeopleUseCase> fetchPeopleUseCaseProvider,
      Provider<FetchHeadsUseCase> fetchHeadsUseCaseProvider,
      Provider<LinkHeadsToPeopleUseCase> linkHeadsToPeopleProvider) {
    return new FetchPeopleAndHeadsUseCase_Factory(fetchPeopleUseCaseProvider, fetchHeadsUseCaseProvider, linkHeadsToPeopleProvider);
  }

  /**
   * The three arguments reach the constructor unchanged and in the same order; each has a distinct
   * type, so a misordered call fails to compile rather than wiring the wrong dependency.
   */
  public static FetchPeopleAndHeadsUseCase newInstance(FetchPeopleUseCase fpuc,
      FetchHeadsUseCase fhuc, LinkHeadsToPeopleUseCase lhtpuc) {
    return new FetchPeopleAndHeadsUseCase(fpuc, fhuc, lhtpuc);
  }
}

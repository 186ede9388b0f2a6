/*
 * A dagger Factory that builds a FetchServerHeadsUseCase from six providers: the event bus, the
 * heads, person and jaw repositories, the analytics helper and the save-head use case. The
 * constructor and create only store the providers, and nothing is resolved until get(), which
 * hands them to provideInstance. That static method pulls one value from each provider and passes
 * them, in that order, to the use case constructor, so each get() call builds a new use case.
 */
package com.jalsanor.android.messages.managers.usecases;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.JawRepository;
import com.jalsanor.android.messages.data.repositories.PersonRepository;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class FetchServerHeadsUseCase_Factory implements Factory<FetchServerHeadsUseCase> {
  /**
   * Providers are kept rather than values, so each dependency is looked up only when get() runs.
   */
  public final Provider<EventBus> busProvider;

  public final Provider<HeadsRepository> headsRepositoryProvider;

  public final Provider<PersonRepository> personRepositoryProvider;

  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  public final Provider<JawRepository> jawRepositoryProvider;

  public final Provider<SaveHeadUseCase> saveHeadUseCaseProvider;

  public FetchServerHeadsUseCase_Factory(Provider<EventBus> busProvider,
      Provider<HeadsRepository> headsRepositoryProvider,
      Provider<PersonRepository> personRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<JawRepository> jawRepositoryProvider,
      Provider<SaveHeadUseCase> saveHeadUseCaseProvider) {
    this.busProvider = busProvider;
    this.headsRepositoryProvider = headsRepositoryProvider;
    this.personRepositoryProvider = personRepositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.jawRepositoryProvider = jawRepositoryProvider;
    this.saveHeadUseCaseProvider = saveHeadUseCaseProvider;
  }

  @Override
  public FetchServerHeadsUseCase get() {
    // Delegates to the public static builder, so this call and a direct provideInstance call build
    // the use case the same way.
    return provideInstance(busProvider, headsRepositoryProvider, personRepositoryProvider, analyticsHelperProvider, jawRepositoryProvider, saveHeadUseCaseProvider);
  }

  public static FetchServerHeadsUseCase provideInstance(
      Provider<EventBus> busProvider, Provider<HeadsRepository> headsRepositoryProvider,
      Provider<PersonRepository> personRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<JawRepository> jawRepositoryProvider,
      Provider<SaveHeadUseCase> saveHeadUseCaseProvider) {
    // Argument order must match the use case constructor's parameter order; whether the six values
    // are fresh or shared depends on each provider's own scoping.
    return new FetchServerHeadsUseCase(busProvider.get(), headsRepositoryProvider.get(), personRepositoryProvider.get(), analyticsHelperProvider.get(), jawRepositoryProvider.get(), saveHeadUseCaseProvider.get());
  }

  public static FetchServerHeadsUseCase_Factory create(Provider<EventBus> busProvider,
      Provider<HeadsRepository> headsRepositoryProvider,
      Provider<PersonRepository> personRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<JawRepository> jawRepositoryProvider,
      Provider<SaveHeadUseCase> saveHeadUseCaseProvider) {
    // Same as calling the constructor; no provider's get() is called here.
    return new FetchServerHeadsUseCase_Factory(busProvider, headsRepositoryProvider, personRepositoryProvider, analyticsHelperProvider, jawRepositoryProvider, saveHeadUseCaseProvider);
  }
}

/*
 * Builds CreateHeadViewModel instances for dependency injection from six providers: the
 * application, a head manager, the heads, head-template and person repositories, and Crashlytics.
 * create() wraps the providers in a factory, get() passes them to the static provideInstance(),
 * and provideInstance() takes one value from each provider and hands them to the constructor. The
 * factory keeps nothing but the six provider references, so each get() call builds a new view
 * model with the new operator.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.managers.HeadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateHeadViewModel_Factory implements Factory<CreateHeadViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<HeadManager> headManagerProvider;

  public final Provider<HeadsRepository> headsRepositoryProvider;

  public final Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider;

  public final Provider<PersonsRepository> personRepositoryProvider;

  public final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  /**
   * Only stores the providers and never calls them, so no dependency is resolved until get() or
   * provideInstance() runs.
   */
  public CreateHeadViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HeadManager> headManagerProvider, Provider<HeadsRepository> headsRepositoryProvider,
      Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider,
      Provider<PersonsRepository> personRepositoryProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    this.applicationProvider = applicationProvider;
    this.headManagerProvider = headManagerProvider;
    this.headsRepositoryProvider = headsRepositoryProvider;
    this.headTemplatesRepositoryProvider = headTemplatesRepositoryProvider;
    this.personRepositoryProvider = personRepositoryProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  @Override
  public CreateHeadViewModel get() {
    // Uses the same construction path as the static provideInstance(), passing in this factory's
    // stored providers.
    return provideInstance(applicationProvider, headManagerProvider, headsRepositoryProvider, headTemplatesRepositoryProvider, personRepositoryProvider, firebaseCrashlyticsProvider);
  }

  public static CreateHeadViewModel provideInstance(
      Provider<Application> applicationProvider, Provider<HeadManager> headManagerProvider,
      Provider<HeadsRepository> headsRepositoryProvider,
      Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider,
      Provider<PersonsRepository> personRepositoryProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    // Each provider's get() is called once per call, in parameter order. The arguments must stay
    // in the constructor's order: application, head manager, heads, head templates, persons,
    // Crashlytics. If any provider throws, the exception propagates and no view model is built.
    return new CreateHeadViewModel(applicationProvider.get(), headManagerProvider.get(), headsRepositoryProvider.get(), headTemplatesRepositoryProvider.get(), personRepositoryProvider.get(), firebaseCrashlyticsProvider.get());
  }

  public static CreateHeadViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<HeadManager> headManagerProvider, Provider<HeadsRepository> headsRepositoryProvider,
      Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider,
      Provider<PersonsRepository> personRepositoryProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    // Does the same thing as the constructor and adds no caching, so two calls return two separate
    // factories.
    return new CreateHeadViewModel_Factory(applicationProvider, headManagerProvider, headsRepositoryProvider, headTemplatesRepositoryProvider, personRepositoryProvider, firebaseCrashlyticsProvider);
  }
}

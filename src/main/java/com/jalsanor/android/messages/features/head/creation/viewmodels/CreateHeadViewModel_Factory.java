/*
 * Produces CreateHeadViewModel objects for Dagger from eight typed providers: the application, the
 * head and person managers, the heads, head template and persons repositories, Crashlytics and
 * analytics. The providers are stored at construction. Each get() call asks all eight for a value
 * and passes the values to newInstance, which invokes the view model constructor directly. create
 * is a static equivalent of the constructor.
 */
package com.jalsanor.android.messages.features.head.creation.viewmodels;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.managers.PersonManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateHeadViewModel_Factory implements Factory<CreateHeadViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<HeadManager> headManagerProvider;

  public final Provider<HeadsRepository> headsRepositoryProvider;

  public final Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider;

  public final Provider<PersonManager> personManagerProvider;

  /**
   * Named personRepositoryProvider, while the matching newInstance parameter is personsRepository;
   * both carry the PersonsRepository dependency.
   */
  public final Provider<PersonsRepository> personRepositoryProvider;

  public final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Only stores the providers, so building the factory triggers no provider work; values are first
   * fetched when get() runs.
   */
  public CreateHeadViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HeadManager> headManagerProvider, Provider<HeadsRepository> headsRepositoryProvider,
      Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider,
      Provider<PersonManager> personManagerProvider,
      Provider<PersonsRepository> personRepositoryProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.applicationProvider = applicationProvider;
    this.headManagerProvider = headManagerProvider;
    this.headsRepositoryProvider = headsRepositoryProvider;
    this.headTemplatesRepositoryProvider = headTemplatesRepositoryProvider;
    this.personManagerProvider = personManagerProvider;
    this.personRepositoryProvider = personRepositoryProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public CreateHeadViewModel get() {
    // The providers are generically typed, so no casts are needed. Values are requested left to
    // right in the constructor's parameter order, and because all eight types differ, reordering
    // these arguments would fail to compile.
    return newInstance(applicationProvider.get(), headManagerProvider.get(),
        headsRepositoryProvider.get(), headTemplatesRepositoryProvider.get(),
        personManagerProvider.get(), personRepositoryProvider.get(),
        firebaseCrashlyticsProvider.get(), analyticsHelperProvider.get());
  }

  /**
   * Static counterpart to the constructor; it takes the providers in the same order and stores
   * them unchanged.
   */
  public static CreateHeadViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<HeadManager> headManagerProvider, Provider<HeadsRepository> headsRepositoryProvider,
      Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider,
      Provider<PersonManager> personManagerProvider,
      Provider<PersonsRepository> personRepositoryProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new CreateHeadViewModel_Factory(applicationProvider, headManagerProvider, headsRepositoryProvider, headTemplatesRepositoryProvider, personManagerProvider, personRepositoryProvider, firebaseCrashlyticsProvider, analyticsHelperProvider);
  }

  /**
   * Lets callers that already hold the eight dependencies build the view model without providers;
   * the argument order matches the CreateHeadViewModel constructor.
   */
  public static CreateHeadViewModel newInstance(Application application,
      HeadManager headManager, HeadsRepository headsRepository,
      HeadTemplatesRepository headTemplatesRepository, PersonManager personManager,
      PersonsRepository personsRepository, FirebaseCrashlytics firebaseCrashlytics,
      AnalyticsHelper analyticsHelper) {
    return new CreateHeadViewModel(application, headManager, headsRepository, headTemplatesRepository, personManager, personsRepository, firebaseCrashlytics, analyticsHelper);
  }
}

/*
 * Builds one of four objects on demand, selected by the integer classId fixed at construction:
 * SocialsManager, AnalyticsHelper, RevampedHomeScreenViewModel or BirthdaysManager. Each branch of
 * get() pulls a value from each of the seven stored providers in field order and casts it to what
 * that branch's constructor takes. As a result, the field names describe only the inputs of case
 * 0. Case 2 also creates a SearchResultsItemBuilder itself. The factory caches nothing, so each
 * get() returns a new object built from what the providers return at that moment.
 */
package com.jalsanor.android.messages.managers;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.repositories.DontAskAgainRepository;
import com.jalsanor.android.messages.data.repositories.EventsRepository;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.IdentityRepository;
import com.jalsanor.android.messages.data.repositories.LastRelationHeadRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.features.home.useCases.UpcomingDatesUsesCases;
import com.jalsanor.android.messages.features.home.viewModel.RevampedHomeScreenViewModel;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Shared factory for several bindings; {@link #classId} selects which object {@link #get()} builds.
 */
public final class SocialsManager_Factory implements Factory {
  /**
   * Values 0 to 2 pick the named cases, and every other value, negative ones included, builds
   * BirthdaysManager in the default branch.
   */
  public final int classId;

  /**
   * First slot: ApiService in case 0, Context in case 1 and the default branch, and
   * UpcomingDatesUsesCases in case 2.
   */
  public final Provider apiServiceProvider;

  /**
   * Second slot: UserSyncManager in case 0, UserRepository in case 1, PersonsRepository in case 2
   * and NotificationsManager in the default branch.
   */
  public final Provider userSyncManagerProvider;

  /**
   * Third slot: FacebookManager in case 0, ApplicationPreferences in case 1 and the default
   * branch, and DontAskAgainRepository in case 2.
   */
  public final Provider facebookManagerProvider;

  /**
   * Fourth slot: AnalyticsHelper in case 0, HeadsRepository in cases 1 and 2, and AccountManager
   * in the default branch.
   */
  public final Provider analyticsHelperProvider;

  /**
   * Fifth slot: IdentityRepository in case 0, PersonsRepository in case 1,
   * LastRelationHeadRepository in case 2 and EventsRepository in the default branch.
   */
  public final Provider identityRepositoryProvider;

  /**
   * Sixth slot: UserRepository in case 0, FirebaseAnalytics in case 1, ApiService in case 2 and
   * AnalyticsHelper in the default branch.
   */
  public final Provider userRepositoryProvider;

  /**
   * Seventh slot: Context in case 0, FirebaseCrashlytics in case 1 and the default branch, and
   * JalsanorEnvironmentDetails in case 2.
   */
  public final Provider applicationContextProvider;

  /**
   * Providers are stored exactly as given, with no checks. Their order must match the casts of the
   * branch chosen by classId, and a mismatch shows only as a ClassCastException once get() runs.
   */
  public SocialsManager_Factory(Provider apiServiceProvider,
      Provider userSyncManagerProvider,
      Provider facebookManagerProvider,
      Provider analyticsHelperProvider,
      Provider identityRepositoryProvider,
      Provider userRepositoryProvider,
      Provider applicationContextProvider,
      int classId) {
    this.classId = classId;
    this.apiServiceProvider = apiServiceProvider;
    this.userSyncManagerProvider = userSyncManagerProvider;
    this.facebookManagerProvider = facebookManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public Object get() {
    // Every branch calls get() on all seven providers in field order before constructing, so a
    // provider that throws fails the whole build.
    switch (classId) {
      case 0: {
        ApiService apiService = (ApiService) apiServiceProvider.get();
        UserSyncManager userSyncManager = (UserSyncManager) userSyncManagerProvider.get();
        FacebookManager facebookManager = (FacebookManager) facebookManagerProvider.get();
        AnalyticsHelper analyticsHelper = (AnalyticsHelper) analyticsHelperProvider.get();
        IdentityRepository identityRepository = (IdentityRepository) identityRepositoryProvider.get();
        UserRepository userRepository = (UserRepository) userRepositoryProvider.get();
        Context context = (Context) applicationContextProvider.get();
        return new SocialsManager(apiService, userSyncManager, facebookManager, analyticsHelper, identityRepository, userRepository, context);
      }
      case 1: {
        Context context = (Context) apiServiceProvider.get();
        UserRepository userRepository = (UserRepository) userSyncManagerProvider.get();
        ApplicationPreferences preferences = (ApplicationPreferences) facebookManagerProvider.get();
        HeadsRepository headsRepository = (HeadsRepository) analyticsHelperProvider.get();
        PersonsRepository personsRepository = (PersonsRepository) identityRepositoryProvider.get();
        FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) userRepositoryProvider.get();
        FirebaseCrashlytics crashlytics = (FirebaseCrashlytics) applicationContextProvider.get();
        return new AnalyticsHelper(context, userRepository, preferences, headsRepository, personsRepository, firebaseAnalytics, crashlytics);
      }
      case 2: {
        UpcomingDatesUsesCases upcomingDatesUsesCases = (UpcomingDatesUsesCases) apiServiceProvider.get();
        PersonsRepository personsRepository = (PersonsRepository) userSyncManagerProvider.get();
        DontAskAgainRepository dontAskAgainRepository = (DontAskAgainRepository) facebookManagerProvider.get();
        HeadsRepository headsRepository = (HeadsRepository) analyticsHelperProvider.get();
        LastRelationHeadRepository lastRelationHeadRepository = (LastRelationHeadRepository) identityRepositoryProvider.get();
        ApiService apiService = (ApiService) userRepositoryProvider.get();
        JalsanorEnvironmentDetails environmentDetails = (JalsanorEnvironmentDetails) applicationContextProvider.get();
        // SearchResultsItemBuilder is created here rather than taken from a provider, so each home
        // view model receives its own builder.
        SearchResultsItemBuilder itemBuilder = new SearchResultsItemBuilder();
        return new RevampedHomeScreenViewModel(upcomingDatesUsesCases, personsRepository, dontAskAgainRepository, headsRepository, lastRelationHeadRepository, apiService, environmentDetails, itemBuilder);
      }
      default: {
        Context context = (Context) apiServiceProvider.get();
        NotificationsManager notificationsManager = (NotificationsManager) userSyncManagerProvider.get();
        ApplicationPreferences preferences = (ApplicationPreferences) facebookManagerProvider.get();
        AccountManager accountManager = (AccountManager) analyticsHelperProvider.get();
        EventsRepository eventsRepository = (EventsRepository) identityRepositoryProvider.get();
        AnalyticsHelper analyticsHelper = (AnalyticsHelper) userRepositoryProvider.get();
        FirebaseCrashlytics crashlytics = (FirebaseCrashlytics) applicationContextProvider.get();
        return new BirthdaysManager(context, notificationsManager, preferences, accountManager, eventsRepository, analyticsHelper);
      }
    }
  }
}

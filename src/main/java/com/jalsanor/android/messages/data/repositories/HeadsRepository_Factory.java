/*
 * Dagger factory that builds one of five objects, chosen by classId, from five positional
 * providers: the heads repository, a face view-item mapper, or the delete-head, forgot-password or
 * sign-up view model. Each get() call pulls each provider once, in slot order, casts the results
 * to the types that case expects and passes them to a new instance. The field names fit only case
 * 0. In the other cases the same slots carry other types, so the wiring must match the layout for
 * that classId or the casts throw ClassCastException.
 */
package com.jalsanor.android.messages.data.repositories;

import android.app.Application;
import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.db.daos.HeadDao_Impl;
import com.jalsanor.android.messages.features.head.casting.mappers.MyFacesHeadToViewItemMapper;
import com.jalsanor.android.messages.features.head.casting.mappers.SuggestionsViewMapper;
import com.jalsanor.android.messages.features.head.casting.viewmodels.DeleteHeadViewModel;
import com.jalsanor.android.messages.features.onboarding.password.ForgotPasswordViewModel;
import com.jalsanor.android.messages.features.onboarding.signup.SignUpViewModel;
import com.jalsanor.android.messages.features.person.RelationsStore;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.store.UserActivityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Set;

public final class HeadsRepository_Factory implements Factory {
  // Selects which object get() builds; the providers' meaning depends on it.
  public final int classId;

  /**
   * First slot: the head DAO in case 0, a RelationsStore in case 1 and the Application in every
   * other case.
   */
  public final Provider headDaoProvider;

  /**
   * Second slot: preferences in case 0, HeadsRepository in case 1, HeadManager in case 2 and
   * AccountManager otherwise.
   */
  public final Provider preferencesProvider;

  /**
   * Third slot: ApiService in case 0, Context in case 1, HeadsRepository in case 2 and
   * AnalyticsHelper otherwise.
   */
  public final Provider apiServiceProvider;

  /**
   * Fourth slot: UserActivityStore, SuggestionsViewMapper, AnalyticsHelper and
   * ApplicationPreferences in cases 0 to 3, then FirebaseCrashlytics in the default case.
   */
  public final Provider userActivityStoreProvider;

  /**
   * Fifth slot: Context, Set, ApplicationPreferences and FirebaseCrashlytics in cases 0 to 3, then
   * ApplicationPreferences in the default case.
   */
  public final Provider contextProvider;

  public HeadsRepository_Factory(Provider headDaoProvider,
      Provider preferencesProvider,
      Provider apiServiceProvider,
                                 Provider userActivityStoreProvider,
      Provider contextProvider,
      int classId) {
    this.classId = classId;
    this.headDaoProvider = headDaoProvider;
    this.preferencesProvider = preferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userActivityStoreProvider = userActivityStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    switch (classId) {
      case 0: {
        HeadDao_Impl headDao = (HeadDao_Impl) headDaoProvider.get();
        ApplicationPreferences preferences = (ApplicationPreferences) preferencesProvider.get();
        ApiService apiService = (ApiService) apiServiceProvider.get();
        UserActivityStore userActivityStore = (UserActivityStore) userActivityStoreProvider.get();
        Context context = (Context) contextProvider.get();
        return new HeadsRepository(headDao, preferences, apiService, userActivityStore, context);
      }
      case 1: {
        RelationsStore relationsStore = (RelationsStore) headDaoProvider.get();
        HeadsRepository headsRepository = (HeadsRepository) preferencesProvider.get();
        Context context = (Context) apiServiceProvider.get();
        SuggestionsViewMapper suggestionsViewMapper = (SuggestionsViewMapper) userActivityStoreProvider.get();
        Set set = (Set) contextProvider.get();
        return new MyFacesHeadToViewItemMapper(relationsStore, headsRepository, context, suggestionsViewMapper, set, 3);
      }
      case 2: {
        Application application = (Application) headDaoProvider.get();
        HeadManager headManager = (HeadManager) preferencesProvider.get();
        HeadsRepository headsRepository = (HeadsRepository) apiServiceProvider.get();
        AnalyticsHelper analyticsHelper = (AnalyticsHelper) userActivityStoreProvider.get();
        ApplicationPreferences preferences = (ApplicationPreferences) contextProvider.get();
        return new DeleteHeadViewModel(application, headManager, headsRepository, analyticsHelper, preferences);
      }
      case 3: {
        Application application = (Application) headDaoProvider.get();
        AccountManager accountManager = (AccountManager) preferencesProvider.get();
        AnalyticsHelper analyticsHelper = (AnalyticsHelper) apiServiceProvider.get();
        ApplicationPreferences preferences = (ApplicationPreferences) userActivityStoreProvider.get();
        FirebaseCrashlytics crashlytics = (FirebaseCrashlytics) contextProvider.get();
        // Arguments are reordered relative to the slots: crashlytics from the fifth slot goes
        // second, and the account manager from the second slot goes last.
        return new ForgotPasswordViewModel(application, crashlytics, analyticsHelper, preferences, accountManager);
      }
      // Any classId other than 0 to 3, negative values included, builds the sign-up view model.
      default: {
        Application application = (Application) headDaoProvider.get();
        AccountManager accountManager = (AccountManager) preferencesProvider.get();
        AnalyticsHelper analyticsHelper = (AnalyticsHelper) apiServiceProvider.get();
        // Unlike case 3, crashlytics comes from the fourth slot here and preferences from the
        // fifth.
        FirebaseCrashlytics crashlytics = (FirebaseCrashlytics) userActivityStoreProvider.get();
        ApplicationPreferences preferences = (ApplicationPreferences) contextProvider.get();
        return new SignUpViewModel(application, crashlytics, analyticsHelper, preferences, accountManager);
      }
    }
  }
}

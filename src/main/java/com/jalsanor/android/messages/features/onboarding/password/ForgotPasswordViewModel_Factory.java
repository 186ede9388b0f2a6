/*
 * Builds forgot-password view models from five providers: the application, account manager,
 * analytics helper, preferences and crash reporter. get() resolves each provider once per call and
 * passes the values to newInstance, which reorders them into the view model constructor's
 * sequence. Nothing is cached, so each get() yields a new view model. create() and the constructor
 * take the providers in the order the fields are declared.
 */
package com.jalsanor.android.messages.features.onboarding.password;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.managers.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
  /**
   * The order of these fields is the order in which providers must be passed to the constructor
   * and create(); it differs from the view model constructor's own order.
   */
  public final Provider<Application> applicationProvider;

  public final Provider<AccountManager> accountManagerProvider;

  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  public final Provider<ApplicationPreferences> applicationPreferencesProvider;

  public final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  public ForgotPasswordViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    this.applicationProvider = applicationProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    // Providers are asked in the factory's order; newInstance passes them on in the constructor's
    // order (application, Crashlytics, analytics, preferences, account manager).
    return newInstance(applicationProvider.get(), accountManagerProvider.get(), analyticsHelperProvider.get(), applicationPreferencesProvider.get(), firebaseCrashlyticsProvider.get());
  }

  public static ForgotPasswordViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    return new ForgotPasswordViewModel_Factory(applicationProvider, accountManagerProvider, analyticsHelperProvider, applicationPreferencesProvider, firebaseCrashlyticsProvider);
  }

  /**
   * Parameters follow the factory's order, not the constructor's: a caller passes (application,
   * accountManager, analytics, preferences, crashlytics), and the constructor receives
   * (application, crashlytics, analytics, preferences, accountManager), so only the account
   * manager and the crash reporter change places.
   */
  public static ForgotPasswordViewModel newInstance(Application application,
      AccountManager accountManager, AnalyticsHelper analyticsHelper,
      ApplicationPreferences applicationPreferences, FirebaseCrashlytics firebaseCrashlytics) {
    return new ForgotPasswordViewModel(application, firebaseCrashlytics, analyticsHelper, applicationPreferences, accountManager);
  }
}

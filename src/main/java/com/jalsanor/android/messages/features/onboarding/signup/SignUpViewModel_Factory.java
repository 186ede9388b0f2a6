/*
 * Builds sign-up view models from five providers: application, account manager, analytics helper,
 * crash reporter and preferences. get() resolves them once per call, left to right, and
 * newInstance rearranges the values into the view model constructor's order, so every get()
 * returns a new view model. The provider order differs from the forgot-password factory's: here
 * the crash reporter comes fourth and the preferences fifth.
 */
package com.jalsanor.android.messages.features.onboarding.signup;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.managers.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<AccountManager> accountManagerProvider;

  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * The crash reporter comes before the preferences in this factory's constructor and in create();
   * swapping the two arguments at a call site would not compile, because their Provider types
   * differ.
   */
  public final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  public final Provider<ApplicationPreferences> applicationPreferencesProvider;

  public SignUpViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
  }

  @Override
  public SignUpViewModel get() {
    // Providers are asked in the factory's order; newInstance passes them on in the constructor's
    // order (application, Crashlytics, analytics, preferences, account manager).
    return newInstance(applicationProvider.get(), accountManagerProvider.get(), analyticsHelperProvider.get(), firebaseCrashlyticsProvider.get(), applicationPreferencesProvider.get());
  }

  public static SignUpViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider) {
    return new SignUpViewModel_Factory(applicationProvider, accountManagerProvider, analyticsHelperProvider, firebaseCrashlyticsProvider, applicationPreferencesProvider);
  }

  /**
   * Builds without providers, passing the values in the SignUpViewModel constructor's order.
   */
  public static SignUpViewModel newInstance(Application application,
      AccountManager accountManager, AnalyticsHelper analyticsHelper,
      FirebaseCrashlytics firebaseCrashlytics, ApplicationPreferences applicationPreferences) {
    // Traced through, the fourth parameter (crash reporter) moves to second place, the fifth
    // (preferences) to fourth, and the second (account manager) to last; analytics stays third.
    return new SignUpViewModel(application, firebaseCrashlytics, analyticsHelper, applicationPreferences, accountManager);
  }
}

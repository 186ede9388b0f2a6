/*
 * Provides SubscriptionYearlyConfig by delegating to AppModule with ApplicationPreferences pulled
 * from a provider at the moment of the request. create() and the constructor merely capture their
 * arguments. get() does the provider lookup and calls the static method, whose module call is
 * wrapped in a null check. Every get() repeats this work because the factory keeps no result.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.config.remote.SubscriptionYearlyConfig;
import com.jalsanor.android.messages.data.ApplicationPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideJalsaNorRemoteConfigSubscriptionYearlyFactory implements Factory<SubscriptionYearlyConfig> {
  public final AppModule module;

  public final Provider<ApplicationPreferences> applicationPreferencesProvider;

  public AppModule_ProvideJalsaNorRemoteConfigSubscriptionYearlyFactory(AppModule module,
      Provider<ApplicationPreferences> applicationPreferencesProvider) {
    this.module = module;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
  }

  @Override
  public SubscriptionYearlyConfig get() {
    return provideJalsaNorRemoteConfigSubscriptionYearly(module, applicationPreferencesProvider.get());
  }

  public static AppModule_ProvideJalsaNorRemoteConfigSubscriptionYearlyFactory create(
      AppModule module, Provider<ApplicationPreferences> applicationPreferencesProvider) {
    return new AppModule_ProvideJalsaNorRemoteConfigSubscriptionYearlyFactory(module, applicationPreferencesProvider);
  }

  public static SubscriptionYearlyConfig provideJalsaNorRemoteConfigSubscriptionYearly(
      AppModule instance, ApplicationPreferences applicationPreferences) {
    // Throws a NullPointerException when the module's provide method hands back null, so injection
    // fails at this point rather than later.
    return Preconditions.checkNotNullFromProvides(instance.provideJalsaNorRemoteConfigSubscriptionYearly(applicationPreferences));
  }
}

/*
 * Creates SubscriptionMonthlyConfig through AppModule, feeding it the ApplicationPreferences
 * available at request time. Construction only records the module and provider. get() resolves
 * preferences, then the static method calls the module and throws if it returns null. Because no
 * result is stored, any caching of the config belongs to the module method or an outer scoped
 * provider.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.config.remote.SubscriptionMonthlyConfig;
import com.jalsanor.android.messages.data.ApplicationPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideJalsaNorRemoteConfigSubscriptionMonthlyFactory implements Factory<SubscriptionMonthlyConfig> {
  public final AppModule module;

  /**
   * Held as a Provider rather than a value, so preferences are not obtained until get() runs.
   */
  public final Provider<ApplicationPreferences> applicationPreferencesProvider;

  public AppModule_ProvideJalsaNorRemoteConfigSubscriptionMonthlyFactory(AppModule module,
      Provider<ApplicationPreferences> applicationPreferencesProvider) {
    this.module = module;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
  }

  @Override
  public SubscriptionMonthlyConfig get() {
    return provideJalsaNorRemoteConfigSubscriptionMonthly(module, applicationPreferencesProvider.get());
  }

  public static AppModule_ProvideJalsaNorRemoteConfigSubscriptionMonthlyFactory create(
      AppModule module, Provider<ApplicationPreferences> applicationPreferencesProvider) {
    return new AppModule_ProvideJalsaNorRemoteConfigSubscriptionMonthlyFactory(module, applicationPreferencesProvider);
  }

  public static SubscriptionMonthlyConfig provideJalsaNorRemoteConfigSubscriptionMonthly(
      AppModule instance, ApplicationPreferences applicationPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideJalsaNorRemoteConfigSubscriptionMonthly(applicationPreferences));
  }
}

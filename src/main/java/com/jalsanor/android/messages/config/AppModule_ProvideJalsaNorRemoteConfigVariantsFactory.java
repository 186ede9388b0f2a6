/*
 * Builds a ShowRevampedHomeScreen for injection. The module method it calls is
 * provideJalsaNorRemoteConfigVariants, so search for that name when tracing where the value comes
 * from. get() fetches ApplicationPreferences from its provider and passes them, with the stored
 * AppModule, to the static method, which makes the call and applies a null check.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.config.remote.ShowRevampedHomeScreen;
import com.jalsanor.android.messages.data.ApplicationPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideJalsaNorRemoteConfigVariantsFactory implements Factory<ShowRevampedHomeScreen> {
  public final AppModule module;

  public final Provider<ApplicationPreferences> applicationPreferencesProvider;

  public AppModule_ProvideJalsaNorRemoteConfigVariantsFactory(AppModule module,
      Provider<ApplicationPreferences> applicationPreferencesProvider) {
    this.module = module;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
  }

  @Override
  public ShowRevampedHomeScreen get() {
    // No caching happens here: every request triggers a fresh preferences lookup and module call.
    return provideJalsaNorRemoteConfigVariants(module, applicationPreferencesProvider.get());
  }

  public static AppModule_ProvideJalsaNorRemoteConfigVariantsFactory create(AppModule module,
      Provider<ApplicationPreferences> applicationPreferencesProvider) {
    return new AppModule_ProvideJalsaNorRemoteConfigVariantsFactory(module, applicationPreferencesProvider);
  }

  public static ShowRevampedHomeScreen provideJalsaNorRemoteConfigVariants(AppModule instance,
      ApplicationPreferences applicationPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideJalsaNorRemoteConfigVariants(applicationPreferences));
  }
}

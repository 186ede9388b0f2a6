/*
 * Hands out ShowPostSignUpUpsell values by calling AppModule with ApplicationPreferences obtained
 * from a provider. get() is the only path that touches the provider. It forwards to the static
 * method, which invokes the module and checks the return value. The static form lets code that
 * already has the module and preferences build the same object without a Provider.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.config.remote.ShowPostSignUpUpsell;
import com.jalsanor.android.messages.data.ApplicationPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideJalsaNorRemoteConfigShowPostSignUpUpsellFactory implements Factory<ShowPostSignUpUpsell> {
  public final AppModule module;

  public final Provider<ApplicationPreferences> applicationPreferencesProvider;

  public AppModule_ProvideJalsaNorRemoteConfigShowPostSignUpUpsellFactory(AppModule module,
      Provider<ApplicationPreferences> applicationPreferencesProvider) {
    this.module = module;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
  }

  @Override
  public ShowPostSignUpUpsell get() {
    return provideJalsaNorRemoteConfigShowPostSignUpUpsell(module, applicationPreferencesProvider.get());
  }

  public static AppModule_ProvideJalsaNorRemoteConfigShowPostSignUpUpsellFactory create(
      AppModule module, Provider<ApplicationPreferences> applicationPreferencesProvider) {
    return new AppModule_ProvideJalsaNorRemoteConfigShowPostSignUpUpsellFactory(module, applicationPreferencesProvider);
  }

  public static ShowPostSignUpUpsell provideJalsaNorRemoteConfigShowPostSignUpUpsell(AppModule instance,
      ApplicationPreferences applicationPreferences) {
    // A null from the module becomes a NullPointerException here instead of a null injected value.
    return Preconditions.checkNotNullFromProvides(instance.provideJalsaNorRemoteConfigShowPostSignUpUpsell(applicationPreferences));
  }
}

/*
 * Produces SecurePreferences by giving AppModule a Context drawn from a provider when get() runs,
 * then null-checking the module's result in the static method. The factory holds only the module
 * and the context provider and stores no SecurePreferences. The module is therefore called again
 * on every get() unless something outside this class applies a scope.
 */
package com.jalsanor.android.messages.config;

import android.content.Context;

import com.jalsanor.android.messages.data.SecurePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSecPreferencesFactory implements Factory<SecurePreferences> {
  public final AppModule module;

  public final Provider<Context> appContextProvider;

  public AppModule_ProvideSecPreferencesFactory(AppModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SecurePreferences get() {
    return provideSecPreferences(module, appContextProvider.get());
  }

  public static AppModule_ProvideSecPreferencesFactory create(AppModule module,
      Provider<Context> appContextProvider) {
    return new AppModule_ProvideSecPreferencesFactory(module, appContextProvider);
  }

  public static SecurePreferences provideSecPreferences(AppModule instance, Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideSecPreferences(appContext));
  }
}

/*
 * Produces ShowPaygateVersion for injection by asking AppModule to build it from
 * ApplicationPreferences. The module and the preferences provider are fixed at construction. get()
 * resolves the provider and passes both to the static provide method, which makes the module call
 * and applies a null check. No instance is kept, so any scoping must come from whatever wraps this
 * factory.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.config.remote.ShowPaygateVersion;
import com.jalsanor.android.messages.data.ApplicationPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideJalsaNorRemoteConfigShowPaygateVersionFactory implements Factory<ShowPaygateVersion> {
  public final AppModule module;

  public final Provider<ApplicationPreferences> applicationPreferencesProvider;

  public AppModule_ProvideJalsaNorRemoteConfigShowPaygateVersionFactory(AppModule module,
      Provider<ApplicationPreferences> applicationPreferencesProvider) {
    this.module = module;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
  }

  @Override
  public ShowPaygateVersion get() {
    // A new preferences lookup and module call happen on every get(), so repeated requests may
    // yield distinct objects.
    return provideJalsaNorRemoteConfigShowPaygateVersion(module, applicationPreferencesProvider.get());
  }

  public static AppModule_ProvideJalsaNorRemoteConfigShowPaygateVersionFactory create(AppModule module,
      Provider<ApplicationPreferences> applicationPreferencesProvider) {
    return new AppModule_ProvideJalsaNorRemoteConfigShowPaygateVersionFactory(module, applicationPreferencesProvider);
  }

  public static ShowPaygateVersion provideJalsaNorRemoteConfigShowPaygateVersion(AppModule instance,
      ApplicationPreferences applicationPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideJalsaNorRemoteConfigShowPaygateVersion(applicationPreferences));
  }
}

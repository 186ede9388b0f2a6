/*
 * Builds a ShowModifiedActiveHead on demand for Dagger: get() pulls ApplicationPreferences from
 * its provider and hands them, with the stored AppModule, to the static provide method, which
 * calls the module and rejects a null result. Nothing is cached, so every get() runs the module
 * method again.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.config.remote.ShowModifiedActiveHead;
import com.jalsanor.android.messages.data.ApplicationPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideJalsaNorRemoteConfigShowModifiedActiveHeadFactory implements Factory<ShowModifiedActiveHead> {
  public final AppModule module;

  public final Provider<ApplicationPreferences> applicationPreferencesProvider;

  public AppModule_ProvideJalsaNorRemoteConfigShowModifiedActiveHeadFactory(AppModule module,
      Provider<ApplicationPreferences> applicationPreferencesProvider) {
    this.module = module;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
  }

  @Override
  public ShowModifiedActiveHead get() {
    // The provider is resolved inside get() rather than in the constructor, so preferences are
    // looked up only when a ShowModifiedActiveHead is actually requested.
    return provideJalsaNorRemoteConfigShowModifiedActiveHead(module, applicationPreferencesProvider.get());
  }

  public static AppModule_ProvideJalsaNorRemoteConfigShowModifiedActiveHeadFactory create(
      AppModule module, Provider<ApplicationPreferences> applicationPreferencesProvider) {
    return new AppModule_ProvideJalsaNorRemoteConfigShowModifiedActiveHeadFactory(module, applicationPreferencesProvider);
  }

  public static ShowModifiedActiveHead provideJalsaNorRemoteConfigShowModifiedActiveHead(
      AppModule instance, ApplicationPreferences applicationPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideJalsaNorRemoteConfigShowModifiedActiveHead(applicationPreferences));
  }
}

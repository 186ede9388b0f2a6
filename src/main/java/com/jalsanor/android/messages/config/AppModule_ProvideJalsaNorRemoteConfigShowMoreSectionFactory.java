/*
 * Supplies ShowMoreSection instances through Dagger's Factory interface by delegating to AppModule
 * with the current ApplicationPreferences. create() and the constructor only store the module and
 * provider. The work happens in get(), which fetches preferences and routes through the static
 * method, so callers that already hold a module and preferences can reuse the same null check.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.config.remote.ShowMoreSection;
import com.jalsanor.android.messages.data.ApplicationPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideJalsaNorRemoteConfigShowMoreSectionFactory implements Factory<ShowMoreSection> {
  public final AppModule module;

  public final Provider<ApplicationPreferences> applicationPreferencesProvider;

  public AppModule_ProvideJalsaNorRemoteConfigShowMoreSectionFactory(AppModule module,
      Provider<ApplicationPreferences> applicationPreferencesProvider) {
    this.module = module;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
  }

  @Override
  public ShowMoreSection get() {
    return provideJalsaNorRemoteConfigShowMoreSection(module, applicationPreferencesProvider.get());
  }

  public static AppModule_ProvideJalsaNorRemoteConfigShowMoreSectionFactory create(AppModule module,
      Provider<ApplicationPreferences> applicationPreferencesProvider) {
    return new AppModule_ProvideJalsaNorRemoteConfigShowMoreSectionFactory(module, applicationPreferencesProvider);
  }

  public static ShowMoreSection provideJalsaNorRemoteConfigShowMoreSection(AppModule instance,
      ApplicationPreferences applicationPreferences) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null ShowMoreSection never reaches the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideJalsaNorRemoteConfigShowMoreSection(applicationPreferences));
  }
}

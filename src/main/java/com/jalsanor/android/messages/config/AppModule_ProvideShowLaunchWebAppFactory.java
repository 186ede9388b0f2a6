/*
 * Supplies LaunchWebApp by calling AppModule's provideShowLaunchWebApp with ApplicationPreferences
 * from the prefs provider. get() resolves prefs and delegates to the static method, which makes
 * the module call and throws a NullPointerException if it returns null.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.config.remote.LaunchWebApp;
import com.jalsanor.android.messages.data.ApplicationPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideShowLaunchWebAppFactory implements Factory<LaunchWebApp> {
  public final AppModule module;

  public final Provider<ApplicationPreferences> prefsProvider;

  public AppModule_ProvideShowLaunchWebAppFactory(AppModule module,
      Provider<ApplicationPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LaunchWebApp get() {
    // Preferences are looked up per request, and the factory keeps neither them nor the
    // LaunchWebApp it returns.
    return provideShowLaunchWebApp(module, prefsProvider.get());
  }

  public static AppModule_ProvideShowLaunchWebAppFactory create(AppModule module,
      Provider<ApplicationPreferences> prefsProvider) {
    return new AppModule_ProvideShowLaunchWebAppFactory(module, prefsProvider);
  }

  public static LaunchWebApp provideShowLaunchWebApp(AppModule instance,
      ApplicationPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(instance.provideShowLaunchWebApp(prefs));
  }
}

/*
 * Dagger factory for RLDirectorManager that keeps Providers for application preferences and the
 * heads repository. create only stores them. Each get() resolves both Providers, preferences
 * first, and passes the values to newInstance, which constructs a new manager on every call.
 */
package com.jalsanor.android.messages.directors;

import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RLDirectorManager_Factory implements Factory<RLDirectorManager> {
  public final Provider<ApplicationPreferences> applicationPreferencesProvider;

  public final Provider<HeadsRepository> headsRepositoryProvider;

  public RLDirectorManager_Factory(Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<HeadsRepository> headsRepositoryProvider) {
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.headsRepositoryProvider = headsRepositoryProvider;
  }

  @Override
  public RLDirectorManager get() {
    return newInstance(applicationPreferencesProvider.get(), headsRepositoryProvider.get());
  }

  public static RLDirectorManager_Factory create(
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<HeadsRepository> headsRepositoryProvider) {
    return new RLDirectorManager_Factory(applicationPreferencesProvider, headsRepositoryProvider);
  }

  // Lets a caller that already holds both dependencies build a manager without Providers.
  public static RLDirectorManager newInstance(ApplicationPreferences applicationPreferences,
      HeadsRepository headsRepository) {
    return new RLDirectorManager(applicationPreferences, headsRepository);
  }
}

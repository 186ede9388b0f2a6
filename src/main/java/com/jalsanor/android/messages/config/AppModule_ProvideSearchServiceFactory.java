/*
 * Dagger factory that builds the SearchApiService from a SecurePreferences and an OkHttpClient via
 * module.provideSearchService, re-running the module method on every get. Its SecurePreferences
 * comes from the utilities package, a different type from the data package one the header
 * interceptor factory takes.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.networking.SearchApiService;
import com.jalsanor.android.messages.utilities.SecurePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideSearchServiceFactory implements Factory<SearchApiService> {
  private final AppModule module;

  private final Provider<SecurePreferences> securePreferencesProvider;

  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvideSearchServiceFactory(
      AppModule module,
      Provider<SecurePreferences> securePreferencesProvider,
      Provider<OkHttpClient> clientProvider) {
    assert module != null;
    this.module = module;
    assert securePreferencesProvider != null;
    this.securePreferencesProvider = securePreferencesProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public SearchApiService get() {
    // Both providers are queried on each call before the module runs; a null service becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSearchService(securePreferencesProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchApiService> create(
      AppModule module,
      Provider<SecurePreferences> securePreferencesProvider,
      Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvideSearchServiceFactory(module, securePreferencesProvider, clientProvider);
  }
}

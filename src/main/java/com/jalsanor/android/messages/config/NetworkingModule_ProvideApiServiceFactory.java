/*
 * Acts as a Dagger factory that builds an ApiService. The constructor stores one provider for each
 * dependency. get then asks each provider for its value, casts it to the expected type and passes
 * all nine values to the ApiService constructor in a fixed order. Each call to get builds a new
 * ApiService, so sharing one instance is up to whatever wraps this factory.
 */
package com.jalsanor.android.messages.config;

import android.app.Application;

import com.jalsanor.android.messages.api.AlgoliaProxyApi;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.ContentApi;
import com.jalsanor.android.messages.api.ContentfulProxyApi;
import com.jalsanor.android.messages.api.PhoenixApi;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteMinimumVersionConfig;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.SecurePreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;


import okhttp3.OkHttpClient;

/**
 * The provider fields are raw types, so each value is cast by hand in get; these entries silence
 * the resulting unchecked, raw-type and cast warnings.
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class NetworkingModule_ProvideApiServiceFactory implements Factory {
  // Each provider field is read only in get, and every call to get asks the provider for its value
  // again.
  public final Provider phoenixApiProvider;

  public final Provider contentApiProvider;

  public final Provider algoliaProxyApiProvider;

  public final Provider contentfulProxyApiProvider;

  public final Provider secPreferencesProvider;

  public final Provider appPreferencesProvider;

  public final Provider jalsaNorRemoteMinimumVersionConfigProvider;

  public final Provider clientProvider;

  public final Provider applicationProvider;

  public NetworkingModule_ProvideApiServiceFactory(
      NetworkingModule module, Provider phoenixApiProvider,
      Provider contentApiProvider, Provider algoliaProxyApiProvider,
      Provider contentfulProxyApiProvider,
      Provider secPreferencesProvider,
      Provider appPreferencesProvider,
      Provider jalsaNorRemoteMinimumVersionConfigProvider,
      Provider clientProvider, Provider applicationProvider) {
    this.phoenixApiProvider = phoenixApiProvider;
    this.contentApiProvider = contentApiProvider;
    this.algoliaProxyApiProvider = algoliaProxyApiProvider;
    this.contentfulProxyApiProvider = contentfulProxyApiProvider;
    this.secPreferencesProvider = secPreferencesProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.jalsaNorRemoteMinimumVersionConfigProvider = jalsaNorRemoteMinimumVersionConfigProvider;
    this.clientProvider = clientProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    // The argument order must match the ApiService constructor's parameters; a provider wired to
    // the wrong position fails at runtime with ClassCastException at its cast, not at compile
    // time.
    return new ApiService((PhoenixApi) phoenixApiProvider.get(), (ContentApi) contentApiProvider.get(), (AlgoliaProxyApi) algoliaProxyApiProvider.get(), (ContentfulProxyApi) contentfulProxyApiProvider.get(), (SecurePreferences) secPreferencesProvider.get(), (ApplicationPreferences) appPreferencesProvider.get(), (JalsaNorRemoteMinimumVersionConfig) jalsaNorRemoteMinimumVersionConfigProvider.get(), (OkHttpClient) clientProvider.get(), (Application) applicationProvider.get());
  }
}

/*
 * Dagger factory that builds the MessagesApi from a Gson, an OkHttpClient and
 * ApplicationPreferences, each fetched from its provider and handed to module.provideMessagesApi.
 * No instance is kept here, so every get call runs the module method again.
 */
package com.jalsanor.android.messages.config;

import com.google.gson.Gson;
import com.jalsanor.android.messages.ApplicationPreferences;
import com.jalsanor.android.messages.authentication.api.MessagesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideMessagesApiFactory implements Factory<MessagesApi> {
  private final AppModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ApplicationPreferences> prefsProvider;

  public AppModule_ProvideMessagesApiFactory(
      AppModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<ApplicationPreferences> prefsProvider) {
    // Assertions may be disabled at runtime, in which case null providers are accepted and only
    // fail when get dereferences them.
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public MessagesApi get() {
    // Providers are resolved in argument order, Gson first, then the client, then the preferences;
    // a null MessagesApi throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideMessagesApi(gsonProvider.get(), clientProvider.get(), prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessagesApi> create(
      AppModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<ApplicationPreferences> prefsProvider) {
    return new AppModule_ProvideMessagesApiFactory(module, gsonProvider, clientProvider, prefsProvider);
  }
}

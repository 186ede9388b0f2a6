/*
 * Dagger factory for ApiService. On get() it resolves the PhoenixApi, MessagesApi, secure
 * preferences, application preferences and OkHttpClient providers and passes them to
 * AppModule.provideApiService. It rejects a null result with a NullPointerException. create and
 * the constructor only store the providers, and every get() resolves all five providers and calls
 * the module again.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.MessagesApi;
import com.jalsanor.android.messages.api.PhoenixApi;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.SecurePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final AppModule module;

  private final Provider<PhoenixApi> phoenixApiProvider;

  private final Provider<MessagesApi> messagesApiProvider;

  private final Provider<SecurePreferences> secPreferencesProvider;

  private final Provider<ApplicationPreferences> appPreferencesProvider;

  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvideApiServiceFactory(
      AppModule module,
      Provider<PhoenixApi> phoenixApiProvider,
      Provider<MessagesApi> messagesApiProvider,
      Provider<SecurePreferences> secPreferencesProvider,
      Provider<ApplicationPreferences> appPreferencesProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.phoenixApiProvider = phoenixApiProvider;
    this.messagesApiProvider = messagesApiProvider;
    this.secPreferencesProvider = secPreferencesProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public ApiService get() {
    return provideInstance(
        module,
        phoenixApiProvider,
        messagesApiProvider,
        secPreferencesProvider,
        appPreferencesProvider,
        clientProvider);
  }

  /**
   * Resolves the five providers in the order listed before calling the module. A provider that
   * throws stops the build. Arguments are positional and must match provideApiService's parameter
   * order.
   */
  public static ApiService provideInstance(
      AppModule module,
      Provider<PhoenixApi> phoenixApiProvider,
      Provider<MessagesApi> messagesApiProvider,
      Provider<SecurePreferences> secPreferencesProvider,
      Provider<ApplicationPreferences> appPreferencesProvider,
      Provider<OkHttpClient> clientProvider) {
    return proxyProvideApiService(
        module,
        phoenixApiProvider.get(),
        messagesApiProvider.get(),
        secPreferencesProvider.get(),
        appPreferencesProvider.get(),
        clientProvider.get());
  }

  /**
   * Stores the providers without resolving them.
   */
  public static AppModule_ProvideApiServiceFactory create(
      AppModule module,
      Provider<PhoenixApi> phoenixApiProvider,
      Provider<MessagesApi> messagesApiProvider,
      Provider<SecurePreferences> secPreferencesProvider,
      Provider<ApplicationPreferences> appPreferencesProvider,
      Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvideApiServiceFactory(
        module,
        phoenixApiProvider,
        messagesApiProvider,
        secPreferencesProvider,
        appPreferencesProvider,
        clientProvider);
  }

  /**
   * Throws NullPointerException with this message if provideApiService returns null.
   */
  public static ApiService proxyProvideApiService(
      AppModule instance,
      PhoenixApi phoenixApi,
      MessagesApi messagesApi,
      SecurePreferences securePrefs,
      ApplicationPreferences appPrefs,
      OkHttpClient client) {
    return Preconditions.checkNotNull(
        instance.provideApiService(phoenixApi, messagesApi, securePrefs, appPrefs, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

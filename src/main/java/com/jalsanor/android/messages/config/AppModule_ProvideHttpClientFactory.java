/*
 * Dagger factory that builds an OkHttpClient by passing the HeaderInterceptor from its provider to
 * module.provideHttpClient, calling the module again on each get without caching.
 */
package com.jalsanor.android.messages.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<AppModule.HeaderInterceptor> headerInterceptorProvider;

  public AppModule_ProvideHttpClientFactory(
      AppModule module, Provider<AppModule.HeaderInterceptor> headerInterceptorProvider) {
    assert module != null;
    this.module = module;
    assert headerInterceptorProvider != null;
    this.headerInterceptorProvider = headerInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor provider is asked at every get, so its own scope decides whether clients
    // share one interceptor; a null client throws.
    return Preconditions.checkNotNull(
        module.provideHttpClient(headerInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      AppModule module, Provider<AppModule.HeaderInterceptor> headerInterceptorProvider) {
    return new AppModule_ProvideHttpClientFactory(module, headerInterceptorProvider);
  }
}

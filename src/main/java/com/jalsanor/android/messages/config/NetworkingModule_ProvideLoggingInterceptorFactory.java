/*
 * Hands NetworkingModule's HttpLoggingInterceptor to Dagger: get() forwards to the static
 * provideLoggingInterceptor, which calls the module and rejects a null result. No providers are
 * held because the module method takes no arguments.
 */
package com.jalsanor.android.messages.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkingModule_ProvideLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  public final NetworkingModule module;

  public NetworkingModule_ProvideLoggingInterceptorFactory(NetworkingModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor(module);
  }

  public static NetworkingModule_ProvideLoggingInterceptorFactory create(NetworkingModule module) {
    return new NetworkingModule_ProvideLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor(NetworkingModule instance) {
    // Each call reaches the module again, so whether callers share one interceptor depends on the
    // module or on scoping outside this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideLoggingInterceptor());
  }
}

/*
 * Dagger factory that builds an AppModule.HeaderInterceptor by passing a SecurePreferences and a
 * Context from its providers to module.provideHeaderInterceptor. Nothing is cached, so each get
 * call invokes the module method again; create is a static shorthand for the constructor.
 */
package com.jalsanor.android.messages.config;

import android.content.Context;

import com.jalsanor.android.messages.data.SecurePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideHeaderInterceptorFactory
    implements Factory<AppModule.HeaderInterceptor> {
  private final AppModule module;

  private final Provider<SecurePreferences> securePrefsProvider;

  private final Provider<Context> appContextProvider;

  public AppModule_ProvideHeaderInterceptorFactory(
      AppModule module,
      Provider<SecurePreferences> securePrefsProvider,
      Provider<Context> appContextProvider) {
    // These checks run only when assertions are enabled; otherwise a null argument surfaces later,
    // in get.
    assert module != null;
    this.module = module;
    assert securePrefsProvider != null;
    this.securePrefsProvider = securePrefsProvider;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AppModule.HeaderInterceptor get() {
    // A null from the module method is turned into a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
        module.provideHeaderInterceptor(securePrefsProvider.get(), appContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppModule.HeaderInterceptor> create(
      AppModule module,
      Provider<SecurePreferences> securePrefsProvider,
      Provider<Context> appContextProvider) {
    return new AppModule_ProvideHeaderInterceptorFactory(
        module, securePrefsProvider, appContextProvider);
  }
}

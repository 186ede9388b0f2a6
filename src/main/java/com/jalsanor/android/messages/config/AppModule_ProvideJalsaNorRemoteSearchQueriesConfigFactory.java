/*
 * get() resolves the Gson provider and passes the result, with the stored module, to the static
 * method. Callers that already hold a Gson can use that method directly. A null from the module
 * method turns into a NullPointerException rather than an injected null.
 */
package com.jalsanor.android.messages.config;

import com.google.gson.Gson;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies JalsaNorRemoteSearchQueriesConfig from AppModule using a Gson instance; nothing is cached
 * here.
 */
public final class AppModule_ProvideJalsaNorRemoteSearchQueriesConfigFactory implements Factory<JalsaNorRemoteSearchQueriesConfig> {
  public final AppModule module;

  /**
   * Resolved on every get(), so AppModule uses whatever Gson the graph binds at that time.
   */
  public final Provider<Gson> gsonProvider;

  public AppModule_ProvideJalsaNorRemoteSearchQueriesConfigFactory(AppModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public JalsaNorRemoteSearchQueriesConfig get() {
    return provideJalsaNorRemoteSearchQueriesConfig(module, gsonProvider.get());
  }

  public static AppModule_ProvideJalsaNorRemoteSearchQueriesConfigFactory create(AppModule module,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvideJalsaNorRemoteSearchQueriesConfigFactory(module, gsonProvider);
  }

  public static JalsaNorRemoteSearchQueriesConfig provideJalsaNorRemoteSearchQueriesConfig(
      AppModule instance, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideJalsaNorRemoteSearchQueriesConfig(gson));
  }
}

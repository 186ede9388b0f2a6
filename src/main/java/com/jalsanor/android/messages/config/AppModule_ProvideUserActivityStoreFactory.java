/*
 * Provides a UserActivityStore by passing a Context, taken from its provider during get(), to
 * AppModule's provideUserActivityStore, then null-checking the result in the static method. The
 * module and the context provider are the only state kept.
 */
package com.jalsanor.android.messages.config;

import android.content.Context;

import com.jalsanor.android.messages.store.UserActivityStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserActivityStoreFactory implements Factory<UserActivityStore> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public AppModule_ProvideUserActivityStoreFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserActivityStore get() {
    // Every call repeats the context lookup and the module call, and this factory reuses no store
    // instance.
    return provideUserActivityStore(module, contextProvider.get());
  }

  public static AppModule_ProvideUserActivityStoreFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideUserActivityStoreFactory(module, contextProvider);
  }

  public static UserActivityStore provideUserActivityStore(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserActivityStore(context));
  }
}

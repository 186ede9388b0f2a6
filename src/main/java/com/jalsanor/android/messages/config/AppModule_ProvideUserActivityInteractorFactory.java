/*
 * Assembles a UserActivityInteractor by handing three dependencies to AppModule: a DataSource, a
 * UserActivityStore and an AnalyticsHelper. The three providers are stored at construction. get()
 * resolves them in that order and calls the static method, which invokes the module and
 * null-checks the result. Because nothing is stored, every get() resolves all three providers
 * again.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.api.DataSource;
import com.jalsanor.android.messages.features.useractivity.UserActivityInteractor;
import com.jalsanor.android.messages.store.UserActivityStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserActivityInteractorFactory implements Factory<UserActivityInteractor> {
  public final AppModule module;

  public final Provider<DataSource> dataSourceProvider;

  public final Provider<UserActivityStore> userActivityStoreProvider;

  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  public AppModule_ProvideUserActivityInteractorFactory(AppModule module,
      Provider<DataSource> dataSourceProvider, Provider<UserActivityStore> userActivityStoreProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.userActivityStoreProvider = userActivityStoreProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public UserActivityInteractor get() {
    // All three providers are resolved before the module is called, so a failure in any of them
    // means the interactor is never constructed.
    return provideUserActivityInteractor(module, dataSourceProvider.get(), userActivityStoreProvider.get(), analyticsHelperProvider.get());
  }

  public static AppModule_ProvideUserActivityInteractorFactory create(AppModule module,
      Provider<DataSource> dataSourceProvider,
      Provider<UserActivityStore> userActivityStoreProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new AppModule_ProvideUserActivityInteractorFactory(module, dataSourceProvider, userActivityStoreProvider, analyticsHelperProvider);
  }

  public static UserActivityInteractor provideUserActivityInteractor(AppModule instance,
      DataSource dataSource, UserActivityStore userActivityStore, AnalyticsHelper analyticsHelper) {
    // This static entry point lets a caller that already has the three objects build the
    // interactor with the same null check.
    return Preconditions.checkNotNullFromProvides(instance.provideUserActivityInteractor(dataSource, userActivityStore, analyticsHelper));
  }
}

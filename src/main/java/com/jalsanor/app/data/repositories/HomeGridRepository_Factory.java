/*
 * Builds HomeGridRepository instances for Dagger from three injected Providers. get() asks the
 * providers for an ApiService, environment details and upcoming-dates use cases, in that order. It
 * hands them to newInstance, which calls the repository constructor. This class keeps no instance
 * of its own, so each get() call constructs a new repository; whether the dependencies are shared
 * depends on the providers passed to create.
 */
package com.jalsanor.app.data.repositories;

import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.features.home.useCases.UpcomingDatesUsesCases;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeGridRepository_Factory implements Factory<HomeGridRepository> {
  public final Provider<ApiService> apiServiceProvider;

  public final Provider<JalsanorEnvironmentDetails> jalsanorEnvironmentDetailsProvider;

  public final Provider<UpcomingDatesUsesCases> upcomingDatesUsesCasesProvider;

  public HomeGridRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<JalsanorEnvironmentDetails> jalsanorEnvironmentDetailsProvider,
      Provider<UpcomingDatesUsesCases> upcomingDatesUsesCasesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.jalsanorEnvironmentDetailsProvider = jalsanorEnvironmentDetailsProvider;
    this.upcomingDatesUsesCasesProvider = upcomingDatesUsesCasesProvider;
  }

  @Override
  public HomeGridRepository get() {
    // The three argument types all differ, so passing them in the wrong order would not compile.
    return newInstance(apiServiceProvider.get(), jalsanorEnvironmentDetailsProvider.get(), upcomingDatesUsesCasesProvider.get());
  }

  public static HomeGridRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<JalsanorEnvironmentDetails> jalsanorEnvironmentDetailsProvider,
      Provider<UpcomingDatesUsesCases> upcomingDatesUsesCasesProvider) {
    return new HomeGridRepository_Factory(apiServiceProvider, jalsanorEnvironmentDetailsProvider, upcomingDatesUsesCasesProvider);
  }

  /**
   * Lets callers that already hold the three dependencies construct the repository without any
   * Provider.
   */
  public static HomeGridRepository newInstance(ApiService apiService,
      JalsanorEnvironmentDetails jalsanorEnvironmentDetails,
      UpcomingDatesUsesCases upcomingDatesUsesCases) {
    return new HomeGridRepository(apiService, jalsanorEnvironmentDetails, upcomingDatesUsesCases);
  }
}

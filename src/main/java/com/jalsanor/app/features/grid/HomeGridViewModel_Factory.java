/*
 * Builds HomeGridViewModel instances for Dagger from four Providers: the grid repository, the
 * heads repository, the upcoming-dates use cases and the analytics helper. get() pulls one value
 * from each provider in that order and passes them to newInstance, which calls the view model
 * constructor. The factory caches nothing, so each get() call yields a new view model; create only
 * wraps the providers it is given.
 */
package com.jalsanor.app.features.grid;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.features.home.useCases.UpcomingDatesUsesCases;
import com.jalsanor.app.data.repositories.HomeGridRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeGridViewModel_Factory implements Factory<HomeGridViewModel> {
  public final Provider<HomeGridRepository> homeGridRepositoryProvider;

  public final Provider<HeadsRepository> headsRepositoryProvider;

  public final Provider<UpcomingDatesUsesCases> upcomingDatesUsesCasesProvider;

  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  public HomeGridViewModel_Factory(Provider<HomeGridRepository> homeGridRepositoryProvider,
      Provider<HeadsRepository> headsRepositoryProvider,
      Provider<UpcomingDatesUsesCases> upcomingDatesUsesCasesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.homeGridRepositoryProvider = homeGridRepositoryProvider;
    this.headsRepositoryProvider = headsRepositoryProvider;
    this.upcomingDatesUsesCasesProvider = upcomingDatesUsesCasesProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public HomeGridViewModel get() {
    // The argument order must match newInstance's parameter list; the four types differ, so a swap
    // fails to compile rather than sending a value to the wrong parameter.
    return newInstance(homeGridRepositoryProvider.get(), headsRepositoryProvider.get(), upcomingDatesUsesCasesProvider.get(), analyticsHelperProvider.get());
  }

  public static HomeGridViewModel_Factory create(
      Provider<HomeGridRepository> homeGridRepositoryProvider,
      Provider<HeadsRepository> headsRepositoryProvider,
      Provider<UpcomingDatesUsesCases> upcomingDatesUsesCasesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new HomeGridViewModel_Factory(homeGridRepositoryProvider, headsRepositoryProvider, upcomingDatesUsesCasesProvider, analyticsHelperProvider);
  }

  /**
   * Usable without providers when all four dependencies are already at hand.
   */
  public static HomeGridViewModel newInstance(HomeGridRepository homeGridRepository,
      HeadsRepository headsRepository, UpcomingDatesUsesCases upcomingDatesUsesCases,
      AnalyticsHelper analyticsHelper) {
    return new HomeGridViewModel(homeGridRepository, headsRepository, upcomingDatesUsesCases, analyticsHelper);
  }
}

/*
 * Dagger factory that builds DeeplinkHandler objects from eight injected Providers covering
 * preferences, analytics, events, a data source, environment details, search, a search result item
 * builder and heads. create wraps the Providers in a factory. get() resolves every Provider and
 * passes the results to newInstance, which calls the handler's constructor, and code that already
 * holds the dependencies can call newInstance without any Providers.
 */
package com.jalsanor.android.messages.deeplinking;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.api.DataSource;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.repositories.EventsRepository;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;
import com.jalsanor.app.data.repositories.SearchRepository;
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory holding one Provider per DeeplinkHandler dependency; it keeps no instance, so
 * each get() builds a new handler.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeeplinkHandler_Factory implements Factory<DeeplinkHandler> {
  // Provider fields follow the order of DeeplinkHandler's constructor parameters, which get()
  // passes through newInstance in that order.
  public final Provider<ApplicationPreferences> applicationPreferencesProvider;

  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  public final Provider<EventsRepository> eventsRepositoryProvider;

  public final Provider<DataSource> dataSourceProvider;

  public final Provider<JalsanorEnvironmentDetails> jalsanorEnvironmentDetailsProvider;

  public final Provider<SearchRepository> searchRepositoryProvider;

  public final Provider<SearchResultsItemBuilder> searchItemBuilderProvider;

  public final Provider<HeadsRepository> headsRepositoryProvider;

  // Takes raw Provider types and stores them in typed fields, an unchecked assignment the
  // class-level suppression covers; a Provider of the wrong type only fails when get() casts its
  // value for newInstance.
  public DeeplinkHandler_Factory(Provider applicationPreferencesProvider,
      Provider analyticsHelperProvider,
      Provider eventsRepositoryProvider,
      Provider dataSourceProvider,
      Provider jalsanorEnvironmentDetailsProvider,
      Provider searchRepositoryProvider,
      Provider searchItemBuilderProvider,
      Provider headsRepositoryProvider) {
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.jalsanorEnvironmentDetailsProvider = jalsanorEnvironmentDetailsProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.searchItemBuilderProvider = searchItemBuilderProvider;
    this.headsRepositoryProvider = headsRepositoryProvider;
  }

  @Override
  public DeeplinkHandler get() {
    // Calls get() on every Provider each time, left to right in constructor order, so whether
    // handlers share dependencies depends on what each Provider returns; if any Provider throws,
    // no handler is built and the exception propagates.
    return newInstance(applicationPreferencesProvider.get(), analyticsHelperProvider.get(), eventsRepositoryProvider.get(), dataSourceProvider.get(), jalsanorEnvironmentDetailsProvider.get(), searchRepositoryProvider.get(), searchItemBuilderProvider.get(), headsRepositoryProvider.get());
  }

  // Only wraps the typed Providers; nothing is resolved until get() is called.
  public static DeeplinkHandler_Factory create(Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<DataSource> dataSourceProvider,
      Provider<JalsanorEnvironmentDetails> jalsanorEnvironmentDetailsProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<SearchResultsItemBuilder> searchItemBuilderProvider,
      Provider<HeadsRepository> headsRepositoryProvider) {
    return new DeeplinkHandler_Factory(applicationPreferencesProvider, analyticsHelperProvider, eventsRepositoryProvider, dataSourceProvider, jalsanorEnvironmentDetailsProvider, searchRepositoryProvider, searchItemBuilderProvider, headsRepositoryProvider);
  }

  // Builds one handler from resolved dependencies in the same argument order as get(), with no
  // null checks here.
  public static DeeplinkHandler newInstance(ApplicationPreferences applicationPreferences,
      AnalyticsHelper analyticsHelper, EventsRepository eventsRepository, DataSource dataSource,
      JalsanorEnvironmentDetails jalsanorEnvironmentDetails, SearchRepository searchRepository,
      SearchResultsItemBuilder searchItemBuilder, HeadsRepository headsRepository) {
    return new DeeplinkHandler(applicationPreferences, analyticsHelper, eventsRepository, dataSource, jalsanorEnvironmentDetails, searchRepository, searchItemBuilder, headsRepository);
  }
}

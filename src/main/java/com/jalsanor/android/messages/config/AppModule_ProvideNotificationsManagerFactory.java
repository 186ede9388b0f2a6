/*
 * Builds a NotificationsManager by passing a Context, ApplicationPreferences and an
 * EventsRepository, each resolved from its own provider, to AppModule. The constructor and
 * create() only store the module and the three providers. get() resolves all three in the order
 * context, preferences, events repository, then forwards them to the static method, which calls
 * the module and rejects null. No manager is retained, so repeated get() calls rebuild it unless
 * the module or an outer scope caches it.
 */
package com.jalsanor.android.messages.config;

import android.content.Context;

import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.repositories.EventsRepository;
import com.jalsanor.android.messages.managers.NotificationsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNotificationsManagerFactory implements Factory<NotificationsManager> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public final Provider<ApplicationPreferences> preferencesProvider;

  public final Provider<EventsRepository> eventsRepositoryProvider;

  public AppModule_ProvideNotificationsManagerFactory(AppModule module,
      Provider<Context> contextProvider, Provider<ApplicationPreferences> preferencesProvider,
      Provider<EventsRepository> eventsRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
  }

  @Override
  public NotificationsManager get() {
    // The provider lookups run left to right as arguments, so a failure while resolving the
    // context prevents the preferences and repository lookups.
    return provideNotificationsManager(module, contextProvider.get(), preferencesProvider.get(), eventsRepositoryProvider.get());
  }

  public static AppModule_ProvideNotificationsManagerFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<ApplicationPreferences> preferencesProvider,
      Provider<EventsRepository> eventsRepositoryProvider) {
    return new AppModule_ProvideNotificationsManagerFactory(module, contextProvider, preferencesProvider, eventsRepositoryProvider);
  }

  public static NotificationsManager provideNotificationsManager(AppModule instance,
      Context context, ApplicationPreferences preferences, EventsRepository eventsRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationsManager(context, preferences, eventsRepository));
  }
}

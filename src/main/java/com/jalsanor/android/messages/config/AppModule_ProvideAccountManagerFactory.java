/*
 * Dagger factory for AccountManager. It keeps the AppModule and eight dependency providers. On
 * get() it resolves every provider once, in parameter order, and passes the values to
 * AppModule.provideAccountManager. create and the constructor only store the providers, so no
 * dependency is resolved until get(). Each get() calls all eight providers and the module method
 * again. A null result from the module is rejected by Preconditions.checkNotNull with a
 * NullPointerException.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.SecurePreferences;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.NotificationsManager;
import com.jalsanor.android.messages.networking.UserSyncManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

import org.solovyev.android.checkout.Billing;

public final class AppModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final AppModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SecurePreferences> securePreferencesProvider;

  private final Provider<ApplicationPreferences> applicationPreferencesProvider;

  private final Provider<UserSyncManager> userSyncManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<NotificationsManager> notificationsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Because the billing configuration is a constructor argument, it must be resolvable before any
   * AccountManager can be built.
   */
  private final Provider<Billing.Configuration> billingConfigProvider;

  public AppModule_ProvideAccountManagerFactory(
      AppModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SecurePreferences> securePreferencesProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<UserSyncManager> userSyncManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Billing.Configuration> billingConfigProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.securePreferencesProvider = securePreferencesProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.userSyncManagerProvider = userSyncManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.notificationsManagerProvider = notificationsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.billingConfigProvider = billingConfigProvider;
  }

  /**
   * Delegates to the static provideInstance, so that instance calls and static callers build the
   * AccountManager the same way.
   */
  @Override
  public AccountManager get() {
    return provideInstance(
        module,
        apiServiceProvider,
        securePreferencesProvider,
        applicationPreferencesProvider,
        userSyncManagerProvider,
        analyticsHelperProvider,
        notificationsManagerProvider,
        eventBusProvider,
        billingConfigProvider);
  }

  /**
   * Calls each provider's get() in the order listed. If any provider throws, the build stops
   * before the module method runs. Values are passed by position, so this order must match
   * provideAccountManager's parameters.
   */
  public static AccountManager provideInstance(
      AppModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SecurePreferences> securePreferencesProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<UserSyncManager> userSyncManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Billing.Configuration> billingConfigProvider) {
    return proxyProvideAccountManager(
        module,
        apiServiceProvider.get(),
        securePreferencesProvider.get(),
        applicationPreferencesProvider.get(),
        userSyncManagerProvider.get(),
        analyticsHelperProvider.get(),
        notificationsManagerProvider.get(),
        eventBusProvider.get(),
        billingConfigProvider.get());
  }

  /**
   * Stores the providers without resolving any of them.
   */
  public static AppModule_ProvideAccountManagerFactory create(
      AppModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SecurePreferences> securePreferencesProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<UserSyncManager> userSyncManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Billing.Configuration> billingConfigProvider) {
    return new AppModule_ProvideAccountManagerFactory(
        module,
        apiServiceProvider,
        securePreferencesProvider,
        applicationPreferencesProvider,
        userSyncManagerProvider,
        analyticsHelperProvider,
        notificationsManagerProvider,
        eventBusProvider,
        billingConfigProvider);
  }

  /**
   * Throws NullPointerException with this message if provideAccountManager returns null.
   */
  public static AccountManager proxyProvideAccountManager(
      AppModule instance,
      ApiService apiService,
      SecurePreferences securePrefs,
      ApplicationPreferences preferences,
      UserSyncManager userSyncManager,
      AnalyticsHelper analytics,
      NotificationsManager notificationsManager,
      EventBus eventBus,
      Billing.Configuration configuration) {
    return Preconditions.checkNotNull(
        instance.provideAccountManager(
            apiService,
            securePrefs,
            preferences,
            userSyncManager,
            analytics,
            notificationsManager,
            eventBus,
            configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

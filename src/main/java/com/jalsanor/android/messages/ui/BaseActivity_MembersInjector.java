/*
 * Holds one static setter for each injected field of BaseActivity: the event bus, analytics,
 * preferences, account and head managers, remote config, view model factory and performance
 * analytics. Each method only assigns its argument to the matching field, so those fields must be
 * reachable from this package and cannot be final. Nothing here enforces a call order or rejects
 * null.
 */
package com.jalsanor.android.messages.ui;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.config.DaggerViewModelFactory;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteConfigManager;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.app.analytics.PerformanceAnalytics;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity_MembersInjector {
  public static void injectEventBus(BaseActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectAnalyticsHelper(BaseActivity instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectPreferences(BaseActivity instance, ApplicationPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAccountManager(BaseActivity instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectHeadManager(BaseActivity instance, HeadManager headManager) {
    instance.headManager = headManager;
  }

  public static void injectJalsaNorRemoteConfigManager(BaseActivity instance,
      JalsaNorRemoteConfigManager jalsaNorRemoteConfigManager) {
    instance.jalsaNorRemoteConfigManager = jalsaNorRemoteConfigManager;
  }

  public static void injectViewModelProviderFactory(BaseActivity instance,
      DaggerViewModelFactory viewModelProviderFactory) {
    // This field takes the DaggerViewModelFactory type itself, unlike the BaseFragment injector in
    // this package, whose factory field is typed as the general ViewModelProvider.Factory.
    instance.viewModelProviderFactory = viewModelProviderFactory;
  }

  public static void injectPerformanceAnalytics(BaseActivity instance,
      PerformanceAnalytics performanceAnalytics) {
    instance.performanceAnalytics = performanceAnalytics;
  }
}

/*
 * Eight static helpers, each assigning one dependency of a BaseActivityV2 directly to its field:
 * event bus, analytics helper, Crashlytics, preferences, account and head managers, remote config
 * manager and the ViewModelProvider factory. None checks its argument, so a null is stored
 * unchanged, and because each touches a separate field they can run in any order.
 */
package com.jalsanor.android.messages.ui;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteConfigManager;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.HeadManager;

import de.greenrobot.event.EventBus;

public final class BaseActivityV2_MembersInjector {
  /**
   * Each method takes an existing instance; the fields it writes must stay visible to this
   * package, or these assignments will not compile.
   */
  public static void injectEventBus(BaseActivityV2 instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectAnalyticsHelper(BaseActivityV2 instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectFirebaseCrashlytics(BaseActivityV2 instance,
      FirebaseCrashlytics firebaseCrashlytics) {
    instance.firebaseCrashlytics = firebaseCrashlytics;
  }

  public static void injectPreferences(BaseActivityV2 instance,
      ApplicationPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAccountManager(BaseActivityV2 instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectHeadManager(BaseActivityV2 instance, HeadManager headManager) {
    instance.headManager = headManager;
  }

  public static void injectJalsaNorRemoteConfigManager(BaseActivityV2 instance,
      JalsaNorRemoteConfigManager jalsaNorRemoteConfigManager) {
    instance.jalsaNorRemoteConfigManager = jalsaNorRemoteConfigManager;
  }

  public static void injectViewModelProviderFactory(BaseActivityV2 instance,
      ViewModelProvider.Factory viewModelProviderFactory) {
    instance.viewModelProviderFactory = viewModelProviderFactory;
  }
}

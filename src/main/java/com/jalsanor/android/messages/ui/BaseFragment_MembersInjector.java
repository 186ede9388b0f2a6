/*
 * Fills BaseFragment's injected fields one at a time: event bus, analytics helper, preferences,
 * account manager, head manager, crash reporter, view model factory and performance analytics.
 * Each static method is a plain assignment with no null check or ordering rule, so a field no
 * caller sets keeps its default null.
 */
package com.jalsanor.android.messages.ui;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.app.analytics.PerformanceAnalytics;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment_MembersInjector {
  public static void injectMBus(BaseFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMAnalyticsHelper(BaseFragment instance, AnalyticsHelper mAnalyticsHelper) {
    instance.mAnalyticsHelper = mAnalyticsHelper;
  }

  public static void injectMPreferences(BaseFragment instance, ApplicationPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectAccountManager(BaseFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectHeadManager(BaseFragment instance, HeadManager headManager) {
    instance.headManager = headManager;
  }

  public static void injectFirebaseCrashlytics(BaseFragment instance,
      FirebaseCrashlytics firebaseCrashlytics) {
    instance.firebaseCrashlytics = firebaseCrashlytics;
  }

  /**
   * Typed as the general ViewModelProvider.Factory interface, so any implementation can be
   * injected here, whereas BaseActivity's field accepts only DaggerViewModelFactory.
   */
  public static void injectViewModelProviderFactory(BaseFragment instance,
      ViewModelProvider.Factory viewModelProviderFactory) {
    instance.viewModelProviderFactory = viewModelProviderFactory;
  }

  public static void injectPerformanceAnalytics(BaseFragment instance,
      PerformanceAnalytics performanceAnalytics) {
    instance.performanceAnalytics = performanceAnalytics;
  }
}

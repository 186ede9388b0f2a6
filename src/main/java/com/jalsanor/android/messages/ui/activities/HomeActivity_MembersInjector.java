/*
 * Fills a HomeActivity with the four dependencies defined on its base activity: EventBus,
 * AnalyticsHelper, ApplicationPreferences and AccountManager. The providers are supplied once
 * through create or the constructor and kept in final fields for use on any number of instances.
 * injectMembers forwards each one, in a fixed order, to the corresponding static method of
 * BaseActivity_MembersInjector.
 */
package com.jalsanor.android.messages.ui.activities;

import com.jalsanor.android.messages.ApplicationPreferences;
import com.jalsanor.android.messages.authentication.AccountManager;
import com.jalsanor.android.messages.ui.BaseActivity_MembersInjector;
import com.jalsanor.android.messages.utilities.AnalyticsHelper;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector 
    implements MembersInjector<HomeActivity> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<AnalyticsHelper> mAnalyticsHelperProvider;

  private final Provider<ApplicationPreferences> mPreferencesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public HomeActivity_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<AnalyticsHelper> mAnalyticsHelperProvider,
      Provider<ApplicationPreferences> mPreferencesProvider,
      Provider<AccountManager> accountManagerProvider) {    
    // These asserts take effect only with Java assertions enabled; without them, a null provider
    // is stored unchecked.
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mAnalyticsHelperProvider != null;
    this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
    assert mPreferencesProvider != null;
    this.mPreferencesProvider = mPreferencesProvider;   
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<EventBus> mBusProvider,
      Provider<AnalyticsHelper> mAnalyticsHelperProvider,
      Provider<ApplicationPreferences> mPreferencesProvider,
      Provider<AccountManager> accountManagerProvider) {    
    // Static factory that just delegates to the constructor and exposes the result as a
    // MembersInjector.
    return new HomeActivity_MembersInjector(
        mBusProvider, mAnalyticsHelperProvider, mPreferencesProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // A null activity causes an immediate NullPointerException, before any provider is forwarded.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call passes the provider object, not a value obtained from it.
    BaseActivity_MembersInjector.injectMBus(instance, mBusProvider);
    BaseActivity_MembersInjector.injectMAnalyticsHelper(
        instance, mAnalyticsHelperProvider);
    BaseActivity_MembersInjector.injectMPreferences(
        instance, mPreferencesProvider);
    BaseActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider);
  }
}

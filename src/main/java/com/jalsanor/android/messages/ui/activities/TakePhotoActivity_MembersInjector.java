/*
 * Supplies a TakePhotoActivity with the four dependencies its base activity declares: EventBus,
 * AnalyticsHelper, ApplicationPreferences and AccountManager. The providers arrive once via create
 * or the constructor and are kept in final fields, so one injector can be reused across instances.
 * injectMembers gives each provider, in a fixed order, to the matching static method of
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

public final class TakePhotoActivity_MembersInjector
    implements MembersInjector<TakePhotoActivity> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<AnalyticsHelper> mAnalyticsHelperProvider;

  private final Provider<ApplicationPreferences> mPreferencesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public TakePhotoActivity_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<AnalyticsHelper> mAnalyticsHelperProvider,
      Provider<ApplicationPreferences> mPreferencesProvider,
      Provider<AccountManager> accountManagerProvider) {    
    // Because these are asserts, the null checks apply only when Java assertions are on; otherwise
    // nulls are stored as given.
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mAnalyticsHelperProvider != null;
    this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
    assert mPreferencesProvider != null;
    this.mPreferencesProvider = mPreferencesProvider;   
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<TakePhotoActivity> create(
      Provider<EventBus> mBusProvider,
      Provider<AnalyticsHelper> mAnalyticsHelperProvider,
      Provider<ApplicationPreferences> mPreferencesProvider,
      Provider<AccountManager> accountManagerProvider) {    
    // Plain factory that calls the constructor and returns the injector as a MembersInjector.
    return new TakePhotoActivity_MembersInjector(
        mBusProvider, mAnalyticsHelperProvider, mPreferencesProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(TakePhotoActivity instance) {
    // A null target fails here with a NullPointerException, before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider object is passed along, not a value already resolved from it.
    BaseActivity_MembersInjector.injectMBus(instance, mBusProvider);
    BaseActivity_MembersInjector.injectMAnalyticsHelper(
        instance, mAnalyticsHelperProvider);
    BaseActivity_MembersInjector.injectMPreferences(
        instance, mPreferencesProvider);
    BaseActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider);
  }
}

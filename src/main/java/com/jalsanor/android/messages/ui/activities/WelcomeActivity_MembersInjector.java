/*
 * Injects into a WelcomeActivity the four dependencies declared on its base activity: EventBus,
 * AnalyticsHelper, ApplicationPreferences and AccountManager. The providers come in once, through
 * create or the constructor, and stay in final fields, so a single injector can handle many
 * instances. injectMembers forwards each provider, in a fixed order, to the corresponding static
 * method of BaseActivity_MembersInjector.
 */
package com.jalsanor.android.messages.ui.activities;

import com.jalsanor.android.messages.ApplicationPreferences;
import com.jalsanor.android.messages.authentication.AccountManager;
import com.jalsanor.android.messages.ui.BaseActivity_MembersInjector;
import com.jalsanor.android.messages.utilities.AnalyticsHelper;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<AnalyticsHelper> mAnalyticsHelperProvider;

  private final Provider<ApplicationPreferences> mPreferencesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public WelcomeActivity_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<AnalyticsHelper> mAnalyticsHelperProvider,
      Provider<ApplicationPreferences> mPreferencesProvider,
      Provider<AccountManager> accountManagerProvider) {
    // These asserts run only when Java assertions are enabled; with them off, a null provider is
    // kept without a check.
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mAnalyticsHelperProvider != null;
    this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
    assert mPreferencesProvider != null;
    this.mPreferencesProvider = mPreferencesProvider;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<EventBus> mBusProvider,
      Provider<AnalyticsHelper> mAnalyticsHelperProvider,
      Provider<ApplicationPreferences> mPreferencesProvider,
      Provider<AccountManager> accountManagerProvider) {
    // Same as calling the constructor, but returned under the MembersInjector interface.
    return new WelcomeActivity_MembersInjector(
        mBusProvider, mAnalyticsHelperProvider, mPreferencesProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // A null activity is rejected at once with a NullPointerException, before any provider is
    // forwarded.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call is given the provider itself rather than a value taken from it.
    BaseActivity_MembersInjector.injectMBus(instance, mBusProvider);
    BaseActivity_MembersInjector.injectMAnalyticsHelper(instance, mAnalyticsHelperProvider);
    BaseActivity_MembersInjector.injectMPreferences(instance, mPreferencesProvider);
    BaseActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider);
  }
}

/*
 * Fills in the injected members of a ForgotPasswordActivity for Dagger from four providers: event
 * bus, analytics helper, preferences and account manager. The constructor or create captures the
 * providers once. Each later injectMembers call hands them to the shared
 * BaseActivity_MembersInjector helpers, so this activity receives the same four members as the
 * other activities wired this way.
 */
package com.jalsanor.android.messages.ui.activities.authentication;

import com.jalsanor.android.messages.ApplicationPreferences;
import com.jalsanor.android.messages.authentication.AccountManager;
import com.jalsanor.android.messages.ui.BaseActivity_MembersInjector;
import com.jalsanor.android.messages.utilities.AnalyticsHelper;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ForgotPasswordActivity_MembersInjector implements MembersInjector<ForgotPasswordActivity> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<AnalyticsHelper> mAnalyticsHelperProvider;

  private final Provider<ApplicationPreferences> mPreferencesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public ForgotPasswordActivity_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<AnalyticsHelper> mAnalyticsHelperProvider,
      Provider<ApplicationPreferences> mPreferencesProvider,
      Provider<AccountManager> accountManagerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // without complaint.
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mAnalyticsHelperProvider != null;
    this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
    assert mPreferencesProvider != null;
    this.mPreferencesProvider = mPreferencesProvider;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<ForgotPasswordActivity> create(
      Provider<EventBus> mBusProvider,
      Provider<AnalyticsHelper> mAnalyticsHelperProvider,
      Provider<ApplicationPreferences> mPreferencesProvider,
      Provider<AccountManager> accountManagerProvider) {
    // A plain factory that builds a new injector around the given providers each time it is
    // called, with nothing cached.
    return new ForgotPasswordActivity_MembersInjector(
        mBusProvider, mAnalyticsHelperProvider, mPreferencesProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordActivity instance) {
    // A null activity is rejected before any helper runs, so no member is ever set on a missing
    // target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider goes to the helper for its own member, one call per member, in the
    // constructor's parameter order.
    BaseActivity_MembersInjector.injectMBus(instance, mBusProvider);
    BaseActivity_MembersInjector.injectMAnalyticsHelper(instance, mAnalyticsHelperProvider);
    BaseActivity_MembersInjector.injectMPreferences(instance, mPreferencesProvider);
    BaseActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider);
  }
}

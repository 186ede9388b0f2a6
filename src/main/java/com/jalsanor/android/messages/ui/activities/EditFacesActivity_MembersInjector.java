/*
 * Sets on an EditFacesActivity the four dependencies its base activity declares: EventBus,
 * AnalyticsHelper, ApplicationPreferences and AccountManager. The providers come in once via
 * create or the constructor and stay in final fields, so the same injector works for every
 * instance it is given. injectMembers forwards each provider in turn to the matching static method
 * of BaseActivity_MembersInjector.
 */
package com.jalsanor.android.messages.ui.activities;

import com.jalsanor.android.messages.ApplicationPreferences;
import com.jalsanor.android.messages.authentication.AccountManager;
import com.jalsanor.android.messages.ui.BaseActivity_MembersInjector;
import com.jalsanor.android.messages.utilities.AnalyticsHelper;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class EditFacesActivity_MembersInjector 
    implements MembersInjector<EditFacesActivity> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<AnalyticsHelper> mAnalyticsHelperProvider;

  private final Provider<ApplicationPreferences> mPreferencesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public EditFacesActivity_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<AnalyticsHelper> mAnalyticsHelperProvider,
      Provider<ApplicationPreferences> mPreferencesProvider,
      Provider<AccountManager> accountManagerProvider) {    
    // The null checks are asserts, so they apply only when Java assertions are enabled; otherwise
    // a null provider is accepted silently.
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mAnalyticsHelperProvider != null;
    this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
    assert mPreferencesProvider != null;
    this.mPreferencesProvider = mPreferencesProvider;   
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<EditFacesActivity> create(
      Provider<EventBus> mBusProvider,
      Provider<AnalyticsHelper> mAnalyticsHelperProvider,
      Provider<ApplicationPreferences> mPreferencesProvider,
      Provider<AccountManager> accountManagerProvider) {    
    // Equivalent to the constructor, returned under the MembersInjector interface type.
    return new EditFacesActivity_MembersInjector(
        mBusProvider, mAnalyticsHelperProvider, mPreferencesProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(EditFacesActivity instance) {
    // Passing null stops here with a NullPointerException, so no provider is handed on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is handed over, not an instance resolved from it.
    BaseActivity_MembersInjector.injectMBus(instance, mBusProvider);
    BaseActivity_MembersInjector.injectMAnalyticsHelper(
        instance, mAnalyticsHelperProvider);
    BaseActivity_MembersInjector.injectMPreferences(
        instance, mPreferencesProvider);
    BaseActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider);
  }
}

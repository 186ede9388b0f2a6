/*
 * Fills a ShareAppsFragment's injected members from five providers. Four providers feed members
 * declared for BaseFragment, and the bitmap cache feeds one member of BaseShareAppsFragment. Each
 * member is delegated to that class's static injector, so a single call covers both levels of the
 * fragment's hierarchy. Instances are obtained through create().
 */
package com.jalsanor.android.messages.ui.fragments.make.message;

import com.jalsanor.android.messages.ApplicationPreferences;
import com.jalsanor.android.messages.authentication.AccountManager;
import com.jalsanor.android.messages.ui.BaseFragment_MembersInjector;
import com.jalsanor.android.messages.ui.fragments.make.BaseShareAppsFragment_MembersInjector;
import com.jalsanor.android.messages.utilities.AnalyticsHelper;
import com.jalsanor.android.messages.utilities.BitmapCache;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ShareAppsFragment_MembersInjector implements MembersInjector<ShareAppsFragment> {
  /**
   * The injector holds providers, not values, and hands each provider to a static injector at
   * injection time.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<AnalyticsHelper> mAnalyticsHelperProvider;

  private final Provider<ApplicationPreferences> mPreferencesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<BitmapCache> mBitmapCacheProvider;

  public ShareAppsFragment_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<AnalyticsHelper> mAnalyticsHelperProvider,
      Provider<ApplicationPreferences> mPreferencesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<BitmapCache> mBitmapCacheProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored
    // without complaint.
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mAnalyticsHelperProvider != null;
    this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
    assert mPreferencesProvider != null;
    this.mPreferencesProvider = mPreferencesProvider;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert mBitmapCacheProvider != null;
    this.mBitmapCacheProvider = mBitmapCacheProvider;
  }

  /**
   * A static factory that passes its arguments straight to the constructor in the same order and
   * returns the injector through the MembersInjector interface.
   */
  public static MembersInjector<ShareAppsFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<AnalyticsHelper> mAnalyticsHelperProvider,
      Provider<ApplicationPreferences> mPreferencesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<BitmapCache> mBitmapCacheProvider) {
    return new ShareAppsFragment_MembersInjector(mBusProvider, mAnalyticsHelperProvider, mPreferencesProvider, accountManagerProvider, mBitmapCacheProvider);
  }

  @Override
  public void injectMembers(ShareAppsFragment instance) {
    // A null fragment is rejected with a NullPointerException before any member is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class members are injected first and the share-apps member last, and each call
    // receives the provider itself rather than a value.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider);
    BaseFragment_MembersInjector.injectMAnalyticsHelper(instance, mAnalyticsHelperProvider);
    BaseFragment_MembersInjector.injectMPreferences(instance, mPreferencesProvider);
    BaseFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider);
    BaseShareAppsFragment_MembersInjector.injectMBitmapCache(instance, mBitmapCacheProvider);
  }
}

/*
 * Assigns LoginViewModel's two @Inject fields directly, one static method per field, which relies
 * on those fields being package-private and in the same package.
 */
package com.jalsanor.android.messages.authentication;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.managers.AccountManager;

public final class LoginViewModel_MembersInjector {
  public static void injectMAnalyticsHelper(
      LoginViewModel instance, AnalyticsHelper mAnalyticsHelper) {
    instance.mAnalyticsHelper = mAnalyticsHelper;
  }

  public static void injectAccountManager(
      LoginViewModel instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}

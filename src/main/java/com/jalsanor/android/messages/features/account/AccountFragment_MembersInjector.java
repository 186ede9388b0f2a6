/*
 * Member injector that writes a DaggerViewModelFactory straight into an AccountFragment's
 * viewModelProviderFactory field.
 */
package com.jalsanor.android.messages.features.account;

import com.jalsanor.android.messages.config.DaggerViewModelFactory;

public final class AccountFragment_MembersInjector {
  public static void injectViewModelProviderFactory(AccountFragment instance,
      DaggerViewModelFactory viewModelProviderFactory) {
    instance.viewModelProviderFactory = viewModelProviderFactory;
  }
}

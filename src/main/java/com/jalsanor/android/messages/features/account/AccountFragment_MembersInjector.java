package com.jalsanor.android.messages.features.account;

import androidx.lifecycle.ViewModelProvider;

public final class AccountFragment_MembersInjector {
  /**
   * Assigns the factory straight to the field, with no null check.
   */
  public static void injectViewModelProviderFactory(AccountFragment instance,
      ViewModelProvider.Factory viewModelProviderFactory) {
    instance.viewModelProviderFactory = viewModelProviderFactory;
  }
}

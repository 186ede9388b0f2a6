/*
 * Static setters that write an AccountSocialsFragment's AccountManager and UserSyncManager fields.
 * Both must hold values before the fragment's onCreate builds its SocialsManager from them.
 */
package com.jalsanor.android.messages.ui.fragments;

import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.networking.UserSyncManager;

public final class AccountSocialsFragment_MembersInjector {
  public static void injectMAccountManager(
      AccountSocialsFragment instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  public static void injectMUserSyncManager(
      AccountSocialsFragment instance, UserSyncManager mUserSyncManager) {
    instance.mUserSyncManager = mUserSyncManager;
  }
}

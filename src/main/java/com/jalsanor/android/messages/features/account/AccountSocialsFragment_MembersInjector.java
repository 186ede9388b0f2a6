/*
 * Static setters that inject AccountSocialsFragment's manager and repository fields, each writing
 * one value straight into the matching field of the given instance. The methods are independent,
 * so the fragment is only fully injected after a caller runs all six. None checks for null, and
 * calling one again replaces the earlier value.
 */
package com.jalsanor.android.messages.features.account;

import com.jalsanor.android.messages.data.repositories.IdentityRepository;
import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.BirthdaysManager;
import com.jalsanor.android.messages.managers.SocialsManager;
import com.jalsanor.android.messages.managers.UserSyncManager;

/**
 * Abstract with only static members, so it cannot be instantiated; its methods take a fragment
 * that already exists.
 */
public abstract class AccountSocialsFragment_MembersInjector {
  public static void injectMSocialsManager(AccountSocialsFragment instance,
      SocialsManager mSocialsManager) {
    instance.mSocialsManager = mSocialsManager;
  }

  public static void injectMAccountManager(AccountSocialsFragment instance,
      AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  public static void injectMUserSyncManager(AccountSocialsFragment instance,
      UserSyncManager mUserSyncManager) {
    instance.mUserSyncManager = mUserSyncManager;
  }

  public static void injectMBirthdaysManager(AccountSocialsFragment instance,
      BirthdaysManager mBirthdaysManager) {
    instance.mBirthdaysManager = mBirthdaysManager;
  }

  public static void injectMIdentityRepository(AccountSocialsFragment instance,
      IdentityRepository mIdentityRepository) {
    instance.mIdentityRepository = mIdentityRepository;
  }

  public static void injectMUserRepository(AccountSocialsFragment instance,
      UserRepository mUserRepository) {
    instance.mUserRepository = mUserRepository;
  }
}

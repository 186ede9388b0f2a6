/*
 * Writes a supplied AccountManager directly into a MakeMessageActivity's mAccountManager field,
 * using same-package access instead of a setter.
 */
package com.jalsanor.android.messages.ui.activities;

import com.jalsanor.android.messages.managers.AccountManager;

public final class MakeMessageActivity_MembersInjector {
  public static void injectMAccountManager(
      MakeMessageActivity instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }
}

/*
 * Provides a JawRepository to Dagger: get() takes a JawDao from its provider, and newInstance
 * casts it to JawDao_Impl for the repository constructor.
 */
package com.jalsanor.android.messages.data.repositories;

import com.jalsanor.android.messages.data.db.daos.JawDao;
import com.jalsanor.android.messages.data.db.daos.JawDao_Impl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JawRepository_Factory implements Factory<JawRepository> {
  public final Provider<JawDao> jawDaoProvider;

  public JawRepository_Factory(Provider<JawDao> jawDaoProvider) {
    this.jawDaoProvider = jawDaoProvider;
  }

  @Override
  public JawRepository get() {
    return newInstance(jawDaoProvider.get());
  }

  public static JawRepository_Factory create(Provider<JawDao> jawDaoProvider) {
    return new JawRepository_Factory(jawDaoProvider);
  }

  /**
   * A JawDao of any other class fails with ClassCastException; null is passed on.
   */
  public static JawRepository newInstance(JawDao jawDao) {
    // The provided DAO is the generated implementation, which the repository works on.
    return new JawRepository((JawDao_Impl) jawDao);
  }
}

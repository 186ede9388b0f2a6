/*
 * Creates a DontAskAgainRepository for Dagger from a DontAskAgainDao provider. get() takes the
 * DAO, and newInstance narrows it to DontAskAgainDao_Impl before calling the repository
 * constructor.
 */
package com.jalsanor.android.messages.data.repositories;

import com.jalsanor.android.messages.data.db.daos.DontAskAgainDao;
import com.jalsanor.android.messages.data.db.daos.DontAskAgainDao_Impl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DontAskAgainRepository_Factory implements Factory<DontAskAgainRepository> {
  public final Provider<DontAskAgainDao> dontAskAgainDaoProvider;

  public DontAskAgainRepository_Factory(Provider<DontAskAgainDao> dontAskAgainDaoProvider) {
    this.dontAskAgainDaoProvider = dontAskAgainDaoProvider;
  }

  @Override
  public DontAskAgainRepository get() {
    return newInstance(dontAskAgainDaoProvider.get());
  }

  public static DontAskAgainRepository_Factory create(Provider<DontAskAgainDao> dontAskAgainDaoProvider) {
    return new DontAskAgainRepository_Factory(dontAskAgainDaoProvider);
  }

  /**
   * The cast is checked only at run time, so a DontAskAgainDao of any other class throws
   * ClassCastException here. A null DAO passes the cast and reaches the constructor as null.
   */
  public static DontAskAgainRepository newInstance(DontAskAgainDao dontAskAgainDao) {
    // The provided DAO is the generated implementation, which the repository works on.
    return new DontAskAgainRepository((DontAskAgainDao_Impl) dontAskAgainDao);
  }
}

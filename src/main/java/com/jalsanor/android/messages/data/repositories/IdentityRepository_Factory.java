/*
 * Creates an IdentityRepository for Dagger by combining the ApiService with the identity DAO.
 * get() resolves the service first and the DAO second. newInstance then narrows the DAO to
 * IdentityDao_Impl and calls the repository constructor.
 */
package com.jalsanor.android.messages.data.repositories;

import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.data.db.daos.IdentityDao;
import com.jalsanor.android.messages.data.db.daos.IdentityDao_Impl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentityRepository_Factory implements Factory<IdentityRepository> {
  public final Provider<ApiService> apiServiceProvider;

  public final Provider<IdentityDao> identityDaoProvider;

  public IdentityRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<IdentityDao> identityDaoProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.identityDaoProvider = identityDaoProvider;
  }

  @Override
  public IdentityRepository get() {
    // Nothing is cached here: each get() makes a new IdentityRepository, so any sharing depends on
    // scoping applied outside this factory.
    return newInstance(apiServiceProvider.get(), identityDaoProvider.get());
  }

  public static IdentityRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<IdentityDao> identityDaoProvider) {
    return new IdentityRepository_Factory(apiServiceProvider, identityDaoProvider);
  }

  /**
   * Only an IdentityDao_Impl is accepted; any other IdentityDao class throws ClassCastException,
   * while null goes through to the constructor.
   */
  public static IdentityRepository newInstance(ApiService apiService, IdentityDao identityDao) {
    // The provided DAO is the generated implementation, which the repository works on.
    return new IdentityRepository(apiService, (IdentityDao_Impl) identityDao);
  }
}

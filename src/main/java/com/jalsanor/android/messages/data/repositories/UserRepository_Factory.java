/*
 * Supplies a UserRepository to Dagger from three inputs: the ApiService, a UserDao and an Android
 * Context. get() resolves them in that order, and newInstance narrows the DAO to UserDao_Impl
 * before calling the repository constructor. The UserRepository built here is the type that
 * BillingRepository_Factory receives through its userRepositoryProvider.
 */
package com.jalsanor.android.messages.data.repositories;

import android.content.Context;

import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.data.db.daos.UserDao;
import com.jalsanor.android.messages.data.db.daos.UserDao_Impl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  public final Provider<ApiService> apiServiceProvider;

  public final Provider<UserDao> userDaoProvider;

  public final Provider<Context> contextProvider;

  public UserRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<UserDao> userDaoProvider, Provider<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.userDaoProvider = userDaoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserRepository get() {
    // Every call creates a new UserRepository unless scoping outside this factory caches it.
    return newInstance(apiServiceProvider.get(), userDaoProvider.get(), contextProvider.get());
  }

  public static UserRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<UserDao> userDaoProvider, Provider<Context> contextProvider) {
    return new UserRepository_Factory(apiServiceProvider, userDaoProvider, contextProvider);
  }

  /**
   * A UserDao of another class throws ClassCastException. The ApiService and Context go through
   * unchanged and unchecked.
   */
  public static UserRepository newInstance(ApiService apiService, UserDao userDao,
      Context context) {
    // The provided DAO is the generated implementation, which the repository works on.
    return new UserRepository(apiService, (UserDao_Impl) userDao, context);
  }
}

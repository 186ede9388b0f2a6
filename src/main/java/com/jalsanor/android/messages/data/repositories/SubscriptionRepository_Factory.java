/*
 * Creates a SubscriptionRepository for Dagger from a SubscriptionDao and the ApiService. get()
 * reads the DAO provider before the service provider. newInstance narrows the DAO to
 * SubscriptionDao_Impl and passes it with the service to the repository constructor. Here the DAO
 * comes first in the argument list, the reverse of the identity and user repository factories.
 */
package com.jalsanor.android.messages.data.repositories;

import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.data.db.daos.SubscriptionDao;
import com.jalsanor.android.messages.data.db.daos.SubscriptionDao_Impl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionRepository_Factory implements Factory<SubscriptionRepository> {
  public final Provider<SubscriptionDao> subscriptionDaoProvider;

  public final Provider<ApiService> apiServiceProvider;

  public SubscriptionRepository_Factory(Provider<SubscriptionDao> subscriptionDaoProvider,
      Provider<ApiService> apiServiceProvider) {
    this.subscriptionDaoProvider = subscriptionDaoProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SubscriptionRepository get() {
    // Each call resolves both providers afresh and returns a separate repository.
    return newInstance(subscriptionDaoProvider.get(), apiServiceProvider.get());
  }

  public static SubscriptionRepository_Factory create(
      Provider<SubscriptionDao> subscriptionDaoProvider, Provider<ApiService> apiServiceProvider) {
    return new SubscriptionRepository_Factory(subscriptionDaoProvider, apiServiceProvider);
  }

  /**
   * A SubscriptionDao that is not a SubscriptionDao_Impl throws ClassCastException; neither
   * argument is null-checked.
   */
  public static SubscriptionRepository newInstance(SubscriptionDao subscriptionDao,
      ApiService apiService) {
    // The provided DAO is the generated implementation, which the repository works on.
    return new SubscriptionRepository((SubscriptionDao_Impl) subscriptionDao, apiService);
  }
}

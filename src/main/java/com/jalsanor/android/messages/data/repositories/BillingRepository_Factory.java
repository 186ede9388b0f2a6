/*
 * Assembles a BillingRepository for Dagger from six collaborators: the billing client, the billing
 * DAO, the user repository, the user sync manager, the subscription manager and the analytics
 * helper. get() pulls one value from each provider and forwards them to newInstance, which calls
 * the BillingRepository constructor directly. create() only stores the providers. Unlike the
 * NetworkingModule factories, there is no module method and no null check on the result, since a
 * constructor cannot return null.
 */
package com.jalsanor.android.messages.data.repositories;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.db.daos.BillingDao_Impl;
import com.jalsanor.android.messages.features.membership.join.JalsaNorBillingClient;
import com.jalsanor.android.messages.managers.SubscriptionManager;
import com.jalsanor.android.messages.managers.UserSyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingRepository_Factory implements Factory<BillingRepository> {
  public final Provider<JalsaNorBillingClient> jalsaNorBillingClientProvider;

  /**
   * Typed to the concrete BillingDao_Impl, so the repository receives that class directly and
   * needs no cast.
   */
  public final Provider<BillingDao_Impl> billingDaoProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<UserSyncManager> userSyncManagerProvider;

  public final Provider<SubscriptionManager> subscriptionManagerProvider;

  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  public BillingRepository_Factory(Provider<JalsaNorBillingClient> jalsaNorBillingClientProvider,
      Provider<BillingDao_Impl> billingDaoProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<UserSyncManager> userSyncManagerProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.jalsaNorBillingClientProvider = jalsaNorBillingClientProvider;
    this.billingDaoProvider = billingDaoProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userSyncManagerProvider = userSyncManagerProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public BillingRepository get() {
    // Providers are read left to right in constructor order. Every get() yields a separate
    // BillingRepository unless something wrapping this factory caches it.
    return newInstance(jalsaNorBillingClientProvider.get(), billingDaoProvider.get(), userRepositoryProvider.get(), userSyncManagerProvider.get(), subscriptionManagerProvider.get(), analyticsHelperProvider.get());
  }

  public static BillingRepository_Factory create(
      Provider<JalsaNorBillingClient> jalsaNorBillingClientProvider,
      Provider<BillingDao_Impl> billingDaoProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<UserSyncManager> userSyncManagerProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new BillingRepository_Factory(jalsaNorBillingClientProvider, billingDaoProvider, userRepositoryProvider, userSyncManagerProvider, subscriptionManagerProvider, analyticsHelperProvider);
  }

  /**
   * Lets callers with ready values build a repository without providers. Null arguments are passed
   * to the constructor unchecked.
   */
  public static BillingRepository newInstance(JalsaNorBillingClient jalsaNorBillingClient,
      BillingDao_Impl billingDao, UserRepository userRepository, UserSyncManager userSyncManager,
      SubscriptionManager subscriptionManager, AnalyticsHelper analyticsHelper) {
    return new BillingRepository(jalsaNorBillingClient, billingDao, userRepository, userSyncManager, subscriptionManager, analyticsHelper);
  }
}

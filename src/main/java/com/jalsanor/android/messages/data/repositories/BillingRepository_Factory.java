package com.jalsanor.android.messages.data.repositories;

import com.jalsanor.android.messages.data.db.daos.BillingDao;
import com.jalsanor.android.messages.features.membership.join.JalsaNorBillingClient;
import com.jalsanor.android.messages.managers.SubscriptionManager;
import com.jalsanor.android.messages.managers.UserSyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Calls the BillingRepository constructor directly, with no module involved. Each get() yields a
 * new instance from freshly resolved dependencies.
 */
public final class BillingRepository_Factory implements Factory<BillingRepository> {
  public final Provider<JalsaNorBillingClient> jalsaNorBillingClientProvider;

  public final Provider<BillingDao> billingDaoProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<UserSyncManager> userSyncManagerProvider;

  public final Provider<SubscriptionManager> subscriptionManagerProvider;

  public BillingRepository_Factory(Provider<JalsaNorBillingClient> jalsaNorBillingClientProvider,
      Provider<BillingDao> billingDaoProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<UserSyncManager> userSyncManagerProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider) {
    this.jalsaNorBillingClientProvider = jalsaNorBillingClientProvider;
    this.billingDaoProvider = billingDaoProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userSyncManagerProvider = userSyncManagerProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  @Override
  public BillingRepository get() {
    // Providers are resolved left to right in constructor order. If one throws, construction stops
    // before any later provider is asked.
    return newInstance(jalsaNorBillingClientProvider.get(), billingDaoProvider.get(), userRepositoryProvider.get(), userSyncManagerProvider.get(), subscriptionManagerProvider.get());
  }

  public static BillingRepository_Factory create(
      Provider<JalsaNorBillingClient> jalsaNorBillingClientProvider,
      Provider<BillingDao> billingDaoProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<UserSyncManager> userSyncManagerProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider) {
    return new BillingRepository_Factory(jalsaNorBillingClientProvider, billingDaoProvider, userRepositoryProvider, userSyncManagerProvider, subscriptionManagerProvider);
  }

  /**
   * Lets callers build the repository from dependencies already in hand. No null check is needed,
   * since a constructor never returns null.
   */
  public static BillingRepository newInstance(JalsaNorBillingClient jalsaNorBillingClient,
      BillingDao billingDao, UserRepository userRepository, UserSyncManager userSyncManager,
      SubscriptionManager subscriptionManager) {
    return new BillingRepository(jalsaNorBillingClient, billingDao, userRepository, userSyncManager, subscriptionManager);
  }
}

/*
 * Dagger factory for ShareCardViewModel. It keeps providers for the user sync manager, the user
 * repository and the subscription manager. Each get resolves all three and builds a fresh view
 * model through newInstance.
 */
package com.jalsanor.android.messages.features.cvp.card.share;

import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.managers.SubscriptionManager;
import com.jalsanor.android.messages.managers.UserSyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ShareCardViewModel_Factory implements Factory<ShareCardViewModel> {
  /**
   * These are providers rather than instances, so resolution is deferred to each get call.
   */
  public final Provider<UserSyncManager> userSyncManagerProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<SubscriptionManager> subscriptionManagerProvider;

  public ShareCardViewModel_Factory(Provider<UserSyncManager> userSyncManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider) {
    this.userSyncManagerProvider = userSyncManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  @Override
  public ShareCardViewModel get() {
    // Argument order matches ShareCardViewModel's constructor: sync manager, user repository,
    // subscription manager.
    return newInstance(userSyncManagerProvider.get(), userRepositoryProvider.get(), subscriptionManagerProvider.get());
  }

  /**
   * A static entry point that just wraps the three providers; no provider is resolved until get
   * runs.
   */
  public static ShareCardViewModel_Factory create(Provider<UserSyncManager> userSyncManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider) {
    return new ShareCardViewModel_Factory(userSyncManagerProvider, userRepositoryProvider, subscriptionManagerProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, bypassing the providers.
   */
  public static ShareCardViewModel newInstance(UserSyncManager userSyncManager,
      UserRepository userRepository, SubscriptionManager subscriptionManager) {
    return new ShareCardViewModel(userSyncManager, userRepository, subscriptionManager);
  }
}

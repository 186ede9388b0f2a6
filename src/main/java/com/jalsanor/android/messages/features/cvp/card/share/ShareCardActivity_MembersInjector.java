/*
 * Fills the dependency fields of ShareCardActivity: each static method assigns one supplied object
 * to one field of the given instance. The fields touched are all distinct, so the methods can run
 * in any order. None of them reads or checks the value it stores.
 */
package com.jalsanor.android.messages.features.cvp.card.share;

import androidx.lifecycle.ViewModelProvider;

import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.features.cvp.MakeHelper;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.managers.MakeManager;
import com.jalsanor.android.messages.managers.SubscriptionManager;
import com.jalsanor.android.messages.store.UserActivityStore;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;
import com.jalsanor.app.navigation.coordinators.CastCoordinator;

public abstract class ShareCardActivity_MembersInjector {
  /**
   * Assignments overwrite without a null check, so calling a method again, or with null, replaces
   * the earlier value.
   */
  public static void injectMAccountManager(ShareCardActivity instance,
      AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  public static void injectMHeadManager(ShareCardActivity instance, HeadManager mHeadManager) {
    instance.mHeadManager = mHeadManager;
  }

  public static void injectMMakeManager(ShareCardActivity instance, MakeManager mMakeManager) {
    instance.mMakeManager = mMakeManager;
  }

  public static void injectMUserRepository(ShareCardActivity instance,
      UserRepository mUserRepository) {
    instance.mUserRepository = mUserRepository;
  }

  public static void injectMSubscriptionManager(ShareCardActivity instance,
      SubscriptionManager mSubscriptionManager) {
    instance.mSubscriptionManager = mSubscriptionManager;
  }

  public static void injectMUserActivityStore(ShareCardActivity instance,
      UserActivityStore mUserActivityStore) {
    instance.mUserActivityStore = mUserActivityStore;
  }

  public static void injectMakeHelper(ShareCardActivity instance, MakeHelper makeHelper) {
    instance.makeHelper = makeHelper;
  }

  /**
   * The activity receives its director manager here; the same type is injected into
   * ShareMessageActivity through that activity's own setter.
   */
  public static void injectMRLDirectorManager(ShareCardActivity instance,
      RLDirectorManager mRLDirectorManager) {
    instance.mRLDirectorManager = mRLDirectorManager;
  }

  /**
   * Stores a ViewModelProvider.Factory, the androidx hook a ViewModelProvider uses to construct
   * view models, rather than a view model itself.
   */
  public static void injectViewModelProviderFactory(ShareCardActivity instance,
      ViewModelProvider.Factory viewModelProviderFactory) {
    instance.viewModelProviderFactory = viewModelProviderFactory;
  }

  public static void injectCoordinator(ShareCardActivity instance, CastCoordinator coordinator) {
    instance.coordinator = coordinator;
  }

  /**
   * Last of eleven setters; a new injected field on the activity needs one more method of this
   * same shape.
   */
  public static void injectJalsanorEnvironmentDetails(ShareCardActivity instance,
      JalsanorEnvironmentDetails jalsanorEnvironmentDetails) {
    instance.jalsanorEnvironmentDetails = jalsanorEnvironmentDetails;
  }
}

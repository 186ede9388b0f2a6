/*
 * Creates TakePhotoViewModel objects for Dagger from a single HeadManager provider. The
 * constructor and create only store the provider. Each get() call fetches a HeadManager from it
 * and passes that to newInstance.
 */
package com.jalsanor.android.messages.features.head.creation.viewmodels;

import com.jalsanor.android.messages.managers.HeadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TakePhotoViewModel_Factory implements Factory<TakePhotoViewModel> {
  public final Provider<HeadManager> headManagerProvider;

  public TakePhotoViewModel_Factory(Provider<HeadManager> headManagerProvider) {
    this.headManagerProvider = headManagerProvider;
  }

  @Override
  public TakePhotoViewModel get() {
    return newInstance(headManagerProvider.get());
  }

  public static TakePhotoViewModel_Factory create(Provider<HeadManager> headManagerProvider) {
    return new TakePhotoViewModel_Factory(headManagerProvider);
  }

  /**
   * Calls the TakePhotoViewModel constructor directly for callers that already hold a HeadManager.
   */
  public static TakePhotoViewModel newInstance(HeadManager headManager) {
    return new TakePhotoViewModel(headManager);
  }
}
